/*
 * Tests the exhibitor screen reached from a booth QR code. BoothQrCode.route turns an expo URL
 * with a boothid into an intent, and the test builds ExhibitorHubActivity from it. The event is
 * loaded once from the local server on port 8089 with a fixed account, and the server is stopped
 * before any screen opens. Booth B10 checks the filled-in fields, the staff row and the staff
 * screen, and the ReportingData and SyncData rows that viewing it writes. Booth B11 checks that
 * its empty fields are hidden or collapsed.
 */
package com.velnevio.mydefaultpname.booths;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorHubActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.tsmb17.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eventserver.EventServer;

/**
 * The exhibitor screen a booth code opens: the booth's data, notes and staff; the view is logged.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorDisplayFragmentTest {

	@Test
	public void showsTheBoothOfTheCodeAndLogsTheView() throws Exception {
		EventServer server = EventServer.start(8089, "stubs/sample-event.json");
		Conference event;
		try {
			// The account's event 9201, client 77, key K7F3Q and id 1001 reappear, joined by @@@,
			// in the impression's post data checked below.
			event = SampleEvent.load("{\"accountID\": \"1001\", \"accountKey\": \"K7F3Q\", \"accountEventID\": \"9201\", "
					+ "\"accountClientID\": \"77\", \"appEventID\": \"2201\", \"appClientID\": \"77\", \"role\": \"Attendee\"}", 5, 16);
		} finally {
			// The finally block stops the server even if loading fails, so the port is free for
			// the next test.
			server.stop();
		}
		Activity exhibitor = open("B10", event);
		assertEquals("HeartWorks Medical", text(exhibitor, R.id.company_name));
		assertEquals("Booth 210", text(exhibitor, R.id.booth_number));
		assertEquals("New", text(exhibitor, R.id.blue_label_tv));
		// The contact block puts the street line, the city line, the phone and the email on
		// separate lines.
		assertEquals("1 Main St\nAustin, TX 78701\n555-0100\ninfo@heartworks.example", text(exhibitor, R.id.company_contact_info));
		assertEquals("Our Brochure", text(exhibitor, R.id.brochureBtn));
		assertEquals(2, ((ViewGroup) exhibitor.findViewById(R.id.category_flexlayout)).getChildCount());
		assertEquals(1, ((ViewGroup) exhibitor.findViewById(R.id.badgeLayout)).getChildCount());
		assertEquals(View.VISIBLE, exhibitor.findViewById(R.id.twitter_link).getVisibility());
		assertEquals(View.GONE, exhibitor.findViewById(R.id.linked_in_link).getVisibility());
		assertEquals("Ask for the pacemaker demo", text(exhibitor, R.id.ex_notes_tv));
		// WRAP_CONTENT here, against a height of 0 for booth B11, shows that empty notes are
		// collapsed by height rather than by visibility.
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, exhibitor.findViewById(R.id.ex_notes_tv).getLayoutParams().height);
		assertEquals("the booth menu's share button", "Share",
				((TextView) ((ViewGroup) exhibitor.findViewById(R.id.secondary_menu_icons)).getChildAt(0)).getText().toString());

		ViewGroup staff = exhibitor.findViewById(R.id.staffLayout);
		assertEquals("Stone, Eva", ((TextView) staff.getChildAt(0).findViewById(R.id.list_content)).getText().toString());
		staff.getChildAt(0).performClick();
		Intent member = shadowOf(exhibitor).getNextStartedActivity();
		// Clicking the first staff row starts an activity carrying that member's boothstaffid. The
		// staff screen is then built directly from that extra.
		assertEquals(61, member.getIntExtra("boothstaffid", 0));
		Activity staffScreen = Robolectric.buildActivity(ExhibitorStaffDisplayActivity.class,
				new Intent().putExtra("boothstaffid", 61)).setup().get();
		// The staff screen's first content view puts the name, the title, and the company with its
		// booth number in parentheses on separate lines.
		assertEquals("Eva Stone\nHeart Device Specialist\nHeartWorks Medical (210)",
				((TextView) ((ViewGroup) staffScreen.findViewById(android.R.id.content)).getChildAt(0))
						.getText().toString());

		ReportingData view = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDao(ReportingData.class)
				.queryForAll().get(0);
		// The view is logged as a reporting row of type ExhibitorViewsData for B10. The first sync
		// row holds the post data, whose fields are joined by @@@.
		assertEquals("ExhibitorViewsData B10", view.getDataType() + " " + view.getDataId());
		SyncData impression = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDao(SyncData.class)
				.queryForAll().get(0);
		assertEquals("9201@@@77@@@C10@@@K7F3Q@@@1001", impression.getPostData());

		// Booth B11 has no logo, label, brochure or badges, and each of those views is GONE.
		Activity plain = open("B11", event);
		assertEquals(View.GONE, plain.findViewById(R.id.logo).getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.blue_label_tv).getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.brochureBtn).getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.badgeScrollView).getVisibility());
		assertEquals(0, plain.findViewById(R.id.ex_notes_tv).getLayoutParams().height);
	}

	/** The exhibitor screen that a scanned booth code opens. */
	private static Activity open(String boothId, Conference event) {
		// A bare Activity is the host, so its shadow can capture the intent route starts.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		new BoothQrCode().route(host, "https://www.conferenceapp.example/expo?boothid=" + boothId, event);
		// The hub is built from the exact intent that route started.
		return Robolectric.buildActivity(ExhibitorHubActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
