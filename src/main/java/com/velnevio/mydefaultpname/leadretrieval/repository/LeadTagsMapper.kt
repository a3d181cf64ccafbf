package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity

object LeadTagsMapper : f.a.a.b.e_2<Any, Any> {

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
