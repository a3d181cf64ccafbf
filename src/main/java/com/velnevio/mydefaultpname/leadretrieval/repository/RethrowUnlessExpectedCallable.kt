/*
 * Turns a stored error into a result when called. NoInternetException and NoLeadIdException are
 * swallowed and reported as true, while any other error is logged and thrown again from call.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import timber.log.Timber
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoLeadIdException

import java.util.concurrent.Callable

class RethrowUnlessExpectedCallable(private val error: Throwable) : Callable<Any> {

    @Throws(Exception::class)
    override fun call(): Any {
        if (error is NoInternetException || error is NoLeadIdException) {
            return true
        } else {
            Timber.d("Throwing exception display message in the Activity")
            throw error
        }
    }
}
