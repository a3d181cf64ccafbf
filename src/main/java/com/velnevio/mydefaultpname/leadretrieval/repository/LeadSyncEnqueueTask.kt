/*
 * Schedules a one-time background sync job for one kind of lead change. run reads the event,
 * client, account, exhibitor and staff ids from application state and packs them as the job's
 * input data. It then picks the worker class and tag from workerType and enqueues the job as
 * unique work named by that tag, so each worker type has its own job name.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.functions.Action
import timber.log.Timber
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkManagerImpl

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval.LeadNotesSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval.LeadProfileSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval.LeadQuestionsSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval.LeadRatingSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval.LeadScannedSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval.LeadSyncWorker.LeadSyncWorkerType
import com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval.LeadTagsSyncWorker

import java.util.concurrent.TimeUnit

class LeadSyncEnqueueTask(private val workerType: LeadSyncWorkerType) : Action {
    override fun run() {
        // All five ids are read when run executes. Each lookup through !! throws if the app info,
        // account details or staff info is null, and then nothing is enqueued.
        val eventId = EventScribeApplication.getAppInfo()!!.eventID
        val conferenceId = EventScribeApplication.getAppInfo()!!.clientID
        val exhibitorId =
            EventScribeApplication.getAccountDetails()!!.leadJsonObject.staffInfo()!!.exhibitorId()
        val accountId = EventScribeApplication.getAccountDetails()!!.accountID
        val staffId =
            EventScribeApplication.getAccountDetails()!!.leadJsonObject.staffInfo()!!.staffId()
        // exhibitorId and staffId go in as ints and the other three as strings, so a reader must
        // use the getter of the matching type.
        val data: Data = Data.Builder()
            .putString("eventId", eventId)
            .putString("clientId", conferenceId)
            .putString("accountId", accountId)
            .putInt("exhibitorId", exhibitorId)
            .putInt("staffId", staffId)
            .build()
        // The job waits until a connected network is available before it runs.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // Any type not matched below is synced by the scanned-lead worker
        var request = OneTimeWorkRequest.Builder(LeadScannedSyncWorker::class.java)
        var tag = "LeadScannedSyncWorker"
        // SCANNED_LEAD repeats the default, so it behaves the same as any type that is not
        // matched.
        if (workerType == LeadSyncWorkerType.SCANNED_LEAD) {
            request = OneTimeWorkRequest.Builder(LeadScannedSyncWorker::class.java)
            tag = "LeadScannedSyncWorker"
        } else if (workerType == LeadSyncWorkerType.RATING) {
            request = OneTimeWorkRequest.Builder(LeadRatingSyncWorker::class.java)
            tag = "LeadRatingSyncWorker"
        } else if (workerType == LeadSyncWorkerType.NOTES) {
            request = OneTimeWorkRequest.Builder(LeadNotesSyncWorker::class.java)
            tag = "LeadNotesSyncWorker"
        } else if (workerType == LeadSyncWorkerType.LEAD_EDIT) {
            request = OneTimeWorkRequest.Builder(LeadProfileSyncWorker::class.java)
            tag = "LeadProfileSyncWorker"
        } else if (workerType == LeadSyncWorkerType.TAGS) {
            request = OneTimeWorkRequest.Builder(LeadTagsSyncWorker::class.java)
            tag = "LeadTagsSyncWorker"
        } else if (workerType == LeadSyncWorkerType.QUESTIONS) {
            request = OneTimeWorkRequest.Builder(LeadQuestionsSyncWorker::class.java)
            tag = "LeadQuestionsSyncWorker"
        }
        // Under LINEAR backoff, a retried job waits 10 minutes times the attempt count, for
        // example 10, then 20, then 30 minutes.
        val workRequest = request
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.MINUTES)
            .setInputData(data)
            .build()
        // With KEEP, an unfinished job already queued under the same tag stays and this request is
        // dropped. Repeated runs for one type while a sync is pending therefore add no work.
        WorkManagerImpl.getInstance(EventScribeApplication.getAppContext()!!)
            .enqueueUniqueWork(
                tag,
                ExistingWorkPolicy.KEEP,
                workRequest
            )
        Timber.d("Lead Sync enqueued for $tag")
    }
}
