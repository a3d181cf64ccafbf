/*
 * Maps each upstream value through a LeadEntityFunction that holds the leadEntity given at
 * construction, so that one entity meets whatever the upstream Single emits.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class LeadEntityTransformer(private val leadEntity: LeadEntity) : SingleTransformer<Any, Any> {

    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        return upstream.map(LeadEntityFunction(leadEntity))
    }
}
