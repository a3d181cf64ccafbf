package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.LeadListResponse
import io.reactivex.rxjava3.functions.Function

/**
 * A Function that maps the raw lead data from the LeadListResponse object to a LeadEntity
 */
internal class LeadDataMapper(private val eventId: String, private val clientId: String) :
    Function<LeadListResponse.LeadData, LeadEntity> {

    /**
     * eventId and clientId overwrite whatever toEntity set. sync is true because this data came
     * from the server.
     */
    override fun apply(leadData: LeadListResponse.LeadData): LeadEntity {
        val entity = leadData.toEntity()
        entity.eventId = eventId
        entity.clientId = clientId
        entity.sync = true
        return entity
    }
}
