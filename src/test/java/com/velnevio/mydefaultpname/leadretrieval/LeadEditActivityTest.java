/*
 * Drives the lead edit screen under Robolectric, with LeadEvent starting the local event server
 * and logging in before each test and undoing both after it. Most tests open the editor through
 * openEdit, change a field, press save, then idle the main looper so queued work finishes before
 * the repository is checked, locally or by fetching the list again from the server. The photo test
 * carries intents by hand between the editor, the crop screen and the content picker, since
 * Robolectric only records started activities and runs none of them. One test opens the web screen
 * instead, after clearing the account.
 */
package com.velnevio.mydefaultpname.leadretrieval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead;
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadedit.LeadEditActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.LeadProfileActivity;
import com.velnevio.mydefaultpname.core.domain.repository.leadretrieval.ILeadRepository;
import com.velnevio.tsmb17.R;
import com.canhub.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import eventserver.EventServer;

/**
 * The lead edit screen, opened from a lead's profile as the app does.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadEditActivityTest {

	private EventServer server;
	private ILeadRepository repository;

	@Before
	public void setUp() throws Exception {
		// Must come before repository() and the list fetch, which rely on the server and the
		// logged-in account that start sets up.
		server = LeadEvent.start();
		repository = LeadEvent.repository();
		// Fetches the lead list once and waits for it; with the io scheduler replaced by the
		// trampoline the fetch runs on this thread, and the tests then read leads through the
		// repository.
		repository.getLeadList().blockingGet();
	}

	@After
	public void tearDown() {
		// Clears the server, the account and the Rx hook so none of them carries into the next
		// test.
		LeadEvent.stop(server);
	}

	@Test
	public void changedLeadIsSavedSentAndItsIdReturned() {
		LeadEditActivity edit = openEdit("3002");
		EditText lastName = edit.findViewById(R.id.last_name_et);
		View save = edit.findViewById(R.id.btnSave);
		assertEquals("Adams", lastName.getText().toString());
		assertEquals("Ontario", ((EditText) edit.findViewById(R.id.state_et)).getText().toString());
		// Save starts hidden and appears once a field is edited.
		assertEquals(View.GONE, save.getVisibility());
		lastName.setText("Adams-Reed");
		assertEquals(View.VISIBLE, save.getVisibility());
		save.performClick();
		// Runs the work the save posted to the main looper, including the upload, before the
		// finishing state and the repository are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(edit.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		// The result intent carries the saved lead's id under the same LeadAccountID key the
		// screen was opened with.
		assertEquals("3002", shadowOf(edit).getResultIntent().getStringExtra("LeadAccountID"));
		// Synced means the change reached the server, which the fresh list fetch below confirms by
		// returning the new last name.
		assertEquals("Synced", repository.getLeadSyncStatus("3002").blockingGet());
		Lead onServer = repository.getLeadList().blockingGet().getLeads().stream()
				.filter(lead -> "3002".equals(lead.getAccountID())).findFirst().get();
		assertEquals("Adams-Reed", onServer.getLn());
	}

	@Test
	public void stateInACountryWithoutAStateListIsKeptOnSave() {
		// Only the position changes here, so the state must come back unchanged after the save
		// although the country has no state list.
		LeadEditActivity edit = openEdit("3003");
		assertEquals("Western Australia", ((EditText) edit.findViewById(R.id.state_et)).getText().toString());
		((EditText) edit.findViewById(R.id.position_et)).setText("Lead Researcher");
		edit.findViewById(R.id.btnSave).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Western Australia", repository.getLeadList().blockingGet().getLeads().stream()
				.filter(lead -> "3003".equals(lead.getAccountID())).findFirst().get().getState());
	}

	@Test
	public void leadWithoutACountryIsSavedWithoutOne() {
		// Blanks the country in the local store before the screen opens, so the editor loads a
		// lead with an empty country.
		Lead ben = repository.getLeadFromLocal("3002").blockingGet();
		ben.setCountry("");
		repository.updateLead(ben).blockingGet();
		LeadEditActivity edit = openEdit("3002");
		((EditText) edit.findViewById(R.id.position_et)).setText("Head Nurse");
		edit.findViewById(R.id.btnSave).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The saved lead must hold an empty string for the country, not null.
		assertEquals("", repository.getLeadFromLocal("3002").blockingGet().getCountry());
	}

	@Test
	public void photoComesFromTheCropScreenAndCanBeDeleted() {
		LeadEditActivity edit = openEdit("3001");
		// Tapping the photo starts the crop screen for a result; the test builds that screen
		// itself from the recorded intent.
		edit.findViewById(R.id.attendeePhotoIV).performClick();
		Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
		CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
		// The crop screen in turn asks for a picture through ACTION_GET_CONTENT.
		Intent pick = shadowOf(cropScreen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// Returns a picked content URI to the crop screen, then hands the crop screen's result
		// code and intent back to the editor under the original request.
		shadowOf(cropScreen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/12")));
		shadowOf(edit).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
		View save = edit.findViewById(R.id.btnSave);
		// A new photo counts as an edit, so save shows.
		assertEquals(View.VISIBLE, save.getVisibility());

		// This second tap shows an options dialog instead of the crop screen; choosing its first
		// item and saving leaves the delete flag at 1 and no photo URL.
		edit.findViewById(R.id.attendeePhotoIV).performClick();
		AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(options).clickOnItem(0);
		save.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Lead saved = repository.getLeadFromLocal("3001").blockingGet();
		assertEquals("1", saved.getPhotoDeleteFlag());
		assertNull(saved.getPhotoURL());
	}

	@Test
	public void leadThatCannotBeLoadedShowsTheError() {
		// No lead 9999 is stored, so loading fails and the screen shows an alert instead of the
		// form.
		Robolectric.buildActivity(LeadEditActivity.class, new Intent(RuntimeEnvironment.getApplication(), LeadEditActivity.class)
				.putExtra("LeadAccountID", "9999")).setup();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Alert", shadowOf(alert).getTitle().toString());
		assertEquals("The lead 9999 is not on this device.", shadowOf(alert).getMessage().toString());
	}

	@Test
	public void webScreenIsInjectedBeforeAnyLogin() {
		// Clears the account that setUp logged in, so the web screen opens as it would before any
		// login.
		EventScribeApplication.setAccountDetails(null);
		WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				WebviewActivity.class).putExtra("webviewUrl", "http://localhost:8089/app/launchpad.asp").putExtra("isLogin", true))
				.setup().get();
		// A non-null component shows the screen was injected without an account.
		assertNotNull(web.getComponent());
	}

	/**
	 * Opens the editor the way the profile does: builds the profile for the lead, taps its edit
	 * button and builds the edit screen from the intent the profile started, so the editor gets
	 * exactly the extras the profile sends.
	 */
	private static LeadEditActivity openEdit(String leadAccountId) {
		LeadProfileActivity profile = Robolectric.buildActivity(LeadProfileActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LeadProfileActivity.class).putExtra("LeadAccountID", leadAccountId))
				.setup().get();
		profile.findViewById(R.id.lead_profile_edit).performClick();
		return Robolectric.buildActivity(LeadEditActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
	}
}
