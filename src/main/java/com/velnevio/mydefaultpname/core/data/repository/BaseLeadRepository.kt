package com.velnevio.mydefaultpname.core.data.repository

import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Base of the lead repositories: the check that the lead server can be reached.
 */
abstract class BaseLeadRepository {

  abstract fun isInternetAvailable(): Single<Boolean>

  /** Completes when the device is online, else fails with NoInternetException. */
  fun internetAvailable(): Completable =
    isInternetAvailable().flatMapCompletable { if (it) Completable.complete() else Completable.error(NoInternetException()) }
}
