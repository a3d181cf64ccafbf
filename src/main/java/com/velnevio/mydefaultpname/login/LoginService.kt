/*
 * Logs a user into an event in the background: createIntent packs the account, event and client
 * ids and a poster flag, and onHandleIntent reads them back. The handler finds the event's
 * AppInfo, syncing container data first when it is missing, and posts a form to its launchpad URL.
 * It then reads the outcome from an AccountLoginCallback. A failure posts an ErrorEvent or
 * JanusDataEvent and stops the flow; success updates the account and AppInfo, may queue container
 * work, and ends with LoginSuccessEvent.
 */
package com.velnevio.mydefaultpname.login

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.EventUtils
import com.velnevio.mydefaultpname.account.AccountLoginCallback
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.container.ContainerSyncTask
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.janus.JanusMessage
import com.velnevio.mydefaultpname.janus.JanusUploader
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.janus.apps.JanusAppDataLoader
import com.velnevio.mydefaultpname.network.NetworkClient
import com.velnevio.mydefaultpname.service.BaseIntentService
import com.velnevio.mydefaultpname.utils.NetworkUtils
import com.velnevio.mydefaultpname.dao.BaseDao
import com.velnevio.mydefaultpname.db.DatabaseHelper
import com.velnevio.mydefaultpname.dao.QueryParams
import com.velnevio.mydefaultpname.events.ErrorEvent
import com.velnevio.mydefaultpname.events.JanusDataEvent
import okhttp3.FormBody
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.sql.SQLException

class LoginService : BaseIntentService("LoginService") {

    /**
     * Overwritten by each intent's extra, default true, before it is read.
     */
    private var showPoster = true

    /**
     * Loads the JanusAppData row whose appEventID matches and runs ContainerSyncTask for its
     * eventId, blocking on get() until the sync finishes.
     */
    @Throws(InterruptedException::class)
    private fun queryJanusAppData(eventId: String) {
        val janusAppDataDao: BaseDao<JanusAppData, String> = JanusAppDataLoader(applicationContext)
        val query = QueryParams()
        query.put("appEventID", eventId)
        val janusAppData: JanusAppData = janusAppDataDao.findFirst(query)
        ContainerSyncTask(janusAppData.eventId).execute().get()

    }

    /**
     * Returns null both when no AppInfo matches and when the lookup throws, because every
     * exception is logged and swallowed.
     */
    private fun findAppInfo(eventId: String): AppInfo? {
        return try {
            //find and get the app info object
            val dao: BaseDao<AppInfo, Int> = AppInfoDao(applicationContext)
            val query = QueryParams()
            query.put("eventID", eventId)
            return dao.findFirst(query)
        } catch(e: Exception) {
            Log.e("LoginService", e.message.orEmpty())
            null
        }
    }

    private fun sendLoginError(message: String) {
        EventBus.getDefault().post(JanusDataEvent(message))
    }

