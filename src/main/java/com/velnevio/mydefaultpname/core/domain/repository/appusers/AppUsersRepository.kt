package com.velnevio.mydefaultpname.core.domain.repository.appusers

import android.content.Context
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.db.DatabaseHelper
import com.j256.ormlite.dao.Dao
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The attendees of the events, as downloaded (AppUser rows of an event).
 */
class AppUsersRepository @Inject constructor(private val context: Context) {

  /** @return the attendee of the account at the event; fails when it is not on the device */
  fun getAppUser(remoteContactId: String, eventId: String, clientId: String): Single<AppUser> = Single.fromCallable {
    val dao: Dao<AppUser, Int> = DatabaseHelper.getInstance(context).getDao(AppUser::class.java)
    dao.queryForFieldValuesArgs(mapOf("accountID" to remoteContactId, "appEventID" to eventId)).firstOrNull()
      ?: throw NoSuchElementException("The attendee $remoteContactId is not on this device.")
  }
}
