package com.velnevio.mydefaultpname.core.domain.repository.location

import android.content.Context
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.core.data.datasource.leadretrieval.LeadLocalDataSource
import com.velnevio.tsmb17.R
import io.reactivex.rxjava3.core.Single
import java.util.Locale
import javax.inject.Inject

/**
 * The countries and states that an address can name; each list starts with its placeholder.
 */
class LocationRepository @Inject constructor(private val context: Context, private val leads: LeadLocalDataSource) {

  /** @return "Select a Country..." and the country names in English, sorted */
  fun getLocations(): Single<List<String>> = Single.fromCallable {
    listOf(context.getString(R.string.select_country)) +
      Locale.getISOCountries().map { Locale("", it).getDisplayCountry(Locale.US) }.sorted()
  }

  /**
   * @return "Select a State..." and the states of the country; for a country without a list, the states
   * that the event's leads on the device name in it
   */
  fun getStates(country: String): Single<List<String>> = Single.fromCallable {
    val states = when (country) {
      "United States" -> context.resources.getStringArray(R.array.states_united_states).toList()
      "Canada" -> context.resources.getStringArray(R.array.states_canada).toList()
      else -> EventScribeApplication.getAppInfo().let { leads.getLeads(it.eventID, it.clientID).blockingGet() }
        .filter { it.country == country }.mapNotNull { it.state?.ifEmpty { null } }.distinct().sorted()
    }
    listOf(context.getString(R.string.select_state)) + states
  }
}
