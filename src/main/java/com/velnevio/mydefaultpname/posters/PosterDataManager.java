package com.velnevio.mydefaultpname.posters;

import android.content.Context;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dao.BaseDao;
import com.velnevio.mydefaultpname.dao.QueryParams;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * Reads the event's posters.
 */
public class PosterDataManager extends BaseDao<PosterData, Integer> {

	public PosterDataManager(Context context) {
		super(context, PosterData.class);
	}

	/**
	 * @return the distinct posters matching the params (one row per poster, without its presenters)
	 */
	public List<PosterData> queryDistinct(QueryParams params) {
		try {
			return params.applyTo(getDao().queryBuilder().distinct().selectColumns(Arrays.asList(PosterData.POSTER_COLUMNS)))
					.query();
		} catch (SQLException e) {
			Timber.e(e);
			return new ArrayList<>();
		}
	}

	/**
	 * @return the account's event's poster with the id, or null
	 */
	public PosterData findPoster(AccountDetails account, String posterId, Conference conference) {
		QueryParams params = new QueryParams();
		params.put("appEventID", account != null ? account.getAppEventID() : conference.getEventId());
		params.put("posterID", posterId);
		return findFirst(params);
	}
}
