package com.velnevio.mydefaultpname.badges;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;

import org.greenrobot.eventbus.EventBus;

/**
 * Starts the claim of a scanned badge code ("...badging...=&lt;badge id&gt;") for the event's account.
 */
public class BadgeLauncher {

	public void launch(Context context, String qrText, Conference conference) {
		String accountId = conference.getAccount() == null ? "" : conference.getAccount().getAccountID();
		// The badge id is the text after the last "=": "a=b=42" gives "42". With no "=", the whole
		// text is used.
		EventBus.getDefault().post(new BadgeEvent(qrText.substring(qrText.lastIndexOf("=") + 1),
				conference.getEventId(), accountId));
	}
}
