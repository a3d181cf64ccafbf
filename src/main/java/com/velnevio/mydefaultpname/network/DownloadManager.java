package com.velnevio.mydefaultpname.network;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.events.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads an event's data by type (numbered as in EventUtils.typeNameFor) and remembers
 * which types are on the device: the "CurrentUser" preference &lt;type name&gt;Zip&lt;event id&gt; (exhibitorZip for booths),
 * "-1" or missing when the type must be downloaded.
 */
public class DownloadManager {

	private final Conference conference;

	public DownloadManager(Conference conference) {
		this.conference = conference;
	}

	/**
	 * Downloads and stores the data of the type, then posts a RefreshEvent of the type.
	 *
	 * @return false when the type is unknown or the download failed
	 */
	public boolean start(int type) {
		DownloadTask task;
		try {
			task = EventUtils.createDownloadTask(type, conference);
		} catch (IllegalArgumentException e) {
			return false;
		}
		if (!task.run()) {
			return false;
		}
		EventUtils.putCurrentUserStringWithSuffix(zipKey(type), String.valueOf(System.currentTimeMillis()),
				conference.getEventId());
		EventBus.getDefault().post(new RefreshEvent(type));
		return true;
	}

	/**
	 * Whether the data of the type is not on the device yet; if so, it is downloaded now.
	 */
	public boolean needsDownload(int type) {
		if (isDownloaded(type)) {
			return false;
		}
		start(type);
		return true;
	}

	/**
	 * Whether the data of the type is on the device.
	 */
	public boolean isDownloaded(int type) {
		return !"-1".equals(EventUtils.getCurrentUserStringWithSuffix(zipKey(type), conference.getEventId()));
	}

	/**
	 * Marks the data of the type as not on the device, so that it is downloaded again.
	 */
	public void markNotDownloaded(int type) {
		EventUtils.putCurrentUserStringWithSuffix(zipKey(type), "-1", conference.getEventId());
	}

	private static String zipKey(int type) {
		if (type == 5) {
			return "exhibitorZip";
		}
		String name = EventUtils.typeNameFor(type);
		return name.isEmpty() ? "typeZip" + type : Character.toLowerCase(name.charAt(0)) + name.substring(1) + "Zip";
	}
}
