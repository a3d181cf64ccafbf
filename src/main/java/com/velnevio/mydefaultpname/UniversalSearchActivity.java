/*
 * Runs one search string against every content area the event has turned on, shows the matches as
 * collapsible groups with one group per area, and opens the matching detail screen when a row is
 * tapped. onCreate decides which areas exist by building a SearchSection and a data source for
 * each enabled feature. performSearch then queries those same areas in a fixed order and fills the
 * shared sectionItems list and sectionResults map. setupAdapter hands those two collections to the
 * expandable list adapter, and the child click listener reads them again by group and child
 * position, switching on the section's type number to pick the screen. performSearch must
 * therefore run before setupAdapter, and the type numbers given to sections must match the cases
 * in the click switch.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.velnevio.tsmb17.R;
import com.velnevio.mydefaultpname.account.AccountSession;
import com.velnevio.mydefaultpname.actionmenu.MenuFactory;
import com.velnevio.mydefaultpname.activities.ActivityIntentFactory;
import com.velnevio.mydefaultpname.activities.ActivityType;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.appusers.query.builder.AppUserQueryBuilder;
import com.velnevio.mydefaultpname.appusers.query.AppUserQueryResult;
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadRetrievalDataManager;
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.LeadProfileActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.attendees.AttendeeDetailsActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeDataManager;
import com.velnevio.mydefaultpname.attendees.query.builder.AttendeeQueryBuilder;
import com.velnevio.mydefaultpname.banners.BannerFactory;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.base.PresenterResultList;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDataManager;
import com.velnevio.mydefaultpname.booths.query.builder.BoothQueryBuilder;
import com.velnevio.mydefaultpname.booths.query.BoothStaffQuery.BoothStaffQueryBuilder;
import com.velnevio.mydefaultpname.booths.staff.BoothStaff;
import com.velnevio.mydefaultpname.config.MoreInfoData;
import com.velnevio.mydefaultpname.config.MoreInfoElement;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.documents.DocumentData;
import com.velnevio.mydefaultpname.documents.DocumentDataManager;
import com.velnevio.mydefaultpname.documents.DocumentComparator;
import com.velnevio.mydefaultpname.documents.DocumentDetailsActivity;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedDataSource;
import com.velnevio.mydefaultpname.feed.FeedRepository;
import com.velnevio.mydefaultpname.feed.FeedSearchFilter;
import com.velnevio.mydefaultpname.feed.recycler.FeedRecyclerFactory;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.search.SearchSection;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDataManager;
import com.velnevio.mydefaultpname.posters.query.builder.PosterQueryBuilder;
import com.velnevio.mydefaultpname.posters.query.PosterQueryResult;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationDateComparator;
import com.velnevio.mydefaultpname.presentations.PresentationFilters;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.PresentationTitleComparator;
import com.velnevio.mydefaultpname.presentations.query.builder.PresentationQueryBuilder;
import com.velnevio.mydefaultpname.query.PresentationQueryResult;
import com.velnevio.mydefaultpname.presenters.PosterPresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PosterPresenterQuery;
import com.velnevio.mydefaultpname.presenters.PresenterDataManager;
import com.velnevio.mydefaultpname.presenters.PresenterQuery;
import com.velnevio.mydefaultpname.presenters.PresenterAdapterFactory;
import com.velnevio.mydefaultpname.presenters.SpeakerDataManager;
import com.velnevio.mydefaultpname.recycler.UniversalSearchExpandableListAdapter;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.leads.data.search.query.LeadQuery.LeadQueryBuilder;
import com.velnevio.mydefaultpname.leads.data.search.query.LeadQueryResult;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.team_members.TeamMemberDataManager;
import com.velnevio.mydefaultpname.team_members.TeamMemberSearchFilter;
import com.velnevio.mydefaultpname.team_members.ui.TeamMemberDetailsActivity;
import com.velnevio.mydefaultpname.utils.ColorScheme;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.mydefaultpname.whoswho.WhoDataManager;
import com.velnevio.mydefaultpname.whoswho.query.WhoQuery.WhoQueryBuilder;
import com.velnevio.mydefaultpname.whoswho.ui.WhoDetailsActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * A universal search feature to search everything from presentations to booths.
 */
