package com.velnevio.mydefaultpname.reporting;

/**
 * One tap on or view of an item, as the metrics upload sends it.
 */
public class ReportingItem {

	private final long itemId;
	private final long extraData;
	private final String type;

	/**
	 * @param type "Tap" or "View"
	 */
	public ReportingItem(long itemId, long extraData, String type) {
		this.itemId = itemId;
		this.extraData = extraData;
		this.type = type;
	}
}
