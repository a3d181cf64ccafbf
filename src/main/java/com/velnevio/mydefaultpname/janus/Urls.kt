/*
 * Gson model for the event list endpoint and its update timer; since every parameter has a
 * default, a missing timer key leaves it at 0.
 */
package com.velnevio.mydefaultpname.janus

import com.google.gson.annotations.SerializedName

/**
 * Contains the urls for the janus client
 */
data class Urls(@SerializedName("eventList")
                var eventList: String? = null,
                @SerializedName("eventListUpdateTimer")
                var eventListUpdateTimer: Int = 0) {


    override fun toString(): String {
        return "Urls(eventEndpoint=$eventList, updateTimer=$eventListUpdateTimer)"
    }
}
