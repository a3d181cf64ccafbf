package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.RemoteLeadResponse
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import com.velnevio.mydefaultpname.core.data.repository.leadretrieval.LeadRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.Callable

/*
 * The steps that the lead repository's flows in this package are built of.
 */

/** @return the leads sorted by filterBy, with the position and label of each section */
internal fun LeadRepository.buildSortedSections(filterBy: String, leads: List<Lead>): Observable<LeadListData<Lead>> {
    // sortedWith is stable, so leads that compare equal keep their input order.
    val sorted = leads.sortedWith { lhs, rhs -> compareLeadsBy(lhs, rhs, filterBy) }
    // Insertion order keeps the keys and values in list order.
    val categoryMap = LinkedHashMap<Int, String>()
    sorted.forEachIndexed { i, lead ->
        val label = getSectionLabel(lead, filterBy).orEmpty()
        // A label is recorded only at its first position, and a null label counts as "". Labels A,
        // A, B, B give {0: A, 2: B}; a label that comes back after another starts no new section.
        if (label !in categoryMap.values) {
            categoryMap[i] = label
        }
    }
    // Both lists come from the same map, so each header position lines up with its index label.
    return Single.zip(
        Single.just(categoryMap.keys.toList()), Single.just(categoryMap.values.toList()),
        LeadListDataCombiner(sorted, categoryMap, filterBy)
    ).toObservable()
}

/** Keeps the leads that have a value to be sorted by. */
internal class LeadListFilter(private val repository: LeadRepository, private val filterBy: String) :
    Function<List<Lead>, List<Lead>> {
    /**
     * Drops the leads whose label is null or empty, which buildSortedSections would file under "".
     */
    override fun apply(leads: List<Lead>) = leads.filter { !repository.getSectionLabel(it, filterBy).isNullOrEmpty() }
}

/** The attendee as a lead scanned at the date. */
class DateScannedLeadFunction(private val dateScanned: String, private val leadId: String?) : Function<Any, Any> {
    /**
     * Anything but an AppUser throws ClassCastException.
     */
    override fun apply(appUser: Any): Any = (appUser as AppUser).toLeadEntity(dateScanned, leadId)
}

/** The step succeeded. */
class DateScannedLeadMapper private constructor() : Function<Any, Any> {
    /**
     * Any value becomes true; paired with DateScannedLeadFallback, the step reports a Boolean.
     */
    override fun apply(o: Any): Any = true

    companion object {
        @JvmField val INSTANCE = DateScannedLeadMapper()
    }
}

/** The step failed. */
class DateScannedLeadFallback private constructor() : Function<Throwable, Any> {
    /**
     * Any error, of any kind, becomes false.
     */
    override fun apply(e: Throwable): Any = false

    companion object {
        @JvmField val INSTANCE = DateScannedLeadFallback()
    }
}

/**
 * Any value means success and any error false, as with the sync handlers below.
 */
internal object LeadCountResultHandler : Function<Any, Boolean> {
    override fun apply(o: Any) = true
}

internal object LeadCountCompletionHandler : Function<Throwable, Boolean> {
    override fun apply(e: Throwable) = false
}

internal object LeadSyncResultHandler : Function<Any, Boolean> {
    override fun apply(o: Any) = true
}

internal object LeadSyncCompletionHandler : Function<Throwable, Boolean> {
    override fun apply(e: Throwable) = false
}

internal object LeadIdResultHandler : Function<Lead, Lead> {
    override fun apply(lead: Lead) = lead
}

/** The lead with the id of the server's answer. */
class LeadEntityFunction(private val leadEntity: LeadEntity) : Function<Any, Any> {
    /**
     * This changes and returns the same entity. The response must be a RemoteLeadResponse.
     */
    override fun apply(response: Any): Any = leadEntity.also { it.id = (response as RemoteLeadResponse).leadId }
}

/** The stored lead as a Lead. */
class LeadRecordMapper private constructor() : Function<Any, Any> {
    /**
     * Anything but a LeadEntity throws ClassCastException.
     */
    override fun apply(o: Any): Any = (o as LeadEntity).transform()

    companion object {
        @JvmField val INSTANCE = LeadRecordMapper()
    }
}

/** True when the save succeeded, false when it failed. */
class LeadSaveCompletionTransformer private constructor() : SingleTransformer<Any, Any> {
    /**
     * The value is replaced by true, and every error becomes false.
     */
    override fun apply(upstream: Single<Any>): SingleSource<Any> = upstream.map<Any> { true }.onErrorReturnItem(false)

    companion object {
        @JvmField val INSTANCE = LeadSaveCompletionTransformer()
    }
}

/** Stores the lead. */
class LeadSaveRepositoryTransformer(private val repository: LeadRepository) : SingleTransformer<Any, Any> {
    /**
     * Expects a LeadEntity and emits what saveLeadEntity emits.
     */
    override fun apply(upstream: Single<Any>): SingleSource<Any> = upstream.flatMap<Any> { repository.saveLeadEntity(it as LeadEntity) }
}

/** The licence id given ("" for none). */
class LeadSaveSourceCallable(private val licenseId: String?) : Callable<Any> {
    /**
     * A null id becomes "", and LicenseIdMapper decides what that gives.
     */
    override fun call(): Any = licenseId.orEmpty()
}

/** The licence id given, or the device's stored licence when none is given. */
class LeadSaveSourceFunction(private val repository: LeadRepository) : Function<Any, SingleSource<out Any>> {
    override fun apply(licenseId: Any): SingleSource<out Any> = LicenseIdMapper(repository).apply(licenseId.toString())
}

class LeadSaveSourceMapper private constructor() : Function<Any, Any> {
    /**
     * Any value becomes its text, e.g. 42 gives "42".
     */
    override fun apply(licenseId: Any): Any = licenseId.toString()

    companion object {
        @JvmField val INSTANCE = LeadSaveSourceMapper()
    }
}

/** No licence: "0". */
class LeadSaveSourceFallback private constructor() : Function<Throwable, Any> {
    /**
     * Any error, not only a missing licence, gives "0".
     */
    override fun apply(e: Throwable): Any = "0"

    companion object {
        @JvmField val INSTANCE = LeadSaveSourceFallback()
    }
}
