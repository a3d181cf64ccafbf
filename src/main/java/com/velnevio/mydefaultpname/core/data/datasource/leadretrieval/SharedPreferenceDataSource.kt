package com.velnevio.mydefaultpname.core.data.datasource.leadretrieval

import android.content.Context
import com.velnevio.mydefaultpname.utils.NetworkUtils
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The lead retrieval flags kept in the preferences.
 */
class SharedPreferenceDataSource @Inject constructor(private val context: Context) {

  private val prefs
    get() = context.getSharedPreferences("LeadRetrieval", Context.MODE_PRIVATE)

  /** @return whether the lead server can be reached, as last set; the device's connection until then */
  fun isInternetAvailable(): Single<Boolean> =
    Single.fromCallable { prefs.getBoolean("internetAvailable", NetworkUtils.isConnected(context)) }

  fun setInternetAvailable(available: Boolean): Single<Boolean> =
    Single.fromCallable { prefs.edit().putBoolean("internetAvailable", available).commit() }

  /** @return the lead retrieval setting of the event, "" when it has none */
  fun getEventSetting(eventId: String): Single<String> =
    Single.fromCallable { prefs.getString("eventSetting$eventId", "").orEmpty() }
}
