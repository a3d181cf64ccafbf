package com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval

import com.velnevio.mydefaultpname.recycler.SectionHeader
import com.velnevio.mydefaultpname.recycler.section.SectionItem

/**
 * The leads of a list in their order, with their sections and side-index headers and what they are sorted by.
 */
data class LeadListData(
  val leads: List<Lead>,
  val sectionItems: List<SectionItem>,
  val sectionHeaders: List<SectionHeader>,
  val filterBy: String
)
