/*
 * Checks connectivity, and when online queries the local notes whose synced column is "0", then
 * shows a success toast. When offline it shows an internet-not-ready toast instead. Toasts go
 * through a Handler built in the constructor; services are created on the main thread, so the
 * toasts run there and not on the worker thread. onDestroy requires dbHelper to be non-null, which
 * holds only after onHandleIntent has assigned it.
 */
package com.velnevio.mydefaultpname.service;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.tsmb17.R;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.Objects;

public class ManualSyncService extends BaseIntentService {

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * The public constructor.
	 */
	public ManualSyncService() {
		super("ManualSyncService");
		handler = new Handler();
	}

	Handler handler = null;
	Dao<NotesData, Integer> notesDao = null;
	DatabaseHelper dbHelper = null;

	@Override
	public void onDestroy() {
		Objects.requireNonNull(dbHelper);
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		dbHelper = DatabaseHelper.getInstance(this);

		if (NetworkUtils.isConnected(this)) {

			try {
				notesDao = dbHelper.getNotesDao();

				QueryBuilder<NotesData, Integer> queryBuilder = notesDao.queryBuilder();

				// Unsynced notes are stored with the text "0" in the synced column.
				queryBuilder.where().eq("synced", "0");
				PreparedQuery<NotesData> query = queryBuilder.prepare();

				for (NotesData notesData : notesDao.query(query)) {

					// Unsynced notes are only queried; nothing is sent for them
				}

				// The success toast appears whether the query returned any rows or none.
				handler.post(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(ManualSyncService.this, getString(R.string.sync_success),
								Toast.LENGTH_LONG).show();

					}
				});

			} catch (SQLException e) {
				// When the query fails, neither toast is shown.
				e.printStackTrace();
			}

		} else {

			handler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(ManualSyncService.this, getString(R.string.internet_not_ready),
							Toast.LENGTH_LONG).show();
				}
			});
		}

	}
}
