/*
 * Loads download types 1 and 32 from the local server and stops it in finally, then reads
 * presentation 5003 back through PresentationRepository to check its slide count and its slide
 * speakers' ids.
 */
package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import eventserver.EventServer;

/**
 * The slides download: SlideParser counts each presenter's slides once into the presentation.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideParserTest {

	@Test
	public void slidesOfEachPresenterAreCountedOnceAndSaved() throws Exception {
		EventServer server = EventServer.start(8089, "stubs/sample-event.json");
		Conference event;
		try {
			event = SampleEvent.load(1, 32);
		} finally {
			server.stop();
		}
		Presentation welcome = new PresentationRepository(RuntimeEnvironment.getApplication(), event).findPresentation("5003");
		// The slide count is stored as a string.
		assertEquals("12", welcome.getSlideCount());
		List<Integer> speakers = new ArrayList<>();
		for (SlideSpeakerData speaker : welcome.getSlideSpeakerData()) {
			speakers.add(speaker.getId());
		}
		// Each speaker id comes back once, in this order.
		assertEquals(List.of(702, 703), speakers);
	}
}
