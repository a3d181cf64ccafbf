package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.menu.config.SecondaryMenuConfig;

/**
 * What the share button of the exhibitor screen sends: the company and its booth.
 */
public class BoothShareable implements SecondaryMenuConfig.Shareable {

	private final BoothData booth;

	public BoothShareable(BoothData booth) {
		this.booth = booth;
	}

	@Override
	public String getShareText() {
		return "Visit " + booth.getCompanyDisplayName(true);
	}
}
