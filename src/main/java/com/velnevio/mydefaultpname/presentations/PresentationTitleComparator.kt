/*
 * Orders presentations by title with case-sensitive string comparison, placing a null title before
 * any non-null one and two null titles as equal.
 */
package com.velnevio.mydefaultpname.presentations

class PresentationTitleComparator : Comparator<PresentationData> {

  override fun compare(lhs: PresentationData, rhs: PresentationData): Int {

    if (lhs.title == null && rhs.title == null) {

      return 0

    } else if (lhs.title == null) {

      return -1

    } else if (rhs.title == null) {

      return 1

    } else {

      return lhs.title!!.compareTo(rhs.title!!)
    }

  }
}
