package com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import com.j256.ormlite.table.DatabaseTable

/**
 * A lead stored on the device.
 */
@DatabaseTable
class LeadEntity : LeadColumns() {

  /** The lead's attendee account: the "LeadAccountID" of the lead screens. */
  val leadAccountId: String
    get() = accountID.orEmpty()

  /** Whether all of the lead is on the server. */
  val syncString: String
    get() = if (sync && notesSynced && questionsSynced && ratingSynced && tagsSynced) "Synced" else "Not Synced"

  fun transform(): Lead = copyTo(Lead::class.java)

  fun toLead(): Lead = transform()

  fun leadId() = id

  fun exhibitorId() = accountID

  fun firstName() = fn

  /** The profile fields are the lead's own. */
  fun profile() = this
}
