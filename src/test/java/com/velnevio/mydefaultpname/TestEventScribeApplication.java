package com.velnevio.mydefaultpname;

import android.os.AsyncTask;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The application under Robolectric, which takes it by its name: each test's application gets its own
 * WorkManager, and after the test no work, download or EventBus subscriber of it reaches the next test.
 */
public class TestEventScribeApplication extends EventScribeApplication implements TestLifecycleApplication {

	/**
	 * Runs WorkManager's work for this application only; it is shut down after each test.
	 */
	private final ExecutorService workExecutor = Executors.newCachedThreadPool();

	@Override
	public void onCreate() {
		super.onCreate();
		// Account details are static and outlive the application, so a previous test's account is
		// cleared here.
		setAccountDetails(null);
		// WorkManager.getInstance returns this instance, whose work runs on workExecutor, until
		// afterTest clears the delegate.
		WorkManagerImpl.setDelegate(new WorkManagerImpl(this, new Configuration.Builder().setExecutor(workExecutor).build(),
				new WorkManagerTaskExecutor(workExecutor), true));
	}

	@Override
	public void beforeTest(Method method) {
	}

	@Override
	public void prepareTest(Object test) {
	}

	@Override
	public void afterTest(Method method) {
		try {
			WorkManager.getInstance(this).cancelAllWork();
			FutureTask<Void> serialTasksDone = new FutureTask<>(() -> null);
			// The serial executor runs tasks in order, so this empty task finishes only after
			// every task queued before it. get times out after 10 s.
			AsyncTask.SERIAL_EXECUTOR.execute(serialTasksDone);
			serialTasksDone.get(10, TimeUnit.SECONDS);
			// Waits up to 5 s (100 turns of 50 ms) for running HTTP calls to end.
			for (int i = 0; i < 100 && getOkHttpClient().dispatcher().runningCallsCount() > 0; i++) {
				Thread.sleep(50);
			}
			// a coroutine worker runs on the coroutines' own threads, and a cancelled one runs on up to its next suspension
			for (int i = 0; i < 200 && runsAppCodeElsewhere(); i++) {
				Thread.sleep(50);
			}
			// The pool is stopped only after app code has stopped running elsewhere. The delegate
			// is then cleared so the next application installs its own.
			workExecutor.shutdownNow();
			workExecutor.awaitTermination(10, TimeUnit.SECONDS);
			WorkManagerImpl.setDelegate(null);
			// Clearing the static default bus makes the next getDefault create a new bus, with
			// none of this test's subscribers.
			Field bus = EventBus.class.getDeclaredField("defaultInstance");
			bus.setAccessible(true);
			bus.set(null, null);
		} catch (Exception e) {
			// Wraps the checked exceptions, so cleanup failure fails the test.
			throw new IllegalStateException(e);
		}
	}

	/** Whether a thread other than the test's own is in this app's code. */
	private static boolean runsAppCodeElsewhere() {
		// Any frame from a com.velnevio. class on another thread counts, including threads of the
		// main or a pool.
		return Thread.getAllStackTraces().entrySet().stream().anyMatch(thread -> thread.getKey() != Thread.currentThread()
				&& Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().startsWith("com.velnevio.")));
	}
}
