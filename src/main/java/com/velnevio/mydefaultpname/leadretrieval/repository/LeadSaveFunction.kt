/*
 * Chooses how a LeadEntity is saved. A lead with a positive numeric id goes straight to
 * LeadSaveCompletionTransformer. Otherwise the lead is first sent with sendLeadData, and the
 * response then passes through LeadEntityTransformer, LeadSaveRepositoryTransformer and
 * LeadSaveCompletionTransformer, in that order.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import com.velnevio.mydefaultpname.core.data.repository.leadretrieval.LeadRepository
import android.provider.Settings

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.utils.DeviceUtils

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import io.reactivex.rxjava3.internal.operators.single.SingleJust

import java.util.UUID

class LeadSaveFunction(private val repository: LeadRepository) : Function<Any, SingleSource<Any>> {

    override fun apply(o: Any): SingleSource<Any> {
        val leadEntity = o as LeadEntity

        val singleObservable: Single<Any>

        val leadId = leadEntity.leadId()
        // For example, "42" takes this branch and makes no network call, while null, "" or "0"
        // fall through to the send path.
        if (leadId != null && leadId.isNotEmpty() && Integer.parseInt(leadId) > 0) {
            singleObservable = SingleJust<Any>(leadEntity)
                .compose(LeadSaveCompletionTransformer.INSTANCE)
        } else {
            // These values are read once, when apply runs, not when the returned Single is
            // subscribed. Each must be non-null, or apply throws before any Single exists.
            val exhibitorId = leadEntity.exhibitorId()!!
            val firstName = leadEntity.firstName()!!
            val eventId = EventScribeApplication.getAppInfo()!!.eventID
            val accountId = EventScribeApplication.getAccountDetails()!!.accountID
            val leadExhibitorId =
                EventScribeApplication.getAccountDetails()!!.leadJsonObject.staffInfo()!!.exhibitorId()
            val staffId =
                EventScribeApplication.getAccountDetails()!!.leadJsonObject.staffInfo()!!.staffId()
            val androidId = Settings.Secure.getString(
                EventScribeApplication.getAppContext()!!.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            val os = DeviceUtils.getOsVersion()
            // The UUID is made once per apply call, so resubscribing the returned Single reuses
            // it.
            val uuid = UUID.randomUUID().toString()

            // The scan-type lookup starts only after internetAvailable completes. An error from
            // internetAvailable skips both the lookup and sendLeadData, because onErrorReturn
            // covers only the inner lookup chain.
            val eventObservable = repository.internetAvailable()
                .andThen(
                    SingleFromCallable(LeadSaveSourceCallable(null))
                        .flatMap(LeadSaveSourceFunction(repository))
                        .map(LeadSaveSourceMapper.INSTANCE)
                        .onErrorReturn(LeadSaveSourceFallback.INSTANCE)
                )
                .flatMap { scanType ->
                    repository.sendLeadData(
                        eventId,
                        leadExhibitorId,
                        accountId,
                        staffId,
                        androidId,
                        os,
                        exhibitorId,
                        uuid,
                        firstName,
                        scanType as String
                    )
                }

            singleObservable =
                eventObservable.compose(LeadEntityTransformer(leadEntity))
                    .compose(LeadSaveRepositoryTransformer(repository))
                    .compose(LeadSaveCompletionTransformer.INSTANCE)
        }

        return singleObservable
    }
}
