/*
 * WebViewMenu with the webview_menu_lead_engagement layout; opening the stored URL in a browser
 * and the BaseMenu fallback are inherited.
 */
package com.velnevio.mydefaultpname.actionmenu;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.tsmb17.R;

public class WebViewLeadEngagementMenu extends WebViewMenu {

	public WebViewLeadEngagementMenu(Conference conference, String url) {
		super(conference, url);
	}

	@Override
	public int getMenuRes() {
		return R.menu.webview_menu_lead_engagement;
	}
}
