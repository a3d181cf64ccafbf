/*
 * Plays intro audio from the URI in the uriExtra extra while a separate thread downloads the same
 * file into the app's files directory, named by the URI's last path segment. A start with a
 * uriExtra only prepares the player; a later start with a playMe extra asks for playback. The
 * prepared and playRequested flags join the asynchronous prepare with that request: whichever of
 * the two happens second starts playback. On completion, PlaybackCompletionListener releases the
 * player and stops the service.
 */
package com.velnevio.mydefaultpname.service;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

import com.velnevio.mydefaultpname.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;

public class IntroAudioService extends BaseService {

	/**
	 * Preparing is asynchronous, so the returned player is not yet playable; the prepared listener
	 * starts it if a play request has already come in.
	 */
	private MediaPlayer createPlayer(String uri)
			throws IllegalArgumentException, SecurityException,
			IllegalStateException, IOException {

		MediaPlayer newPlayer = new MediaPlayer();
		newPlayer.reset();
		newPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		newPlayer.setDataSource(this, Uri.parse(uri));
		newPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Sets the flag first, so a playMe start arriving after this point starts the
				// player directly.
				prepared = true;
				if (playRequested) {
					mp.start();
				}
			}
		});
		newPlayer.prepareAsync();
		return newPlayer;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (player != null) {
			player.release();
			player = null;
		}

	}

	/**
	 * Each uriExtra start replaces this player; onDestroy releases whichever one is current.
	 */
	private MediaPlayer player;
	private boolean prepared;
	private boolean playRequested;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		if (intent != null) {

			final String uri = intent.getStringExtra("uriExtra");

			if (uri != null) {

				final String filePath = uri.substring(
						uri.lastIndexOf('/') + 1, uri.length());

				// The download runs on its own thread, independently of streaming playback, and
				// its outcome is not checked here.
				new Thread(new Runnable() {
					@Override
					public void run() {
						NetworkUtils
								.downloadFile(
										uri,
										new File(getFilesDir(), filePath)
												.getAbsolutePath());
					}
				}).start();

				try {
					if (player != null) {
						player.release();
					}
					// The flags are reset before the new player exists, so a play request made for
					// the old clip does not auto-start the new one.
					prepared = false;
					playRequested = false;
					player = createPlayer(intent.getStringExtra("uriExtra"));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (intent.getStringExtra("playMe") != null) {
				// A playMe start that arrives before any uriExtra start has created a player is
				// ignored.
				if (player != null) {
					playRequested = true;
					if (prepared) {
						player.start();
					}
					// The completion listener is attached only once playback is requested.
					player.setOnCompletionListener(new PlaybackCompletionListener(
							IntroAudioService.this));
				}
			}
		}

		return START_STICKY;
	}

}
