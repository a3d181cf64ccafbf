package com.velnevio.mydefaultpname.media;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * A named media player that knows whether it is prepared, i.e. ready to play.
 */
public class AudioPlayer extends MediaPlayer {

	private final String name;
	private boolean ready;

	public AudioPlayer(String name) {
		this.name = name;
		setOnPreparedListener(player -> ready = true);
	}

	public String getName() {
		return name;
	}

	public boolean isReady() {
		return ready;
	}

	@Override
	public void prepare() throws IOException, IllegalStateException {
		super.prepare();
		ready = true;
	}

	@Override
	public void reset() {
		ready = false;
		super.reset();
	}

	@Override
	public void release() {
		ready = false;
		super.release();
	}
}
