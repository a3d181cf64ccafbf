package com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.LeadJsonObject
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Question
import com.velnevio.mydefaultpname.config.ConfigInfo

/**
 * A lead with the lead questions of the event and the lead JSON's configuration or the event's.
 */
data class LeadQuestionsData(
  val lead: Lead,
  val questions: List<Question>? = null,
  val configInfo: LeadJsonObject.ConfigInfo? = null,
  val appConfig: ConfigInfo? = null
) {
  /** The lead and the questions, with the event's configuration in place of the lead JSON's. */
  constructor(lead: Lead, questions: List<Question>?, appConfig: ConfigInfo?) : this(lead, questions, null, appConfig)
}
