/*
 * Turns an emitted lead id into the repository call that sends the stored answer JSON for that
 * lead, emitting the response body.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import okhttp3.ResponseBody
import com.velnevio.mydefaultpname.core.data.repository.leadretrieval.LeadRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

internal class AnswerJsonTransformer(
    private val repository: LeadRepository,
    private val eventId: String?,
    private val leadJsonVersion: Int,
    private val answerJson: String
) : SingleTransformer<String, ResponseBody> {

    override fun apply(upstream: Single<String>): SingleSource<ResponseBody> {
        // If eventId is null, !! throws here and the Single fails with NullPointerException.
        return upstream.flatMap { leadId ->
            repository.sendQuestions(eventId!!, leadJsonVersion, answerJson, leadId)
        }
    }
}
