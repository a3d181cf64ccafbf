package com.velnevio.mydefaultpname.presentations.slides

/**
 * The slides of one presentation (slides JSON): its harvester id and its presenters' slides.
 */
class SlidePresentationData(val harvesterID: String = "", val speakers: List<SlideSpeakerData> = emptyList())
