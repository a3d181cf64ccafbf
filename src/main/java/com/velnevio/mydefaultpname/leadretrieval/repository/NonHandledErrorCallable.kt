package com.velnevio.mydefaultpname.leadretrieval.repository

import timber.log.Timber
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoLeadIdException
import java.util.concurrent.Callable

/**
 * Treats a missing connection or a missing lead id as handled; any other error is rethrown
 */
internal class NonHandledErrorCallable(val error: Throwable) : Callable<Boolean> {
    override fun call(): Boolean {
        // These two errors count as handled and yield true. Any other error is rethrown to the
        // caller.
        return if (error is NoInternetException || error is NoLeadIdException) {
            true
        } else {
            Timber.d("Throwing exception display message in the Activity")
            throw error
        }
    }
}
