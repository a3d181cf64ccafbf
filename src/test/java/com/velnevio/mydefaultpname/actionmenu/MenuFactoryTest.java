/*
 * Checks which class MenuFactory.createMenu returns for a menu type and a conference. The types in
 * ANY give the same class even without configuration. Types 7, 18, 9, 16, 14 and 15 give different
 * classes for home-screen versions 1 and 2, while 22 to 25 resolve only under version 2.
 */
package com.velnevio.mydefaultpname.actionmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadlist.LeadListMenu;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.List;

/**
 * The action bar types: those of any event, then by home-screen version; an event without configuration.
 */
public class MenuFactoryTest {

	/**
	 * ANY and ANY_MENUS are parallel lists: the type at each index must yield the class at the
	 * same index.
	 */
	private static final List<Integer> ANY = List.of(0, 27, 21, 1, 26, 4);
	private static final List<Class<?>> ANY_MENUS = List.of(NullMenu.class, NavMenu.class, TweetMenu.class,
			AboutAppMenu.class, LeadListMenu.class, BoothDisplayMenu.class);

	@Test
	public void everyTypeGetsItsMenuForEachHomeScreenVersion() {
		Conference v1 = event(1);
		Conference v2 = event(2);
		Conference none = new Conference(null, null, null, null);
		for (int i = 0; i < ANY.size(); i++) {
			assertEquals(ANY_MENUS.get(i), MenuFactory.createMenu(ANY.get(i), none).getClass());
		}
		// Type 7 with no configuration gives EmptyMenu, not either home menu.
		assertEquals(EmptyMenu.class, MenuFactory.createMenu(7, none).getClass());

		int[] types = { 7, 18, 9, 16, 14, 15, 22, 23, 24, 25 };
		List<Class<?>> v2Menus = List.of(HomeMenuV2.class, TraversalMenuV2.class, NewsTraversalMenuV2.class,
				StandardMenuV2.class, ShareMenuV2.class, ShareReverseMenuV2.class, SettingsMenu.class, SearchMenu.class,
				FeedMenu.class, MoreInfoMenu.class);
		List<Class<?>> v1Menus = List.of(HomeMenu.class, TraversalMenu.class, NewsTraversalMenu.class,
				StandardMenu.class, ShareMenu.class, ShareReverseMenu.class);
		for (int i = 0; i < types.length; i++) {
			assertEquals(v2Menus.get(i), MenuFactory.createMenu(types[i], v2).getClass());
			// v1Menus is shorter, so only the first six types are also checked under version 1.
			if (i < v1Menus.size()) {
				assertEquals(v1Menus.get(i), MenuFactory.createMenu(types[i], v1).getClass());
			}
		}
		// Type 22, which resolves only under version 2, throws RuntimeException under version 1,
		// and type 19 throws under version 2.
		assertThrows(RuntimeException.class, () -> MenuFactory.createMenu(22, v1));
		assertThrows(RuntimeException.class, () -> MenuFactory.createMenu(19, v2));
	}

	private static Conference event(int homeScreenVersion) {
		return new Conference(null, new Gson().fromJson("{\"homeScreenVersion\": " + homeScreenVersion + "}",
				ConfigInfo.class), null, null);
	}
}
