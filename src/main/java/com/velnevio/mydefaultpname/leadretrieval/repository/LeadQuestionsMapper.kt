package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadQuestionsData
import io.reactivex.rxjava3.functions.Function

/**
 * A Function that wraps a lead together with the configured lead questions and the config info
 */
internal object LeadQuestionsMapper : Function<Lead, LeadQuestionsData> {

    /**
     * Reads the questions and config from application state each time it runs, not once, so later
     * changes are picked up.
     */
    override fun apply(lead: Lead): LeadQuestionsData {
        return LeadQuestionsData(
            lead,
            EventScribeApplication.getEventJson().getLeadJsonObject().getSettings().getQuestions(),
            EventScribeApplication.getConfigInfo()
        )
    }
}
