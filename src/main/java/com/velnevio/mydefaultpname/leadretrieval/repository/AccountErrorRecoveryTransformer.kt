/*
 * Recovers a Boolean rating save pipeline: any upstream error is replaced by whatever Single the
 * repository's rating error handler returns for this account id and rating.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.core.data.repository.leadretrieval.LeadRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.functions.Function

internal class AccountErrorRecoveryTransformer(
    private val repository: LeadRepository,
    private val leadAccountId: String,
    private val ratings: Int
) : SingleTransformer<Boolean, Boolean> {

    /**
     * Success values pass through unchanged. The handler's Single, whether it succeeds or fails,
     * becomes the final outcome.
     */
    override fun apply(upstream: Single<Boolean>): SingleSource<Boolean> {
        // Hand any error to the repository's rating error handler
        return upstream.onErrorResumeNext(Function { error ->
            repository.handleRatingExceptions(leadAccountId, ratings, error)
        })
    }
}
