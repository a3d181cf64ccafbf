package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoLeadIdException

import java.util.concurrent.Callable

class RethrowUnlessExpectedCallable(private val error: Throwable) : Callable<Any> {

    @Throws(Exception::class)
    override fun call(): Any {
        if (error is NoInternetException || error is NoLeadIdException) {
            return true
        } else {
            j.a.a.a("Throwing exception display message in the Activity")
            throw error
        }
    }
}
