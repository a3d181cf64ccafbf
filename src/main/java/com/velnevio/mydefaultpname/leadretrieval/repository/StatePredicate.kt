/*
 * Keeps leads whose state exactly equals the filter text.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.functions.Predicate

/**
 * Function to filter list by state
 */
internal class StatePredicate(private val filterText: String) : Predicate<Lead> {
    override fun test(item: Lead): Boolean {
        val state = item.state
        // The comparison is case-sensitive, so filter "OH" rejects "oh". A null or empty state
        // never matches, even when the filter is empty.
        return if (!state.isNullOrEmpty() && state.equals(filterText, ignoreCase = false)) {
            true
        } else {
            false
        }
    }
}
