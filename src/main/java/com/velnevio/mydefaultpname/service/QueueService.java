/*
 * For each intent it creates a ServiceableFactory, builds the Serviceable chosen by the int
 * serviceableExtra extra (default 0), runs it with the same intent, then closes the factory. The
 * last Serviceable stays in a field so that onDestroy can call its cleanup.
 */
package com.velnevio.mydefaultpname.service;

import android.content.Intent;
import android.os.IBinder;

import com.velnevio.mydefaultpname.background.queue.serviceable.Serviceable;
import com.velnevio.mydefaultpname.background.queue.serviceable.ServiceableFactory;

/**
 * Runs the serviceable selected by the intent's serviceable extra
 * off the main thread.
 */
public class QueueService extends BaseIntentService {
	
	private Serviceable serviceable = null;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * The public constructor.
	 */
	public QueueService() {
		super("QueueService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (serviceable != null) {
			serviceable.cleanup();
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		ServiceableFactory factory = new ServiceableFactory(this);
		
		serviceable = factory.create(intent
				.getIntExtra("serviceableExtra",
						0));
		
		serviceable.execute(intent);
		
		factory.close();

	}

}
