package com.velnevio.mydefaultpname.architecture.domain.util

/**
 * A request's state for a screen: loading, its data, or its error.
 */
class Result<T>(val status: Status, val data: T?, val error: Throwable?) {

  companion object {
    fun <T> loading() = Result<T>(Status.LOADING, null, null)

    fun <T> success(data: T) = Result(Status.SUCCESS, data, null)

    fun <T> error(error: Throwable) = Result<T>(Status.ERROR, null, error)
  }
}
