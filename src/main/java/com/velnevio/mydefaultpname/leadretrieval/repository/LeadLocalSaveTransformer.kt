/*
 * Writes the emitted id onto the given lead, then passes that lead on to LeadIdResultHandler.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

internal class LeadLocalSaveTransformer(private val lead: Lead) : SingleTransformer<String, Lead> {
    override fun apply(upstream: Single<String>): SingleSource<Lead> {
        // The lead is changed in place, so callers holding it see the new id.
        return upstream.map(LeadIdSetter(lead))
            .map(LeadIdResultHandler)
    }
}
