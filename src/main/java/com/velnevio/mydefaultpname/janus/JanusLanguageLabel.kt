/*
 * Gson model holding an optional label for each of two languages, either left null when its key is
 * missing.
 */
package com.velnevio.mydefaultpname.janus

import com.google.gson.annotations.SerializedName

data class JanusLanguageLabel(@SerializedName("english") var english: JanusLabel? = null,
                              @SerializedName("french") var french: JanusLabel? = null)
