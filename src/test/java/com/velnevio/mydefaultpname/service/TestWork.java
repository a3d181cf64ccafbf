package com.velnevio.mydefaultpname.service;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * Test helpers: a WorkManager of the test's application, waiting for work, the services started.
 */
final class TestWork {

	private TestWork() {
	}

	/** Gives the test's application its own WorkManager, with an in-memory database. */
	static void init(Context app) {
		WorkManagerImpl.setDelegate(new WorkManagerImpl(app, new Configuration.Builder().build(),
				new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), true));
	}

	/** Lets the next test's application make its own WorkManager. */
	static void reset() {
		WorkManagerImpl.setDelegate(null);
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
