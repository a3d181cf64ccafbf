package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.Serializable;

/**
 * A poster of the event, one row per poster presenter (type 2 "Poster"); the columns keep the
 * names of the server's JSON. Ordered by poster number.
 */
@DatabaseTable
public class PosterData implements Comparable<PosterData>, Serializable {

	/** The columns of the poster itself, without its presenter (the distinct posters). */
	static final String[] POSTER_COLUMNS = { "appEventID", "posterID", "title", "posterTitleSorting", "posterNumber",
			"track", "topic", "session", "room", "posterStartTimeUNIX", "bookmarked", "posterExists", "buildCodeFilter",
			"posterThumbnail", "posterUrl", "posterLowResUrl" };

	/**
	 * Local row id. One posterID can have several rows, one per presenter.
	 */
	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField
	private String appEventID;
	@DatabaseField
	private String posterID;
	@DatabaseField
	private String title = "";
	@DatabaseField
	private String posterTitleSorting = "";
	@DatabaseField
	private String posterNumber = "";
	@DatabaseField
	private String track = "";
	@DatabaseField
	private String topic;
	@DatabaseField
	private String session = "";
	@DatabaseField
	private String room;
	@DatabaseField
	private String posterPresenterFirstName = "";
	@DatabaseField
	private String posterPresenterLastname = "";
	@DatabaseField
	private String posterStartTimeUNIX = "";
	/**
	 * "1" means true and any other value false, as does posterExists.
	 */
	@DatabaseField
	private String bookmarked = "0";
	@DatabaseField
	private String posterExists = "0";
	@DatabaseField
	private String buildCodeFilter;
	@DatabaseField
	private String posterThumbnail;
	@DatabaseField
	private String posterUrl;
	@DatabaseField
	private String posterLowResUrl;

	public String getPosterID() {
		return posterID;
	}

	public String getTitle() {
		return title;
	}

	public String getPosterTitleSorting() {
		return posterTitleSorting;
	}

	public String getPosterNumber() {
		return posterNumber;
	}

	public String getPosterTrack() {
		return track;
	}

	public void setTrack(String track) {
		this.track = track;
	}

	public String getSession() {
		return session;
	}

	public String getRoom() {
		return room;
	}

	public String getPresenterName() {
		// Trimming leaves no stray space, e.g. "" and "Lee" give "Lee".
		return (posterPresenterFirstName + " " + posterPresenterLastname).trim();
	}

	public String getPosterPresenterLastname() {
		return posterPresenterLastname;
	}

	/**
	 * @return the start as UNIX seconds, as text
	 */
	public String getStartTimeUNIX() {
		return posterStartTimeUNIX;
	}

	public boolean isBookmarked() {
		return "1".equals(bookmarked);
	}

	/**
	 * @return whether the poster has a file to download
	 */
	public boolean hasPosterFile() {
		return "1".equals(posterExists);
	}

	/**
	 * @return the build code of a private poster; null for a public one
	 */
	public String getBuildCodeFilter() {
		return buildCodeFilter;
	}

	public String getPosterThumbnail() {
		return posterThumbnail;
	}

	/**
	 * @param quality the account's poster quality: "low" picks the low-resolution file when there is one
	 * @return the URL of the poster file
	 */
	public String getPosterUrl(String quality) {
		// Any quality but "low", or a missing low-resolution URL, gives the full file.
		return "low".equalsIgnoreCase(quality) && EventUtils.hasText(posterLowResUrl) ? posterLowResUrl : posterUrl;
	}

	/**
	 * @return whether the poster file of the quality is on the device (in the image loader's disk cache)
	 */
	public boolean posterDownloaded(AccountDetails account, String quality) {
		String url = getPosterUrl(quality);
		if (!EventUtils.hasText(url)) {
			return false;
		}
		// Called before the disk cache is read, which ImageLoader allows only once it is
		// configured.
		ImageLoaderFactory.createImageLoader(0);
		return DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache()) != null;
	}

	@Override
	public int compareTo(PosterData other) {
		try {
			// Numbers compare by value, ignoring surrounding spaces, so "9" sorts before "10".
			return Long.compare(Long.parseLong(posterNumber.trim()), Long.parseLong(other.posterNumber.trim()));
		} catch (NumberFormatException e) {
			// When either is not a number, numbers come first and the rest follow by text,
			// ignoring case, e.g. 2, 10, A1, b2.
			int numbersFirst = Boolean.compare(!isNumber(posterNumber), !isNumber(other.posterNumber));
			return numbersFirst != 0 ? numbersFirst : posterNumber.compareToIgnoreCase(other.posterNumber);
		}
	}

	/**
	 * @return whether the poster number is a number
	 */
	public static boolean isNumber(String number) {
		// Surrounding spaces are allowed. A value outside the long range counts as not a number.
		try {
			Long.parseLong(number.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
