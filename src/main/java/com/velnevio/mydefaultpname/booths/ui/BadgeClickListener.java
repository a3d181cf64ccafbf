/*
 * Click handler for one badge on the exhibitor screen: a badge with a URL opens it in the browser,
 * and any other badge posts its message on the default EventBus as a popup lasting 2500 ms in the
 * event's navigation colors.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.text.TextUtils;
import android.view.View;

import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.popups.PopupMessageEvent;

import org.greenrobot.eventbus.EventBus;

class BadgeClickListener implements View.OnClickListener {

	final ExhibitorDisplayFragment owner;
	final Badge badge;

	BadgeClickListener(ExhibitorDisplayFragment owner, Badge badge) {
		this.owner = owner;
		this.badge = badge;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(badge.getUrl())) {
			ActivityLauncher.openBrowser(owner.getContext(), badge.getUrl());
		}	else {
			ConfigInfo event =  owner.getEventInfo().getConfig();
			EventBus.getDefault().post(new PopupMessageEvent(badge.getMessage(), 2500L, event.getNavBgColor(), event.getNavFgColor() ));
		}
	}
}
