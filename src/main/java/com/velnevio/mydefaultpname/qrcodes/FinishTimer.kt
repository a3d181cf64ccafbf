/*
 * Waits the given number of milliseconds with a 100 ms tick that does nothing, then acts once when
 * the countdown ends. A restart finishes the activity and starts its own intent again. A
 * returningToMain value of exactly 1 gives a plain finish instead.
 */
package com.velnevio.mydefaultpname.qrcodes

import android.os.CountDownTimer

import com.velnevio.mydefaultpname.dialogs.ScanDialog

/**
 * Timer that, when finished, optionally dismisses the scan dialog and then either finishes the
 * scanner activity or restarts it.
 */
class FinishTimer internal constructor(private val shouldFinish: Boolean,
                                       private val dismissDialog: Boolean,
                                       private val dialog: ScanDialog,
                                       private val activity: CheckInScannerActivity,
                                       millis: Long): CountDownTimer(millis, 100) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        // With shouldFinish false the timer ends silently and the dialog and activity stay as they
        // are.
        if (!shouldFinish) {
            return
        }
        if (dismissDialog) {
            dialog.dismiss()
        }
        if (activity.returningToMain != 1) {
            activity.finish()
            activity.startActivity(activity.intent)
        } else {
            activity.finish()
        }
    }
}
