package com.velnevio.mydefaultpname.architecture.data.exceptions

/**
 * The device is offline.
 */
class NoInternetException : Exception("No internet connection. The change is kept on this device and sent later.")
