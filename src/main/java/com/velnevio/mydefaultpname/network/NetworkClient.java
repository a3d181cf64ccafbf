package com.velnevio.mydefaultpname.network;

import android.content.Context;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts forms to the event's server, on the calling thread.
 */
public class NetworkClient {

	public NetworkClient(Context context) {
	}

	public NetworkClient(Context context, Conference conference) {
	}

	/**
	 * Posts the form and hands the answer to the callback before returning.
	 *
	 * @throws IOException when the server cannot be reached
	 */
	public void post(String url, FormBody body, Callback callback) throws IOException {
		Call call = EventScribeApplication.getOkHttpClient().newCall(new Request.Builder().url(url).post(body).build());
		try (Response response = call.execute()) {
			callback.onResponse(call, response);
		} catch (IOException e) {
			callback.onFailure(call, e);
			throw e;
		}
	}
}
