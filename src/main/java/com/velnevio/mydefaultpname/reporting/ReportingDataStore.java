package com.velnevio.mydefaultpname.reporting;

import android.content.Context;

import com.velnevio.mydefaultpname.dao.BaseDao;
import com.velnevio.mydefaultpname.dao.QueryParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The usage and log records kept on the device for the statistics upload.
 */
public class ReportingDataStore extends BaseDao<ReportingData, Integer> {

	public ReportingDataStore(Context context) {
		super(context, ReportingData.class);
	}

	/**
	 * @return the event's records that were not sent yet
	 */
	public List<ReportingData> findUnreported(String appEventID) {
		QueryParams params = new QueryParams();
		params.put("appEventID", appEventID);
		List<ReportingData> unreported = new ArrayList<>();
		for (ReportingData data : query(params)) {
			if (!data.isReported()) {
				unreported.add(data);
			}
		}
		return unreported;
	}
}
