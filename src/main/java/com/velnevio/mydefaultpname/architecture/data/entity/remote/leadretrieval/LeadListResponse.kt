package com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import com.velnevio.mydefaultpname.leadretrieval.repository.LeadDataMapper

/**
 * The leads of the event as the lead server lists them.
 */
class LeadListResponse(val leads: List<LeadData> = emptyList()) {

  /** A lead as the server lists it. */
  class LeadData : Lead() {
    fun toEntity(): LeadEntity = transform()
  }

  /** @return the leads as the event's rows, all on the server */
  fun transform(eventId: String, clientId: String): List<LeadEntity> = leads.map(LeadDataMapper(eventId, clientId)::apply)
}
