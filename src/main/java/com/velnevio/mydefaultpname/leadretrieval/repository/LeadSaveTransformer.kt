/*
 * Follows a lead profile's Boolean server result with a local save.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.core.data.repository.leadretrieval.LeadRepository
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

internal class LeadSaveTransformer(
    private val lead: Lead,
    private val repository: LeadRepository
) : SingleTransformer<Boolean, Boolean> {

    override fun apply(upstream: Single<Boolean>): SingleSource<Boolean> {
        // On true, the lead is marked synced and saved through LeadSyncTransformer, and true is
        // emitted. On false, LeadProfileSaveFunction throws and the Single fails.
        return upstream.flatMap(LeadProfileSaveFunction(lead, repository))
    }
}