public class UniversalSearchActivity extends BaseEventActivity {
	/**
	 * Shared by the result adapter, the presenter adapter factory and the feed row factory, so all
	 * result images use the same caching: in memory and on disk, honouring EXIF orientation.
	 */
	private ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).build();
	/**
	 * Rebuilt on each setupAdapter call and attached to the results view.
	 */
	private UniversalSearchExpandableListAdapter searchAdapter;

	// Properties
	List<SearchSection> sectionItems;
	/**
	 * Matches for each section, keyed by the SearchSection objects in sectionItems; values are raw
	 * lists because each section holds a different row type. Both collections stay null until the
	 * first search with text, and each later search replaces them rather than clearing them.
	 */
	HashMap<SearchSection, List> sectionResults;
	private FeedRepository feedRepository;
	/**
	 * Stays null unless presentations or posters are enabled; when both are, the posters branch in
	 * onCreate creates a second instance that replaces the first.
	 */
	private SpeakerDataManager speakerDataManager = null;
	/**
	 * performSearch reads this only under hasPresentations, the same check that creates it in
	 * onCreate.
	 */
	private PresentationRepository presentationDataManager = null;
	private PosterDataManager posterDataManager = null;
	private BoothDataManager boothDataManager = null;
	private PresenterDataManager presenterDataManager = null;
	private AppUserDao appUserDataManager = null;
	private AttendeeDataManager attendeeDataManager = null;
	private WhoDataManager whoDataManager = null;
	private DocumentDataManager documentDataManager = null;
	private TeamMemberDataManager teamMemberDataManager = null;
	private LeadRetrievalDataManager leadRetrievalDataManager = null;
	/**
	 * Built in onCreate from the event's label settings and read only there.
	 */
	private LabelProvider labelProvider = null;

	// Labels
	private String presenterLabel = null;
	/**
	 * Filled in onCreate, partly from the label provider and event settings and partly from fixed
	 * English text; each becomes the group title of a section.
	 */
	private String presentationSectionLabel = null;
	private String speakerLabel = null;
	private String exhibitorLabel = null;
	private String posterLabel = null;
	private String friendsLabel = null;
	private String attendeeLabel = null;
	private String whosWhoLabel = null;
	private String teamMembersLabel = null;
	private String sessionsLabel = null;
	private String boothStaffLabel = null;
	private String activityFeedLabel = null;
	private String leadsLabel = null;

	// Searchable sections.
	private SearchSection presentationSection = null; // #1
	/**
	 * Each section's type number is set in its constructor and noted beside its field, and the
	 * click switch in setupAdapter keys on that number. A field stays null when its feature is
	 * off, and performSearch checks the same feature condition before adding it.
	 */
	private SearchSection speakerSection = null; // #2
	private SearchSection exhibitorSection = null; // #5
	private SearchSection posterSection = null; // #3
	private SearchSection posterSpeakerSection = null; // #4
	private SearchSection appUserSection = null; // #6
	private SearchSection attendeeSection = null; // #7
	private SearchSection whoSection = null; // #8
	private SearchSection documentSection = null; // #9
	private SearchSection teamMemberSection = null; // #10
	private SearchSection feedSection = null; // #11
	private SearchSection sessionSection = null; // #12
	private SearchSection boothStaffSection = null; // #14
	private SearchSection leadSection = null; // #15

	/**
	 * Null when the event has no presentations; setupAdapter then passes null to the result
	 * adapter instead of a presenter adapter.
	 */
	private PresenterAdapterFactory presenterAdapterFactory = null;
	/**
	 * Built from the account role and the event's boost settings. Its access level drives the
	 * presenter queries, and it is passed to the search term checks and to the app user query.
	 */
	private AccountSession roleAccessPolicy = null;

	@Override
	public boolean usesNavigationDrawer() { return false; }

	@Override
	public boolean showsToolbar() { return true; }

	@Override
	public boolean isSearchBarVisible() { return false; }

	@Override
	protected CharSequence getSubtitle() {
		return "";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.universal_search;
	}

	@Override
	protected void configureBanner() {
		// Builds the action menu and the banner; the menu title is blanked and the banner is
		// created with the fixed key Search.
		actionMenu = MenuFactory.createMenu(23, getConference());
		actionMenu.setTitle("");

		BannerFactory bannerFactory = new BannerFactory(getBannerSource(), getBannerPlacement(), mainImageLoader, getBannerContainer());
		setBanner(bannerFactory.create("Search"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Labels must be read before the sections below are built, because each SearchSection
		// takes its title at construction.
		labelProvider = new LabelProvider(getEventSettings().getLabels());
		speakerLabel = labelProvider.getLabel(1);
		// Only the speaker label falls back to fixed text when the configured value is empty or
		// null; the other provider labels are used exactly as returned.
		if (TextUtils.isEmpty(speakerLabel)) {
			speakerLabel = "Speaker";
		}
		exhibitorLabel = labelProvider.getLabel(10);
		posterLabel = labelProvider.getLabel(12);
		presenterLabel = labelProvider.getLabel(2);
		whosWhoLabel = getEventSettings().getWhosWhoLabel();
		presentationSectionLabel = getEventSettings().getLabelPresentationSection();
		attendeeLabel = labelProvider.getLabel(15);
		friendsLabel = getEventSettings().getLabelFriends();
		// These section titles are fixed English text and are not taken from the event's labels.
		teamMembersLabel = "Team Members";
		sessionsLabel = "Sessions";
		// Must be set before presenterAdapterFactory is built below, which takes it as an
		// argument.
		roleAccessPolicy = new AccountSession(
				EventScribeApplication.getAccountDetails().getRole(), getEventSettings()
						.getEventJson().getBoostSettings());
		boothStaffLabel = "Exhibitor Booth Staff";
		activityFeedLabel = "Activity Feed";
		leadsLabel = "Leads";

		// Initialize the searchable sections and data managers only for the
		// features the event has
		if (getEventSettings().hasPresentations()) {
			presentationDataManager = new PresentationRepository(
					getApplicationContext(), getConference());
			presenterDataManager = new PresenterDataManager(
					getApplicationContext(), getConference());
			speakerDataManager = new SpeakerDataManager(
					getApplicationContext(), getConference());

			presenterAdapterFactory = new PresenterAdapterFactory(getEventSettings(),
					roleAccessPolicy, mainImageLoader, imageOptions, getConference());

			// Display flags for the section rows.
			int presentationFlags = 0;

			// Row display flags are bit masks combined with OR. With presentation numbers on and
			// number format "2", the result is 13 | 0x400000 | 0x800000 = 12582925. With numbers
			// on in any other format, it is 1024 | 0x400000 | 0x800000 = 12583936. With numbers
			// off, only the two high bits remain, giving 12582912.
			if (getEventSettings().hasPresentationNumbers()) {
				if ("2".equals(getEventSettings().getPresNumberFormat())) {
					presentationFlags = 13;
				} else {
					presentationFlags = 1024;
				}
			}

			presentationFlags |= 0x400000
					| 0x800000;

			int speakerFlags = 0;
			if (getEventSettings().showSpeakerPhotos()) {
				speakerFlags |= 33554432;
			}
			presentationSection = new SearchSection(1,
					presentationSectionLabel,
					R.layout.universal_presentation_row, presentationFlags);
			speakerSection = new SearchSection(2,
					speakerLabel, R.layout.universal_presenter_row,
					speakerFlags);
			// Sessions reuse the presentation flags, so session rows follow the same number
			// setting as presentation rows.
			sessionSection = new SearchSection(12,
					sessionsLabel, R.layout.universal_session_row,
					presentationFlags);
		}

		if (getEventSettings().hasPosters()) {
			posterDataManager = new PosterDataManager(getApplicationContext());
			// Replaces any speaker data manager from the presentations branch; the poster speaker
			// search reads this field.
			speakerDataManager = new SpeakerDataManager(getApplicationContext(), getConference());
			posterSection = new SearchSection(3,
					posterLabel, R.layout.universal_poster_row,
					134217728);
			posterSpeakerSection = new SearchSection(4,
					presenterLabel, R.layout.universal_speaker_row,
					134217728);
		}

		if (getEventSettings().hasExhibitors()) {
			boothDataManager = new BoothDataManager(getApplicationContext());
			int boothFlags = 0;
			// The logo flag is ORed with 8192 below. With logos hidden, the exhibitor flags are
			// 67108864 | 8192 = 67117056; otherwise they are just 8192.
			if (getConference().getConfig().hideExLogos()) {
				boothFlags |= 67108864;
			}
			exhibitorSection = new SearchSection(5,
					exhibitorLabel, R.layout.universal_exhibitor_row,
					boothFlags | 8192);
		}

		// Uses the same access check as performSearch, so the section and its DAO exist whenever
		// that search branch runs.
		if (EventScribeApplication.getAccountDetails().hasAppUserAccess(
				getEventSettings().getAppUserAccessLevels())) {

			int appUserFlags = 0;
			// The flag is set only when the setting is exactly "1"; with the literal on the left,
			// a null setting simply compares false.
			if ("1".equals(getEventSettings().getAppUserImageFlag())) {
				appUserFlags |= 33554432;
			}

			appUserSection = new SearchSection(6,
					friendsLabel, R.layout.universal_app_user_row, appUserFlags);
			appUserDataManager = new AppUserDao(getApplicationContext());
		}

		if (getEventSettings().hasAttendees()) {
			attendeeDataManager = new AttendeeDataManager(getApplicationContext());

			int flags = 0;
			if (getEventSettings().showAttendeeOrg()) {
				flags |= 1073741824;
			}

			attendeeSection = new SearchSection(7,
					attendeeLabel, R.layout.universal_attendee_row, flags);
		}

		if (getEventSettings().hasWhosWho()) {
			whoDataManager = new WhoDataManager(getApplicationContext(), getConference());
			// The who's who section reuses the presenter row layout.
			whoSection = new SearchSection(8,
					whosWhoLabel, R.layout.universal_presenter_row, 0);
		}

		// No feature check applies here: the document manager and section are always created, and
		// performSearch always queries them.
		documentDataManager = new DocumentDataManager(getApplicationContext());
		documentSection = new SearchSection(9,
				"Documents", R.layout.universal_document_row, 0);

		// BoothStaff
		if (getEventSettings().hasExhibitors()) {
			// Creates another booth data manager that replaces the one from the exhibitor branch;
			// both the booth and booth staff queries read this field.
			boothDataManager = new BoothDataManager(getApplicationContext());
			boothStaffSection = new SearchSection(14,
					boothStaffLabel, R.layout.universal_booth_staff_row,
					0);
		}

		// TeamMember
		if (EventScribeApplication.getAccountDetails().hasTeamMemberAccess(
				getEventSettings().getEventJson().getBoostSettings()
						.getBoostTeamMemberRoles())) {
			// Gated on the account holding one of the boost team member roles; performSearch
			// repeats the same check before querying.
			teamMemberDataManager = new TeamMemberDataManager(
					getApplicationContext());
			teamMemberSection = new SearchSection(10,
					teamMembersLabel, R.layout.team_member_universal_search_row,
					0);
		}

		// Feed
		if (getEventSettings().getEventJson().getFeedSettings()
				.isHasUniversalSearch()) {
			// Created only when the feed settings allow universal search, the same condition
			// performSearch tests.
			feedRepository = new FeedRepository(getApplicationContext());
			feedSection = new SearchSection(11,
					activityFeedLabel, R.layout.feed_row, 0);
		}

		// Leads
		if (hasLeadRetrieval()) {
			// hasLeadRetrieval is inherited; the lead section and its data manager exist only when
			// it returns true.
			leadRetrievalDataManager = new LeadRetrievalDataManager(
					getApplicationContext());
			leadSection = new SearchSection(15, leadsLabel,R.layout.universal_leads_row, 0);
		}

		// Focuses the search box so the user can start typing at once.
		findViewById(R.id.search_box).requestFocus();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Loads presentations matching the search input.
	 * 
	 * @param searchString
	 *            the search input
	 */
	private List<PresentationData> loadPresentations(String searchString) {
		// Two special inputs replace the text search. When isSearchableTerm accepts the input, all
		// event presentations are loaded with an empty search text and only those with ARS are
		// kept. When isNotesSearchPrefix accepts it, the same full list is cut down to
		// presentations with non-empty notes. In both cases the typed text is not used for
		// matching, and the ARS check wins when both accept the input.
		if (EventUtils.isSearchableTerm(searchString, roleAccessPolicy)) {
			PresentationQueryBuilder qb = new PresentationQueryBuilder();
			qb.setEventId(getConference().getEventId());
			qb.setSearchText("");
			qb.setRepository(presentationDataManager);
			PresentationQueryResult result = qb.build(1);
			List<PresentationData> matches = result.getResults();
			ArrayList<PresentationData> arsMatches = new ArrayList<PresentationData>();
			for (PresentationData data : matches) {
				if (data.getHasArs()) {
					arsMatches.add(data);
				}
			}
			return arsMatches;
		} else if (EventUtils.isNotesSearchPrefix(searchString)) {
			PresentationQueryBuilder qb = new PresentationQueryBuilder();
			qb.setEventId(getConference().getEventId());
			qb.setSearchText("");
			qb.setRepository(presentationDataManager);
			PresentationQueryResult result = qb.build(1);
			List<PresentationData> matches = result.getResults();
			ArrayList<PresentationData> notesMatches = new ArrayList<PresentationData>();
			for (PresentationData data : matches) {
				// TextUtils.isEmpty treats both null and "" as empty, so presentations without
				// notes are skipped.
				if (!TextUtils.isEmpty(data.getNotes())) {
					notesMatches.add(data);
				}
			}
			return notesMatches;
		}

		// Ordinary input: the repository matches presentations against the search string itself.
		PresentationQueryBuilder qb = new PresentationQueryBuilder();
		qb.setEventId(getConference().getEventId());
		qb.setSearchText(searchString);
		qb.setRepository(presentationDataManager);
		PresentationQueryResult result = qb.build(1);
		return result.getResults();

	}

	/**
	 * Searches every section the event has and fills the section lists.
	 * 
	 * @param charString
	 *            the search input
	 * @return the result lists, or null when the input is empty
	 */
	@Override
	public List performSearch(CharSequence charString) {
		// When hasText rejects the input, the method returns null and leaves sectionItems and
		// sectionResults as they were.
		if (EventUtils.hasText(charString)) {
			// Get the search string.
			String searchString = charString.toString();

			// Initialize the result list and the section items
			ArrayList<Object> results = new ArrayList<Object>();
			// Every section added to sectionItems gets its list in sectionResults, and groups
			// appear in the order they are added below: sessions, presentations, exhibitors,
			// posters, speakers, poster speakers, app users, attendees, who's who, documents, team
			// members, feed, more info, booth staff, leads. No section is added with an empty
			// list.
			sectionItems = new ArrayList<SearchSection>();
			sectionResults = new HashMap<SearchSection, List>();

			// Handle the presentations sections

			// Get the presentations
			if (getEventSettings().hasPresentations()) {
				// We list the session data..
				if (EventUtils.isAffirmative(getEventSettings().getSessionProfilePage())) {
					// We populate a list with session data
					List<PresentationData> sessionData = null;
					// Sessions are loaded with empty search arguments and matched here in memory.
					// A session is kept when it has a session id and its name contains the input
					// ignoring case, so "key" matches "Opening Keynote". The kept sessions are
					// then sorted by title.
					try {

						HashMap<String, String> extras = new HashMap<String, String>();
						extras.put("appEventID", getEventSettings().getAppEventID());
						boolean enforceStrictSessions = getEventSettings()
								.enforceStrictSessions();
						List<Presentation> sessions = presentationDataManager.searchBySession(
								"", "", getConference(), extras, enforceStrictSessions);

						sessionData = new ArrayList<PresentationData>();

						// filter it.
						for (Presentation session : sessions) {
							if (EventUtils.hasText(session.getPresentationData()
									.getSessionID())
									&& session
											.getPresentationData()
											.getSessionName()
											.toUpperCase()
											.contains(
													searchString.toUpperCase())) {
								sessionData.add(session.getPresentationData());
							}
						}

						// Sort
						Collections.sort(sessionData,
								new PresentationTitleComparator());

					} catch (SQLException e) {
						// A database error yields an empty list, so the sessions group is left out
						// and the rest of the search still runs.
						e.printStackTrace();
						sessionData = new ArrayList<PresentationData>();
					}

					if (sessionData.size() > 0) {
						results.add(sessionData);
						sectionItems.add(sessionSection);
						sectionResults.put(sessionSection, sessionData);
					}
				}

				// Load presentations.
				List<PresentationData> presentationData = loadPresentations(searchString);

				// Filter by presentation type when session profiles are enabled
				if (EventUtils.isAffirmative(getEventSettings().getSessionProfilePage())) {
					// With session profiles on, only presentations of type "M" stay in the
					// presentations group, since sessions are listed separately above.
					presentationData = PresentationFilters.filterByType(presentationData,
							Collections.singletonList("M"));
				}
				// Filter presentation;
				presentationData = PresentationFilters.filterForAccount(presentationData, getEventSettings(),
						EventScribeApplication.getAccountDetails());

				// Separate on demand presentations and normal presentations
				List odPres = new ArrayList<PresentationData>();
				// Presentations whose date text contains "On Demand" are moved ahead of the rest.
				// Example: A dated Tuesday, B "On Demand" and C dated Monday give odPres = [B]. A
				// and C are sorted by PresentationDateComparator, and the final order is B
				// followed by that sorted pair.
				for (int i = 0; i < presentationData.size(); i++) {
					if (presentationData.get(i).getDate() != null
							&& !presentationData.get(i).getDate().isEmpty()) {
						if (presentationData.get(i).getDate()
								.contains("On Demand")) {
							odPres.add(presentationData.get(i));
						}
					}
				}

				// removeAll, clear and addAll change the list returned by filterForAccount in
				// place, so that list must be modifiable. removeAll drops every element equal to
				// an on-demand entry.
				presentationData.removeAll(odPres);

				Collections.sort(presentationData,
						new PresentationDateComparator());

				if (odPres.size() > 0) {
					ArrayList<PresentationData> combined = new ArrayList<PresentationData>();
					combined.addAll(odPres);
					combined.addAll(presentationData);
					// Refills the same list object so the on-demand entries come first in the list
					// stored below.
					presentationData.clear();
					presentationData.addAll(combined);
				}

				if (presentationData.size() > 0) {
					results.add(presentationData);
					sectionItems.add(presentationSection);
					sectionResults.put(presentationSection, presentationData);

				}

			}

			// Get the Booth data
			if (getEventSettings().hasExhibitors()) {
				// Booth results are matched by the booth query using the typed text, within this
				// event.
				BoothQueryBuilder qb = new BoothQueryBuilder();
				qb.setEventId(getConference().getEventId());
				qb.setSearchText(searchString);
				qb.setDataManager(boothDataManager);
				List<BoothData> boothSearch = qb.build(1).getResults();
				if (boothSearch.size() > 0) {
					results.add(boothSearch);
					sectionItems.add(exhibitorSection);
					sectionResults.put(exhibitorSection, boothSearch);
				}
			}

			// Get the Poster  data
			if (getEventSettings().hasPosters()) {
				PosterQueryBuilder queryBuilder = new PosterQueryBuilder();
				queryBuilder.setEventId(getConference().getEventId());
				queryBuilder.setSearchText(searchString);
				queryBuilder.setDataManager(posterDataManager);
				// Here the result is built by constructing PosterQueryResult from the builder,
				// rather than by calling build.
				List<PosterData> posterSearch = new PosterQueryResult(queryBuilder).getResults();
				if (posterSearch.size() > 0) {
					results.add(posterSearch);
					sectionItems.add(posterSection);
					sectionResults.put(posterSection, posterSearch);
				}
			}

			// Get presenter data
			if (getEventSettings().hasPresentations()) {
				// pQuery is built with the typed text but is used only in the ordinary branch.
				// Both special branches build a fresh query with empty text and narrow the
				// database query instead.
				PresenterQuery pQuery = new PresenterQuery(
						roleAccessPolicy.getAccessLevel());
				PresenterResultList<PresenterData> result = pQuery
						.create(searchString);
				QueryParams queryParams = new QueryParams();
				queryParams.put("appEventID", getConference().getEventId());
				// Produces the clause "presenterLastName COLLATE NOCASE", so presenters come back
				// sorted by last name without regard to case.
				queryParams
						.setOrderBy(String.format("%s COLLATE NOCASE", "presenterLastName"));

				List<PresenterData> presenterSearch = null;

				// Here the notes prefix is tested before isSearchableTerm, which is the opposite
				// order from loadPresentations.
				if (EventUtils.isNotesSearchPrefix(searchString)) {
					PresenterResultList<PresenterData> notesResults = new PresenterQuery(
							roleAccessPolicy.getAccessLevel()).create("");
					// Keeps only presenters whose notes column is not the empty string.
					queryParams.whereNotEquals("notes", "");
					presenterSearch = notesResults.filter(
							presenterDataManager.query(queryParams), "");
				} else if (EventUtils.isSearchableTerm(searchString, roleAccessPolicy)) {
					PresenterResultList<PresenterData> notesResults = new PresenterQuery(
							roleAccessPolicy.getAccessLevel()).create("");
					// Keeps only presenters whose isARSSpeaker column is true.
					queryParams.addBooleanEquals("isARSSpeaker", true);
					presenterSearch = notesResults.filter(
							presenterDataManager.query(queryParams), "");
				} else {
					presenterSearch = result.filter(
							presenterDataManager.query(queryParams), searchString);
				}

				if (presenterSearch.size() > 0) {
					results.add(presenterSearch);
					sectionItems.add(speakerSection);
					sectionResults.put(speakerSection, presenterSearch);
				}

			}

			// Get poster presenter data.
			if (getEventSettings().hasPosters()) {
				// The speaker data manager returns every presenter for the event, sorted by last
				// name, and PosterPresenterQuery filters them against the typed text in memory.
				PosterPresenterQuery query = new PosterPresenterQuery();

				QueryParams queryParams = new QueryParams();
				queryParams.put("appEventID", getConference().getEventId());
				queryParams
						.setOrderBy(String.format("%s COLLATE NOCASE", "presenterLastName"));

				List<PosterPresenterData> posterSpeakerSearch = query.filter(
						speakerDataManager.query(queryParams), searchString);
				if (posterSpeakerSearch.size() > 0) {
					results.add(posterSpeakerSearch);
					sectionItems.add(posterSpeakerSection);
					sectionResults.put(posterSpeakerSection,
							posterSpeakerSearch);
				}
			}

			// Get the App User data
			if (EventScribeApplication.getAccountDetails().hasAppUserAccess(
					getEventSettings().getAppUserAccessLevels())) {
				AppUserQueryBuilder queryBuilder = new AppUserQueryBuilder();
				queryBuilder.setSearchText(searchString);
				queryBuilder.setEventId(getConference().getEventId());
				queryBuilder.setDao(appUserDataManager);
				queryBuilder.setAccountSession(roleAccessPolicy);
				// The access session lets the app user query take the account's role into account.
				List<AppUser> appUserSearch = new AppUserQueryResult(queryBuilder).getResults();
				if (appUserSearch.size() > 0) {
					results.add(appUserSearch);
					sectionItems.add(appUserSection);
					sectionResults.put(appUserSection, appUserSearch);
				}
			}

			// Get the Attendee data
			if (getEventSettings().hasAttendees()) {
				AttendeeQueryBuilder queryBuilder = new AttendeeQueryBuilder();
				queryBuilder.setSearchText(searchString);
				queryBuilder.setDataManager(attendeeDataManager);
				queryBuilder.setEventId(getConference().getEventId());
				// Attendees are matched by the attendee query using the typed text, within this
				// event.
				List<AttendeeData> attendeeSearch = queryBuilder.build(1).getResults();
				if (attendeeSearch.size() > 0) {
					results.add(attendeeSearch);
					sectionItems.add(attendeeSection);
					sectionResults.put(attendeeSection, attendeeSearch);
				}
			}

			// Get the Who's Who data
			if (getEventSettings().hasWhosWho()) {
				WhoQueryBuilder qb = new WhoQueryBuilder();
				qb.setSearchText(searchString);
				qb.setEventId(getConference().getEventId());
				qb.setDataManager(whoDataManager);
				// Who's who entries are matched by the query builder using the typed text, within
				// this event.
				final List<WhoData> whoSearch = qb.build(1).getResults();
				if (whoSearch.size() > 0) {
					results.add(whoSearch);
					sectionItems.add(whoSection);
					sectionResults.put(whoSection, whoSearch);
				}
			}

			// Get the Document data
			QueryParams queryParams = new QueryParams();
			// Documents are limited to this client, this event and the status Active, then matched
			// with LIKE conditions on title, details and group. How those conditions are combined
			// is decided by QueryParams.
			queryParams.put("appClientID", getConference().getClientId());
			queryParams.put("appEventID", getConference().getEventId());
			queryParams.put("status", "Active");

			if (EventUtils.hasText(searchString)) {
				queryParams.addLike("title", searchString);
				queryParams.addLike("details", searchString);
				queryParams.addLike("group", searchString);
			}

			List<DocumentData> documentData = documentDataManager.query(queryParams);
			// Sorting in place requires the list returned by the query to be modifiable.
			Collections.sort(documentData, new DocumentComparator());

			if (documentData.size() > 0) {
				results.add(documentData);
				sectionItems.add(documentSection);
				sectionResults.put(documentSection, documentData);
			}

			// Get team member data.
			if (EventScribeApplication.getAccountDetails().hasTeamMemberAccess(
					getEventSettings().getEventJson().getBoostSettings()
							.getBoostTeamMemberRoles())) {
				// Loads every team member for the client and event, ordered by last name and then
				// first name, and filters that list by the typed text in memory.
				QueryParams queryParamsTM = new QueryParams();
				queryParamsTM.put("appClientID", getConference().getClientId());
				queryParamsTM.put("appEventID", getConference().getEventId());
				queryParamsTM.setOrderBy("lastName,firstName");

				List<TeamMember> teamMembers = teamMemberDataManager
						.query(queryParamsTM);

				// Filter team members by search.
				if (EventUtils.hasText(searchString)) {
					TeamMemberSearchFilter filter = new TeamMemberSearchFilter();
					teamMembers = filter.filter(teamMembers, searchString);

				}

				if (teamMembers.size() > 0) {
					results.add(teamMembers);
					sectionItems.add(teamMemberSection);
					sectionResults.put(teamMemberSection, teamMembers);
				}

			}

			// Get the feed data
			if (getEventSettings().getEventJson().getFeedSettings()
					.isHasUniversalSearch()) {
				// Feed items for this event come from the repository, with null as the last
				// argument, and FeedSearchFilter then filters them in memory against the typed
				// text.
				FeedDataSource feedQuery = new FeedDataSource(feedRepository,
						appUserDataManager, getConference().getEventId(), null);
				List<FeedData> feedData = feedQuery.get();

				// We filter the list with search results.
				FeedSearchFilter feedSearchFilter = new FeedSearchFilter();
				feedData = feedSearchFilter.filter(feedData, searchString);

				if (feedData.size() > 0) {
					results.add(feedData);
					sectionItems.add(feedSection);
					sectionResults.put(feedSection, feedData);
				}
			}

			// More info call
			if (getEventSettings().getMoreInfo() != null) {
				// Each more info group that has matching elements becomes its own section of type
				// 13, titled after the group. These sections go into sectionItems and
				// sectionResults but not into the returned results list, so that list can be
				// shorter than sectionItems.
				for (MoreInfoData infoData : getEventSettings().getMoreInfo()
						.getMoreInfoDataList()) {
					ArrayList<MoreInfoElement> infoElements = infoData
							.getAllElementsFiltered(searchString);

					// Show section only if size is not 0
					if (infoElements.size() != 0) {
						SearchSection infoSection = new SearchSection(13,
								infoData.getTitle(),
								R.layout.event_more_info_row,
								0);

						sectionItems.add(infoSection);
						sectionResults.put(infoSection, infoElements);
					}
				}
			}

			// Booth Staff
			if (getEventSettings().hasExhibitors()) {
				BoothStaffQueryBuilder qb = new BoothStaffQueryBuilder();
				qb.setEventId(getConference().getEventId());
				qb.setSearchText(searchString);
				qb.setDataManager(boothDataManager);
				// Booth staff reuse the booth data manager and are matched against the same typed
				// text.
				List<BoothStaff> boothStaffSearch = qb.build(1).getResults();
				if (boothStaffSearch.size() > 0) {
					results.add(boothStaffSearch);
					sectionItems.add(boothStaffSection);
					sectionResults.put(boothStaffSection, boothStaffSearch);
				}
			}

			// Leads
			if (hasLeadRetrieval()) {
				LeadQueryBuilder queryBuilder = new LeadQueryBuilder();
				queryBuilder.setEventId(getConference().getEventId());
				queryBuilder.setSearchText(searchString);
				queryBuilder.setDataManager(leadRetrievalDataManager);
				// Lead results are built by constructing LeadQueryResult from the builder.
				List<LeadEntity> leadsSearch = new LeadQueryResult(queryBuilder)
						.getResults();
				if (leadsSearch.size() > 0) {
					results.add(leadsSearch);
					sectionItems.add(leadSection);
					sectionResults.put(leadSection, leadsSearch);
				}
			}

			// The caller receives these lists, but the adapter is built from the section fields
			// instead.
			return results;
		} else {
			return null;
		}
	}

	
	/**
	 * Shows the loading view while a search term is present, otherwise the help text.
	 */
	@Override
	protected void updateLoadingState() {
		// searchQuery is inherited state holding the current input. With text, the loading view
		// shows and both the results and the help text hide; without text, only the help text
		// shows.
		if (EventUtils.hasText(searchQuery)) {
			findViewById(R.id.loading).setVisibility(View.VISIBLE);
			getResultsView().setVisibility(View.GONE);
			findViewById(R.id.universalSearchHelpTV).setVisibility(View.GONE);
		} else {
			findViewById(R.id.loading).setVisibility(View.GONE);
			getResultsView().setVisibility(View.GONE);
			findViewById(R.id.universalSearchHelpTV).setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void hideLoadingState() {
		// Does nothing when the query is empty, which leaves the help text state set by
		// updateLoadingState in place.
		if (EventUtils.hasText(searchQuery)) {
			findViewById(R.id.loading).setVisibility(View.GONE);
			getResultsView().setVisibility(View.VISIBLE);
			findViewById(R.id.universalSearchHelpTV).setVisibility(View.GONE);
		}
	}

	@Override
	public void setupAdapter(List list) {
		// The list argument is not read; groups and rows come from the sectionItems and
		// sectionResults set by the last performSearch with text. A separate FeedRepository is
		// built for the feed row factory instead of reusing the field, so one exists even when the
		// feed section is off.
		searchAdapter = new UniversalSearchExpandableListAdapter(this,
				sectionItems, sectionResults,
				ImageLoaderFactory.createImageLoader(0), getConference(), imageOptions,
				presenterAdapterFactory != null ? presenterAdapterFactory.create() : null,
				new FeedRecyclerFactory(this, getEventSettings().getEventJson().getFeedSettings(),
						mainImageLoader, imageOptions,
						new ColorScheme(getEventSettings().getNavigationForegroundColor(),
								getEventSettings().getNavigationBackgroundColor()), getConference(),
						EventScribeApplication.getAccountDetails(), new FeedRepository(
								getApplicationContext())).build());
		((ExpandableListView) getResultsView()).setAdapter(searchAdapter);

		((ExpandableListView) getResultsView())
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// The listener reads sectionItems and sectionResults at click time, while
						// the adapter keeps the collections it was given. Positions therefore
						// agree only if each new search that replaces the fields is followed by
						// another setupAdapter call.
						int type = sectionItems.get(groupPosition).getType();
						Object selectedItem = sectionResults.get(
								sectionItems.get(groupPosition)).get(
								childPosition);

						final Bundle extras;

						// Cases must match the type numbers given to SearchSection in onCreate.
						// Types 11 (feed) and 13 (more info) have no case here, so tapping those
						// rows starts nothing from this switch.
						switch (type) {

						// Presentation
						case 1:
							ActivityLauncher.openPresentation(
									UniversalSearchActivity.this,
									((PresentationData) selectedItem)
											.getId());
							break;

						// Speaker
						case 2:
							ActivityLauncher.openPresenter(
									UniversalSearchActivity.this,
									((PresenterData) selectedItem)
											.getId());
							break;

						// Poster
						case 3:
							ActivityLauncher.openPoster(UniversalSearchActivity.this,
									((PosterData) selectedItem));
							break;

						// Poster Speaker
						case 4:
							ActivityLauncher.openPosterPresenter(
									UniversalSearchActivity.this,
									((PosterPresenterData) selectedItem)
											.getHarvesterId());
							break;

						// Exhibitor
						case 5:
							extras = new Bundle();
							// The exhibitor hub receives the booth id as a string extra under the
							// key boothIdExtra.
							extras.putString("boothIdExtra",
									((BoothData) selectedItem)
											.getBoothID());
							startActivity(ActivityIntentFactory.createIntent(
									UniversalSearchActivity.this,
									ActivityType.EXHIBITOR_HUB, extras));
							break;

						// App User
						case 6:
							ActivityLauncher.openAppUser(UniversalSearchActivity.this, (AppUser) selectedItem);
							break;

						// Attendee
						case 7:
							Intent intent = new Intent(UniversalSearchActivity.this,
									AttendeeDetailsActivity.class);
							// Passes the whole attendee object as an extra, not just an id.
							intent.putExtra("attendeeData", (AttendeeData) selectedItem);
							UniversalSearchActivity.this.startActivity(intent);
							break;

						// Who's Who
						case 8:
							Intent whoIntent = new Intent(UniversalSearchActivity.this,
									WhoDetailsActivity.class);
							whoIntent.putExtra("whoId", ((WhoData) selectedItem).getWhoID());
							UniversalSearchActivity.this.startActivity(whoIntent);

							break;
						// Document
						case 9:
							Intent documentIntent = new Intent(UniversalSearchActivity.this,
									DocumentDetailsActivity.class);
							documentIntent.putExtra("documentId", ((DocumentData) selectedItem).getId());
							UniversalSearchActivity.this.startActivity(documentIntent);
							break;

						// Team Member
						case 10:
							Intent teamMemberIntent = new Intent(UniversalSearchActivity.this,
									TeamMemberDetailsActivity.class);
							teamMemberIntent.putExtra("teamMemberId",
									((TeamMember) selectedItem).getTeamMemberId());
							UniversalSearchActivity.this.startActivity(teamMemberIntent);
							break;

						// Session
						case 12:
							// Opens screen 9 with a string map holding the session id, the date
							// and the title of the session record whose name matched the search.
							HashMap<String, String> map = new HashMap<String, String>();
							PresentationData session = (PresentationData) selectedItem;
							map.put("sessionId", session.getSessionID());
							map.put("date", session.getDate());
							map.put("sessionName", session.getTitle());
							ActivityLauncher.openScreen(
									UniversalSearchActivity.this,
									9, map);

							break;
						// BoothStaff
						case 14:
							extras = new Bundle();
							// The booth staff screen receives the staff id as an int extra.
							extras.putInt("boothstaffid",
									((BoothStaff) selectedItem).getBoothStaffId());
							startActivity(ActivityIntentFactory.createIntent(
									UniversalSearchActivity.this, ActivityType.EXHIBITOR_STAFF,
									extras));
							break;
						//Leads
						case 15: 
							Intent i = new Intent(UniversalSearchActivity.this, LeadProfileActivity.class);
							// The lead profile screen receives the lead account id under the key
							// LeadAccountID.
							i.putExtra("LeadAccountID", ((LeadEntity)selectedItem).getLeadAccountId());
							startActivity(i);
							break;
						}
						// Always returns false, which tells ExpandableListView that the click was
						// not consumed.
						return false;
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Result clicks are handled by the child click listener.
	}
}
