/*
 * Gson model for a user's external login endpoint and its timer, which stays 0 when the JSON omits
 * it.
 */
package com.velnevio.mydefaultpname.janus

import com.google.gson.annotations.SerializedName

/**
 * Contains the external login settings of a user account
 */
data class UserAccount(@SerializedName("externalLogin")
                       var externalLogin: String? = null,
                       @SerializedName("externalLoginTimer")
                       var externalLoginTimer: Int = 0) {

    /**
     * Prints the endpoint under the label externalLoginEndpoint rather than its property name.
     */
    override fun toString(): String {
        return "UserAccount(externalLoginEndpoint=$externalLogin, externalLoginTimer=$externalLoginTimer)"
    }
}
