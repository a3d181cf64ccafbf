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

	/**
	 * @return the CSS of the text bodies of loadBody
	 */
	public static String getHtmlStyle() {
		return "body { font-family: sans-serif; font-size: " + DEFAULT_TEXT_SIZE + "px; margin: 8px; }";
	}

	/**
	 * Shows an HTML body with the CSS, on the background colour in the text colour (hex
	 * "aarrggbb" or "rrggbb").
	 */
	public static void loadBody(WebView view, String html, String css, String bgHex, String fgHex) {
		view.loadDataWithBaseURL(null, "<html><head><style>" + css + " body { background-color: #" + rgb(bgHex)
				+ "; color: #" + rgb(fgHex) + "; }</style></head><body>" + (html == null ? "" : html)
				+ "</body></html>", "text/html", "UTF-8", null);
	}

	private static String rgb(String hex) {
		return hex.length() > 6 ? hex.substring(hex.length() - 6) : hex;
	}
}
