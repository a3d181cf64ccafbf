package com.velnevio.mydefaultpname.utils.ui;

import android.graphics.Color;
import android.webkit.WebView;

/**
 * Shows HTML texts in web views.
 */
public final class WebViewHelper {

	private static final int DEFAULT_TEXT_SIZE = 16;

	private WebViewHelper() {
	}

	public static int defaultHtmlTextSize() {
		return DEFAULT_TEXT_SIZE;
	}

	public static void loadHtml(WebView view, String html, int textSize) {
		view.setBackgroundColor(Color.TRANSPARENT);
		view.loadDataWithBaseURL(null, "<html><body style=\"font-size:" + textSize + "px\">"
				+ (html == null ? "" : html) + "</body></html>", "text/html", "UTF-8", null);
	}
}
