package com.velnevio.mydefaultpname.activities;

/**
 * The screens ActivityIntentFactory opens.
 */
public enum ActivityType {
	EXHIBITOR_HUB,
	EXHIBITOR_STAFF
}
