package com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval

/**
 * The app as the lead screens show it: its name, the event's lead setting and whether it is online.
 */
data class AppInfo(val name: String, val eventSetting: String, val internetAvailable: Boolean)
