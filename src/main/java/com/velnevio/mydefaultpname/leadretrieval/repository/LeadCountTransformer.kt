package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

internal class LeadCountTransformer(private val repository: LeadRepository) : SingleTransformer<Long, Boolean> {

    override fun apply(upstream: Single<Long>): SingleSource<Boolean> {
        return upstream.flatMap(LeadSaveFunction(repository))
            .f(LeadCountResultHandler)
            .e(LeadCountCompletionHandler)
    }
}
