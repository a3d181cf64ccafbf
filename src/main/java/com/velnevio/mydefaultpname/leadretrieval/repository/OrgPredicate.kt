/*
 * Keeps leads whose organization exactly equals the filter text.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.functions.Predicate

/**
 * Function to filter list by organization name
 */
internal class OrgPredicate(private val filterText: String) : Predicate<Lead> {
    override fun test(item: Lead): Boolean {
        val org = item.org
        // The comparison is case-sensitive, so filter "North" rejects "north". A null or empty
        // organization never matches.
        return if (!org.isNullOrEmpty() && org.equals(filterText, ignoreCase = false)) {
            true
        } else {
            false
        }
    }
}
