package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * Transforms a List<LeadEntity> to a List<Lead> and emits it as a single item.
 */
internal object EntityListToObservable : Function<List<LeadEntity>, Observable<List<Lead>>> {
    override fun apply(entities: List<LeadEntity>): Observable<List<Lead>> {
        // fromArray gets one argument, the mapped list, so it emits one list rather than each
        // lead. An empty input emits one empty list.
        return Observable.fromArray(entities.map {
            it.toLead()
        })
    }
}
