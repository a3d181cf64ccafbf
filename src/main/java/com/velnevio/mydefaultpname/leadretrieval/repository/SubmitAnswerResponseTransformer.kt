/*
 * Casts each upstream success value to an OkHttp ResponseBody and switches to
 * repository.saveQuestionsResponse with leadAccountId and answerJson, whose emission becomes the
 * result. Any other value type fails the stream with a ClassCastException, and upstream errors
 * pass through unchanged.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.core.data.repository.leadretrieval.LeadRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

import okhttp3.ResponseBody

class SubmitAnswerResponseTransformer(
    private val repository: LeadRepository,
    private val leadAccountId: String,
    private val answerJson: String
) : SingleTransformer<Any, Any> {

    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        return upstream
            .flatMap { responseBody ->
                repository.saveQuestionsResponse(
                    leadAccountId, answerJson, responseBody as ResponseBody
                )
            }
    }
}
