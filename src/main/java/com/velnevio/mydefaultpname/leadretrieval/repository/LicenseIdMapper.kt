/*
 * Keeps a positive numeric license id and otherwise falls back to the locally stored license,
 * emitted as a String.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.core.data.repository.leadretrieval.LeadRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal class LicenseIdMapper(private val repository: LeadRepository) : Function<String, Single<String>> {

    override fun apply(licenseId: String?): Single<String> {
        // "42" is kept, while null, "" and "0" fall back to the local license. Non-numeric text
        // makes toInt throw.
        return if (licenseId.isNullOrEmpty() || licenseId.toInt() <= 0) {
            repository.getLicenseFromLocal().flatMap { Single.just(it.toString()) }
        } else {
            Single.just(licenseId)
        }
    }
}
