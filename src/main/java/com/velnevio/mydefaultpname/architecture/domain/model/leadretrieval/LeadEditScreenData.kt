package com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval

import com.velnevio.mydefaultpname.apps.AppInfo

/**
 * What the lead edit screen shows: the lead, the countries to pick from and the event's colours, those of its
 * app row as the screen reads them ("#rrggbb").
 */
class LeadEditScreenData(val lead: Lead, val countries: List<String>, app: AppInfo) {

  val config = Colors("#%06x".format(app.navBgColor and 0xffffff), "#%06x".format(app.navFgColor and 0xffffff))

  class Colors(val navBgColor: String, val navFgColor: String)
}
