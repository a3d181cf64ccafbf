/*
 * Reads the tags from a LeadEntity's profile and yields an empty string when they are null or
 * empty. The profile itself must be non-null.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.functions.Function
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity

object LeadTagsMapper : Function<Any, Any> {

    override fun apply(o: Any): Any {
        val leadEntity = o as LeadEntity
        val tags = leadEntity.profile()!!.tags
        return if (tags == null || tags.isEmpty()) {
            ""
        } else {
            leadEntity.profile()!!.tags!!
        }
    }
}
