/*
 * Checks the universal search screen against the sample event, which is loaded through the local
 * event server. open seeds the database with one stored lead and builds the screen. search types a
 * term and waits for the results list, then taps the first row of each section and records, by
 * section type, the screen started and its id extra. rows reads back the row titles of one section
 * from whatever the adapter holds at that moment, so a search must come first. Every test calls
 * open, which loads the sample event for that test's account.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.appusers.AppUserDisplayActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.LeadProfileActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeDetailsActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorHubActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity;
import com.velnevio.mydefaultpname.core.data.datasource.leadretrieval.LeadLocalDataSource;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.documents.DocumentDetailsActivity;
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.presenters.PosterPresenterDisplayActivity;
import com.velnevio.mydefaultpname.presenters.PresenterDisplayActivity;
import com.velnevio.mydefaultpname.search.SearchSection;
import com.velnevio.mydefaultpname.team_members.ui.TeamMemberDetailsActivity;
import com.velnevio.mydefaultpname.whoswho.ui.WhoDetailsActivity;
import com.velnevio.tsmb17.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import eventserver.EventServer;

/**
 * The universal search over the sample event: a section per feature with hits, each row opening
 * its screen; the notes and ARS keywords; the sections an account may see.
 */
@RunWith(RobolectricTestRunner.class)
public class UniversalSearchActivityTest {

	/**
	 * An account whose lead data names an exhibitor and a staff member; in the heart search,
	 * section 14's row opens the staff screen with the staffId 61 given here.
	 */
	private static final String EXHIBITOR = "{\"accountID\": \"1001\", \"appEventID\": \"2201\", \"appClientID\": \"77\", "
			+ "\"role\": \"Attendee\", \"leadJsonObject\": {\"staffInfo\": {\"exhibitorId\": 501, \"staffId\": 61}}}";

	@Test
	public void eachSectionWithHitsOpensItsRowsScreen() throws Exception {
		UniversalSearchActivity screen = open(EXHIBITOR);
		// Before any term is typed, the help text shows and the results list stays gone.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.universalSearchHelpTV).getVisibility());
		assertEquals(View.GONE, screen.getResultsView().getVisibility());

		// The TreeMap makes toString list section types in ascending order, so the expected string
		// pins both which sections have hits and their order. Types 11 and 13 map to null because
		// tapping their first row started nothing. Type 7 has no id because its intent carried
		// none of the listed extras.
		Map<Integer, String> heart = search(screen, "heart");
		assertEquals("{1=" + PresentationDisplayActivity.class.getName() + " 5001, 4=" + PosterPresenterDisplayActivity.class.getName()
				+ " H300, 5=" + ExhibitorHubActivity.class.getName() + " B10, 7=" + AttendeeDetailsActivity.class.getName()
				+ ", 8=" + WhoDetailsActivity.class.getName() + " W1, 9=" + DocumentDetailsActivity.class.getName()
				+ " D1, 10=" + TeamMemberDetailsActivity.class.getName() + " T1, 11=null, 13=null, 14="
				+ ExhibitorStaffDisplayActivity.class.getName() + " 61}", heart.toString());
		// For a type with no section, get returns null, so these checks pin only the sections this
		// term is meant to reach.
		Map<Integer, String> ana = search(screen, "ana");
		assertEquals(PresenterDisplayActivity.class.getName() + " 701", ana.get(2));
		assertEquals(PosterDisplayActivity.class.getName(), ana.get(3));
		assertEquals(AppUserDisplayActivity.class.getName(), ana.get(6));
		assertEquals(LeadProfileActivity.class.getName() + " 3001", ana.get(15));
		// Section 12's row opens a further search screen rather than a details screen; a term with
		// no hits gives an empty map, printed as {}.
		assertEquals(PresentationSearchActivity.class.getName(), search(screen, "cardio").get(12));
		assertEquals("{}", search(screen, "gala").toString());
	}

	@Test
	public void notesAndArsKeywordsListTheItemsWithNotesOrAudienceResponse() throws Exception {
		UniversalSearchActivity screen = open(EXHIBITOR);
		// The map search returns is ignored here; the call only fills the adapter that rows then
		// reads for section types 1 and 2.
		search(screen, "note");
		assertEquals(List.of("C-3 Arrhythmia Management"), rows(screen, 1));
		assertEquals(List.of("Dr. Ana Ruiz"), rows(screen, 2));
		// The keyword is typed with its trailing space, and the same two sections now list
		// different titles than for the notes keyword.
		search(screen, "ARS ");
		assertEquals(List.of("1 Welcome Address"), rows(screen, 1));
		assertEquals(List.of("Dr. Ben Okafor"), rows(screen, 2));
	}

