package com.velnevio.mydefaultpname.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The event's "more info" pages (ConfigInfo's moreInfo JSON).
 */
public class MoreInfo {

	private ArrayList<MoreInfoData> moreInfoDataList = new ArrayList<>();

	public List<MoreInfoData> getMoreInfoDataList() {
		return moreInfoDataList;
	}
}
