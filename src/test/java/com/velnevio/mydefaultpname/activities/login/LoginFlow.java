package com.velnevio.mydefaultpname.activities.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.velnevio.tsmb17.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import eventserver.EventServer;

/**
 * Drives the login screens as a user does, against the stand-in server.
 */
final class LoginFlow {

	/**
	 * Every screen opened, in order, so that closeAll can destroy them newest first.
	 */
	private static final List<ActivityController<?>> OPENED = new ArrayList<>();
	/**
	 * Only one server at a time: server() overwrites it, so closeAll must run before the next
	 * server().
	 */
	private static EventServer server;

	private LoginFlow() {
	}

	/** Starts the server on the sample event as changed by {@code change}; the download choice is made. */
	static void server(Consumer<JsonObject> change) throws Exception {
		// Set before the server starts, so it is in place by the time launch() opens the app.
		SampleEvent.downloadChoice(false);
		// A relative path, read from the working directory, so the tests must run from the module
		// root.
		JsonObject data = new Gson().fromJson(Files.readString(Paths.get("stubs/sample-event.json")), JsonObject.class);
		// Only the first entry of the events array is handed to change.
		change.accept(data.getAsJsonArray("events").get(0).getAsJsonObject());
		// The change goes into a temporary copy; the sample file itself is never written.
		Path file = Files.createTempFile("event", ".json");
		Files.writeString(file, data.toString());
		// Every start uses port 8089, which the alt-login URL in LoginEntryTest also names; a
		// server still running would hold it.
		server = EventServer.start(8089, file.toString());
	}

	/** Launches the app and waits for the login entry. */
	static DelegatedActivity launch() throws InterruptedException {
		DelegatedActivity entry = open(Robolectric.buildActivity(DelegatedActivity.class));
		// setup() does not wait for the event to load; the entry's left button appears only after
		// it has.
		SampleEvent.await(() -> entry.findViewById(R.id.leftBtn) != null);
		return entry;
	}

	/** Opens the screen the activity started last, checking its class. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	/** Opens the screen as Android does. */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return open(Robolectric.buildActivity(type, intent));
	}

	private static <T extends Activity> T open(ActivityController<T> controller) {
		// Recorded before setup, so closeAll still destroys a screen whose setup fails.
		OPENED.add(controller);
		return controller.setup().get();
	}

	/** Closes the screens opened, so that none of them hears the next test's events; stops the server */
	static void closeAll() {
		// Reverse order of opening: screens opened from others are destroyed before them.
		for (int i = OPENED.size() - 1; i >= 0; i--) {
			OPENED.get(i).destroy();
		}
		OPENED.clear();
		server.stop();
	}

	/** Waits for the next popup of the activity and returns its message. */
	static String popup(Activity from) throws InterruptedException {
		Intent[] shown = new Intent[1];
		// Polls until the activity starts something; the array keeps the intent taken inside the
		// lambda, since each read consumes one.
		SampleEvent.await(() -> (shown[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(PopupActivity.class.getName(), shown[0].getComponent().getClassName());
		CharSequence title = shown[0].getCharSequenceExtra("title");
		// Gives "title: message", or just the message when there is no title.
		return (title == null ? "" : title + ": ") + shown[0].getCharSequenceExtra("message");
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Runs what the click posted to the main looper before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
