/*
 * Resends the stored answer JSON of each lead whose questionsSynced is false, keyed by the lead's
 * attendee account. Null means there is nothing to send for that lead.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import android.content.Context
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.core.domain.repository.leadretrieval.ILeadRepository

/**
 * Resends the answers to the lead questions stored unsynced.
 */
class LeadQuestionsSyncWorker(context: Context, params: WorkerParameters) : LeadSyncWorker(context, params) {

  /**
   * A null answerJson is sent as an empty string.
   */
  override fun resend(lead: LeadEntity, repository: ILeadRepository) =
    if (lead.questionsSynced) null else repository.saveLeadQuestions(lead.leadAccountId, lead.answerJson.orEmpty())
}
