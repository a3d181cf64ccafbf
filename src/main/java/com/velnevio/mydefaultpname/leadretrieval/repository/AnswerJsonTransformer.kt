package com.velnevio.mydefaultpname.leadretrieval.repository

import okhttp3.ResponseBody
import com.velnevio.mydefaultpname.core.data.repository.leadretrieval.LeadRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

internal class AnswerJsonTransformer(
    private val repository: LeadRepository,
    private val leadAccountId: String?,
    private val accountIndex: Int,
    private val answerJson: String
) : SingleTransformer<String, ResponseBody> {

    override fun apply(upstream: Single<String>): SingleSource<ResponseBody> {
        return upstream.flatMap { credential ->
            repository.sendQuestions(leadAccountId!!, accountIndex, answerJson, credential)
        }
    }
}
