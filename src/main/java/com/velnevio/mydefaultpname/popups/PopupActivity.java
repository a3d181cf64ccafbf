/*
 * Hosts only an AlertDialog built from the "title" and "message" extras that newIntent puts on the
 * intent.
 */
package com.velnevio.mydefaultpname.popups;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shows a message, with a title when one is given; OK closes it.
 */
public class PopupActivity extends Activity {

	public static Intent newIntent(Context ctx, CharSequence title, CharSequence message) {
		return new Intent(ctx, PopupActivity.class).putExtra("title", title).putExtra("message", message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AlertDialog.Builder(this)
				.setTitle(getIntent().getCharSequenceExtra("title"))
				.setMessage(getIntent().getCharSequenceExtra("message"))
				.setPositiveButton(android.R.string.ok, null)
				.setOnDismissListener(dialog -> finish())
				.show();
	}
}
