package com.velnevio.mydefaultpname.leadretrieval.repository

/**
 * A sorted list with the first position and the label of each section, as FilterByMapper builds it.
 */
data class LeadListData<T>(
  val sortedList: List<T>,
  val headerList: List<Int>,
  val sideIndexList: List<String>,
  val categoryMap: Map<Int, String>,
  val filterBy: String
)
