package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.functions.Function

/**
 * Sets the given id on the lead object and returns the lead
 */
internal class LeadIdSetter(private val lead: Lead) : Function<String?, Lead> {
    /**
     * Mutates the given lead in place and returns that same instance. A null id is stored as is.
     */
    override fun apply(newId: String?): Lead {
        lead.id = newId
        return lead
    }
}
