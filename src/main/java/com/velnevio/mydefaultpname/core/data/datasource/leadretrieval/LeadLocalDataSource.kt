/*
 * Keeps leads and lead retrieval licences in local ORMLite tables, each call wrapped as an Rx
 * Completable or Single that runs only when subscribed. Reads match rows by event, client and
 * account columns, and the single-row lookups fail with NoSuchElementException when nothing
 * matches. The four field updates go through change, which loads the lead of the loaded event,
 * sets the field and its synced flag, then stores it via updateLead. Licences are written over the
 * matching stored licence by reusing its rowId.
 */
package com.velnevio.mydefaultpname.core.data.datasource.leadretrieval

import android.content.Context
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadRetrievalLicenseEntity
import com.velnevio.mydefaultpname.db.DatabaseHelper
import com.j256.ormlite.dao.Dao
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The leads and lead retrieval licences stored on the device. A lead is one row per event, client and
 * lead account; an item stored with synced = false is still to be sent to the server.
 */
class LeadLocalDataSource @Inject constructor(private val context: Context) {

  /**
   * The DAO is fetched from DatabaseHelper on every access, not cached.
   */
  private val leads: Dao<LeadEntity, String>
    get() = DatabaseHelper.getInstance(context).getDao(LeadEntity::class.java)

  private val licenses: Dao<LeadRetrievalLicenseEntity, Int>
    get() = DatabaseHelper.getInstance(context).getDao(LeadRetrievalLicenseEntity::class.java)

  /** Stores the lead, new or changed. */
  fun updateLead(lead: LeadEntity): Completable = Completable.fromAction {
    // The key is rebuilt before every store, e.g. eventId "E1", clientId "C2", accountID "A3" give
    // "E1:C2:A3", so one event, client and account always yield the same key.
    lead.key = "${lead.eventId}:${lead.clientId}:${lead.accountID}"
    leads.createOrUpdate(lead)
  }

  /**
   * Concat stores the leads one at a time in list order; the first failure ends it, and an empty
   * list completes at once.
   */
  fun saveLeads(leadList: List<LeadEntity>): Completable = Completable.concat(leadList.map { updateLead(it) })

  /** Stores the licence in place of the account's licence at the event. */
  fun insertLicense(license: LeadRetrievalLicenseEntity): Completable =
    getLicense(license.eventId.orEmpty(), license.clientId.orEmpty(), license.accountId.orEmpty())
      .map { it.rowId }
      .onErrorReturnItem(0)
      .flatMapCompletable { rowId ->
        license.rowId = rowId
        // rowId is now the stored licence's, or 0 when the lookup found none or failed for any
        // other reason.
        Completable.fromAction { licenses.createOrUpdate(license) }
      }

  fun saveLicense(license: LeadRetrievalLicenseEntity): Completable = insertLicense(license)

  fun getLicense(eventId: String, clientId: String, accountId: String): Single<LeadRetrievalLicenseEntity> = Single.fromCallable {
    // When several rows share the three ids, only the first is used.
    licenses.queryForFieldValuesArgs(mapOf("eventId" to eventId, "clientId" to clientId, "accountId" to accountId)).firstOrNull()
      ?: throw NoSuchElementException("This device has no lead retrieval license.")
  }

  fun getLeads(eventId: String, clientId: String): Single<List<LeadEntity>> =
    Single.fromCallable { leads.queryForFieldValuesArgs(mapOf("eventId" to eventId, "clientId" to clientId)) }

  fun fetchLead(eventId: String, clientId: String, leadAccountId: String): Single<LeadEntity> =
    findLead(mapOf("eventId" to eventId, "clientId" to clientId, "accountID" to leadAccountId))

  /** @return the lead of the lead account at the loaded event */
  fun getLead(leadAccountId: String): Single<LeadEntity> =
    EventScribeApplication.getAppInfo().let { fetchLead(it.eventID, it.clientID, leadAccountId) }

  fun updateNotes(leadAccountId: String, notes: String, synced: Boolean) = change(leadAccountId) {
    it.notes = notes
    it.notesSynced = synced
  }

  fun updateQuestions(leadAccountId: String, answerJson: String, synced: Boolean) = change(leadAccountId) {
    it.answerJson = answerJson
    it.questionsSynced = synced
  }

  fun updateLeadRating(leadAccountId: String, ratings: Int, synced: Boolean) = change(leadAccountId) {
    it.stars = ratings.toString()
    it.ratingSynced = synced
  }

  fun updateTags(leadAccountId: String, tags: String, synced: Boolean) = change(leadAccountId) {
    it.tags = tags
    it.tagsSynced = synced
  }

  /**
   * If the lead is not on the device, the Single fails and neither the edit nor the store runs.
   */
  private fun change(leadAccountId: String, edit: (LeadEntity) -> Unit): Completable =
    getLead(leadAccountId).flatMapCompletable { lead ->
      edit(lead)
      updateLead(lead)
    }

  private fun findLead(columns: Map<String, String>): Single<LeadEntity> = Single.fromCallable {
    leads.queryForFieldValuesArgs(columns).firstOrNull()
      ?: throw NoSuchElementException("The lead ${columns["accountID"]} is not on this device.")
  }
}
