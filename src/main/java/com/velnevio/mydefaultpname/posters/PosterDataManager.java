package com.velnevio.mydefaultpname.posters;

import android.content.Context;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Reads the event's posters.
 */
public class PosterDataManager {

	public PosterDataManager(Context context) {
	}

	public PosterData findPoster(AccountDetails account, String posterId, Conference conference) {
		throw new UnsupportedOperationException("Posters are read with the poster screens");
	}
}
