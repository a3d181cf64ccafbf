package com.velnevio.mydefaultpname.rest;

import androidx.core.content.ContextCompat;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.tsmb17.R;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the event's web services, answering on the main thread. The services
 * are reached at the server_url setting: the address a caller names keeps only its path.
 */
public final class RetrofitFactory {

	private RetrofitFactory() {
	}

	public static Retrofit getClient(String baseUrl) {
		String server = EventScribeApplication.getAppContext().getString(R.string.server_url);
		return new Retrofit.Builder()
				.baseUrl(server + HttpUrl.get(baseUrl).encodedPath())
				.client(EventScribeApplication.getOkHttpClient())
				.addConverterFactory(GsonConverterFactory.create())
				.callbackExecutor(ContextCompat.getMainExecutor(EventScribeApplication.getAppContext()))
				.build();
	}
}
