/*
 * Runs the login entry once per row of cases, each against a server whose sample event carries
 * that row's appInfo values. For each button it compares the text and what it opens, either a
 * delegate id or the web login URL.
 */
package com.velnevio.mydefaultpname.activities.login;

import static com.velnevio.mydefaultpname.activities.login.LoginFlow.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.tsmb17.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The login entry's two buttons for each login style of the event.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginEntryTest {

	@Test
	public void buttonsFollowTheLoginStyle() throws Exception {
		// login style, create-account style, event code, alt-login URL -> left, right button: delegate or URL
		String[][] cases = {
				{ "Login or Create Account", "0", "", "", "Log In:2", "Create Account:3" },
				{ "Create Account or Login", "1", "", "", "Create Account:6", "Log In:2" },
				{ "Login or Create Account Event Code", "1", "ABC", "", "Log In:2", "Create Account:5" },
				{ "Login", "0", "", "http://localhost:8089/sso", "Log In:http://localhost:8089/sso", "gone" } };
		// Each case starts its own server and closes it in finally, so a failed assertion still
		// frees port 8089 for the next case.
		for (String[] c : cases) {
			LoginFlow.server(event -> {
				event.getAsJsonObject("appInfo").addProperty("eventLoginStyle", c[0]);
				event.getAsJsonObject("appInfo").addProperty("eventCreateAccStyle", c[1]);
				event.getAsJsonObject("appInfo").addProperty("eventCode", c[2]);
				event.getAsJsonObject("appInfo").addProperty("altLogInUrl", c[3]);
			});
			try {
				DelegatedActivity entry = LoginFlow.launch();
				assertEquals(c[4], opened(entry, R.id.leftBtn));
				assertEquals(c[5], opened(entry, R.id.rightBtn));
			} finally {
				LoginFlow.closeAll();
			}
		}
	}

	/** The button's text and what it opens: a delegate id or the web page. */
	private static String opened(DelegatedActivity entry, int button) {
		TextView view = entry.findViewById(button);
		// A hidden button returns gone without a click, as the right button does in the Login-only
		// row that has an alt-login URL.
		if (view.getVisibility() == View.GONE) {
			return "gone";
		}
		click(entry, button);
		Intent intent = shadowOf(entry).getNextStartedActivity();
		// A WebviewActivity start must carry isLogin and reports its URL; any other start reports
		// its delegate id, for example Log In:2, or 0 if the extra is absent.
		if (intent.getComponent().getClassName().equals(WebviewActivity.class.getName())) {
			assertTrue(intent.getBooleanExtra("isLogin", false));
			return view.getText() + ":" + intent.getStringExtra("webviewUrl");
		}
		return view.getText() + ":" + intent.getIntExtra("activityDelegateExtraId", 0);
	}
}
