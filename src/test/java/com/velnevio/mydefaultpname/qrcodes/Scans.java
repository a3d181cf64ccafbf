package com.velnevio.mydefaultpname.qrcodes;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.conference.Conference;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import eventserver.EventServer;

/**
 * The sample event loaded with its app users and tasks, logged in as account 1001; scans as the camera hands them.
 */
final class Scans {

	private Scans() {
	}

	/**
	 * Loads the sample event that the scanner tests scan against.
	 */
	static Conference loadEvent() throws Exception {
		return SampleEvent.load(3, 17);
	}

	static Result code(String text) {
		// A QR result carrying only its text, with no raw bytes and no result points.
		return new Result(text, null, null, BarcodeFormat.QR_CODE);
	}

	static EventServer startServer() throws Exception {
		// Port 8089 is the one the tests' URLs and stored server addresses point at.
		return EventServer.start(8089, "stubs/sample-event.json");
	}
}
