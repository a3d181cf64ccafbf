package com.velnevio.mydefaultpname.service;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;

/**
 * Test helpers: waiting for work, the services started.
 */
final class TestWork {

	private TestWork() {
	}

	/** Waits until the last work of the unique name is finished. */
	static WorkInfo await(Context app, String uniqueName) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueName).get();
			if (!infos.isEmpty() && infos.get(infos.size() - 1).getState().isFinished()) {
				return infos.get(infos.size() - 1);
			}
			Thread.sleep(50);
		}
		throw new AssertionError(uniqueName + " did not finish");
	}

	/** The next service started with the class, or null. */
	static Intent startedService(Context app, Class<?> service) {
		for (Intent intent; (intent = shadowOf((android.app.Application) app).getNextStartedService()) != null;) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
				return intent;
			}
		}
		return null;
	}
}
