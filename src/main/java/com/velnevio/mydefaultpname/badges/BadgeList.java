/*
 * The badge list of a booth, stored serialized inside BoothData.
 */
package com.velnevio.mydefaultpname.badges;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The badges of a booth.
 */
public class BadgeList implements Serializable {

	/**
	 * Starts empty, and getBadges hands out this same list rather than a copy.
	 */
	private ArrayList<Badge> badges = new ArrayList<>();

	public List<Badge> getBadges() {
		return badges;
	}
}
