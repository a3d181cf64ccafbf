/*
 * Turns a presentation into the time-range text that heads its section in the date-browse list,
 * falling back from session-level times to the presentation's own.
 */
package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.recycler.GenericSectionizer;

public final class SessionLabelFunction implements GenericSectionizer.LabelProvider {
    public final SessionBrowseByDateWithFilterActivity activity;
    /**
     * Compared against "1" to decide whether a presentation that starts with its session drops the
     * end time.
     */
    public final String mode;

    @Override
    public final CharSequence call(Object item) {
        PresentationData data = (PresentationData) item;
        String sessionHeaderStart = data.getSessionHeaderStart();
        // The start falls back from the session header start to the session start, then to the
        // presentation start, skipping null or empty values at each step.
        if (sessionHeaderStart == null || sessionHeaderStart.isEmpty()) {
            String sessionStart = data.getSessionStart();
            if (sessionStart == null || sessionStart.isEmpty()) {
                sessionHeaderStart = data.getStart();
            } else {
                sessionHeaderStart = sessionStart;
            }
        }
        String sessionEnd = data.getSessionEnd();
        // The end uses the session end unless it is null or empty, else the presentation end.
        String end = sessionEnd == null || sessionEnd.isEmpty() ? data.getEnd() : sessionEnd;
        // in mode "1" a presentation starting with its session shows only the start time
        return !mode.equals("1") || !data.getSessionStartUnix().equals(data.getStartUNIX())
                ? String.format("%s - %s", sessionHeaderStart, end) : sessionHeaderStart;
    }

    public SessionLabelFunction(SessionBrowseByDateWithFilterActivity activity, String mode) {
        this.activity = activity;
        this.mode = mode;
    }
}
