/*
 * Gson model that carries the main menu read from the "mainMenu" JSON key.
 */
package com.velnevio.mydefaultpname.janus

import com.velnevio.mydefaultpname.menu.SecondaryMenuJson
import com.google.gson.annotations.SerializedName

data class JanusMenus(
        @SerializedName("mainMenu")
        val mainMenu: SecondaryMenuJson
)
