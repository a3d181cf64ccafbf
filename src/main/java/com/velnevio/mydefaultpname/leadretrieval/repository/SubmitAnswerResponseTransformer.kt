package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

import okhttp3.f0

class SubmitAnswerResponseTransformer(
    private val repository: LeadRepository,
    private val leadAccountId: String,
    private val answerJson: String
) : SingleTransformer<Any, Any> {

    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        return upstream
            .d { responseBody ->
                LeadRepository.saveQuestionsResponse(
                    repository, leadAccountId, answerJson, responseBody as f0
                )
            }
    }
}
