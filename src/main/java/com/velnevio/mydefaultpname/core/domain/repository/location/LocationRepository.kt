package com.velnevio.mydefaultpname.core.domain.repository.location

import android.content.Context
import com.velnevio.tsmb17.R
import io.reactivex.rxjava3.core.Single
import java.util.Locale
import javax.inject.Inject

/**
 * The countries and states that an address can name; each list starts with its placeholder.
 */
class LocationRepository @Inject constructor(private val context: Context) {

  /** @return "Select a Country..." and the country names in English, sorted */
  fun getLocations(): Single<List<String>> = Single.fromCallable {
    listOf(context.getString(R.string.select_country)) +
      Locale.getISOCountries().map { Locale("", it).getDisplayCountry(Locale.US) }.sorted()
  }

  /** @return "Select a State..." and the states of the country (none for a country without a list) */
  fun getStates(country: String): Single<List<String>> = Single.fromCallable {
    val states = when (country) {
      "United States" -> context.resources.getStringArray(R.array.states_united_states).toList()
      "Canada" -> context.resources.getStringArray(R.array.states_canada).toList()
      else -> emptyList()
    }
    listOf(context.getString(R.string.select_state)) + states
  }
}
