package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

internal class AnswerJsonTransformer(
    private val repository: LeadRepository,
    private val leadAccountId: String?,
    private val accountIndex: Int,
    private val answerJson: String
) : SingleTransformer<String, Boolean> {

    override fun apply(upstream: Single<String>): SingleSource<Boolean> {
        return upstream.flatMap { credential ->
            LeadRepository.sendQuestions(repository, leadAccountId, accountIndex, answerJson, credential)
        }
    }
}
