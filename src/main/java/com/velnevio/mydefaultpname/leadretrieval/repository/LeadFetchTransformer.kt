package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import okhttp3.f0

internal class LeadFetchTransformer(
    private val repository: LeadRepository,
    private val leadAccountId: String,
    private val accountIndex: Int
) : SingleTransformer<f0, Boolean> {

    override fun apply(upstream: Single<f0>): SingleSource<Boolean> {
        return upstream.flatMap { credential ->
            LeadRepository.saveRatingResponse(repository, leadAccountId, accountIndex, credential)
        }
    }
}
