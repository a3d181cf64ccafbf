/*
 * Fills an ExpandableListView with universal search results: each SearchSection is a group headed
 * by its title, and its children are the objects stored for it in the results map. A child row is
 * inflated from its section's layout, then its section type picks the item's class and the fields
 * shown, with the section's flags switching optional parts on or off. Most types fill a shared
 * title and subtitle pair through show; a few add an image through the ImageLoader, and two hand
 * the row to an injected RecyclerHeader.
 */
package com.velnevio.mydefaultpname.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.staff.BoothStaff;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.MoreInfoElement;
import com.velnevio.mydefaultpname.documents.DocumentData;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presenters.PosterPresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.search.SearchSection;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.tsmb17.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The universal search results: one group per section, its rows inflated from the section's
 * layout and bound by its type and display flags. Null sections show nothing.
 */
public class UniversalSearchExpandableListAdapter extends BaseExpandableListAdapter {

	/** Presentation rows: the number (13 or 1024), the date and time (0x400000 | 0x800000). */
	private static final int NUMBERS = 13 | 1024;
	/**
	 * Flag masks are tested as any-bit matches: a section whose flags share any bit with the mask
	 * gets that part.
	 */
	private static final int DATE_TIME = 0x400000 | 0x800000;
	/** Exhibitor rows: the booth number (0x2000); no logo (0x4000000). */
	private static final int BOOTH_NUMBER = 0x2000;
	/**
	 * A set bit here suppresses the exhibitor logo, unlike the other masks, which enable a part.
	 */
	private static final int HIDE_LOGO = 0x4000000;
	/** Attendee rows: the organization (0x40000000). */
	private static final int ORGANIZATION = 0x40000000;

	private final Context context;
	private final List<SearchSection> sections;
	/**
	 * Keyed by the same SearchSection objects held in sections; each value lists that group's
	 * children.
	 */
	private final HashMap<SearchSection, List> results;
	private final ImageLoader loader;
	private final ImageOptions options;
	/**
	 * Bind the whole row for speaker and feed rows, which are not filled through show.
	 */
	private final RecyclerHeader<PresenterData, View> presenterBinder;
	private final RecyclerHeader<FeedData, View> feedBinder;

	public UniversalSearchExpandableListAdapter(Context context, List<SearchSection> sections,
			HashMap<SearchSection, List> results, ImageLoader loader, Conference conference, ImageOptions options,
			RecyclerHeader<PresenterData, View> presenterBinder, RecyclerHeader<FeedData, View> feedBinder) {
		this.context = context;
		// A null section list is replaced by an empty one, so the adapter reports zero groups.
		this.sections = sections != null ? sections : Collections.emptyList();
		this.results = results;
		this.loader = loader;
		this.options = options;
		this.presenterBinder = presenterBinder;
		this.feedBinder = feedBinder;
	}

	@Override
	public int getGroupCount() {
		return sections.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return results.get(sections.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return sections.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return results.get(sections.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which is why hasStableIds returns false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// The framework layout's root is a TextView, so a recycled group view can be cast and
		// retitled directly.
		TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context)
				.inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
		view.setText(sections.get(groupPosition).getTitle());
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		SearchSection section = sections.get(groupPosition);
		// A fresh row is inflated each time and convertView is ignored, since sections can use
		// different layouts and the recycled view may not match this one.
		View view = LayoutInflater.from(context).inflate(section.getLayoutRes(), parent, false);
		Object item = getChild(groupPosition, childPosition);
		int flags = section.getFlags();
		switch (section.getType()) {
		// Presentations and sessions share PresentationData; type 12 shows the session name, other
		// types the title.
		case 1:
		case 12:
			PresentationData presentation = (PresentationData) item;
			// Example: flags 0x400000 gives 0x400000 & NUMBERS = 0, so no number prefix, but it
			// matches DATE_TIME, so the subtitle becomes date, a space, then start.
			String number = (flags & NUMBERS) != 0 && EventUtils.hasText(presentation.getNumber())
					? presentation.getNumber() + " " : "";
			show(view, number + (section.getType() == 12 ? presentation.getSessionName() : presentation.getTitle()),
					(flags & DATE_TIME) != 0 ? presentation.getDate() + " " + presentation.getStart() : "");
			break;
		case 2:
			presenterBinder.bind(view, (PresenterData) item);
			break;
		case 3:
			PosterData poster = (PosterData) item;
			show(view, poster.getTitle(), poster.getPresenterName());
			break;
		case 4:
			PosterPresenterData posterPresenter = (PosterPresenterData) item;
			show(view, posterPresenter.getFullName(), posterPresenter.getOrganization());
			break;
		case 5:
			BoothData booth = (BoothData) item;
			// The boolean asks the booth for its name with or without the booth number.
			show(view, booth.getCompanyDisplayName((flags & BOOTH_NUMBER) != 0), "");
			// The logo is shown only when the hide bit is clear and the booth reports a logo.
			if ((flags & HIDE_LOGO) == 0 && booth.hasLogo()) {
				showImage(view, booth.getBitmapURL());
			}
			break;
		case 6:
			AppUser user = (AppUser) item;
			show(view, user.toString(), user.getOrganization());
			break;
		case 7:
			AttendeeData attendee = (AttendeeData) item;
			// The organization bit swaps the attendee's job title for their organization.
			show(view, attendee.getFullName(), (flags & ORGANIZATION) != 0 ? attendee.getOrganization() : attendee.getTitle());
			break;
		case 8:
			WhoData who = (WhoData) item;
			show(view, who.getFullName(), who.getTitle());
			break;
		case 9:
			DocumentData document = (DocumentData) item;
			show(view, document.getTitle(), document.getDetails());
			break;
		case 10:
			TeamMember member = (TeamMember) item;
			show(view, member.getFullName(), member.getTitle());
			break;
		case 11:
			feedBinder.bind(view, (FeedData) item);
			break;
		case 13:
			((TextView) view.findViewById(R.id.moreInfoTitle)).setText(((MoreInfoElement) item).getTitle());
			break;
		case 14:
			BoothStaff staff = (BoothStaff) item;
			show(view, staff.getFirstName() + " " + staff.getLastName(), staff.getTitle());
			showImage(view, staff.getImageUrl());
			break;
		case 15:
			LeadEntity lead = (LeadEntity) item;
			show(view, lead.getFulln(), lead.getOrg());
			// Any other type leaves the row as inflated.
			break;
		}
		return view;
	}

	/**
	 * The section's layout must hold row_title and row_subtitle, or this fails.
	 */
	private static void show(View row, CharSequence title, CharSequence subtitle) {
		((TextView) row.findViewById(R.id.row_title)).setText(title);
		((TextView) row.findViewById(R.id.row_subtitle)).setText(subtitle);
	}

	/**
	 * The icon is shown only for a non-blank URL; otherwise it keeps the visibility set in the
	 * layout.
	 */
	private void showImage(View row, String url) {
		if (EventUtils.hasText(url)) {
			ImageView icon = row.findViewById(R.id.row_icon);
			icon.setVisibility(View.VISIBLE);
			loader.displayImage(icon, url, options, null);
		}
	}
}
