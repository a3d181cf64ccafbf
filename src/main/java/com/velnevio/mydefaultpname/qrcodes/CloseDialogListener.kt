/*
 * Dialog click handler that ignores which button was pressed: it dismisses the dialog and then
 * finishes the scanner activity.
 */
package com.velnevio.mydefaultpname.qrcodes

import android.content.DialogInterface

class CloseDialogListener(val activity: CheckInScannerActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.finish()
    }
}
