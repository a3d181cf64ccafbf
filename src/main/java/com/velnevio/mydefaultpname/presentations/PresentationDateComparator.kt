/*
 * Orders presentations by the instant their date and start text describe; a missing date, then a
 * missing start, sorts first, and both dates or both starts missing compare equal.
 */
package com.velnevio.mydefaultpname.presentations

import java.text.SimpleDateFormat
import java.util.Locale

class PresentationDateComparator : Comparator<PresentationData> {

  override fun compare(lhs: PresentationData, rhs: PresentationData): Int {

    var result = 0

    if (lhs.date != null || rhs.date != null) {

      if (lhs.start != null || rhs.start != null) {

        if (lhs.date == null) {
          result = -1
        } else if (rhs.date == null) {
          result = 1
        } else if (lhs.start == null) {
          result = -1
        } else if (rhs.start == null) {
          result = 1
        } else {

          val dateFormat = SimpleDateFormat("EEEE, MMMM dd, yyyy h:mm a", Locale.US)

          // Date and start are joined with a space and parsed as one US-English timestamp.
          val dateLeft = dateFormat.parse(lhs.date + " " + lhs.start)
          val dateRight = dateFormat.parse(rhs.date + " " + rhs.start)

          result = dateLeft!!.compareTo(dateRight)
        }
      }
    }
    return result
  }
}
