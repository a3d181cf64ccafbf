package com.velnevio.mydefaultpname.presentations.slides

import java.io.Serializable

/**
 * A presenter's slides of a presentation (slides JSON): the presenter's id and slide count.
 */
class SlideSpeakerData(val id: Int = 0, val slideCount: Int = 0) : Serializable
