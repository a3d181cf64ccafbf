/*
 * Claims a scanned badge on the server: process sends the event, account and badge ids as a form
 * post on an io thread and posts the parsed answer to getBadgeResult's LiveData, or the
 * badge_error text if anything fails.
 */
package com.velnevio.mydefaultpname.badges;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.tsmb17.R;
import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Claims scanned badges on the server, off the main thread; the server's answer, or the
 * error text, comes as the badge result.
 */
public class BadgeViewModel extends ViewModel {

	private final MutableLiveData<BadgeResult> badgeResult = new MutableLiveData<>();
	private final CompositeDisposable claims = new CompositeDisposable();

	public LiveData<BadgeResult> getBadgeResult() {
		return badgeResult;
	}

	public void process(BadgeEvent event) {
		// postValue is needed because the result arrives on an io thread, not the main thread.
		claims.add(Single.fromCallable(() -> claim(event)).subscribeOn(Schedulers.io()).subscribe(badgeResult::postValue,
				e -> {
					Timber.e(e);
					badgeResult.postValue(new BadgeResult(EventScribeApplication.getAppContext().getString(R.string.badge_error)));
				}));
	}

	@Override
	protected void onCleared() {
		// Disposing pending claims keeps them from posting to a cleared model.
		claims.clear();
	}

	/**
	 * Runs on the calling thread; execute blocks until the server answers.
	 */
	private static BadgeResult claim(BadgeEvent event) throws Exception {
		Context context = EventScribeApplication.getAppContext();
		FormBody form = new FormBody.Builder().add("eventID", event.getEventId()).add("accountID", event.getAccountId())
				.add("badgeID", event.getBadgeId()).build();
		// The try-with-resources block closes the response once its body is read.
		try (Response response = EventScribeApplication.getOkHttpClient().newCall(new Request.Builder()
				.url(context.getString(R.string.server_url) + "/app/badging.asp").post(form).build()).execute()) {
			return new Gson().fromJson(response.body().string(), BadgeResult.class);
		}
	}
}
