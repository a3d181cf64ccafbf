/*
 * Maps an ActivityType to its screen class and copies the given extras onto the intent.
 */
package com.velnevio.mydefaultpname.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velnevio.mydefaultpname.booths.ui.ExhibitorHubActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity;

/**
 * Intents of the screens named by an ActivityType.
 */
public final class ActivityIntentFactory {

	/**
	 * No instances; only the static factory is used.
	 */
	private ActivityIntentFactory() {
	}

	public static Intent createIntent(Context ctx, ActivityType type, Bundle extras) {
		// Any value other than EXHIBITOR_HUB opens the staff display.
		Class<?> screen = type == ActivityType.EXHIBITOR_HUB ? ExhibitorHubActivity.class : ExhibitorStaffDisplayActivity.class;
		return new Intent(ctx, screen).putExtras(extras);
	}
}
