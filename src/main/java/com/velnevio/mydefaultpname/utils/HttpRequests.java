package com.velnevio.mydefaultpname.utils;

import com.velnevio.mydefaultpname.EventScribeApplication;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain HTTP calls to the event's server.
 */
public final class HttpRequests {

	private HttpRequests() {
	}

	/**
	 * POSTs the form-encoded body.
	 *
	 * @return the text of the answer
	 */
	public static String post(String url, String body) throws IOException {
		Request request = new Request.Builder().url(url)
				.post(RequestBody.create(body, MediaType.get("application/x-www-form-urlencoded"))).build();
		try (Response response = EventScribeApplication.getOkHttpClient().newCall(request).execute()) {
			return response.body().string();
		}
	}
}
