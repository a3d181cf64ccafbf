/*
 * NewsTraversalMenu with the news_traversal_menu_v2 layout; MenuFactory picks it for type 9 on
 * home screen versions above 1.
 */
package com.velnevio.mydefaultpname.actionmenu;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.tsmb17.R;

public class NewsTraversalMenuV2 extends NewsTraversalMenu {

	protected NewsTraversalMenuV2(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuRes() {
		return R.menu.news_traversal_menu_v2;
	}
}
