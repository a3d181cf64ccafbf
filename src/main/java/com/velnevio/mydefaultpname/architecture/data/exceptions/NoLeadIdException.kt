package com.velnevio.mydefaultpname.architecture.data.exceptions

/**
 * The lead is not on the server yet.
 */
class NoLeadIdException : Exception("The lead is not on the server yet. The change is kept on this device and sent later.")
