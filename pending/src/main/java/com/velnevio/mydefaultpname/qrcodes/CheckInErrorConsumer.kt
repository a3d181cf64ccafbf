package com.velnevio.mydefaultpname.qrcodes

import android.widget.TextView

import com.velnevio.tsmb17.R

class CheckInErrorConsumer(val activity: CheckInScannerActivity) : f.a.a.b.c_2<Throwable> {
    override fun accept(throwable: Throwable) {
        val scannerBottomText = activity.findCachedViewById(R.id.scannerBottomText) as TextView
        scannerBottomText.text = ""
    }
}