    override fun onHandleIntent(intent: Intent?) {
        // Connectivity is checked before the null intent, so an offline device gets an ErrorEvent
        // even when the intent is null.
        if (!NetworkUtils.isConnected(applicationContext)) {
            EventBus.getDefault().post(ErrorEvent("Internet Connection is down.  Please check internet and try again later."))
            return
        }

        if (intent == null) {
            return
        }

        // The three ids are unwrapped with !! below, so each extra must be present, while
        // createIntent stores whatever it is given, including null.
        val eventId = intent.getStringExtra(ARG_EVENT_ID)
        val clientId = intent.getStringExtra(ARG_CLIENT_ID)
        val accountId = intent.getStringExtra(ARG_ACCOUNT_ID)
        showPoster = intent.getBooleanExtra(ARG_SHOW_POSTER, true)

        val accountLoginCallback = AccountLoginCallback(applicationContext, eventId, clientId)
        val networkClient = NetworkClient(applicationContext)

        val formBody = FormBody.Builder().apply {
            add("aid", accountId!!)
            add("eventID", eventId!!)
            add("clientID", clientId!!)
        }.build()

        // Exceptions from the lookup, the blocking sync or the post all end in the same generic
        // login error and stop the handler.
        try {
            val launchpadUrl: String?
            if (findAppInfo(eventId!!) == null) {
                queryJanusAppData(eventId)

                launchpadUrl = findAppInfo(eventId)!!.launchpadUrl
            } else {
                launchpadUrl = findAppInfo(eventId)!!.launchpadUrl
            }
            networkClient.post(launchpadUrl, formBody, accountLoginCallback)
        } catch (e: Exception) {
            sendLoginError("Error logging in.  Please make sure you have an internet connection by opening your browser and then try again.")
            return
        }

        // Missing details are checked before the error message, so a callback that holds an error
        // message but no details still reports the generic text.
        if (accountLoginCallback.getAccountDetails() == null) {
            sendLoginError("Error logging in.  Please make sure you have an internet connection by opening your browser and then try again.")
            return
        }

        // When details exist but the callback also has a message, that message is posted as is and
        // login stops.
        if (accountLoginCallback.getErrorMessage() != null) {
            sendLoginError(accountLoginCallback.getErrorMessage()!!)
            return
        }

        val accountDetails = accountLoginCallback.getAccountDetails()!!

        //save whether or not to show the poster on the account's preferences for this event
        EventUtils.putCurrentUserBoolean("showPoster", showPoster, accountDetails.appEventID!!)

        //if the user doesn't want a poster, act like they already got it
        if (!showPoster) {
            // Persisted through the DAO; a SQLException is only logged and the login still goes
            // on.
            accountDetails.isPostersDownloaded = true
            try {
                DatabaseHelper.getInstance(this@LoginService).accountDetailsDao.update(accountDetails)
            } catch (e: SQLException) {
                Timber.e(e)
            }
        }

        //set this as the current account
        EventScribeApplication.setAccountDetails(accountDetails)

        //get the app info
        val appInfo = findAppInfo(accountDetails.appEventID!!)!!
        // AppInfo is looked up by the account's appEventID, not the intent's eventId, then marked
        // logged in, has its ids saved, and is stored.
        appInfo.isLoggedIn = true
        EventUtils.saveLoadedIds(appInfo.eventID, appInfo.clientID)
        AppInfoDao(applicationContext).save(appInfo)

        //search load the janus app data model
        val janusUploader: BaseDao<JanusMessage, String> = JanusUploader(applicationContext)
        val loader: BaseDao<JanusAppData, String> = JanusAppDataLoader(applicationContext)
        val query = QueryParams()
        query.put("appEventID", appInfo.eventID)
        // Null when no JanusAppData row matches; then no message is saved and no work is queued,
        // but login still succeeds.
        val model = loader.findFirst(query)

        val janusMessageModel = JanusMessage()
        if (model != null) {
            janusMessageModel.eventId = model.eventId
            janusUploader.save(janusMessageModel)

            val updateData = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
                    .setInputData(Data.Builder().putString("containerEventIdExtra", model.eventId).build())
                    .build()
            // A unique name with REPLACE cancels any pending containerWork request, so repeated
            // logins leave one queued update, for the latest event.
            WorkManager
                    .getInstance(this)
                    .enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, updateData)
        }

        // Reached whether or not container work was queued.
        EventBus.getDefault().post(LoginSuccessEvent())
    }

    companion object {

        private const val ARG_ACCOUNT_ID = "accountIdExtra"
        private const val ARG_EVENT_ID = "eventIdExtra"
        private const val ARG_CLIENT_ID = "clientIdExtra"
        private const val ARG_SHOW_POSTER = "showPosterIdExtra"

        /**
         * Create an intent to automatically log a user in
         * @param context the application context
         * @param accountId the account id of the user
         * @param eventId the eventID of the user
         * @param clientId the clientID of the user
         * @param showPoster true to show the poster for the user who is logging in
         * @return the intent
         */
        @JvmStatic
        fun createIntent(context: Context, accountId: String?, eventId: String?, clientId: String?, showPoster: Boolean): Intent {
            // Every extra is written, so the default of true for showPoster in onHandleIntent
            // applies only to intents built elsewhere.
            val intent = Intent(context, LoginService::class.java)
            intent.putExtra(ARG_ACCOUNT_ID, accountId)
            intent.putExtra(ARG_EVENT_ID, eventId)
            intent.putExtra(ARG_CLIENT_ID, clientId)
            intent.putExtra(ARG_SHOW_POSTER, showPoster)
            return intent

        }
    }
}
