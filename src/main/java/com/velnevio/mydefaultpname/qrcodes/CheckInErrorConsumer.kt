/*
 * Handles an error from a reactive check-in stream by clearing the scanner's bottom status text;
 * the throwable itself is never inspected.
 */
package com.velnevio.mydefaultpname.qrcodes

import android.widget.TextView

import io.reactivex.rxjava3.functions.Consumer

import com.velnevio.tsmb17.R

class CheckInErrorConsumer(val activity: CheckInScannerActivity) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        val scannerBottomText = activity.findCachedViewById(R.id.scannerBottomText) as TextView
        scannerBottomText.text = ""
    }
}
