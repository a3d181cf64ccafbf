/*
 * Orders presentations sharing a start by number text, so "10" precedes "9"; other pairs compare
 * equal.
 */
package com.velnevio.mydefaultpname.presentations

class PresentationStartNumberComparator : Comparator<Presentation> {
  override fun compare(lhs: Presentation?, rhs: Presentation?): Int {
    if (lhs!!.start == rhs!!.start && lhs.number != "") {
      return lhs.number.compareTo(rhs.number)
    } else {
      return 0
    }
  }
}
