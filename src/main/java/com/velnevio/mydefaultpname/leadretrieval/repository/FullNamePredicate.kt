/*
 * Keeps leads whose full name exactly equals the filter text.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.functions.Predicate

/**
 * Function to filter list by full name
 */
internal class FullNamePredicate(private val filterText: String) : Predicate<Lead> {
    override fun test(item: Lead): Boolean {
        val fullName = item.fulln2
        // The comparison is case-sensitive, so filter "Ann Lee" rejects "ann lee". A null or empty
        // name never matches, even when the filter is empty.
        return if (!fullName.isNullOrEmpty() && fullName.equals(filterText, ignoreCase = false)) {
            true
        } else {
            false
        }
    }
}
