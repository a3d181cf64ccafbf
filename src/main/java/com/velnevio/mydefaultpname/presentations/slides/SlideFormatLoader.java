package com.velnevio.mydefaultpname.presentations.slides;

import com.velnevio.mydefaultpname.EventUtils;

/**
 * Keeps the slide URL format of the account's event (preference slideFmt&lt;account event id&gt;).
 */
public class SlideFormatLoader {

	private final String accountEventID;

	public SlideFormatLoader(String accountEventID, String accountClientID) {
		this.accountEventID = accountEventID;
	}

	public void load(String slideFmt) {
		EventUtils.putCurrentUserStringWithSuffix("slideFmt", slideFmt, accountEventID);
	}
}
