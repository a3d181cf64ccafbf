package com.velnevio.mydefaultpname.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import androidx.work.impl.WorkManagerImpl;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.DataClearedEvent;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.CacheCleaner;
import com.velnevio.mydefaultpname.utils.DataType;
import com.velnevio.mydefaultpname.db.BaseDao;
import com.velnevio.mydefaultpname.db.DataHandlerFactory;
import com.velnevio.mydefaultpname.db.QueryParams;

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

			AppUtils.logEvent("Clean conference initiated", conference.getEventId());

			AppUtils.setEventPreference("appUserImage", "-1", conference.getAccount().getAppEventID());
			AppUtils.setEventPreference("viewedTutorial", "-1", conference.getAccount().getAppEventID());

			SharedPreferences prefs = AppUtils.getPreferences();
			SharedPreferences.Editor editor = prefs.edit();

			editor.remove("scheduleZip");
			editor.apply();

			QueryParams qp = new QueryParams();
			qp.put("eventID", conference.getEventId());
			BaseDao<AppInfo, Integer> appInfoDao = new AppInfoDao(EventScribeApplication.getAppContext());
			AppInfo appInfo = appInfoDao.queryFirst(qp);

			if (appInfo != null) {
				appInfo.setLoggedIn(false);
				appInfoDao.update(appInfo);
			}

			qp.clear();
			qp.put("appEventID", conference.getEventId());
			DataType[] dataTypes = DataType.values();
			for (DataType type : dataTypes) {
				DataHandlerFactory.create(type, conference)
					.delete(qp);
			}

			new CacheCleaner().clean(getApplicationContext());

			AppUtils.setPreference("exhibitorZip"
					+ conference.getAccount().getAppEventID(),
					"-1");
			AppUtils.setPreference("presentationZip"
					+ conference.getAccount().getAppEventID(),
					"-1");
			AppUtils.setPreference("posterZip" + conference.getAccount().getAppEventID(),
					"-1");
			AppUtils.setPreference("speakerZip" + conference.getAccount().getAppEventID(),
					"-1");
			AppUtils.setPreference("whosWhoZip" + conference.getAccount().getAppEventID(),
					"-1");
			AppUtils.setPreference("appUserZip" + conference.getAccount().getAppEventID(),
					"-1");
			AppUtils.setPreference("attendeeZip" + conference.getAccount().getAppEventID(),
					"-1");

			AppUtils.setEventPreference("activityFeedCache", "0", conference.getAccount().getAppEventID());

			String prefString = "showPoster"
					+ conference.getAccount().getAppEventID();
			SharedPreferences posterPrefs = AppUtils.getPreferences();
			SharedPreferences.Editor posterEditor = posterPrefs.edit();

			posterEditor.remove(prefString);
			posterEditor.apply();

			WorkManagerImpl workManager = WorkManagerImpl.getInstance(EventScribeApplication.getAppContext());
			workManager.b("LeadScannedSyncWorker");
			workManager.b("LeadRatingSyncWorker");
			workManager.b("LeadNotesSyncWorker");
			workManager.b("LeadProfileSyncWorker");
			workManager.b("LeadQuestionsSyncWorker");
			workManager.b("LeadTagsSyncWorker");

			EventBus.getDefault().j(new DataClearedEvent());

		}
	}

}
