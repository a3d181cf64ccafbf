/*
 * Runs as a WorkManager coroutine job that downloads conference data and then opens the
 * conference. doWork promotes the job to a foreground notification, reads the conference id from
 * the input data, and loads the conference into fields that the appInfo and configInfo getters and
 * doSyncWork then read. With a connection, doSyncWork checks which download types are still
 * pending, posts the config to the event bus, and marks finished types through ActivityLauncher.
 * It then launches the conference and starts the Analytics service. With no network or no config
 * yet, it waits 20 seconds and opens the event screen instead.
 */
package com.velnevio.mydefaultpname.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.EventUtils
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoQuery
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.db.DatabaseHelper
import com.velnevio.mydefaultpname.dao.QueryParams
import com.velnevio.mydefaultpname.events.ConfigInfoEvent
import com.velnevio.mydefaultpname.navigation.ActivityLauncher
import com.velnevio.mydefaultpname.network.DownloadManager
import com.velnevio.mydefaultpname.utils.NetworkUtils
import com.velnevio.tsmb17.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Creates asynchronous work to download conference information.
 */
class RetrieveEventInfoWorkService(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Set in doWork before doSyncWork runs. It is read with !! in retryFetchAfterDelay, so a null
     * here throws, and the exception fails the job.
     */
    private var conference: Conference? = null
    private var conferenceId: String? = null

    /**
     * Not cached: each read builds a DAO and queries the first AppInfo whose eventID matches
     * conferenceId, so the loop below queries once per download type.
     */
    private val appInfo: AppInfo?
        get() {
            val appInfoDao = AppInfoDao(applicationContext)
            val params = QueryParams()
            params.put("eventID", conferenceId)
            return appInfoDao.findFirst(params)
        }

    /**
     * Also re-queried on every read, matching appEventID to conferenceId; it is null when no
     * config is stored.
     */
    private val configInfo: ConfigInfo?
        get() {
            val configInfoQuery = ConfigInfoQuery(applicationContext)
            val params = QueryParams()
            params.put("appEventID", conferenceId)
            return configInfoQuery.query(params)
        }

    private suspend fun retryFetchAfterDelay() {
        // Retry syncing after a slight delay.
        try {
            // Suspends for 20000 ms without blocking the IO thread, then opens the event screen
            // rather than rescheduling this work.
            delay(20L * 1000L)
            ActivityLauncher.launchEvent(applicationContext, conference!!.eventId)
        } catch (e: InterruptedException) {
            ActivityLauncher.launchEvent(applicationContext, conference!!.eventId)
        }
    }

    private suspend fun doSyncWork() {
        if (NetworkUtils.isConnected(applicationContext)) {
            // Database setup runs before any DAO or query getter below touches storage.
            DatabaseHelper.setup(applicationContext)
            val downloadTypes = intArrayOf(
                7, 6, 1, 32, 12, 26, 20, 3, 4, 5, 2, 14, 17,
                19, 9, 21, 18, 16, 15, 22, 30, 25, 24, 27, 28
            )
            var downloadManager = DownloadManager(conference)
            try {
                // The config is posted only when type 8 is still pending. When homeScreenVersion
                // is above 1, type 23 must also be pending, checked on a manager built from a
                // freshly loaded conference. A null configInfo makes the !! throw, and the caught
                // NullPointerException silently skips this step.
                if (downloadManager.needsDownload(8)) {
                    if (configInfo!!.homeScreenVersion > 1) {
                        downloadManager = DownloadManager(Conference.getConference(conferenceId))
                        if (downloadManager.needsDownload(23)) {
                            EventBus.getDefault().post(ConfigInfoEvent(configInfo))
                        }
                    } else {
                        EventBus.getDefault().post(ConfigInfoEvent(configInfo))
                    }
                }
            } catch (e:NullPointerException) {
            }

            // Reads the config once so that the null check and the later appEventID read use the
            // same row.
            val configInfo = configInfo
            if (configInfo == null) {
                // No config available yet. Retry...
                retryFetchAfterDelay()
            } else {
                downloadManager = DownloadManager(Conference.getConference(conferenceId))
                // Walks the codes in array order. A type is marked updated only when app info
                // exists and its download is no longer needed, and a NullPointerException for one
                // type skips only that type.
                for (i in downloadTypes.indices) {
                    try {
                        // Only proceed if a download isn't needed.
                        if (appInfo != null
                            && !downloadManager.needsDownload(downloadTypes[i])
                        ) {
                            ActivityLauncher.updateItem(conferenceId, downloadTypes[i])
                        }
                    } catch (e: NullPointerException) {
                    }
                }

                // Only start the conference if app info is available.
                if (appInfo != null) {
                    // Reached only when both config and app info are present; the Analytics
                    // service receives the config's appEventID under the eventId extra.
                    ActivityLauncher.launchConference(applicationContext, conference)
                    val analyticsIntent = Intent(applicationContext, Analytics::class.java)
                    analyticsIntent.putExtra(
                        "eventId",
                        configInfo.appEventID
                    )
                    // startForegroundService lets the service start from the background on Android
                    // 8+, where the service must then call startForeground promptly.
                    ContextCompat.startForegroundService(applicationContext, analyticsIntent)
                }
            }
        } else {
            retryFetchAfterDelay()
        }
    }

    override suspend fun doWork(
    ): Result = withContext(Dispatchers.IO) {
        // Any exception, including a missing conference or a failed foreground promotion, is
        // logged and returned as Result.failure, which WorkManager does not retry.
        try {
            setForeground(createForegroundInfo())
            // Get the conference id from the input data.
            conferenceId = inputData.getString("conferenceIdExtra")
            conference = Conference.getConference(conferenceId)
            doSyncWork()
            Result.success()
        } catch (ex:Exception) {
            Timber.e(ex, "Error")
            Result.failure()
        }
    }


    private fun createForegroundInfo(): ForegroundInfo {
        // This string is both the channel id created below and the builder's channel id, so the
        // notification posts to that channel.
        val id = "com.velnevio.tsmb17"
        val title = "Syncing..."

        // Channels exist only on Android 8+. Creating a channel whose id already exists does not
        // add a second one, so each run may call this.
        if (EventUtils.isAtLeastOreo()) {
            val name = "Syncing..."
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(id, name, importance)
            channel.lightColor = Color.BLUE
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE)
            channel.enableVibration(false)
            channel.setSound(null, null)
            val notificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE) as NotificationManager

            notificationManager.createNotificationChannel(channel)
        }

        val notification = NotificationCompat.Builder(context, id)
            .setSmallIcon(R.drawable.ic_cloud_download)
            .setContentTitle(title)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setOngoing(true)
            .build()

        // Notification id 1 identifies the ongoing foreground notification shown while this worker
        // runs.
        return ForegroundInfo(1, notification)
    }

}
