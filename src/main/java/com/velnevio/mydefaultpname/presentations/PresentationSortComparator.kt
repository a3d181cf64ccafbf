/*
 * Orders presentations by session start, then within a session by sort number when both have one,
 * else sort title, else title, ignoring case for titles.
 */
package com.velnevio.mydefaultpname.presentations

import com.velnevio.mydefaultpname.EventUtils
import com.velnevio.mydefaultpname.utils.ComparisonUtils

class PresentationSortComparator : Comparator<PresentationData> {

  override fun compare(lhs: PresentationData, rhs: PresentationData): Int {

    var result: Int

    if (lhs.sessionStartUnix == rhs.sessionStartUnix) {

      val lhsNumberSorting = lhs.numberSorting
      val rhsNumberSorting = rhs.numberSorting

      if (ComparisonUtils.bothPresent(lhsNumberSorting, rhsNumberSorting)) {
        try {
          // A non-numeric value makes toInt throw NumberFormatException, an
          // IllegalArgumentException, so the pair is treated as equal.
          result = lhsNumberSorting.toInt() - rhsNumberSorting.toInt()
        } catch (e: IllegalArgumentException) {
          result = 0
        }
      } else if (EventUtils.hasText(lhs.titleSorting) && EventUtils.hasText(rhs.titleSorting)) {
        result = lhs.titleSorting!!.compareTo(rhs.titleSorting!!, ignoreCase = true)
      } else {
        result = lhs.title!!.compareTo(rhs.title!!, true)
      }
    } else {
      // Session starts are compared as text, not numerically.
      result = lhs.sessionStartUnix!!.compareTo(rhs.sessionStartUnix!!, true)
    }
    return result
  }
}
