/*
 * Holds one process-wide AudioPlayer in a static field, along with the per-slide audio URIs of the
 * presentation named by the start intent. onCreate builds the player and an empty URI list.
 * onStartCommand resolves the conference and presentation from the eventID and presentationID
 * extras and appends one URI per slide. onDestroy stops and releases the player and drops the list
 * and presentation. Other code reading these statics sees usable state only between onCreate and
 * onDestroy.
 */
package com.velnevio.mydefaultpname.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.media.AudioPlayer;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;

import java.util.ArrayList;

public class PlayerService extends Service {

	public static AudioPlayer player;
	private static Presentation presentation;
	private static ArrayList<String> audioUris;
	private static boolean updatedSlides;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AudioPlayer newPlayer =  new AudioPlayer("CurrentPlayer");
		
		newPlayer.reset();
		newPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		
		player = newPlayer;
		
		audioUris = new ArrayList<String>();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (player != null) {
			try {
				// stop is called only while the player is ready and playing. Exceptions from stop
				// or reset are ignored so that release still runs.
				if (player.isReady()) {
					if (player.isPlaying()) {
						player.stop();
					}
				}

				player.reset();
			} catch (Exception e) {
			}

			player.release();
		}
		audioUris = null;
		presentation = null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String eventId = intent.getStringExtra("eventID");
			String presentationId = intent.getStringExtra("presentationID");

			Conference conference = Conference.getConference(eventId);
			Presentation presentation = new PresentationRepository(
					getApplicationContext(), conference)
					.findPresentation(presentationId);

			// The same flag picks the slide set for both the count and each URI, so both stay in
			// step.
			updatedSlides = intent.getBooleanExtra("updatedSlides", false);

			PlayerService.presentation = presentation;

			if (PlayerService.presentation != null) {
				// Slides are numbered from 1 through the count inclusive: 3 slides give URIs for
				// slides 1, 2 and 3, each with a trailing argument of 0. The list is not cleared
				// first, so a second start adds its URIs after those of the first.
				for (int i = 1; i <= PlayerService.presentation
						.getSlidesCount(updatedSlides); i++) {
					String uri = PlayerService.presentation.getSlideAudioURI(i,
							updatedSlides,
							0);
					audioUris.add(uri);
				}
			}
		}

		// START_STICKY is returned whether or not a presentation was found.
		super.onStartCommand(intent, flags, startId);
		return START_STICKY;
	}

}
