/*
 * WebViewMenu with the webview_menu_v2 layout; the stored URL, the browser item and the BaseMenu
 * fallback are inherited.
 */
package com.velnevio.mydefaultpname.actionmenu;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.tsmb17.R;

public class WebViewMenuV2 extends WebViewMenu {

	public WebViewMenuV2(Conference conference, String url) {
		super(conference, url);
	}

	@Override
	public int getMenuRes() {
		return R.menu.webview_menu_v2;
	}
}
