package com.velnevio.mydefaultpname.leadretrieval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.work.ListenableWorker;
import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadRetrievalLicenseEntity;
import com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval.LeadRatingSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval.LeadScannedSyncWorker;
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.AppInfo;
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead;
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadEditScreenData;
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadListData;
import com.velnevio.mydefaultpname.core.data.datasource.leadretrieval.LeadLocalDataSource;
import com.velnevio.mydefaultpname.core.domain.repository.leadretrieval.ILeadRepository;
import com.velnevio.mydefaultpname.recycler.section.SectionItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import eventserver.EventServer;

/**
 * The lead repository's calls against the stand-in server, online and offline.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadRepositoryTest {

	/**
	 * Each test gets a fresh server and repository from setUp, so one test's online or offline
	 * switch does not carry into the next.
	 */
	private EventServer server;
	private ILeadRepository repository;

	@Before
	public void setUp() throws Exception {
		server = LeadEvent.start();
		repository = LeadEvent.repository();
	}

	@After
	public void tearDown() {
		// Runs even when the test has already stopped the server itself.
		LeadEvent.stop(server);
	}

	@Test
	public void leadListIsTheServersSortedByLastNameTheDevicesOfflineAndAnErrorOtherwise() {
		// The first online fetch also stores the leads on the device, which is what the offline
		// read below returns.
		LeadListData list = repository.getLeadList().blockingGet();
		assertEquals(List.of("Chen", "Adams, Ben", "Lopez, Ana"), names(list.getLeads()));
		// One section label per row, taken from the first letter of each name in the list's order.
		assertEquals(List.of("C", "A", "L"), list.getSectionItems().stream().map(s -> s.getLabel().toString()).collect(Collectors.toList()));
		server.stop();
		// While still marked online, a dead server is an error; the repository does not fall back
		// to the stored leads.
		assertThrows(RuntimeException.class, () -> repository.getLeadList().blockingGet());
		repository.setInternetAvailable(false).blockingGet();
		// Offline, the stored copy from the first fetch is returned, compared name by name.
		assertEquals(names(list.getLeads()), names(repository.getLeadList().blockingGet().getLeads()));
	}

	@Test
	public void filtersKeepOneLeadPerValueAndSortByTheirField() {
		List<Lead> leads = repository.getLeadList().blockingGet().getLeads();
		// "mercy" still matches "Mercy Hospital". The two leads there collapse to one row, because
		// the filtered list keeps a single lead per distinct value.
		assertEquals(1, repository.getFilteredLeadList(leads, "Org", "mercy").blockingGet().getLeads().size());
		// An empty search keeps every rating, one lead each, highest stars first.
		assertEquals(List.of("5", "4", "3"), repository.getFilteredLeadList(leads, "Rating", "").blockingGet().getLeads()
				.stream().map(Lead::getStars).collect(Collectors.toList()));
		assertEquals(List.of("Adams, Ben"), names(repository.getFilteredLeadList(leads, "Name", "clinic").blockingGet().getLeads()));
		// Chen's lead has no last name, so the Name filter leaves it out even though the text
		// matches.
		assertTrue("no last name", repository.getFilteredLeadList(leads, "Name", "chen").blockingGet().getLeads().isEmpty());
		// The category list is the other side of the filter: every lead holding the value, here
		// two.
		assertEquals(List.of("Chen", "Lopez, Ana"), names(repository.getCategoryList(leads, "Org", "Mercy Hospital").blockingGet().getLeads()));
	}

	@Test
	public void writesAreSyncedWhenTheServerConfirmsElseKeptForTheirWorker() throws Exception {
		// This lead is stored under event 2202, not 2201, so it can be checked that later writes
		// leave this local row alone.
		LeadEntity atAnotherEvent = new LeadEntity();
		atAnotherEvent.setAccountID("3001");
		atAnotherEvent.setId("9001");
		atAnotherEvent.setEventId("2202");
		atAnotherEvent.setClientId("77");
		LeadLocalDataSource local = new LeadLocalDataSource(RuntimeEnvironment.getApplication());
		local.updateLead(atAnotherEvent).blockingAwait();
		repository.getLeadList().blockingGet();
		// Saves that the server confirms are marked Synced straight away.
		assertTrue(repository.saveLeadNotes("3001", "Call back in June").blockingGet());
		assertTrue(repository.saveLeadActionTags("3001", "demo").blockingGet());
		assertEquals("Synced", repository.getLeadSyncStatus("3001").blockingGet());

		repository.setInternetAvailable(false).blockingGet();
		// Offline, the rating save fails. The write is kept as Not Synced, and its unique work is
		// queued.
		assertThrows(RuntimeException.class, () -> repository.saveLeadRating("3001", 2).blockingGet());
		assertEquals("Not Synced", repository.getLeadSyncStatus("3001").blockingGet());
		assertFalse(WorkManager.getInstance(RuntimeEnvironment.getApplication())
				.getWorkInfosForUniqueWork("LeadRatingSyncWorker").get().isEmpty());
		repository.setInternetAvailable(true).blockingGet();
		// Once back online, the queued worker sends the rating and the status returns to Synced.
		assertEquals(ListenableWorker.Result.success(), LeadEvent.sync(LeadRatingSyncWorker.class));
		assertEquals("Synced", repository.getLeadSyncStatus("3001").blockingGet());

		Lead ana = lead(repository.getLeadList().blockingGet().getLeads(), "3001");
		assertEquals("Call back in June", ana.getNotes());
		assertEquals("demo", ana.getTags());
		assertEquals("2", ana.getStars());
		// The row seeded under event 2202 keeps a null rating. Only the server's copy received the
		// 2 stars.
		assertNull(local.fetchLead("2202", "77", "3001").blockingGet().getStars());
	}

	@Test
	public void writeWithoutTheServersSuccessMarkerIsKeptUnsynced() {
		LeadEntity unknown = new LeadEntity();
		unknown.setAccountID("3009");
		unknown.setId("9999");
		unknown.setEventId("2201");
		unknown.setClientId("77");
		new LeadLocalDataSource(RuntimeEnvironment.getApplication()).updateLead(unknown).blockingAwait();
		// A lead known only on the device gets no success marker from the server, so the save
		// fails.
		RuntimeException error = assertThrows(RuntimeException.class, () -> repository.saveLeadQuestions("3009", "{\"1\": \"Yes\"}").blockingGet());
		// blockingGet wraps a checked exception in a RuntimeException, hence the message is read
		// from the cause.
		assertEquals("Unable to send Lead questions to server", error.getCause().getMessage());
		assertEquals("Not Synced", repository.getLeadSyncStatus("3009").blockingGet());
	}

	@Test
	public void scannedLeadWithoutAGrantedLicenseIsRefusedAndKeptForItsWorker() throws Exception {
		assertEquals("No lead retrieval license is available for this device.", assertThrows(RuntimeException.class,
				() -> repository.sendLeadToServer("2201", 3, "1001", 2, "guid", "Pixel", 3004, 0, "g1", "2017-05-04").blockingGet())
				.getCause().getMessage());
		// A refused scan stores nothing, so the looked-up lead has no id.
		assertNull(repository.getLead("3004").blockingGet().getId());

		repository.setInternetAvailable(false).blockingGet();
		// Offline, the scan does not fail. It is queued for LeadScannedSyncWorker and not stored
		// yet.
		repository.sendLeadToServer("2201", 3, "1001", 2, "guid", "Pixel", 3001, 1, "g2", "2017-05-04").blockingGet();
		assertNull(repository.getLead("3001").blockingGet().getId());
		assertFalse(WorkManager.getInstance(RuntimeEnvironment.getApplication())
				.getWorkInfosForUniqueWork("LeadScannedSyncWorker").get().isEmpty());

		LeadRetrievalLicenseEntity license = new LeadRetrievalLicenseEntity();
		license.setAccountId("1001");
		license.setEventId("2201");
		license.setClientId("77");
		license.setLicenseId("1");
		// A licence present only on the device, never granted by the server.
		new LeadLocalDataSource(RuntimeEnvironment.getApplication()).insertLicense(license).blockingAwait();
		repository.setInternetAvailable(true).blockingGet();
		// With that licence, the worker asks to retry rather than succeeding or failing, and the
		// lead stays unstored.
		assertEquals("a licence the server never granted", ListenableWorker.Result.retry(), LeadEvent.sync(LeadScannedSyncWorker.class));
		assertNull(repository.getLead("3001").blockingGet().getId());
	}

	@Test
	public void licenseServerRefusesAndNoLicenseIsStored() {
		String refused = "No lead retrieval license is available for this device.";
		assertEquals(refused, assertThrows(RuntimeException.class,
				() -> repository.getLicenseFromServer("guid", "Pixel").blockingGet()).getCause().getMessage());
		assertEquals(refused, assertThrows(RuntimeException.class,
				() -> repository.activateLicenseOnServer("guid", "Pixel").blockingGet()).getCause().getMessage());
		// The local lookup throws its own RuntimeException, so the message is read directly, not
		// from a cause.
		assertEquals("This device has no lead retrieval license.",
				assertThrows(RuntimeException.class, () -> repository.getLicenseFromLocal().blockingGet()).getMessage());
	}

	@Test
	public void leadScreensReadTheStoredLeadTheAppAndTheQuestions() {
		// Fills the local store first; getLeadFromLocal only sees leads a fetch has saved.
		repository.getLeadList().blockingGet();
		assertEquals("Ben Adams", repository.getLead("3002").blockingGet().getFulln());
		assertEquals("Ben Adams", repository.getLeadFromLocal("3002").blockingGet().getFulln());
		AppInfo app = repository.getAppInfo().blockingGet();
		assertEquals("ConferenceApp", app.getName());
		assertTrue(app.getInternetAvailable());
		LeadEditScreenData screen = repository.getLeadEditScreenData("3002").blockingGet();
		// The first country entry is the prompt, not a country.
		assertEquals("Select a Country...", screen.getCountries().get(0));
		assertEquals("#0d47a1", screen.getConfig().getNavBgColor());
		assertEquals(1, repository.getLeadQuestionList().blockingGet().size());
		assertEquals(3, repository.getLeadQuestions("3002").blockingGet().getConfigInfo().getVersion());
	}

	private static List<String> names(List<Lead> leads) {
		// getFulln2 gives the list form, e.g. "Adams, Ben"; getFulln gives "Ben Adams".
		return leads.stream().map(Lead::getFulln2).collect(Collectors.toList());
	}

	private static Lead lead(List<Lead> leads, String accountId) {
		// Throws NoSuchElementException when no lead has that account id.
		return leads.stream().filter(l -> accountId.equals(l.getAccountID())).findFirst().get();
	}
}
