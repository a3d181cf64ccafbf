/*
 * Bundles a header list and a side index list with the sorted lead list, category map and filter
 * value fixed at construction into one LeadListData.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Combines the filtered, sorted results into a Lead UI data model
 */
internal class LeadListDataCombiner(
    private val sortedList: List<Lead>,
    private val categoryMap: Map<Int, String>,
    private val filterBy: String
) : BiFunction<List<Int>, List<String>, LeadListData<Lead>> {

    override fun apply(headerList: List<Int>, sideIndexList: List<String>): LeadListData<Lead> {
        // The argument order matches the LeadListData constructor.
        return LeadListData(sortedList, headerList, sideIndexList, categoryMap, filterBy)
    }
}
