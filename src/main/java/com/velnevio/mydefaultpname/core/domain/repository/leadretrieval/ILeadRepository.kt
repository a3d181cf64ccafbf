/*
 * Declares the lead operations, each as an RxJava Single, so nothing runs until the caller
 * subscribes and the caller chooses the threads. Some reads go to the device store and some to the
 * lead server. Edits of notes, answers, rating, action tags and profile each come back as a
 * Single<Boolean>. The filter methods work on a list handed in rather than reading one.
 */
package com.velnevio.mydefaultpname.core.domain.repository.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Question
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.AppInfo
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.AppUserInfo
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadEditScreenData
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadListData
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadQuestionsData
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LicenseData
import io.reactivex.rxjava3.core.Single

/**
 * The exhibitor's leads, on the device and on the lead server.
 */
interface ILeadRepository {
  /**
   * In a class that also extends BaseLeadRepository, a false here makes internetAvailable fail
   * with NoInternetException.
   */
  fun isInternetAvailable(): Single<Boolean>
  fun getLicenseFromServer(deviceGuid: String, deviceName: String): Single<LicenseData>
  fun getLicenseFromLocal(): Single<LicenseData>
  fun getLeadList(): Single<LeadListData>
  /**
   * The caller passes a list it already holds, such as the one from getLeadList, together with the
   * filter field and text.
   */
  fun getFilteredLeadList(leadList: List<Lead>, filterBy: String, filterText: String): Single<LeadListData>
  fun getCategoryList(leadList: List<Lead>, filterBy: String, filterText: String): Single<LeadListData>
  fun saveLeadNotes(leadAccountId: String, notes: String): Single<Boolean>
  fun saveLeadQuestions(leadAccountId: String, answerJson: String): Single<Boolean>
  fun saveLeadRating(leadAccountId: String, ratings: Int): Single<Boolean>
  /**
   * Unlike the save and get methods, this takes leadAccountId as an Int, so callers holding the
   * String id must convert it.
   */
  fun sendLeadToServer(
    eventId: String,
    leadJsonVersion: Int,
    accountId: String,
    leadJsonLimit: Int,
    deviceGuid: String,
    deviceName: String,
    leadAccountId: Int,
    licenseId: Int,
    leadGuid: String,
    leadDateScanned: String
  ): Single<AppUserInfo>
  fun saveLeadProfile(lead: Lead): Single<Boolean>
  fun saveLeadActionTags(leadAccountId: String, actionTags: String): Single<Boolean>
  fun getLead(leadAccountId: String): Single<Lead>
  fun getLeadFromLocal(leadAccountId: String): Single<Lead>
  fun getAppInfo(): Single<AppInfo>
  fun getLeadEditScreenData(leadAccountId: String): Single<LeadEditScreenData>
  fun getLeadSyncStatus(leadAccountId: String): Single<String>
  fun setInternetAvailable(available: Boolean): Single<Boolean>
  fun updateLead(lead: Lead): Single<Boolean>
  fun getLeadQuestionList(): Single<List<Question>>
  fun getLeadQuestions(leadAccountId: String): Single<LeadQuestionsData>
  fun activateLicenseOnServer(deviceGuid: String, deviceName: String): Single<LicenseData>
}
