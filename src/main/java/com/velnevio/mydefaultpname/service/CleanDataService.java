/*
 * Wipes one conference's local state, chosen by the eventIdExtra extra, on the service's worker
 * thread; a null intent does nothing. It resets per-user preferences, clears the AppInfo login
 * flag, deletes every DataType's rows, runs the cache cleaner, sets the per-section zip
 * preferences to "-1" and cancels the lead sync workers. The steps run in sequence with no
 * rollback, so an exception partway leaves the earlier steps applied. A DataClearedEvent on the
 * default EventBus comes last, so subscribers see the cleared state.
 */
package com.velnevio.mydefaultpname.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.account.DataClearedEvent;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.CacheCleaner;
import com.velnevio.mydefaultpname.utils.DataType;
import com.velnevio.mydefaultpname.dao.BaseDao;
import com.velnevio.mydefaultpname.db.DataHandlerFactory;
import com.velnevio.mydefaultpname.dao.QueryParams;

import org.greenrobot.eventbus.EventBus;

public class CleanDataService extends BaseIntentService {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public CleanDataService() {
		super("CleanDataService");
	}

	private Conference conference = null;

	@Override
	protected void onHandleIntent(Intent intent) {

		if (intent != null) {
			String eventId = intent.getStringExtra("eventIdExtra");

			conference = Conference.getConference(eventId);

			EventUtils.logEventWithId("Clean conference initiated", conference.getEventId());

			// Per-user keys carry the app event ID as suffix, so only this event's image and
			// tutorial flags are reset.
			EventUtils.putCurrentUserStringWithSuffix("appUserImage", "-1", conference.getAccount().getAppEventID());
			EventUtils.putCurrentUserStringWithSuffix("viewedTutorial", "-1", conference.getAccount().getAppEventID());

			SharedPreferences prefs = EventUtils.currentUserPrefs();
			SharedPreferences.Editor editor = prefs.edit();

			editor.remove("scheduleZip");
			editor.apply();

			// The AppInfo row is looked up by the conference's event ID under the "eventID"
			// column.
			QueryParams qp = new QueryParams();
			qp.put("eventID", conference.getEventId());
			BaseDao<AppInfo, Integer> appInfoDao = new AppInfoDao(EventScribeApplication.getAppContext());
			AppInfo appInfo = appInfoDao.findFirst(qp);

			if (appInfo != null) {
				appInfo.setLoggedIn(false);
				appInfoDao.update(appInfo);
			}

			// The same QueryParams is emptied and reused, so the "eventID" filter does not leak
			// into the delete queries, which filter on "appEventID" instead.
			qp.clear();
			qp.put("appEventID", conference.getEventId());
			DataType[] dataTypes = DataType.values();
			// Every DataType value gets its own handler, so a newly added DataType is cleared here
			// with no change to this loop.
			for (DataType type : dataTypes) {
				DataHandlerFactory.create(type, conference)
					.delete(qp);
			}

			new CacheCleaner().clean(getApplicationContext());

			// Zip keys are the section name plus the app event ID, e.g. "exhibitorZip" + "123"
			// gives "exhibitorZip123"; these go to the general preferences, not the per-user ones.
			EventUtils.putPrefString("exhibitorZip"
					+ conference.getAccount().getAppEventID(),
					"-1");
			EventUtils.putPrefString("presentationZip"
					+ conference.getAccount().getAppEventID(),
					"-1");
			EventUtils.putPrefString("posterZip" + conference.getAccount().getAppEventID(),
					"-1");
			EventUtils.putPrefString("speakerZip" + conference.getAccount().getAppEventID(),
					"-1");
			EventUtils.putPrefString("whosWhoZip" + conference.getAccount().getAppEventID(),
					"-1");
			EventUtils.putPrefString("appUserZip" + conference.getAccount().getAppEventID(),
					"-1");
			EventUtils.putPrefString("attendeeZip" + conference.getAccount().getAppEventID(),
					"-1");

			// Unlike the other resets, the activity feed cache key is set to "0" rather than "-1".
			EventUtils.putCurrentUserStringWithSuffix("activityFeedCache", "0", conference.getAccount().getAppEventID());

			String prefString = "showPoster"
					+ conference.getAccount().getAppEventID();
			SharedPreferences posterPrefs = EventUtils.currentUserPrefs();
			SharedPreferences.Editor posterEditor = posterPrefs.edit();

			posterEditor.remove(prefString);
			posterEditor.apply();

			WorkManager workManager = WorkManager.getInstance(EventScribeApplication.getAppContext());
			// Work is cancelled by unique name, so these strings must match the names used when
			// the workers were enqueued.
			workManager.cancelUniqueWork("LeadScannedSyncWorker");
			workManager.cancelUniqueWork("LeadRatingSyncWorker");
			workManager.cancelUniqueWork("LeadNotesSyncWorker");
			workManager.cancelUniqueWork("LeadProfileSyncWorker");
			workManager.cancelUniqueWork("LeadQuestionsSyncWorker");
			workManager.cancelUniqueWork("LeadTagsSyncWorker");

			EventBus.getDefault().post(new DataClearedEvent());

		}
	}

}
