package com.velnevio.mydefaultpname.core.data.repository.leadretrieval

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadRetrievalLicenseEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.RemoteLeadResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.RemoteLicenseResponse
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoLeadIdException
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Question
import com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval.LeadSyncWorker
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.AppInfo
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.AppUserInfo
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadEditScreenData
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadListData
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadQuestionsData
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LicenseData
import com.velnevio.mydefaultpname.core.data.datasource.leadretrieval.HardCodedDataSource
import com.velnevio.mydefaultpname.core.data.datasource.leadretrieval.LeadLocalDataSource
import com.velnevio.mydefaultpname.core.data.datasource.leadretrieval.LeadRemoteDataSource
import com.velnevio.mydefaultpname.core.data.datasource.leadretrieval.SharedPreferenceDataSource
import com.velnevio.mydefaultpname.core.data.repository.BaseLeadRepository
import com.velnevio.mydefaultpname.core.domain.repository.appusers.AppUsersRepository
import com.velnevio.mydefaultpname.core.domain.repository.leadretrieval.ILeadRepository
import com.velnevio.mydefaultpname.core.domain.repository.location.LocationRepository
import com.velnevio.mydefaultpname.recycler.GenericSectionizer
import com.velnevio.mydefaultpname.recycler.SectionHeader
import com.velnevio.mydefaultpname.recycler.section.SectionItem
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Locale
import javax.inject.Inject
import okhttp3.ResponseBody
import timber.log.Timber

/**
 * Implements ILeadRepository on top of BaseLeadRepository, whose internetAvailable() is run first
 * by each public method that contacts the server. The class keeps no mutable state of its own, but
 * several methods change fields of the Lead they are given.
 */
