package com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval

import com.velnevio.mydefaultpname.appusers.AppUser

/**
 * A scanned lead's attendee.
 */
data class AppUserInfo(val leadAccountId: Int, val appUser: AppUser)
