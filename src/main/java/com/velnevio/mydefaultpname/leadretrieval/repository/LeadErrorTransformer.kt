/*
 * Recovers a Boolean lead profile pipeline by replacing any upstream error with the Single that
 * the repository's profile handler builds from this lead.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.core.data.repository.leadretrieval.LeadRepository
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.functions.Function

internal class LeadErrorTransformer(
    private val lead: Lead,
    private val repository: LeadRepository
) : SingleTransformer<Boolean, Boolean> {

    /**
     * Success values pass through unchanged. The handler's Single, whether it succeeds or fails,
     * decides the final outcome.
     */
    override fun apply(upstream: Single<Boolean>): SingleSource<Boolean> {
        // Hand any error to the repository's lead profile error handler
        return upstream.onErrorResumeNext(Function { error ->
            repository.handleLeadProfileExceptions(lead, error)
        })
    }
}
