/*
 * Maps the upstream value with LeadRecordMapper, casts it to Lead and switches to
 * repository.sendLeadProfile, whose emission becomes the result. A non-Lead value fails the stream
 * with a ClassCastException.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.core.data.repository.leadretrieval.LeadRepository
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class LeadRecordTransformer(private val repository: LeadRepository) : SingleTransformer<Any, Any> {

    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        return upstream.map(LeadRecordMapper.INSTANCE).flatMap { lead ->
            repository.sendLeadProfile(lead as Lead)
        }
    }
}
