package com.velnevio.mydefaultpname.architecture.domain.util

/**
 * The state of a screen's request.
 */
enum class Status { SUCCESS, ERROR, LOADING }
