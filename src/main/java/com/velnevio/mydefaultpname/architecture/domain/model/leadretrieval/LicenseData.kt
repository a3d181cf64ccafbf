package com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval

/**
 * A lead retrieval licence; as text it is its id.
 */
data class LicenseData(val licenseId: String?, val accountId: String?, val eventId: String?, val clientId: String?) {

  override fun toString() = licenseId.orEmpty()
}
