package com.velnevio.mydefaultpname.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.velnevio.tsmb17.R;

/**
 * The dialog of a scanned code: its message and a close button.
 */
public class ScanDialog extends AlertDialog {

	public ScanDialog(Context context, String message, DialogInterface.OnClickListener closeListener) {
		super(context);
		setMessage(message);
		setButton(BUTTON_NEGATIVE, context.getString(R.string.scan_dialog_close), closeListener);
	}
}
