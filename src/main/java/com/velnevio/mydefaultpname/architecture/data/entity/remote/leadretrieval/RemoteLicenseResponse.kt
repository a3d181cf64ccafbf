package com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LicenseData

/**
 * The lead server's answer to a licence request.
 */
class RemoteLicenseResponse(val licenseId: String? = null) {

  fun transform() = LicenseData(licenseId, null, null, null)
}
