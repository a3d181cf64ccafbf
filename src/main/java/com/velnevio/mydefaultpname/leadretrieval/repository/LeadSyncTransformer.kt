/*
 * Saves an emitted lead entity through the repository, maps the result to a Boolean and turns any
 * error into a fallback value.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.core.data.repository.leadretrieval.LeadRepository
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

internal class LeadSyncTransformer(private val repository: LeadRepository) : SingleTransformer<LeadEntity, Boolean> {

    override fun apply(upstream: Single<LeadEntity>): SingleSource<Boolean> {
        // Because onErrorReturn is placed last, it covers errors from the mapping as well as the
        // save.
        return upstream
            .flatMap { entity -> repository.saveLeadEntity(entity) }
            .map(LeadSyncResultHandler)
            .onErrorReturn(LeadSyncCompletionHandler)
    }
}
