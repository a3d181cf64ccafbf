package com.velnevio.mydefaultpname.service;

import android.media.MediaPlayer;

/**
 * Releases the player and stops the service once playback
 * has completed.
 */
class PlaybackCompletionListener
implements MediaPlayer.OnCompletionListener {
	final IntroAudioService service;

	PlaybackCompletionListener(IntroAudioService service) {
		this.service = service;
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		// The finished player is released first, then the service stops, which ends its sticky
		// start.
		arg0.release();
		service.stopSelf();
	}
}
