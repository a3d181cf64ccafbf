package com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadColumns
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity

/**
 * A scanned lead (a badge contact of the exhibitor), as the lead screens show and edit it.
 */
open class Lead : LeadColumns() {

  /** @return the lead as its stored row */
  fun transform(): LeadEntity = copyTo(LeadEntity::class.java)
}
