package com.velnevio.mydefaultpname.leadretrieval.repository

import timber.log.Timber
import com.velnevio.mydefaultpname.core.data.repository.leadretrieval.LeadRepository
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * A Function used in a LeadProfile save flow to manage the error or success saving to the
 * server and database
 */
internal class LeadProfileSaveFunction(
    private val lead: Lead,
    private val repository: LeadRepository
) : Function<Boolean, SingleSource<Boolean>> {

    /**
     * Runs inside flatMap. On success it saves the lead locally. On failure the thrown exception
     * reaches downstream as an onError.
     */
    override fun apply(success: Boolean): SingleSource<Boolean> {
        return if (success) {
            Timber.d("Successfully sent lead profile to server")

            // Transform to entity object to be saved to the local database
            lead.sync = true
            // sync must be set before transform() so the saved entity carries the flag.
            Single.just(lead.transform())
                .compose(LeadSyncTransformer(repository))
                // Drop the result and return true
                .ignoreElement()
                .andThen(Single.just(true))
        } else {
            Timber.d("Failed to send lead profile to server")
            // Throwing here, rather than returning an error Single, still ends as onError because
            // flatMap catches mapper exceptions.
            throw Exception("Unable to save lead profile to server")
        }
    }
}
