/*
 * Each extractor is a stateless singleton, held in INSTANCE, that maps a PosterData to the label
 * of its section in GenericSectionizer; posters with equal labels share a section. The letter
 * modes upper-case only the first character with Locale.US, and a null or empty source gives the
 * label "". The other modes return the poster's own text or a fixed word.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.recycler.GenericSectionizer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
 * The section labels of the poster list, one extractor per index mode of PosterSearchActivity.
 */

/** The first letter of the sort title. */
final class TitleKeyExtractor implements GenericSectionizer.LabelProvider<PosterData> {
	static final TitleKeyExtractor INSTANCE = new TitleKeyExtractor();

	@Override
	public CharSequence call(PosterData poster) {
		String sort = poster.getPosterTitleSorting();
		// For example, "apple" becomes "A". Locale.US keeps the upper-casing the same on every
		// device locale.
		return sort == null || sort.isEmpty() ? "" : sort.substring(0, 1).toUpperCase(Locale.US);
	}
}

/** The day of the poster's start. */
final class DayKeyExtractor implements GenericSectionizer.LabelProvider<PosterData> {
	static final DayKeyExtractor INSTANCE = new DayKeyExtractor();

	@Override
	public CharSequence call(PosterData poster) {
		try {
			// startTimeUNIX holds seconds, so it is multiplied by 1000 for milliseconds; for
			// example, "90" becomes 90000. The day is formatted in the device's default time zone.
			return new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US)
					.format(new Date(Long.parseLong(poster.getStartTimeUNIX()) * 1000));
		} catch (NumberFormatException e) {
			// Long.parseLong throws NumberFormatException for null as well as for non-numeric
			// text, so both cases give the label "".
			return "";
		}
	}
}

final class TrackKeyExtractor implements GenericSectionizer.LabelProvider<PosterData> {
	static final TrackKeyExtractor INSTANCE = new TrackKeyExtractor();

	@Override
	public CharSequence call(PosterData poster) {
		// The track text is used unchanged, so posters group by exact track text.
		return poster.getPosterTrack();
	}
}

/** The first letter of the presenter's last name. */
final class PresenterKeyExtractor implements GenericSectionizer.LabelProvider<PosterData> {
	static final PresenterKeyExtractor INSTANCE = new PresenterKeyExtractor();

	@Override
	public CharSequence call(PosterData poster) {
		String last = poster.getPosterPresenterLastname();
		// Works as the title extractor does: "smith" gives "S", and null or "" gives "".
		return last == null || last.isEmpty() ? "" : last.substring(0, 1).toUpperCase(Locale.US);
	}
}

final class BookmarkKeyExtractor implements GenericSectionizer.LabelProvider<PosterData> {
	static final BookmarkKeyExtractor INSTANCE = new BookmarkKeyExtractor();

	@Override
	public CharSequence call(PosterData poster) {
		return poster.isBookmarked() ? "Bookmarked" : "Not Bookmarked";
	}
}

final class DownloadedKeyExtractor implements GenericSectionizer.LabelProvider<PosterData> {
	static final DownloadedKeyExtractor INSTANCE = new DownloadedKeyExtractor();

	@Override
	public CharSequence call(PosterData poster) {
		AccountDetails account = EventScribeApplication.getAccountDetails();
		// The check uses the current account's poster-quality setting.
		return poster.posterDownloaded(account, account.getPosterQuality()) ? "Downloaded" : "Not Downloaded";
	}
}

final class RoomKeyExtractor implements GenericSectionizer.LabelProvider<PosterData> {
	static final RoomKeyExtractor INSTANCE = new RoomKeyExtractor();

	@Override
	public CharSequence call(PosterData poster) {
		// The room text is used unchanged as the label.
		return poster.getRoom();
	}
}

final class SessionKeyExtractor implements GenericSectionizer.LabelProvider<PosterData> {
	static final SessionKeyExtractor INSTANCE = new SessionKeyExtractor();

	@Override
	public CharSequence call(PosterData poster) {
		// The session text is used unchanged as the label.
		return poster.getSession();
	}
}

final class NumberKeyExtractor implements GenericSectionizer.LabelProvider<PosterData> {
	static final NumberKeyExtractor INSTANCE = new NumberKeyExtractor();

	@Override
	public CharSequence call(PosterData poster) {
		// The poster number is used unchanged as the label.
		return poster.getPosterNumber();
	}
}
