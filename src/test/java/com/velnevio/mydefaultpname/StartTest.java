/*
 * Launches the app from the package's launch intent against the sample event server and follows it
 * screen by screen. It checks the intro with its Log In and Create Account buttons, fills in and
 * submits the login form, and waits for HomeActivity's list to show "Conference Website". Each
 * screen is drawn to a PNG under target/ and its visible texts are printed. waitForView and the
 * polling loops idle the main looper in 50 ms steps, because downloads and screen changes run off
 * the test thread, and NATIVE graphics mode makes draw produce real pixels.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.tsmb17.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import eventserver.EventServer;

/**
 * The start of the app, as Android launches it, against the stand-in event server, through the
 * login to Home with the event's downloaded home items: also the README's start example
 * (screenshots of each screen in target/, texts printed).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	/**
	 * Started before each test and stopped after it, on port 8089.
	 */
	private EventServer server;

	@Before
	public void startServer() throws Exception {
		server = EventServer.start(8089, "stubs/sample-event.json");
		// The choice is saved before any activity starts, so the flow never pauses to ask about
		// Wi-Fi.
		SampleEvent.downloadChoice(false);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void launcherShowsTheLoginEntryAndALoginLeadsHome() throws Exception {
		// The launcher intent is passed in, so the activity gets the same action and category that
		// Android gives it when launched from the home screen.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		DelegatedActivity activity = Robolectric.buildActivity(DelegatedActivity.class, launcher).setup().get();

		// The intro view appears only after the splash work is done, so the test waits for it.
		TextView intro = waitForView(activity, R.id.introTV);
		screenshot(activity.getWindow().getDecorView(), "target/start.png");
		printTexts(activity.getWindow().getDecorView());

		assertEquals("Welcome to the Annual Medical Conference 2017. Log in to keep your schedule and notes.",
				intro.getText().toString());
		assertEquals("Log In", ((TextView) activity.findViewById(R.id.leftBtn)).getText().toString());
		assertEquals("Create Account", ((TextView) activity.findViewById(R.id.rightBtn)).getText().toString());

		activity.findViewById(R.id.leftBtn).performClick();
		// The intent started by the Log In tap is built into a new DelegatedActivity, which shows
		// the login form.
		DelegatedActivity login = Robolectric.buildActivity(DelegatedActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		((TextView) waitForView(login, R.id.usernameET)).setText("tester.one@company.example");
		((TextView) login.findViewById(R.id.passwordET)).setText("PLACEHOLDER_PASSWORD_1");
		screenshot(login.getWindow().getDecorView(), "target/login.png");
		printTexts(login.getWindow().getDecorView());
		login.findViewById(R.id.loginBtn).performClick();
		Intent next = null;
		// The assignment inside the condition keeps the last intent read. If 200 rounds pass
		// without one, next stays null and the assertion below throws.
		for (int i = 0; i < 200 && (next = shadowOf(login).getNextStartedActivity()) == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		// The home list is the first child of the content frame.
		ListView items = (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
		// This allows up to 400 rounds, about 20 seconds, because the home items come from a
		// download.
		for (int i = 0; i < 400 && !shows(items, "Conference Website"); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("the event's downloaded home grid", shows(items, "Conference Website"));
		screenshot(home.getWindow().getDecorView(), "target/home.png");
		printTexts(home.getWindow().getDecorView());
	}

	private static boolean shows(ListView items, String label) {
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			// String.valueOf compares each item through its toString and turns a null item into
			// "null" instead of throwing.
			if (label.equals(String.valueOf(items.getAdapter().getItem(i)))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The generic T lets callers assign the result to any View subtype without a cast; a wrong
	 * type fails at the assignment with ClassCastException.
	 */
	static <T extends View> T waitForView(android.app.Activity activity, int id) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T view = activity.findViewById(id);
			if (view != null) {
				return view;
			}
			Thread.sleep(50);
		}
		// Reached after 200 rounds of idling and 50 ms sleeps, about 10 seconds; the error names
		// the view id that never appeared.
		throw new AssertionError("The screen did not show view " + id);
	}

	static void screenshot(View view, String file) throws Exception {
		// A view that was never laid out has a width or height of 0, which createBitmap rejects,
		// so each side is at least 1 pixel.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file);
	}

	static void printTexts(View view) {
		// Only visible TextViews are printed, and Buttons count as TextViews, so button labels are
		// printed too. A ViewGroup is searched whatever its own visibility, so the visible
		// children of a hidden group are still printed.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			System.out.println("Text: " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
