/*
 * Feeds scanned texts to EventUtils.qrHandlerFor and to the route methods of the handlers, with a
 * bare Activity as host so each started intent can be read back through Robolectric. Routes that
 * look up posters, presentations or users first load the sample event from the local server, which
 * is stopped before routing.
 */
package com.velnevio.mydefaultpname.qrcodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDisplayActivity;
import com.velnevio.mydefaultpname.appusers.AppUserQrCode;
import com.velnevio.mydefaultpname.booths.BoothQrCode;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.hermes.HermesQrCode;
import com.velnevio.mydefaultpname.network.DownloadManager;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presenters.PresenterQrCode;
import com.velnevio.mydefaultpname.tasks.TaskQrCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import eventserver.EventServer;

/**
 * Which handler a scanned text goes to, and the routes of the router and the app user codes.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanRoutingTest {

	@Test
	public void textChoosesTheHandler() {
		// A blank text gets the empty handler; the query keys TaskID, BoothId, appuser, HID and
		// hermes each pick their own handler, and an address with none of them falls to
		// ScanRouter.
		assertEquals(EmptyQrCode.class, EventUtils.qrHandlerFor(" ").getClass());
		assertEquals(TaskQrCode.class, EventUtils.qrHandlerFor("https://www.conferenceapp.example/game?TaskID=31").getClass());
		assertEquals(BoothQrCode.class, EventUtils.qrHandlerFor("https://www.conferenceapp.example/expo?BoothId=5").getClass());
		assertEquals(AppUserQrCode.class, EventUtils.qrHandlerFor("https://www.conferenceapp.example/?appuser=MTAwMg==").getClass());
		assertEquals(PresenterQrCode.class, EventUtils.qrHandlerFor("https://www.conferenceapp.example/?HID=12").getClass());
		assertEquals(HermesQrCode.class, EventUtils.qrHandlerFor("https://www.conferenceapp.example/?hermes=12").getClass());
		assertEquals(ScanRouter.class, EventUtils.qrHandlerFor("www.conferenceapp.example/tsmb17").getClass());
	}

	@Test
	public void routerOpensThePosterThePresentationOrElseTheAddress() throws Exception {
		EventServer server = Scans.startServer();
		Conference event;
		try {
			event = Scans.loadEvent();
			// Downloads types 2 and 1 while the server is up, so poster P1 and presentation 5001
			// are stored before routing.
			new DownloadManager(event).start(2);
			new DownloadManager(event).start(1);
		} finally {
			server.stop();
		}
		// A plain Activity is enough as host, since Robolectric records what it starts.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		new ScanRouter().route(host, "https://www.conferenceapp.example/poster?id=P1", event);
		// A poster link passes the whole PosterData as a serializable extra.
		assertEquals("P1", ((PosterData) shadowOf(host).getNextStartedActivity().getSerializableExtra("poster")).getPosterID());
		new ScanRouter().route(host, "https://www.conferenceapp.example/session?id=5001", event);
		assertEquals("5001", shadowOf(host).getNextStartedActivity().getStringExtra("presentationId"));
		new ScanRouter().route(host, "www.conferenceapp.example/tsmb17", event);
		Intent page = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.conferenceapp.example/tsmb17", page.getDataString());
	}

	@Test
	public void presenterAndHermesCodesOpenThePresenter() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Only the HID value is taken, not the src parameter after it, and no event is needed.
		new PresenterQrCode().route(host, "https://www.conferenceapp.example/?HID=H12&src=door", null);
		assertEquals("H12", shadowOf(host).getNextStartedActivity().getStringExtra("presenterId"));
		new HermesQrCode().route(host, "https://www.conferenceapp.example/?hermes=H14", null);
		assertEquals("H14", shadowOf(host).getNextStartedActivity().getStringExtra("presenterId"));
	}

	@Test
	public void appUserCodeOpensTheUser() throws Exception {
		EventServer server = Scans.startServer();
		try {
			Conference event = Scans.loadEvent();
			Activity host = Robolectric.buildActivity(Activity.class).setup().get();
			// The appuser value is the Base64 of a pipe-separated text starting with 3002, encoded
			// NO_WRAP so no line break enters the URL; np=1 follows it.
			new AppUserQrCode().route(host, "https://www.conferenceapp.example/?appuser="
					+ Base64.encodeToString("3002|0|0|0|0|1".getBytes(), Base64.NO_WRAP) + "&np=1", event);
			Intent user = shadowOf(host).getNextStartedActivity();
			assertEquals(AppUserDisplayActivity.class.getName(), user.getComponent().getClassName());
			// The extra is the user object, compared here by its string form.
			assertEquals("Ben Adams", user.getSerializableExtra("appUser").toString());
			// With 4242, a user the event lacks, nothing starts and a toast says the code is not
			// recognized.
			new AppUserQrCode().route(host, "https://www.conferenceapp.example/?appuser=" + Base64.encodeToString(
					"4242|0|0|0|0|1".getBytes(), Base64.NO_WRAP), event);
			assertNull(shadowOf(host).getNextStartedActivity());
			assertEquals("This QR code is not recognized.", ShadowToast.getTextOfLatestToast());
		} finally {
			server.stop();
		}
	}
}
