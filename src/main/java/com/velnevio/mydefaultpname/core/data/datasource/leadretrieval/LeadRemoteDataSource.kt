/*
 * Sends the lead retrieval calls to the event's server and returns each as an RxJava Single. Each
 * public method names only its call and its form fields. post encodes the form, runs the request
 * when subscribed and turns an error status into an IOException. fetch parses a successful body
 * with Gson into the response type, and license holds the field set shared by the two license
 * calls.
 */
package com.velnevio.mydefaultpname.core.data.datasource.leadretrieval

import android.content.Context
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.LeadListResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.RemoteLeadResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.RemoteLicenseResponse
import com.velnevio.tsmb17.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import javax.inject.Inject
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.ResponseBody

/**
 * The lead calls of the event's server (setting server_url): form posts to /app/leads/<call>.asp. The
 * body of a write is handed on for its success marker; an error status fails with the server's message.
 */
class LeadRemoteDataSource @Inject constructor(private val context: Context) {

  /**
   * Checking and activating a license send identical fields and differ only in the call name.
   */
  fun getLicense(
    eventId: String, clientId: String, leadJsonVersion: Int, accountId: String, leadJsonLimit: Int,
    deviceGuid: String, deviceName: String
  ) = license("license", eventId, clientId, leadJsonVersion, accountId, leadJsonLimit, deviceGuid, deviceName)

  fun activateLicense(
    eventId: String, clientId: String, leadJsonVersion: Int, accountId: String, leadJsonLimit: Int,
    deviceGuid: String, deviceName: String
  ) = license("activate", eventId, clientId, leadJsonVersion, accountId, leadJsonLimit, deviceGuid, deviceName)

  /**
   * The list call sends only the event id, the client id and the lead JSON version.
   */
  fun getLeadList(eventId: String, clientId: String, leadJsonVersion: Int): Single<LeadListResponse> =
    fetch("list", LeadListResponse::class.java, "eventId" to eventId, "clientId" to clientId, "leadJsonVersion" to leadJsonVersion)

  /**
   * The scan date goes out under the form name dateScanned rather than the parameter name.
   */
  fun sendLead(
    eventId: String, leadJsonVersion: Int, accountId: String, leadJsonLimit: Int, deviceGuid: String,
    deviceName: String, leadAccountId: Int, licenseId: Int, leadGuid: String, leadDateScanned: String
  ): Single<RemoteLeadResponse> = fetch(
    "scan", RemoteLeadResponse::class.java, "eventId" to eventId, "leadJsonVersion" to leadJsonVersion,
    "accountId" to accountId, "leadJsonLimit" to leadJsonLimit, "deviceGuid" to deviceGuid, "deviceName" to deviceName,
    "leadAccountId" to leadAccountId, "licenseId" to licenseId, "leadGuid" to leadGuid, "dateScanned" to leadDateScanned
  )

  fun sendNotes(leadId: String, eventId: String, leadJsonVersion: Int, notes: String) =
    post("notes", "leadId" to leadId, "eventId" to eventId, "leadJsonVersion" to leadJsonVersion, "notes" to notes)

  fun sendQuestions(leadId: String, eventId: String, leadJsonVersion: Int, answerJson: String) =
    post("questions", "leadId" to leadId, "eventId" to eventId, "leadJsonVersion" to leadJsonVersion, "answerJson" to answerJson)

  /**
   * The rating goes out under the name stars; for example, 4 becomes the text "4".
   */
  fun sendRating(leadId: String, eventId: String, leadJsonVersion: Int, ratings: Int) =
    post("rating", "leadId" to leadId, "eventId" to eventId, "leadJsonVersion" to leadJsonVersion, "stars" to ratings)

  fun sendTags(leadId: String, eventId: String, leadJsonVersion: Int, actionTags: String) =
    post("tags", "leadId" to leadId, "eventId" to eventId, "leadJsonVersion" to leadJsonVersion, "tags" to actionTags)

  /**
   * Any field may be null and is then sent as an empty string; the id goes out as leadId, and
   * leadJsonVersion is already text here.
   */
  fun sendLeadProfile(
    id: String?, eventId: String, leadJsonVersion: String, fn: String?, ln: String?, pos: String?, org: String?,
    country: String?, cell: String?, office: String?, email: String?, bio: String?, lin: String?, fb: String?,
    twitter: String?, web: String?, city: String?, state: String?, photoDeleteFlag: String?, photoURL: String?
  ) = post(
    "profile", "leadId" to id, "eventId" to eventId, "leadJsonVersion" to leadJsonVersion, "fn" to fn, "ln" to ln,
    "pos" to pos, "org" to org, "country" to country, "cell" to cell, "office" to office, "email" to email, "bio" to bio,
    "lin" to lin, "fb" to fb, "twitter" to twitter, "web" to web, "city" to city, "state" to state,
    "photoDeleteFlag" to photoDeleteFlag, "photoURL" to photoURL
  )

  private fun license(
    call: String, eventId: String, clientId: String, leadJsonVersion: Int, accountId: String, leadJsonLimit: Int,
    deviceGuid: String, deviceName: String
  ): Single<RemoteLicenseResponse> = fetch(
    call, RemoteLicenseResponse::class.java, "eventId" to eventId, "clientId" to clientId,
    "leadJsonVersion" to leadJsonVersion, "accountId" to accountId, "leadJsonLimit" to leadJsonLimit,
    "deviceGuid" to deviceGuid, "deviceName" to deviceName
  )

  /**
   * body.use closes the response body once Gson has read it, whether parsing succeeds or throws.
   */
  private fun <T : Any> fetch(call: String, type: Class<T>, vararg form: Pair<String, Any?>): Single<T> =
    post(call, *form).map { body -> body.use { Gson().fromJson(it.charStream(), type) } }

  /**
   * Nothing is sent until subscription, and each subscription sends a new request. execute blocks
   * the subscribing thread, so callers must subscribe off the main thread.
   */
  private fun post(call: String, vararg form: Pair<String, Any?>): Single<ResponseBody> = Single.fromCallable {
    val body = FormBody.Builder()
    // Values are sent as their toString text and null becomes "", so every form name is always
    // present.
    form.forEach { (name, value) -> body.add(name, value?.toString().orEmpty()) }
    val url = context.getString(R.string.server_url) + "/app/leads/" + call + ".asp"
    val response = EventScribeApplication.getOkHttpClient().newCall(Request.Builder().url(url).post(body.build()).build()).execute()
    if (!response.isSuccessful) {
      val text = response.use { it.body?.string().orEmpty() }
      // The error body is first read as JSON for errorMessage. If it is not JSON or lacks that
      // key, runCatching falls back to the raw text: {"errorMessage":"Closed"} gives Closed, and a
      // plain Bad Request body gives Bad Request.
      throw IOException(runCatching { Gson().fromJson(text, JsonObject::class.java)["errorMessage"].asString }.getOrDefault(text))
    }
    // On success the response stays open. fetch closes it after parsing, while the notes,
    // questions, rating, tags and profile calls pass the open body on to their subscriber.
    response.body!!
  }
}
