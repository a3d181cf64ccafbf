/*
 * Runs a lead count through a save step, maps the result to a Boolean and turns any error into a
 * value.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.core.data.repository.leadretrieval.LeadRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

internal class LeadCountTransformer(private val repository: LeadRepository) : SingleTransformer<Long, Boolean> {

    override fun apply(upstream: Single<Long>): SingleSource<Boolean> {
        // Because onErrorReturn is placed last, it covers errors from the mapping as well as the
        // save.
        return upstream.flatMap(LeadSaveFunction(repository))
            .map(LeadCountResultHandler)
            .onErrorReturn(LeadCountCompletionHandler)
    }
}
