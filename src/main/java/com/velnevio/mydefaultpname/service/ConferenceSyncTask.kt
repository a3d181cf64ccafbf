/*
 * Loads a conference by id and syncs it on the calling thread, first blocking until the network is
 * connected. The method lock makes sync runs on one instance happen one at a time around the
 * shared retry delay.
 */
package com.velnevio.mydefaultpname.service

import android.content.Context
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.sync.ConferenceSyncRunner
import com.velnevio.mydefaultpname.sync.SyncManager
import com.velnevio.mydefaultpname.utils.NetworkUtils
import timber.log.Timber
import kotlin.math.min

class ConferenceSyncTask(private val context: Context) {
    private var conference: Conference? = null
    private var retryDelay = 3000
    @Synchronized
    private fun waitForNetworkAndSync() {
        while (!NetworkUtils.isConnected(context)) {
            // Wait with a doubling delay, capped at 30 minutes, until the network is back.
            try {
                // The delay doubles before each sleep, so waits run 6000, 12000, 24000 ms and so
                // on, until the 1800000 ms cap holds for every later wait.
                retryDelay = min(1800000, retryDelay * 2)
                Thread.sleep(retryDelay.toLong())
            } catch (e: Exception) {
                Timber.d(e)
            }
        }
        // Reset so that the next offline wait again starts at 6000 ms.
        retryDelay = 3000
        synchronized(this) {
            val syncManager = SyncManager(
                context,
                conference
            )
            ConferenceSyncRunner(conference, syncManager).run()
        }
    }

    fun startSync(conferenceId: String) {
        // Sync the actual conference info.
        try {
            // Any exception from loading or syncing is logged and is not passed back to the
            // caller.
            conference = Conference.getConference(conferenceId)
            waitForNetworkAndSync()
        } catch (e: Exception) {
            Timber.e(e, "Error")
        }
    }

}
