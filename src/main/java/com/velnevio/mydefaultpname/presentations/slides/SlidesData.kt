/*
 * Gson target for the slide JSON, whose "presentations" array fills the list.
 */
package com.velnevio.mydefaultpname.presentations.slides

import com.google.gson.annotations.SerializedName

data class SlidesData(
    @SerializedName("presentations")
    val presentations: ArrayList<SlidePresentationData>
)
