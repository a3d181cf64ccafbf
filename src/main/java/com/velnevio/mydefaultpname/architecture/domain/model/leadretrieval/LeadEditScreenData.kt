package com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval

import com.velnevio.mydefaultpname.config.ConfigInfo

/**
 * What the lead edit screen shows: the lead, the countries to pick from and the event's colours.
 */
data class LeadEditScreenData(val lead: Lead, val countries: List<String>, val config: ConfigInfo)
