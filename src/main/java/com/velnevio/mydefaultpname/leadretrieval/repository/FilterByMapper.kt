package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.core.data.repository.leadretrieval.LeadRepository
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * A Function that filters local search results by filterBy and then maps that into sorted data
 */
internal class FilterByMapper(private val repository: LeadRepository, private val filterBy: String) :
    Function<List<Lead>, Observable<LeadListData<Lead>>> {

    /**
     * Filtering runs before sectioning, so headers and side index reflect only matching leads.
     * Both steps use the same filterBy value.
     */
    override fun apply(listFromDB: List<Lead>): Observable<LeadListData<Lead>> {
        return Observable.just(listFromDB)
            .map(LeadListFilter(repository, filterBy))
            .flatMap { filteredList -> repository.buildSortedSections(filterBy, filteredList) }
    }
}
