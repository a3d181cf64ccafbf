/*
 * Resends the notes of each lead whose notesSynced flag is false. A null result tells
 * LeadSyncWorker to skip the lead, and a failed send makes the whole run retry.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import android.content.Context
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.core.domain.repository.leadretrieval.ILeadRepository

/**
 * Resends the notes stored unsynced.
 */
class LeadNotesSyncWorker(context: Context, params: WorkerParameters) : LeadSyncWorker(context, params) {

  /**
   * Missing notes are sent as an empty string, keyed by the lead's attendee account.
   */
  override fun resend(lead: LeadEntity, repository: ILeadRepository) =
    if (lead.notesSynced) null else repository.saveLeadNotes(lead.leadAccountId, lead.notes.orEmpty())
}
