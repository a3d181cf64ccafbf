/*
 * Passes successful values through untouched. On any upstream error, it switches to the Single
 * that repository.handleQuestionsExceptions returns for this leadAccountId, answerJson and the
 * error, so whatever that call emits or throws becomes the outcome.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.core.data.repository.leadretrieval.LeadRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class SubmitAnswerOnErrorTransformer(
    private val repository: LeadRepository,
    private val leadAccountId: String,
    private val answerJson: String
) : SingleTransformer<Any, Any> {
    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        return upstream.onErrorResumeNext { throwable ->
            repository.handleQuestionsExceptions(
                leadAccountId,
                answerJson,
                throwable
            )
        }
    }
}
