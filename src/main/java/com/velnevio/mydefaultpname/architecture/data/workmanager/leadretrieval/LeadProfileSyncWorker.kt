/*
 * Resends a lead's edited profile, but only for a lead that already has a server id and is not
 * marked sync. Every other lead yields null and is skipped.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import android.content.Context
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.core.domain.repository.leadretrieval.ILeadRepository

/**
 * Resends the profile edits of leads the server has stored unsynced.
 */
class LeadProfileSyncWorker(context: Context, params: WorkerParameters) : LeadSyncWorker(context, params) {

  /**
   * The entity is copied field by field into a Lead before it is sent.
   */
  override fun resend(lead: LeadEntity, repository: ILeadRepository) =
    if (lead.sync || lead.id.isNullOrEmpty()) null else repository.saveLeadProfile(lead.transform())
}
