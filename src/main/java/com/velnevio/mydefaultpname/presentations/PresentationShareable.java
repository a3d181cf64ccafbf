/*
 * Builds the plain text a presentation's share action sends. The first line is the formatted
 * number and the title, followed by one line per presenter's full name, then the day and time
 * range, then the room when there is one.
 */
package com.velnevio.mydefaultpname.presentations;

import android.text.Html;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.menu.config.SecondaryMenuConfig;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import java.util.List;

/**
 * What the share button of a presentation sends: its number and title, presenters, day,
 * time and room.
 */
public class PresentationShareable implements SecondaryMenuConfig.Shareable {

	private final Presentation presentation;
	private final List<PresenterData> presenters;
	private final PresentationNumberFormatter numberFormatter;
	private final boolean suppressShareUrl;

	public PresentationShareable(Presentation presentation, List<PresenterData> presenters,
			PresentationNumberFormatter numberFormatter, boolean suppressShareUrl) {
		this.presentation = presentation;
		this.presenters = presenters;
		this.numberFormatter = numberFormatter;
		this.suppressShareUrl = suppressShareUrl;
	}

	@Override
	public String getShareText() {
		StringBuilder text = new StringBuilder();
		String number = numberFormatter.format(presentation.getNumber());
		// The number gets a trailing space only when the formatter returned text. The title's HTML
		// is rendered to plain characters.
		text.append(EventUtils.hasText(number) ? number + " " : "").append(Html.fromHtml(presentation.getTitle()));
		for (PresenterData presenter : presenters) {
			text.append('\n').append(presenter.getFulln());
		}
		// Added even when date and times are empty, unlike the room line below.
		text.append('\n').append(presentation.getDate()).append(' ').append(presentation.getStart())
				.append(" - ").append(presentation.getEnd());
		if (EventUtils.hasText(presentation.getRoom())) {
			text.append('\n').append(presentation.getRoom());
		}
		return text.toString();
	}
}