	@Test
	public void accountsSeeOnlyTheSectionsOfTheirAccess() throws Exception {
		UniversalSearchActivity screen = open("{\"accountID\": \"1002\", \"appEventID\": \"2201\", \"appClientID\": \"77\", "
				+ "\"role\": \"Guest\"}");
		// Compared with the exhibitor account, the heart search drops section 10 and the ana
		// search drops sections 6 and 15.
		assertEquals("[1, 4, 5, 7, 8, 9, 11, 13, 14]", search(screen, "heart").keySet().toString());
		assertEquals("[1, 2, 3]", search(screen, "ana").keySet().toString());
		// an event without presentations searches its other sections
		DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getConfigInfoDao().updateRaw("UPDATE configinfo SET presentations = 0");
		// The screen is built again after the configuration row changes; with presentations
		// switched off, only section 3 remains for ana.
		assertEquals("[3]", search(Robolectric.buildActivity(UniversalSearchActivity.class).setup().get(), "ana").keySet().toString());
	}

	/** The search screen over the sample event's data, for the account; one lead (Ana Lopez) is stored. */
	private static UniversalSearchActivity open(String account) throws Exception {
		// The server on port 8089 runs only while SampleEvent.load downloads; the finally block
		// stops it even if loading throws, leaving the port free for the next open.
		EventServer server = EventServer.start(8089, "stubs/sample-event.json");
		try {
			SampleEvent.load(account, 1, 2, 3, 4, 5, 6, 7, 12, 20, 27, 28, 30);
		} finally {
			server.stop();
		}
		// Looks up the app user with accountID 3001 and stores it as a lead; that is the lead
		// section 15 opens with id 3001 in the ana search.
		QueryParams ana = new QueryParams();
		ana.put("accountID", "3001");
		AppUser user = new AppUserDao(RuntimeEnvironment.getApplication()).findFirst(ana);
		// blockingAwait makes the lead write finish before the screen is built, so searches can
		// find it.
		new LeadLocalDataSource(RuntimeEnvironment.getApplication()).updateLead(user.toLeadEntity("2017-05-02", "7001"))
				.blockingAwait();
		return Robolectric.buildActivity(UniversalSearchActivity.class).setup().get();
	}

	/** Types the term; taps the first row of each section: its type, and the screen it opens with its id. */
	private static Map<Integer, String> search(UniversalSearchActivity screen, String term) throws Exception {
		// Groups of this list are search sections and children are their rows.
		ExpandableListView list = (ExpandableListView) screen.getResultsView();
		TextView box = screen.findViewById(R.id.search_box);
		assertEquals(View.VISIBLE, box.getVisibility());
		box.setText(term);
		// Blocks until the results list is visible.
		SampleEvent.await(() -> list.getVisibility() == View.VISIBLE);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		Map<Integer, String> opened = new TreeMap<>();
		for (int group = 0; group < adapter.getGroupCount(); group++) {
			// Expanding comes first because a child has a flat position only while its group is
			// expanded; getPackedPositionForChild(group, 0) with getFlatListPosition gives the
			// first row's index for performItemClick.
			list.expandGroup(group);
			list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0)), 0);
			// getNextStartedActivity consumes the intent, so each tap is read once, and a tap that
			// starts nothing gives null.
			Intent intent = shadowOf(screen).getNextStartedActivity();
			// The first listed extra that the intent has is taken as its id. For example, an
			// intent with presentationId 5001 becomes the full PresentationDisplayActivity class
			// name followed by " 5001". The order matters only when an intent carries several of
			// them.
			String key = intent == null ? null : List.of("presentationId", "presenterId", "harvesterId", "boothIdExtra", "whoId",
					"documentId", "teamMemberId", "boothstaffid", "LeadAccountID").stream().filter(intent::hasExtra).findFirst()
					.orElse(null);
			// Keyed by section type, so a later group of the same type would replace an earlier
			// entry.
			opened.put(((SearchSection) adapter.getGroup(group)).getType(), intent == null ? null
					: intent.getComponent().getClassName() + (key == null ? "" : " " + intent.getExtras().get(key)));
		}
		return opened;
	}

	/** The titles of the rows of the section of the type. */
	private static List<String> rows(UniversalSearchActivity screen, int type) {
		ExpandableListView list = (ExpandableListView) screen.getResultsView();
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		List<String> titles = new ArrayList<>();
		for (int group = 0; group < adapter.getGroupCount(); group++) {
			// Only groups of the requested type contribute; each row view is built with no
			// convertView, and its title text is read.
			if (((SearchSection) adapter.getGroup(group)).getType() == type) {
				for (int child = 0; child < adapter.getChildrenCount(group); child++) {
					View row = adapter.getChildView(group, child, false, null, list);
					titles.add(((TextView) row.findViewById(R.id.row_title)).getText().toString());
				}
			}
		}
		// Empty when no section of that type is shown.
		return titles;
	}
}
