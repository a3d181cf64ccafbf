package com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.db.DatabaseHelper
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * The lead server's answer to a scanned lead: the id it gave the lead.
 */
@DatabaseTable
class RemoteLeadResponse {
  @DatabaseField(id = true) var leadId: String? = null

  /** Stores the answer. */
  fun save() {
    val dao: Dao<RemoteLeadResponse, String> =
      DatabaseHelper.getInstance(EventScribeApplication.getAppContext()).getDao(RemoteLeadResponse::class.java)
    dao.createOrUpdate(this)
  }
}
