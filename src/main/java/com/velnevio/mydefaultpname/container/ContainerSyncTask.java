/*
 * Fetches an event's container JSON with one blocking OkHttp call, then writes three rows in
 * order: the app row, the configuration and the Janus app data. The app row and the configuration
 * are matched to stored rows by client and event id, so they update those rows rather than add
 * duplicates. Only the app row also keeps a stored field. ContainerWorkService calls
 * doInBackground directly, so this work also runs outside AsyncTask.
 */
package com.velnevio.mydefaultpname.container;

import android.content.Context;
import android.os.AsyncTask;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.tsmb17.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.j256.ormlite.dao.Dao;

import java.io.IOException;
import java.sql.SQLException;

import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Downloads the container of an event (its app row, configuration and Janus app data)
 * from the server and stores it; a stored app row keeps its logged-in state.
 * The result is true when the event was stored.
 */
public class ContainerSyncTask extends AsyncTask<Void, Void, Boolean> {

	private final String eventId;

	public ContainerSyncTask(String eventId) {
		this.eventId = eventId;
	}

	@Override
	protected Boolean doInBackground(Void... voids) {
		Context context = EventScribeApplication.getAppContext();
		Request request = new Request.Builder()
				.url(context.getString(R.string.server_url) + "/app/container.asp?eventID=" + eventId).build();
		try (Response response = EventScribeApplication.getOkHttpClient().newCall(request).execute()) {
			// A failed status returns false before anything is stored.
			if (!response.isSuccessful()) {
				return false;
			}
			Gson gson = new Gson();
			JsonObject container = gson.fromJson(response.body().string(), JsonObject.class);
			DatabaseHelper db = DatabaseHelper.getInstance(context);

			AppInfo appInfo = gson.fromJson(container.get("appInfo"), AppInfo.class);
			Dao<AppInfo, Integer> appInfoDao = db.getDao(AppInfo.class);
			AppInfo stored = QueryParams.forEvent("clientID", appInfo.getClientID(), "eventID", appInfo.getEventID())
					.applyTo(appInfoDao.queryBuilder()).queryForFirst();
			// Taking the stored id makes createOrUpdate update that row; the logged-in flag is
			// copied because the downloaded copy would otherwise overwrite it.
			if (stored != null) {
				appInfo.setId(stored.getId());
				appInfo.setLoggedIn(stored.isLoggedIn());
			}
			appInfoDao.createOrUpdate(appInfo);

			ConfigInfo config = gson.fromJson(container.get("configInfo"), ConfigInfo.class);
			Dao<ConfigInfo, Integer> configDao = db.getConfigInfoDao();
			ConfigInfo storedConfig = QueryParams.forEvent("appClientID", config.getAppClientID(), "appEventID", config.getAppEventID())
					.applyTo(configDao.queryBuilder()).queryForFirst();
			// For the configuration only the id is kept; the download replaces every other stored
			// value.
			if (storedConfig != null) {
				config.setId(storedConfig.getId());
			}
			configDao.createOrUpdate(config);

			// The Janus data is written with whatever id its JSON carries, without a lookup.
			db.getDao(JanusAppData.class).createOrUpdate(gson.fromJson(container.get("janusAppData"), JanusAppData.class));
			return true;
		} catch (IOException | SQLException | JsonParseException e) {
			Timber.e(e);
			return false;
		}
	}
}
