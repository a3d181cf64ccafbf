package com.velnevio.mydefaultpname.meeting;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the meetings whose title or location contains the text (any case).
 */
public class MeetingSearcher {

	public List<MeetingData> filter(List<MeetingData> meetings, CharSequence query) {
		String term = query == null ? "" : query.toString().toLowerCase(Locale.US);
		List<MeetingData> kept = new ArrayList<>();
		for (MeetingData meeting : meetings) {
			if ((meeting.getTitle() + "\n" + meeting.getLocation()).toLowerCase(Locale.US).contains(term)) {
				kept.add(meeting);
			}
		}
		return kept;
	}
}
