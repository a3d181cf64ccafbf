package com.velnevio.mydefaultpname.core.data.datasource.leadretrieval

import android.content.Context
import com.velnevio.tsmb17.R
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Fixed lead retrieval values: the app's name and the lead list's sort orders by position ("0", the default, is by name).
 */
class HardCodedDataSource @Inject constructor(private val context: Context) {

  fun getAppName(): Single<String> = Single.fromCallable { context.getString(R.string.app_name) }

  fun getGsonMaps(): Single<Map<String, Any>> =
    Single.just(mapOf("0" to "Name", "1" to "Org", "2" to "Title", "3" to "Rating", "4" to "State"))
}
