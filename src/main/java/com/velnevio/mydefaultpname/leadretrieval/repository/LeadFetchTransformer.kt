/*
 * Hands the server response to a rating request to the repository, which saves it for this account
 * and rating and emits a Boolean.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.core.data.repository.leadretrieval.LeadRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import okhttp3.ResponseBody

internal class LeadFetchTransformer(
    private val repository: LeadRepository,
    private val leadAccountId: String,
    private val ratings: Int
) : SingleTransformer<ResponseBody, Boolean> {

    override fun apply(upstream: Single<ResponseBody>): SingleSource<Boolean> {
        // An upstream error skips the save entirely.
        return upstream.flatMap { response ->
            repository.saveRatingResponse(leadAccountId, ratings, response)
        }
    }
}
