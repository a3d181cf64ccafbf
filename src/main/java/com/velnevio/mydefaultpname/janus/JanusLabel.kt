package com.velnevio.mydefaultpname.janus

/**
 * A label of the Janus client in one language.
 */
class JanusLabel(var text: String? = null)
