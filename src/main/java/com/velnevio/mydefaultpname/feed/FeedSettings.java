package com.velnevio.mydefaultpname.feed;

import java.io.Serializable;

/**
 * Activity feed settings of the event.
 */
public class FeedSettings implements Serializable {

	private boolean on;
	private boolean androidUseUrl;
	/** Feed page address; two %s take the account and the event credentials. */
	private String url;
	private boolean externalLink;
	private boolean hasUniversalSearch;

	public boolean isOn() {
		return on;
	}

	public boolean getAndroidUseUrl() {
		return androidUseUrl;
	}

	public String getUrl(String accountCreds, String eventCreds) {
		return String.format(url, accountCreds, eventCreds);
	}

	public boolean isExternalLink() {
		return externalLink;
	}

	/**
	 * @return true when the universal search searches the feed
	 */
	public boolean isHasUniversalSearch() {
		return hasUniversalSearch;
	}
}
