/*
 * Maps an integer action bar type to a menu handler. Six types map to one class whatever the
 * config. The rest depend on whether the conference config's home screen version is above 1, which
 * selects the V2 layouts and also enables types 22 to 25.
 */
package com.velnevio.mydefaultpname.actionmenu;

import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadlist.LeadListMenu;
import com.velnevio.mydefaultpname.conference.Conference;

public class MenuFactory {

	public static MenuHandler createMenu(int actionBarType, Conference conf) {
		// action bar types that do not depend on the home screen version
		switch (actionBarType) {
		case 0:
			return new NullMenu(conf);
		case 27:
			return new NavMenu(conf);
		case 21:
			return new TweetMenu(conf);
		case 1:
			return new AboutAppMenu(conf);
		case 26:
			return new LeadListMenu(conf);
		case 4:
			return new BoothDisplayMenu(conf);
		}

		// From here on conf must be non-null; a missing config yields an empty home-style menu
		// instead of failing.
		if (conf.getConfig() == null) {
			return new EmptyMenu(conf);
		}

		// Example: type 16 gives StandardMenuV2 at version 2 and StandardMenu at version 1, while
		// type 22 at version 1 reaches the else-branch default and throws.
		if (conf.getConfig().getHomeScreenVersion() > 1) {
			switch (actionBarType) {
			case 7:
				return new HomeMenuV2(conf);
			case 18:
				return new TraversalMenuV2(conf);
			case 9:
				return new NewsTraversalMenuV2(conf);
			case 16:
				return new StandardMenuV2(conf);
			case 14:
				return new ShareMenuV2(conf);
			case 15:
				return new ShareReverseMenuV2(conf);
			case 22:
				return new SettingsMenu(conf);
			case 23:
				return new SearchMenu(conf);
			case 24:
				return new FeedMenu(conf);
			case 25:
				return new MoreInfoMenu(conf);
			default:
				throw new RuntimeException("ActionBarType not configured: "
						+ actionBarType);
			}
		}
		else {
			switch (actionBarType) {
			case 7:
				return new HomeMenu(conf);
			case 18:
				return new TraversalMenu(conf);
			case 9:
				return new NewsTraversalMenu(conf);
			case 16:
				return new StandardMenu(conf);
			case 14:
				return new ShareMenu(conf);
			case 15:
				return new ShareReverseMenu(conf);
			default:
				throw new RuntimeException("ActionBarType not configured: "
						+ actionBarType);
			}
		}
	}
}
