/*
 * Runs the upstream value through a DateScannedLeadFunction built from dateScanned and leadId,
 * then through DateScannedLeadMapper. Any error from upstream or from either step is replaced by
 * DateScannedLeadFallback's value.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class DateScannedLeadsTransformer(
    private val dateScanned: String,
    private val leadId: String?
) : SingleTransformer<Any, Any> {

    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        return upstream.map(DateScannedLeadFunction(dateScanned, leadId))
            .map(DateScannedLeadMapper.INSTANCE)
            .onErrorReturn(DateScannedLeadFallback.INSTANCE)
    }
}
