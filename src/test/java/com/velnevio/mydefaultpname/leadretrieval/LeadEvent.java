/*
 * Prepares the lead tests. start routes Rx's io scheduler to the calling thread, brings up the
 * local event server on port 8089, syncs the event container, logs in over HTTP and runs download
 * type 3. stop undoes the server, the account and the Rx hook. repository hands out the
 * application's lead repository, and sync runs a worker directly. Callers must pair start with
 * stop, because the account details and the Rx handler are static and would otherwise carry into
 * the next test.
 */
package com.velnevio.mydefaultpname.leadretrieval;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.container.ContainerSyncTask;
import com.velnevio.mydefaultpname.core.domain.repository.leadretrieval.ILeadRepository;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;

import eventserver.EventServer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The sample event on the stand-in server with its exhibitor tester.one logged in, as the lead tests
 * start from: the event's container and attendees downloaded; Rx work runs on the calling thread.
 */
final class LeadEvent {

	private LeadEvent() {
	}

	static EventServer start() throws Exception {
		// Every Schedulers.io() call now yields the trampoline, so Rx chains that subscribe on io
		// run on the calling thread and blockingGet needs no second thread; stop resets this.
		RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
		// Port 8089 is the one the login request below and the tests' URLs use.
		EventServer server = EventServer.start(8089, "stubs/sample-event.json");
		// The event and client ids are saved before the container sync, which is given the same
		// event id.
		EventUtils.saveLoadedIds("2201", "77");
		new ContainerSyncTask("2201").execute().get();
		Request login = new Request.Builder().url("http://localhost:8089/app/launchpad.asp").post(new FormBody.Builder()
				.add("eventID", "2201").add("clientID", "77").add("username", "tester.one@company.example")
				.add("password", "PLACEHOLDER_PASSWORD_1").build()).build();
		// Parses the response body as the logged-in account and stores it on the application;
		// try-with-resources closes the response.
		try (Response response = EventScribeApplication.getOkHttpClient().newCall(login).execute()) {
			EventScribeApplication.setAccountDetails(new Gson().fromJson(response.body().string(), AccountDetails.class));
		}
		// Download type 3 runs synchronously through run(), with the application's app info.
		EventUtils.createDownloadTask(3, new Conference(null, null, EventScribeApplication.getAppInfo(), null)).run();
		return server;
	}

	static ILeadRepository repository() {
		return ((EventScribeApplication) RuntimeEnvironment.getApplication()).getLeadComponent().leadRepository();
	}

	/** Runs the sync worker of the class for the event, as WorkManager does. */
	static ListenableWorker.Result sync(Class<? extends ListenableWorker> worker) throws Exception {
		// The input data carries the same event and client ids that start saved.
		Data data = new Data.Builder().putString("eventId", "2201").putString("clientId", "77").build();
		// Run attempt 0; the Runnable::run executor runs anything submitted to it inline on this
		// thread.
		WorkerParameters params = new WorkerParameters(UUID.randomUUID(), data, Collections.emptyList(),
				new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
		// Takes the first public constructor, which must accept a context and the parameters; the
		// cast means only Worker subclasses can be run, and doWork is called directly on this
		// thread.
		return ((androidx.work.Worker) worker.getConstructors()[0].newInstance(RuntimeEnvironment.getApplication(), params)).doWork();
	}

	static void stop(EventServer server) {
		server.stop();
		EventScribeApplication.setAccountDetails(null);
		RxJavaPlugins.reset();
	}
}
