package com.velnevio.mydefaultpname.presentations;

import android.net.Uri;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.conference.Conference;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A presentation as the screens use it: a copy of its row, with its downloads, bookmark and
 * secondary-menu buttons.
 */
public class Presentation extends PresentationData {

	private final PresentationData row;
	private final Conference conference;

	public Presentation(PresentationData row, Conference conference) {
		this.row = row;
		this.conference = conference;
		// The columns are copied once, so this object and row change separately afterwards.
		copy(row, this);
	}

	/**
	 * Copies every column of one presentation into another.
	 */
	static void copy(PresentationData from, PresentationData to) {
		try {
			// Only the fields declared on PresentationData are copied. The copy is shallow, so
			// both objects share the same field values.
			for (Field field : PresentationData.class.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					field.set(to, field.get(from));
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The row of the session of a presentation, as session-grouped lists show it: no id, the
	 * session's name as title and the session's times.
	 */
	static Presentation sessionOf(PresentationData presentation, Conference conference) {
		PresentationData session = new PresentationData();
		copy(presentation, session);
		session.id = null;
		session.title = presentation.sessionName;
		session.PresentationTitleSorting = presentation.sessionName;
		session.presentationNumber = "";
		session.numberSorting = "";
		session.authorsDisplay = "";
		session.buildCodeFilter = "";
		session.presentationTimeStartUNIX = presentation.sessionStartUnix;
		// The start and end stay those of the presentation unless the session has its own.
		if (EventUtils.hasText(presentation.sessionStart)) {
			session.start = presentation.sessionStart;
		}
		if (EventUtils.hasText(presentation.sessionEnd)) {
			session.end = presentation.sessionEnd;
		}
		return new Presentation(session, conference);
	}

	public PresentationData getPresentationData() {
		return row;
	}

	private File downloads(boolean updated) {
		// The path is presentations/<event id>/<id> under the files dir, plus /updated for the
		// updated set, e.g. presentations/77/1234/updated.
		return new File(EventScribeApplication.getAppContext().getFilesDir(),
				"presentations/" + conference.getEventId() + "/" + id + (updated ? "/updated" : ""));
	}

	/**
	 * @return true when slides or handouts of the presentation are on the device
	 */
	public boolean hasDownloadedFiles(boolean updated) {
		// list() gives null when the folder is missing or unreadable, which counts as no files.
		String[] files = downloads(updated).list();
		return files != null && files.length > 0;
	}

	/**
	 * Deletes the presentation's downloaded files.
	 */
	public void deleteDownloads() {
		// The updated folder lies inside the main one, so it is deleted too.
		delete(downloads(false));
	}

	/**
	 * Children are deleted first because only an empty folder can be deleted. Failed deletes are
	 * ignored.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	public int getSlidesCount(boolean updatedSlides) {
		return (int) PresentationTimeComparator.toLong(slideCount);
	}

	/**
	 * @return the URI of the downloaded audio of slide slideNo (from 1), of the updated set when
	 *         asked; variant 0 is the slide's main recording
	 */
	public String getSlideAudioURI(int slideNo, boolean updatedSlides, int variant) {
		// Slide 3 gives 3.mp3, and its variant 2 gives 3_2.mp3.
		return Uri.fromFile(new File(downloads(updatedSlides), slideNo + (variant == 0 ? "" : "_" + variant) + ".mp3"))
				.toString();
	}

	/**
	 * @return the ids of the presentation's secondary-menu buttons, "," separated
	 */
	public String getButtons() {
		return buttons == null ? "" : buttons;
	}

	public void toggleBookmark() {
		// This flips between "1" and "0" on this copy only; the row passed in keeps its value.
		bookmarked = isBookmarked() ? "0" : "1";
	}

	/**
	 * @return the bookmark as the sync queue sends it: event id, presentation id and state
	 */
	public String getSyncPostData() {
		// Fields are joined by "@@@", e.g. "77@@@1234@@@1" for a bookmarked presentation.
		return appEventID + "@@@" + id + "@@@" + (isBookmarked() ? "1" : "0");
	}

	public boolean isExternalFav() {
		return "1".equals(externalFav);
	}

	public boolean isBlockFav() {
		return "1".equals(blockFav);
	}
}
