/*
 * Resends a lead's action tags when its tagsSynced flag is clear, one lead at a time as
 * LeadSyncWorker.doWork walks the event's stored leads.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import android.content.Context
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.core.domain.repository.leadretrieval.ILeadRepository

/**
 * Resends the action tags stored unsynced.
 */
class LeadTagsSyncWorker(context: Context, params: WorkerParameters) : LeadSyncWorker(context, params) {

  /**
   * Returning null skips a lead whose tags are synced; null tags are sent as empty.
   */
  override fun resend(lead: LeadEntity, repository: ILeadRepository) =
    if (lead.tagsSynced) null else repository.saveLeadActionTags(lead.leadAccountId, lead.tags.orEmpty())
}
