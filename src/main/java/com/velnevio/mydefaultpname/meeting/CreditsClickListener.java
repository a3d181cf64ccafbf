/*
 * On a click, shows a dialog with only an OK button that explains the credits bar. The maximum is
 * read from the presentation settings at the moment of the click.
 */
package com.velnevio.mydefaultpname.meeting;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;

/**
 * Tapping the credits bar explains it: the CEs of the listed presentations, up to the event's maximum.
 */
public class CreditsClickListener implements View.OnClickListener {

	private final Activity activity;
	private final PresentationSettings settings;

	public CreditsClickListener(Activity activity, PresentationSettings settings) {
		this.activity = activity;
		this.settings = settings;
	}

	@Override
	public void onClick(View view) {
		// A null or zero maximum ends the sentence with a period. A maximum of "20" adds ", up to
		// 20 CEs." instead.
		String max = settings.getMyPlanTotalCreditsBarMax();
		new AlertDialog.Builder(activity).setTitle("Credits")
				.setMessage("The credits (CEs) of the presentations in your schedule"
						+ (EventUtils.isNullOrZero(max) ? "." : ", up to " + max + " CEs."))
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
