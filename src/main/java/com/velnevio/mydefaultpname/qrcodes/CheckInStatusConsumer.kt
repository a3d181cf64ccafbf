/*
 * Receives check-in status values from an RxJava stream and writes each one's string form over the
 * scanner's bottom text. It looks the view up through the activity's cache on every call.
 */
package com.velnevio.mydefaultpname.qrcodes

import android.widget.TextView

import io.reactivex.rxjava3.functions.Consumer

import com.velnevio.mydefaultpname.presentations.checkins.CheckInStatus
import com.velnevio.tsmb17.R

/*
 * Shows the check-in status in the scanner's bottom text.
 */
class CheckInStatusConsumer(val activity: CheckInScannerActivity) : Consumer<CheckInStatus> {
    override fun accept(checkInStatus: CheckInStatus) {
        val scannerBottomText = activity.findCachedViewById(R.id.scannerBottomText) as TextView
        scannerBottomText.text = checkInStatus.toString()
    }
}
