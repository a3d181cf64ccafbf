package com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LicenseData
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * The lead retrieval licence of an account at an event, as stored on the device.
 */
@DatabaseTable
class LeadRetrievalLicenseEntity {
  @DatabaseField(generatedId = true) var rowId = 0
  @DatabaseField var accountId: String? = null
  @DatabaseField var eventId: String? = null
  @DatabaseField var clientId: String? = null
  @DatabaseField var licenseId: String? = null

  fun transform() = LicenseData(licenseId, accountId, eventId, clientId)
}
