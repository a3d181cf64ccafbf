package com.velnevio.mydefaultpname.leadretrieval.repository

import android.provider.Settings

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.utils.DeviceUtils

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import io.reactivex.rxjava3.internal.operators.single.SingleJust

import java.util.UUID

class LeadSaveFunction(private val repository: LeadRepository) : f.a.a.b.e_2<Any, Any> {

    override fun apply(o: Any): Any {
        val leadEntity = o as LeadEntity

        val singleObservable: Single<Any>

        val leadId = leadEntity.leadId()
        if (leadId != null && leadId.isNotEmpty() && Integer.parseInt(leadId) > 0) {
            singleObservable = SingleJust<Any>(leadEntity)
                .compose(LeadSaveCompletionTransformer.INSTANCE)
        } else {
            val exhibitorId = leadEntity.exhibitorId()!!
            val firstName = leadEntity.firstName()!!
            val eventId = EventScribeApplication.getEventInfo()!!.eventID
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
            val uuid = UUID.randomUUID().toString()

            val eventObservable = repository.internetAvailable()
                .e(
                    SingleFromCallable(LeadSaveSourceCallable(null))
                        .d(LeadSaveSourceFunction(repository))
                        .f(LeadSaveSourceMapper.INSTANCE)
                        .e(LeadSaveSourceFallback.INSTANCE)
                )
                .d { scanType ->
                    LeadRepository.sendLeadData(
                        repository,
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
