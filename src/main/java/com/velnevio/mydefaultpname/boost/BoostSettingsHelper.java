package com.velnevio.mydefaultpname.boost;

import com.velnevio.mydefaultpname.account.AccountSession;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;

/**
 * What the account may boost (share its contact with) on a screen.
 */
public class BoostSettingsHelper {

	private final AccountSession session;

	public BoostSettingsHelper(AccountSession session) {
		this.session = session;
	}

	/**
	 * @return the account id of the speaker the logged-in account may boost, null for a guest
	 */
	public String createBoostData(BoothSpeakerData speaker) {
		return session.isLoggedIn() ? speaker.getAccountID() : null;
	}
}