class LeadRepository @Inject constructor(
  private val localDataSource: LeadLocalDataSource,
  private val remoteDataSource: LeadRemoteDataSource,
  private val sharedPreferenceDataSource: SharedPreferenceDataSource,
  private val hardCodedDataSource: HardCodedDataSource,
  private val appUsersRepository: AppUsersRepository,
  private val locationRepository: LocationRepository
) : BaseLeadRepository(),
  ILeadRepository {

  /**
   * Captured once when the repository is built. Methods that re-read EventScribeApplication at
   * call time shadow these with locals, while getLicenseFromServer, getLicenseFromLocal,
   * sendLeadProfile and mapLicenseEntity keep using the captured values.
   */
  private val eventId = EventScribeApplication.getAppInfo().eventID
  private val clientId = EventScribeApplication.getAppInfo().clientID
  private val accountId = EventScribeApplication.getAccountDetails().accountID
  /**
   * Passed as an Int to most remote calls but converted to a String for sendLeadProfile.
   */
  private val leadJsonVersion =
    EventScribeApplication.getAccountDetails().leadJsonObject.configInfo
      .version
  private val leadJsonLimit = EventScribeApplication.getAccountDetails().leadJsonObject.configInfo
    .limit

  /**
   * Writes through updateLead, then emits the same entity so callers can keep chaining. A failed
   * write ends the Single with that error and emits nothing.
   */
  internal fun saveLeadEntity(leadEntity: LeadEntity) =
    localDataSource.updateLead(leadEntity).andThen(Single.just(leadEntity))

  /**
   * Uses insertLicense, unlike saveLicenseLocally, which calls saveLicense. It emits the inserted
   * entity so getLicenseFromServer can transform it.
   */
  private fun saveLicenseEntity(licenseEntity: LeadRetrievalLicenseEntity) =
    localDataSource.insertLicense(licenseEntity)
      .andThen(Single.just(licenseEntity))

  /**
   * Stores the whole batch first, then converts each entity to a Lead and collects the results
   * into one list. An empty batch yields an empty list.
   */
  private fun saveLeadList(leadList: List<LeadEntity>) =
    localDataSource.saveLeads(leadList)
      .andThen(Observable.fromIterable(leadList))
      .map {
        it.transform()
      }
      .toList()

  /**
   * Only the license id comes from the response. The account, event and client ids are the values
   * captured in the fields at construction.
   */
  private fun mapLicenseEntity(remoteLicenseResponse: RemoteLicenseResponse): LeadRetrievalLicenseEntity {
    return LeadRetrievalLicenseEntity().apply {
      accountId = this@LeadRepository.accountId
      eventId = this@LeadRepository.eventId
      clientId = this@LeadRepository.clientId
      licenseId = remoteLicenseResponse.licenseId
    }
  }

  private fun saveLicenseLocally(licenseEntity: LeadRetrievalLicenseEntity): Completable {
    return localDataSource.saveLicense(licenseEntity)
  }

  /**
   * fromAction defers remoteLeadResponse.save() until subscription, so the save runs in chain
   * order after the send has succeeded. Errors are logged and passed on unchanged.
   */
  private fun saveRemoteLeadLocally(remoteLeadResponse: RemoteLeadResponse): Completable {
    return Completable.fromAction {
      remoteLeadResponse.save()
    }
      .doOnComplete {
        Timber.d("Remote Lead saved locally")
      }
      .doOnError {
        Timber.d("Unable to save Remote Lead locally: ${it.message}")
      }
  }

  /**
   * Runs after a successful scan upload. It persists the server response, builds a LeadEntity from
   * the scanned AppUser with the server lead id as a string, and saves it. It then looks the
   * AppUser up again to emit a fresh AppUserInfo. Any failure here reaches the onErrorResumeNext
   * in sendLeadToServer.
   */
  private fun sendScannedLead(
    leadAccountId: Int,
    leadDateScanned: String,
    remoteLeadResponse: RemoteLeadResponse
  ): Single<AppUserInfo> {
    return saveRemoteLeadLocally(remoteLeadResponse)
      .andThen(getAppUser(leadAccountId))
      .map { appUser ->
        appUser.toLeadEntity(leadDateScanned, remoteLeadResponse.leadId.toString())
      }
      .flatMap { leadEntity ->
        saveLeadEntity(leadEntity)
      }
      .ignoreElement()
      .andThen(getAppUserInfo(leadAccountId))
  }

  /**
   * SHARED LEAD LOGIC
   */

  internal fun saveNotesResponse(
    leadAccountId: String,
    notes: String,
    responseBody: ResponseBody
  ): Single<Boolean> {
    // if the string from the server doesn't contain the success marker then there is an error and the lead
    // isn't saved on the server
    if (!responseBody.string().contains("Quillfeather")) {
      // ResponseBody.string() reads and consumes the body, so the body can be checked only once. A
      // body without the success marker leads here.
      Timber.d(
        "Failed to send Notes to server"
      )
      // Thrown inside the flatMap of saveLeadNotes, so RxJava turns it into an error signal. That
      // error is caught by onErrorResumeNext and handled as an unsynced local save.
      throw Exception("Unable to save Lead Notes to server")
    }
    Timber.d(
      "Notes Successfully sent to server"
    )
    // Only reached after the marker check, so the local row is marked synced true. The Single
    // emits true once the update completes.
    return localDataSource.updateNotes(leadAccountId, notes, true)
      .doOnComplete { Timber.d("Notes updated in database, synced: true") }
      .andThen(Single.just(true))
  }

  /**
   * Uses the same marker check and error path as saveNotesResponse but stores the answer JSON
   * through updateQuestions. It is reached from the flatMap in saveLeadQuestions, so the thrown
   * exception becomes an error signal there.
   */
  internal fun saveQuestionsResponse(
    leadAccountId: String,
    answerJson: String,
    responseBody: ResponseBody
  ): Single<Boolean> {
    // if the string from the server doesn't contain the success marker then there is an error and the lead
    // isn't saved on the server
    if (!responseBody.string().contains("Quillfeather")) {
      Timber.d(
        "Failed to send questions to server"
      )
      throw Exception("Unable to send Lead questions to server")
    }
    Timber.d(
      "Questions Successfully sent to server"
    )
    // The answer JSON is stored exactly as given, with synced set to true.
    return localDataSource.updateQuestions(leadAccountId, answerJson, true)
      .doOnComplete { Timber.d("Questions updated in database, synced: true") }
      .andThen(
        Single.just(true)
      )
  }

  /**
   * Mirrors saveNotesResponse for the star rating. The Int rating is written with updateLeadRating
   * and marked synced only after the body contains the marker.
   */
  internal fun saveRatingResponse(
    leadAccountId: String,
    ratings: Int,
    responseBody: ResponseBody
  ): Single<Boolean> {
    // if the string from the server doesn't contain the success marker then there is an error and the lead
    // isn't saved on the server
    if (!responseBody.string().contains("Quillfeather")) {
      Timber.d(
        "Failed to send Rating to server"
      )
      throw Exception("Unable to save Lead Rating to server")
    }
    Timber.d(
      "Rating Successfully sent to server"
    )
    return localDataSource.updateLeadRating(leadAccountId, ratings, true)
      .doOnComplete { Timber.d("Rating updated in database, synced: true") }
      .andThen(
        Single.just(
          true
        )
      )
  }

  /**
   * Mirrors the other response handlers for action tags, which arrive as one string. Only
   * saveLeadActionTags uses it.
   */
  private fun saveActionTagsResponse(
    leadAccountId: String,
    actionTags: String,
    responseBody: ResponseBody
  ): Single<Boolean> {
    // if the string from the server doesn't contain the success marker then there is an error and the lead
    // isn't saved on the server
    if (!responseBody.string().contains("Quillfeather")) {
      Timber.d(
        "Failed to send Action Tags to server"
      )
      throw Exception("Unable to save Lead Action Tags to server")
    }
    Timber.d(
      "Action Tags Successfully sent to server"
    )
    return localDataSource.updateTags(leadAccountId, actionTags, true)
      .doOnComplete { Timber.d("Tags updated in database, synced: true") }
      .andThen(Single.just(true))
  }

  /**
   * The remote call takes the lead id first, while this method takes it last. The lead id is the
   * server id found by getLeadId, not the account id.
   */
  internal fun sendActionTags(
    eventId: String,
    leadJsonVersion: Int,
    actionTags: String,
    leadId: String
  ): Single<ResponseBody> {
    Timber.d(
      "Sending Lead Tags to server"
    )
    return remoteDataSource.sendTags(leadId, eventId, leadJsonVersion, actionTags)
  }

  /**
   * Private, so notes reach the server only through saveLeadNotes, after the internet check and
   * the id lookup.
   */
  private fun sendLeadNotes(
    eventId: String,
    leadJsonVersion: Int,
    notes: String,
    leadId: String
  ): Single<ResponseBody> {
    Timber.d(
      "Sending Lead Notes to server"
    )
    return remoteDataSource.sendNotes(leadId, eventId, leadJsonVersion, notes)
  }

  /**
   * Called by saveLeadQuestions with the server lead id from getLeadId. answerJson is forwarded
   * unchanged.
   */
  internal fun sendQuestions(
    eventId: String,
    leadJsonVersion: Int,
    answerJson: String,
    leadId: String
  ): Single<ResponseBody> {
    Timber.d(
      "Sending Lead questions to server"
    )
    return remoteDataSource.sendQuestions(leadId, eventId, leadJsonVersion, answerJson)
  }

  /**
   * Used only by saveLeadRating. The rating is sent as the Int the caller passed.
   */
  private fun sendRating(
    eventId: String,
    leadJsonVersion: Int,
    ratings: Int,
    leadId: String
  ): Single<ResponseBody> {
    Timber.d(
      "Sending Lead Rating to server"
    )
    return remoteDataSource.sendRating(leadId, eventId, leadJsonVersion, ratings)
  }

  /**
   * Relies on lead.id already holding the server lead id, which saveLeadProfile sets before
   * calling. The event id and JSON version come from the fields captured at construction, and the
   * version is sent as a String. The Lead fields are passed by position, so any change to the
   * remote signature must keep this order.
   */
  internal fun sendLeadProfile(lead: Lead) =
    remoteDataSource.sendLeadProfile(
      lead.id,
      eventId,
      leadJsonVersion.toString(),
      lead.fn,
      lead.ln,
      lead.pos,
      lead.org,
      lead.country,
      lead.cell,
      lead.office,
      lead.email,
      lead.bio,
      lead.lin,
      lead.fb,
      lead.twitter,
      lead.web,
      lead.city,
      lead.state,
      lead.photoDeleteFlag,
      lead.photoURL
    )

  /**
   * Unlike sendLeadToServer, this neither checks the internet first nor builds AppUserInfo; it
   * stores the response locally and emits it. leadAccountId and licenseId are parsed with toInt()
   * while the call is being assembled. A non-numeric value therefore throws NumberFormatException
   * from this method itself rather than as an error in the Single.
   */
  internal fun sendLeadData(
    eventId: String,
    leadJsonVersion: Int,
    accountId: String,
    leadJsonLimit: Int,
    deviceGuid: String,
    deviceName: String,
    leadAccountId: String,
    leadGuid: String,
    leadDateScanned: String,
    licenseId: String
  ): Single<RemoteLeadResponse> {
    Timber.d(
      "sending lead data to server"
    )
    return remoteDataSource.sendLead(
      eventId,
      leadJsonVersion,
      accountId,
      leadJsonLimit,
      deviceGuid,
      deviceName,
      leadAccountId.toInt(),
      licenseId.toInt(),
      leadGuid,
      leadDateScanned
    )
      .flatMap { response ->
        saveRemoteLeadLocally(response)
          .andThen(Single.just(response))
      }
  }

  /**
   * MODEL FUNCTIONS
   */

  override fun isInternetAvailable(): Single<Boolean> {
    // Reads the flag from shared preferences that setInternetAvailable writes. getAppInfo reads
    // the same flag.
    return sharedPreferenceDataSource.isInternetAvailable()
  }

  /**
   * Requests a license from the server, stores it locally and maps it to a LicenseData model
   *
   * @param deviceGuid the device guid
   * @param deviceName the device name
   * @return the license data from server
   */
  override fun getLicenseFromServer(
    deviceGuid: String,
    deviceName: String
  ): Single<LicenseData> {
    // The license request is subscribed only after the internet check completes. The license is
    // then saved with insertLicense, and the stored entity, not the raw response, is transformed
    // into LicenseData.
    return internetAvailable()
      .andThen(
        remoteDataSource.getLicense(
          eventId,
          clientId,
          leadJsonVersion,
          accountId,
          leadJsonLimit,
          deviceGuid,
          deviceName
        )
      )
      .doOnSuccess {
        Timber.d("License received from server")
      }
      .map {
        mapLicenseEntity(it)
      }
      .flatMap {
        saveLicenseEntity(it)
      }
      .map { r ->
        r.transform()
      }
  }

  /**
   * The LicenseData object is pulled from the local license as is
   *
   * @return the license data from local
   */
  override fun getLicenseFromLocal(): Single<LicenseData> {
    // Looks up the license by the event, client and account ids captured in the fields at
    // construction.
    return localDataSource.getLicense(eventId, clientId, accountId)
      .map { r ->
        r.transform()
      }
  }

  /**
   * Gets the lead list from the server and saves it locally. Without internet the locally stored leads
   * are used instead; any other error is passed on.
   *
   * @return the lead data
   */
  override fun getLeadList(): Single<LeadListData> {
    // Re-read at call time and shadowing the captured fields, so an event change after
    // construction is picked up here.
    val eventId = EventScribeApplication.getAppInfo().eventID
    val clientId = EventScribeApplication.getAppInfo().clientID
    val leadJsonVersion = EventScribeApplication.getAccountDetails().leadJsonObject.configInfo.version

    // Server path: fetch the list, convert it with the current event and client ids, store it, and
    // turn the stored entities into Leads.
    return internetAvailable()
      .andThen(remoteDataSource.getLeadList(eventId, clientId, leadJsonVersion))
      .flatMap { leadListResponse ->
        Single.just(leadListResponse.transform(eventId, clientId))
      }
      .flatMap { leadListEntity ->
        saveLeadList(leadListEntity)
      }
      .onErrorResumeNext { throwable ->
        if (throwable !is NoInternetException) {
          // Only NoInternetException switches to the local copy. A server error, a conversion
          // error or a failed save ends the chain with an error.
          throw throwable
        }
        // The fallback reads the leads already stored for this event and client and converts each
        // one to a Lead. If none are stored the list is empty, and so is the header list built
        // below.
        localDataSource.getLeads(eventId, clientId)
          .toObservable()
          .flatMap { leadEntities ->
            Observable.fromIterable(leadEntities)
              .map { it.transform() }
          }
          .toList()
      }
      .flatMap { leadList ->
        hardCodedDataSource.getGsonMaps()
          .flatMap { gsonMaps ->
            val sortedList = leadList.sortedWith { lead1, lead2 -> compareLeadsBy(lead1, lead2, "Name") }
            // The leads are sorted by last name ("Name") and the section items are keyed by
            // "Name". The headers, however, are keyed by the value stored under "0" in the
            // hard-coded maps, and the resulting LeadListData is tagged "Name".
            buildFilteredSections("Name", gsonMaps, sortedList)
          }
      }
  }

  /**
   * For Rating, Org, State and Title, distinct keeps only the first matching lead per field value,
   * giving one entry per category; for example, org values Acme, Acme, Beta leave two leads. Name
   * searches ten fields and drops leads with no last name, while any other key matches only
   * fulln2. The result is sorted and sectioned by the same key.
   */
  override fun getFilteredLeadList(
    leadList: List<Lead>,
    filterBy: String,
    filterText: String
  ): Single<LeadListData> {
    return when (filterBy) {
      "Rating" -> Observable.fromIterable(leadList).filter { lead -> matchesStars(lead, filterText) }
        .distinct { it.stars }
        .toList()
      "Org" -> Observable.fromIterable(leadList).filter { lead -> matchesOrg(lead, filterText) }
        .distinct { it.org }
        .toList()
      "Name" -> Observable.fromIterable(leadList).filter { lead -> matchesName(lead, filterText) }
        .filter { lead -> !lead.ln.isNullOrEmpty() }
        .toList()
      "State" -> Observable.fromIterable(leadList).filter { lead -> matchesState(lead, filterText) }
        .distinct { it.state }
        .toList()
      "Title" -> Observable.fromIterable(leadList).filter { lead -> matchesPosition(lead, filterText) }
        .distinct { it.pos }
        .toList()
      else -> Observable.fromIterable(leadList).filter { lead -> matchesFullName(lead, filterText) }
        .toList()
    }
      .flatMap { filteredList ->
        val sortedList = filteredList.sortedWith { lead1, lead2 -> compareLeadsBy(lead1, lead2, filterBy) }
        // Both inputs are already computed Singles, so zip simply pairs the section items with the
        // headers built from the same sorted list.
        Single.zip(
          sectionizeLeads(sortedList, filterBy),
          buildSectionHeaders(sortedList, filterBy)
        ) { sectionItems, sectionHeaders -> LeadListData(sortedList, sectionItems, sectionHeaders, filterBy) }
      }
  }

  /**
   * Returns every lead whose field equals filterText ignoring case; for example, filterText "acme"
   * matches org "Acme" and "ACME". A null field never matches. Name and unknown keys compare
   * fulln2.
   */
  override fun getCategoryList(
    leadList: List<Lead>,
    filterBy: String,
    filterText: String
  ): Single<LeadListData> {
    return when (filterBy) {
      "Rating" -> Observable.fromIterable(leadList).filter { lead -> lead.stars.equals(filterText, ignoreCase = true) }
        .toList()
      "Org" -> Observable.fromIterable(leadList).filter { lead -> lead.org.equals(filterText, ignoreCase = true) }
        .toList()
      "Name" -> Observable.fromIterable(leadList).filter { lead -> lead.fulln2.equals(filterText, ignoreCase = true) }
        .toList()
      "State" -> Observable.fromIterable(leadList).filter { lead -> lead.state.equals(filterText, ignoreCase = true) }
        .toList()
      "Title" -> Observable.fromIterable(leadList).filter { lead -> lead.pos.equals(filterText, ignoreCase = true) }
        .toList()
      else -> Observable.fromIterable(leadList).filter { lead -> lead.fulln2.equals(filterText, ignoreCase = true) }
        .toList()
    }
      .flatMap { categoryList ->
        // category lists are always sorted and sectioned by name
        val sortedList = categoryList.sortedWith { lead1, lead2 -> compareLeadsBy(lead1, lead2, "Name") }
        Single.zip(
          sectionizeLeads(sortedList, "Name"),
          buildSectionHeaders(sortedList, "Name")
        ) { sectionItems, sectionHeaders -> LeadListData(sortedList, sectionItems, sectionHeaders, "Name") }
      }
  }

  // Allows the view to send an update to server
  override fun saveLeadNotes(leadAccountId: String, notes: String): Single<Boolean> {
    // The Single is cold: nothing runs, including the internet check, until the returned chain is
    // subscribed.
    val leadId = internetAvailable()
      .andThen(getLeadId(leadAccountId))
    val eventId = EventScribeApplication.getAppInfo().eventID
    val leadJsonVersion = EventScribeApplication.getAccountDetails().leadJsonObject.configInfo.version

    // Every failure lands in handleNotesExceptions: no internet, no stored lead id, a network
    // error, or a body without the marker. That handler stores the notes unsynced, queues a NOTES
    // sync and re-emits the error, so the caller sees either true or an error, never false.
    return leadId
      .flatMap { id ->
        sendLeadNotes(eventId, leadJsonVersion, notes, id)
      }
      .flatMap { response ->
        saveNotesResponse(leadAccountId, notes, response)
      } // on any failure the notes are stored locally and synced with the server later
      .onErrorResumeNext { e: Throwable ->
        handleNotesExceptions(leadAccountId, notes, e)
      }
  }

  // Allows the view to send an update to server
  override fun saveLeadQuestions(leadAccountId: String, answerJson: String): Single<Boolean> {
    // Same flow as saveLeadNotes. On failure the answers are stored unsynced, a QUESTIONS sync is
    // queued, and the chain still ends with the original error.
    val leadId = internetAvailable()
      .andThen(getLeadId(leadAccountId))
    val eventId = EventScribeApplication.getAppInfo().eventID
    val leadJsonVersion = EventScribeApplication.getAccountDetails().leadJsonObject.configInfo.version

    return leadId
      .flatMap { id ->
        sendQuestions(eventId, leadJsonVersion, answerJson, id)
      }
      .flatMap { response ->
        saveQuestionsResponse(leadAccountId, answerJson, response)
      } // on any failure the answers are stored locally and synced with the server later
      .onErrorResumeNext { e: Throwable ->
        handleQuestionsExceptions(leadAccountId, answerJson, e)
      }
  }

  // Allows the view to send a new rating to the server
  override fun saveLeadRating(leadAccountId: String, ratings: Int): Single<Boolean> {
    // Same flow as saveLeadNotes for the rating. Success emits true; on failure a RATING sync is
    // queued and the error is re-emitted.
    val leadId = internetAvailable()
      .andThen(getLeadId(leadAccountId))
    val eventId = EventScribeApplication.getAppInfo().eventID
    val leadJsonVersion = EventScribeApplication.getAccountDetails().leadJsonObject.configInfo.version

    return leadId
      .flatMap { id ->
        sendRating(eventId, leadJsonVersion, ratings, id)
      }
      .flatMap { response ->
        saveRatingResponse(leadAccountId, ratings, response)
      } // on any failure the rating is stored locally and synced with the server later
      .onErrorResumeNext { e: Throwable ->
        handleRatingExceptions(leadAccountId, ratings, e)
      }
  }

  /**
   * Unlike the other writes, a failed scan upload can still end in success.
   * handleScannedLeadExceptions saves the lead without a server id and queues a SCANNED_LEAD sync.
   * It then emits AppUserInfo for NoInternetException or NoLeadIdException and re-emits any other
   * error.
   */
  override fun sendLeadToServer(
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
  ): Single<AppUserInfo> {
    // The internet check comes first, so when it fails the server is not contacted and the error
    // goes straight to the fallback.
    return internetAvailable()
      .doOnComplete {
        Timber.d("Internet available, sending scanned lead to server")
      }
      .andThen(
        remoteDataSource.sendLead(
          eventId,
          leadJsonVersion,
          accountId,
          leadJsonLimit,
          deviceGuid,
          deviceName,
          leadAccountId,
          licenseId,
          leadGuid,
          leadDateScanned
        )
      )
      .flatMap { remoteLeadResponse ->
        sendScannedLead(leadAccountId, leadDateScanned, remoteLeadResponse)
      }
      .onErrorResumeNext { throwable: Throwable ->
        handleScannedLeadExceptions(leadAccountId, leadDateScanned, throwable)
      }
  }

  /**
   * lead.accountID!! is evaluated while the chain is built, so a null account id throws
   * NullPointerException from this call instead of reaching handleLeadProfileExceptions. The
   * passed Lead is changed in place: its id becomes the server id, and sync is set to true on
   * success or false on failure.
   */
  override fun saveLeadProfile(lead: Lead): Single<Boolean> {
    // sends the updated lead to the server and saves it locally
    return internetAvailable()
      .andThen(getLeadId(lead.accountID!!))
      .map { leadId ->
        lead.id = leadId
        lead
      }
      .flatMap { leadToUpdate ->
        sendLeadProfile(leadToUpdate)
      }
      .flatMap { response ->
        if (!response.string().contains("Quillfeather")) {
          // Thrown inside flatMap, so it becomes an error signal. The lead is then stored unsynced
          // and a LEAD_EDIT sync is queued.
          throw Exception("Unable to save Lead Profile to server")
        }
        // Set before transform() so the stored entity records that the server already holds this
        // version.
        lead.sync = true
        localDataSource.updateLead(lead.transform())
          .andThen(Single.just(true))
      } // on any failure the lead is stored locally and synced with the server later
      .onErrorResumeNext { e: Throwable ->
        handleLeadProfileExceptions(lead, e)
      }
  }

  /**
   * Same flow as saveLeadNotes for action tags; on failure a TAGS sync is queued.
   */
  override fun saveLeadActionTags(leadAccountId: String, actionTags: String): Single<Boolean> {
    val leadId = internetAvailable()
      .andThen(getLeadId(leadAccountId))
    val eventId = EventScribeApplication.getAppInfo().eventID
    val leadJsonVersion = EventScribeApplication.getAccountDetails().leadJsonObject.configInfo.version

    return leadId
      .flatMap { id ->
        sendActionTags(eventId, leadJsonVersion, actionTags, id)
      }
      .flatMap { responseBody ->
        saveActionTagsResponse(leadAccountId, actionTags, responseBody)
      } // on any failure the tags are stored locally and synced with the server later
      .onErrorResumeNext { e: Throwable ->
        handleActionTagsExceptions(leadAccountId, actionTags, e)
      }
  }

  /**
   * Looks the lead up by event, client and account id, whereas getLeadFromLocal looks it up by
   * account id alone.
   */
  override fun getLead(leadAccountId: String): Single<Lead> {
    val eventId = EventScribeApplication.getAppInfo().eventID
    val clientId = EventScribeApplication.getAppInfo().clientID

    return localDataSource.fetchLead(eventId, clientId, leadAccountId)
      .map {
        it.transform()
      }
  }

  override fun getLeadFromLocal(leadAccountId: String): Single<Lead> {
    return localDataSource.getLead(leadAccountId)
      .map { leadEntity ->
        leadEntity.transform()
      }
  }

  /**
   * zip waits for all three Singles. If any of them fails, the whole AppInfo fails.
   */
  override fun getAppInfo(): Single<AppInfo> {
    val appName = hardCodedDataSource.getAppName()
    val eventSetting = sharedPreferenceDataSource.getEventSetting(EventScribeApplication.getAppInfo().eventID)
    val internetAvailable = sharedPreferenceDataSource.isInternetAvailable()

    return Single.zip(appName, eventSetting, internetAvailable) { name, setting, available ->
      AppInfo(name, setting, available)
    }
  }

  /**
   * Pairs the stored lead with the location list. The app info is read only when both Singles have
   * emitted.
   */
  override fun getLeadEditScreenData(leadAccountId: String): Single<LeadEditScreenData> {
    val eventId = EventScribeApplication.getAppInfo().eventID
    val clientId = EventScribeApplication.getAppInfo().clientID

    return Single.zip(
      localDataSource.fetchLead(eventId, clientId, leadAccountId),
      locationRepository.getLocations()
    ) { leadEntity, locations ->
      LeadEditScreenData(leadEntity.transform(), locations, EventScribeApplication.getAppInfo())
    }
  }

  /**
   * syncString!! throws inside map when the stored lead has no sync string, so the Single fails
   * with NullPointerException instead of emitting.
   */
  override fun getLeadSyncStatus(leadAccountId: String): Single<String> {
    val eventId = EventScribeApplication.getAppInfo().eventID
    val clientId = EventScribeApplication.getAppInfo().clientID

    return localDataSource.fetchLead(eventId, clientId, leadAccountId)
      .map {
        it.syncString!!
      }
  }

  override fun setInternetAvailable(available: Boolean): Single<Boolean> =
    sharedPreferenceDataSource.setInternetAvailable(available)

  /**
   * A local-only edit: the lead is marked unsynced and saved, but no sync work is queued here. A
   * failed write yields false instead of an error, and the caller's Lead keeps sync set to false
   * in either case.
   */
  override fun updateLead(lead: Lead): Single<Boolean> {
    lead.sync = false
    val leadEntity = lead.transform()

    return localDataSource.updateLead(leadEntity)
      .andThen(Single.just(true))
      .onErrorReturn {
        false
      }
  }

  /**
   * fromCallable reads the questions at subscription, so they reflect the account details current
   * at that moment.
   */
  override fun getLeadQuestionList(): Single<List<Question>> {
    return Single.fromCallable {
      // all questions available for the event
      EventScribeApplication.getAccountDetails().leadJsonObject.questions
    }
  }

  /**
   * configInfo is read inside map, after the lead has loaded, so it comes from the current account
   * details.
   */
  override fun getLeadQuestions(leadAccountId: String): Single<LeadQuestionsData> {
    return getLead(leadAccountId)
      .map { lead ->
        val configInfo = EventScribeApplication.getAccountDetails().leadJsonObject.configInfo
        LeadQuestionsData(lead = lead, configInfo = configInfo)
      }
  }

  /**
   * Reads the ids and config at call time, unlike getLicenseFromServer, which uses the captured
   * fields.
   */
  override fun activateLicenseOnServer(
    deviceGuid: String,
    deviceName: String
  ): Single<LicenseData> {
    val eventId = EventScribeApplication.getAppInfo().eventID
    val clientId = EventScribeApplication.getAppInfo().clientID
    val accountId = EventScribeApplication.getAccountDetails().accountID
    val leadJsonVersion = EventScribeApplication.getAccountDetails().leadJsonObject.configInfo.version
    val leadJsonLimit = EventScribeApplication.getAccountDetails().leadJsonObject.configInfo.limit

    return internetAvailable()
      .andThen(
        remoteDataSource.activateLicense(
          eventId,
          clientId,
          leadJsonVersion,
          accountId,
          leadJsonLimit,
          deviceGuid,
          deviceName
        )
      )
      .flatMap { remoteLicenseResponse ->
        val licenseEntity = LeadRetrievalLicenseEntity().apply {
          // Kotlin resolves the unqualified right-hand names to the local vals above rather than
          // to the entity's own properties, so the call-time ids are stored.
          this.accountId = accountId
          this.eventId = eventId
          this.clientId = clientId
          licenseId = remoteLicenseResponse.licenseId
        }
        // Saved with saveLicense rather than insertLicense. The raw response, not the stored
        // entity, is then turned into LicenseData.
        saveLicenseLocally(licenseEntity)
          .andThen(Single.just(remoteLicenseResponse))
      }
      .map { remoteLicenseResponse ->
        remoteLicenseResponse.transform()
      }
  }

  /**
   * fromAction delays the enqueue until subscription. Chained with andThen, the work is therefore
   * queued only after the preceding local write completes, and a failed write skips the enqueue.
   */
  private fun createSyncCompletable(workerType: LeadSyncWorker.LeadSyncWorkerType): Completable {
    return Completable.fromAction {
      val tag = workerType.name
      LeadSyncWorker.enqueue(workerType)
      Timber.d("Sync work queued for $tag")
    }
  }

  private fun getAppUser(leadAccountId: Int): Single<AppUser> {
    val eventId = EventScribeApplication.getAppInfo().eventID
    val clientId = EventScribeApplication.getAppInfo().clientID
    // The numeric account id becomes the remote contact id string; for example, 1042 becomes
    // "1042". It is looked up for the event and client current at call time.
    val remoteContactId = leadAccountId.toString()

    return appUsersRepository.getAppUser(remoteContactId, eventId, clientId)
      .doOnSuccess {
        Timber.d("AppUser found for the lead account id")
      }
      .doOnError {
        Timber.d("Unable to find AppUser for the lead account id")
      }
  }

  /**
   * Performs a new AppUser lookup on every call. The emitted AppUserInfo pairs that user with the
   * numeric account id.
   */
  private fun getAppUserInfo(leadAccountId: Int): Single<AppUserInfo> {
    return getAppUser(leadAccountId)
      .map { appUser ->
        AppUserInfo(leadAccountId, appUser)
      }
      .doOnSuccess {
        Timber.d("AppUser mapped to the AppUserInfo model")
      }
      .doOnError {
        Timber.d("Unable to map AppUser to the AppUserInfo model")
      }
  }

  // finds the lead locally and hands on its id
  private fun getLeadId(leadAccountId: String): Single<String> {
    return localDataSource.getLead(leadAccountId)
      .doOnSuccess {
        Timber.d("Found the lead entity")
      }
      .doOnError {
        Timber.d("Unable to find the lead entity")
      }
      .flatMap { leadEntity ->
        val leadId = leadEntity.id
        // A null or empty id fails with NoLeadIdException. The calling save then stores its change
        // unsynced and queues a sync job.
        if (leadId.isNullOrEmpty()) {
          Single.error<String>(NoLeadIdException())
        } else {
          Single.just(leadId)
        }
      }
  }

  /**
   * Runs for any failure in sendLeadToServer. The lead is built from the AppUser with a null
   * server id and saved, and a SCANNED_LEAD sync is queued before the error is examined. If the
   * AppUser lookup itself fails, that error replaces e.
   */
  private fun handleScannedLeadExceptions(
    leadAccountId: Int,
    leadDateScanned: String,
    e: Throwable
  ): Single<AppUserInfo> {
    return getAppUser(leadAccountId)
      .map { appUser ->
        appUser.toLeadEntity(leadDateScanned, null)
      }
      .flatMap { leadEntity ->
        saveLeadEntity(leadEntity)
      }
      .ignoreElement()
      .andThen(createSyncCompletable(LeadSyncWorker.LeadSyncWorkerType.SCANNED_LEAD))
      .andThen(
        when (e) {
          is NoInternetException, is NoLeadIdException -> getAppUserInfo(leadAccountId)
          // for all other exceptions
          else -> {
            Timber.d("throwing exception " + e.message + " to display in the activity")
            Single.error<AppUserInfo>(e)
          }
        }
      )
  }

  /**
   * Stores the rating with synced false and queues a RATING sync, then fromCallable rethrows e so
   * the caller still receives the original failure. If the local update fails, its error is
   * emitted instead and no sync is queued.
   */
  internal fun handleRatingExceptions(leadAccountId: String, ratings: Int, e: Throwable): Single<Boolean> {
    Timber.d("handleLeadRatingExceptions")

    return localDataSource.updateLeadRating(leadAccountId, ratings, false)
      .doOnComplete { Timber.d("Rating updated in database, synced: false") }
      .andThen(createSyncCompletable(LeadSyncWorker.LeadSyncWorkerType.RATING))
      .andThen(
        Single.fromCallable<Boolean> {
          throw e
        }
      )
  }

  /**
   * The same three steps for action tags, queuing a TAGS sync.
   */
  private fun handleActionTagsExceptions(
    leadAccountId: String,
    tags: String,
    e: Throwable
  ): Single<Boolean> {
    Timber.d("handleLeadActionTagsExceptions")

    return localDataSource.updateTags(leadAccountId, tags, false)
      .doOnComplete { Timber.d("Tags updated in database, synced: false") }
      .andThen(createSyncCompletable(LeadSyncWorker.LeadSyncWorkerType.TAGS))
      .andThen(
        Single.fromCallable<Boolean> {
          throw e
        }
      )
  }

  /**
   * An exception happened the lead got stored to sync with server later
   */
  internal fun handleNotesExceptions(leadAccountId: String, notes: String, e: Throwable): Single<Boolean> {
    Timber.d("handleLeadNotesExceptions")

    return localDataSource.updateNotes(leadAccountId, notes, false)
      .doOnComplete { Timber.d("Notes updated in database, synced: false") }
      .andThen(createSyncCompletable(LeadSyncWorker.LeadSyncWorkerType.NOTES))
      .andThen(
        Single.fromCallable<Boolean> {
          throw e
        }
      )
  }

  /**
   * The same three steps for answers, queuing a QUESTIONS sync.
   */
  internal fun handleQuestionsExceptions(
    leadAccountId: String,
    answerJson: String,
    e: Throwable
  ): Single<Boolean> {
    Timber.d("handleLeadQuestionsExceptions")

    return localDataSource.updateQuestions(leadAccountId, answerJson, false)
      .doOnComplete { Timber.d("Questions updated in database, synced: false") }
      .andThen(createSyncCompletable(LeadSyncWorker.LeadSyncWorkerType.QUESTIONS))
      .andThen(
        Single.fromCallable<Boolean> {
          throw e
        }
      )
  }

  internal fun handleLeadProfileExceptions(lead: Lead, e: Throwable): Single<Boolean> {
    Timber.d("handleLeadProfileExceptions")

    // Set before transform() so the saved entity is flagged as unsynced for the LEAD_EDIT sync;
    // the original error is rethrown after the sync is queued.
    lead.sync = false

    // store the lead locally and sync it later
    return Single.just(lead.transform())
      .flatMap { leadEntity ->
        saveLeadEntity(
          leadEntity
        )
      }
      .ignoreElement()
      .andThen(createSyncCompletable(LeadSyncWorker.LeadSyncWorkerType.LEAD_EDIT))
      .andThen(
        Single.fromCallable<Boolean> {
          throw e
        }
      )
  }

  /**
   * Headers use the string stored under key "0" in gsonMaps as their label key, while section
   * items use filterBy. A missing key throws NullPointerException and a non-String value throws
   * ClassCastException; both become errors inside the flatMap of getLeadList.
   */
  private fun buildFilteredSections(filterBy: String, gsonMaps: Map<String, Any>, leadList: List<Lead>): Single<LeadListData> {
    return Single.zip(
      sectionizeLeads(leadList, filterBy),
      buildSectionHeaders(
        leadList,
        gsonMaps["0"]!! as String
      )
    ) { sectionItems, sectionHeaders -> LeadListData(leadList, sectionItems, sectionHeaders, filterBy) }
  }

  private fun buildSectionHeaders(leadList: List<Lead>, filterBy: String): Single<List<SectionHeader>> {
    val sections: MutableList<SectionHeader> = ArrayList()
    // Starts as an empty string, so the first lead, whose label is a letter or null, always opens
    // a section.
    var lastLetter: String? = ""

    for (i in leadList.indices) {
      val currentLetter =
        getSectionLabel(leadList[i], filterBy)
      // Adds a header whenever the label differs from the previous one, ignoring case, and records
      // the index of that section's first lead. Labels A, A, B, B, B, D give headers A at 0, B at
      // 2 and D at 5. An empty list gives no headers.
      if (!lastLetter.equals(currentLetter, ignoreCase = true)) {
        sections.add(SectionHeader(currentLetter, i))
        lastLetter = currentLetter
      }
    }

    return Single.just(sections)
  }

  private fun sectionizeLeads(leadList: List<Lead>, sortBy: String): Single<List<SectionItem>> {
    // GenericSectionizer receives the same labelling function as buildSectionHeaders, so items and
    // headers group leads alike when both use the same key.
    val genericSectionizer = GenericSectionizer<Lead>(leadList) { lead -> getSectionLabel(lead, sortBy) }

    return Single.just(genericSectionizer.sections)
  }

  /**
   * Takes the first character of the chosen field and uppercases it with Locale.ROOT, so the label
   * does not depend on the device locale. A null field gives a null label, and an empty string
   * throws from substring(0, 1).
   */
  internal fun getSectionLabel(lead: Lead, filterBy: String): String? {
    return when (filterBy) {
      "Name" -> lead.fulln2?.substring(0, 1)?.uppercase(Locale.ROOT)
      "Org" -> lead.org?.substring(0, 1)?.uppercase(Locale.ROOT)
      "Title" -> lead.pos?.substring(0, 1)?.uppercase(Locale.ROOT)
      "Rating" -> lead.stars?.substring(0, 1)?.uppercase(Locale.ROOT)
      "State" -> lead.state?.substring(0, 1)?.uppercase(Locale.ROOT)
      else -> lead.fulln2?.substring(0,1)?.uppercase(Locale.ROOT)
    }
  }

  // ratings are sorted from highest to lowest
  internal fun compareLeadsBy(lhs: Lead, rhs: Lead, sortBy: String): Int {
    // Name sorts by last name with null treated as empty, so leads without a last name come first.
    // The other keys assert non-null fields and throw NullPointerException on a null, and Rating
    // swaps the operands for descending order. compareTo is case-sensitive, so "apple" sorts after
    // "Zebra", while headers compare labels ignoring case.
    return when (sortBy) {
      "Name" -> lhs.ln.orEmpty().compareTo(rhs.ln.orEmpty())
      "Org" -> lhs.org!!.compareTo(rhs.org!!)
      "Title" -> lhs.pos!!.compareTo(rhs.pos!!)
      "Rating" -> rhs.stars!!.compareTo(lhs.stars!!)
      "State" -> lhs.state!!.compareTo(rhs.state!!)
      else -> lhs.fulln2!!.compareTo(rhs.fulln2!!)
    }
  }

  /**
   * Used for unknown filter keys; only fulln2 is searched.
   */
  private fun matchesFullName(lead: Lead, filterText: String): Boolean {
    return containsIgnoreCase(lead.fulln2, filterText)
  }

  /**
   * Used by the "Name" filter. A lead matches when any of ten fields contains the text, so
   * searching for a city or an organization also finds the lead.
   */
  private fun matchesName(lead: Lead, filterText: String): Boolean {
    return containsIgnoreCase(lead.fn, filterText)
        || containsIgnoreCase(lead.ln, filterText)
        || containsIgnoreCase(lead.suff, filterText)
        || containsIgnoreCase(lead.org, filterText)
        || containsIgnoreCase(lead.pos, filterText)
        || containsIgnoreCase(lead.cred, filterText)
        || containsIgnoreCase(lead.city, filterText)
        || containsIgnoreCase(lead.state, filterText)
        || containsIgnoreCase(lead.country, filterText)
        || containsIgnoreCase(lead.bio, filterText)
  }

  private fun matchesOrg(lead: Lead, filterText: String): Boolean {
    return containsIgnoreCase(lead.org, filterText)
  }

  private fun matchesPosition(lead: Lead, filterText: String): Boolean {
    return containsIgnoreCase(lead.pos, filterText)
  }

  private fun matchesState(lead: Lead, filterText: String): Boolean {
    return containsIgnoreCase(lead.state, filterText)
  }

  private fun matchesStars(lead: Lead, filterText: String): Boolean {
    return containsIgnoreCase(lead.stars, filterText)
  }

  /**
   * A null or empty field never matches, even for an empty filterText. A non-empty field always
   * contains an empty filterText, so an empty search returns every lead that has the field filled
   * in.
   */
  private fun containsIgnoreCase(body: String?, filterText: String): Boolean {
    return !body.isNullOrEmpty() && body.contains(filterText, ignoreCase = true)
  }
}
