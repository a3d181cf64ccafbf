package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class SubmitAnswerOnErrorTransformer(
    private val repository: LeadRepository,
    private val leadAccountId: String,
    private val answerJson: String
) : SingleTransformer<Any, Any> {
    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        return upstream.j { throwable ->
            LeadRepository.handleQuestionsExceptions(
                repository,
                leadAccountId,
                answerJson,
                throwable as Throwable
            )
        }
    }
}
