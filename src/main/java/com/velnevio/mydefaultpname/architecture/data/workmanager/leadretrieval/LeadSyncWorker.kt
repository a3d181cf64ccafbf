package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.core.data.datasource.leadretrieval.LeadLocalDataSource
import com.velnevio.mydefaultpname.core.domain.repository.leadretrieval.ILeadRepository
import com.velnevio.mydefaultpname.leadretrieval.repository.LeadSyncEnqueueTask
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

/**
 * Resends what of the event's leads is stored unsynced on the device, one kind a worker (the kinds of
 * LeadSyncWorkerType); the work is retried later while something of its kind could not be sent.
 */
abstract class LeadSyncWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

  enum class LeadSyncWorkerType { SCANNED_LEAD, RATING, NOTES, LEAD_EDIT, TAGS, QUESTIONS }

  /** @return the resend of the lead's unsynced data of this worker's kind, null when it has none */
  protected abstract fun resend(lead: LeadEntity, repository: ILeadRepository): Single<*>?

  override fun doWork(): Result {
    val app = applicationContext as EventScribeApplication
    val repository = app.leadComponent.leadRepository()
    var failed = false
    val leads = LeadLocalDataSource(app)
      .getLeads(inputData.getString("eventId").orEmpty(), inputData.getString("clientId").orEmpty()).blockingGet()
    for (lead in leads) {
      try {
        resend(lead, repository)?.blockingGet()
      } catch (e: RuntimeException) {
        Timber.d(e, "Lead %s not synced", lead.leadAccountId)
        failed = true
      }
    }
    return if (failed) Result.retry() else Result.success()
  }

  companion object {
    /** Queues the sync work of the type (LeadSyncEnqueueTask). */
    @JvmStatic
    fun enqueue(type: LeadSyncWorkerType) = LeadSyncEnqueueTask(type).run()
  }
}
