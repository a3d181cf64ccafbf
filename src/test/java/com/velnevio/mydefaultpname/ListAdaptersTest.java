/*
 * Checks the row views of two list adapters built from Gson-parsed config and presenter JSON.
 * PresenterSlideAdapter labels its button by whether a presenter has slides or a handout. The
 * presenter row binder hides a photo view left visible by an earlier row. MoreInfoAdapter expands
 * a text element when its coloured bar is tapped, while the LINK element's row hides the arrow.
 * Rows are inflated into a FrameLayout parent that is never attached to a window.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.MoreInfoElement;
import com.velnevio.mydefaultpname.dialogs.Material;
import com.velnevio.mydefaultpname.presenteradapters.PresenterSlideAdapter;
import com.velnevio.mydefaultpname.presenters.PresenterAdapterFactory;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.tsmb17.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter slides rows and the "more info" rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

	/**
	 * JUnit makes a new test instance for each test method, so these fields, and the children of
	 * parent, are not shared between tests.
	 */
	private final Gson gson = new Gson();
	private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

	@Test
	public void presenterRowsOfferTheirSlidesOrHandouts() {
		ConfigInfo config = gson.fromJson("{\"navBgColor\": \"#0d47a1\", \"navFgColor\": \"#ffffff\"}", ConfigInfo.class);
		// The first presenter has slides, audio and a handout version, and the second has only a
		// name, so positions 0 and 1 cover both the "View" and the "No" label in each Material
		// mode.
		List<PresenterData> presenters = List.of(
				gson.fromJson("{\"fulln\": \"Ana Ruiz\", \"hasSlides\": true, \"hasAudio\": true, \"handoutVersion\": 1}", PresenterData.class),
				gson.fromJson("{\"fulln\": \"Ben Okafor\"}", PresenterData.class));
		PresenterSlideAdapter slides = new PresenterSlideAdapter(RuntimeEnvironment.getApplication(), presenters, config, Material.SLIDE);
		View withSlides = slides.getView(0, null, parent);
		assertEquals("View Slides", ((Button) withSlides.findViewById(R.id.viewSlidesButton)).getText().toString());
		assertEquals(View.VISIBLE, withSlides.findViewById(R.id.slide_audio_text).getVisibility());
		assertEquals("No Slides", ((Button) slides.getView(1, null, parent).findViewById(R.id.viewSlidesButton)).getText().toString());
		// A presenter without slides keeps the button enabled; only its text changes.
		assertTrue(slides.getView(1, null, parent).findViewById(R.id.viewSlidesButton).isEnabled());
		PresenterSlideAdapter handouts = new PresenterSlideAdapter(RuntimeEnvironment.getApplication(), presenters, config, Material.HANDOUT);
		assertEquals("View Handout", ((Button) handouts.getView(0, null, parent).findViewById(R.id.viewSlidesButton)).getText().toString());
		assertEquals("No Handout", ((Button) handouts.getView(1, null, parent).findViewById(R.id.viewSlidesButton)).getText().toString());
	}

	@Test
	public void presenterRowWithoutPhotoHidesThePhotoOfTheRowsLastPresenter() {
		View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.universal_row, parent, false);
		// The icon is made visible first, the state a recycled row of an earlier presenter with a
		// photo would leave, so the GONE after bind shows that bind resets it.
		row.findViewById(R.id.row_icon).setVisibility(View.VISIBLE);
		// Only the config is given to the factory; with showSpeakerPhotos true and no photo in the
		// presenter's JSON, bind has to hide the icon.
		new PresenterAdapterFactory(gson.fromJson("{\"showSpeakerPhotos\": true}", ConfigInfo.class), null, null, null, null)
				.create().bind(row, gson.fromJson("{\"fulln\": \"Ben Okafor\"}", PresenterData.class));
		assertEquals(View.GONE, row.findViewById(R.id.row_icon).getVisibility());
	}

	@Test
	public void textElementsExpandOnATapOthersShowTheirTitle() {
		List<MoreInfoAdapter.MoreInfoItem> items = new ArrayList<>();
		items.add(new MoreInfoAdapter.MoreInfoItem(gson.fromJson("{\"title\": \"Venue\", \"text\": \"<b>Hall</b>\"}", MoreInfoElement.class)));
		items.add(new MoreInfoAdapter.MoreInfoItem(gson.fromJson("{\"title\": \"Web\", \"infoElementType\": \"LINK\"}", MoreInfoElement.class)));
		// The four colours are ARGB ints: opaque black, opaque white, a blue and white again. The
		// test checks only visibility, not colour.
		MoreInfoAdapter adapter = new MoreInfoAdapter(RuntimeEnvironment.getApplication(), R.layout.event_more_info_row, items,
				0xff000000, 0xffffffff, 0xff0d47a1, 0xffffffff);
		View text = adapter.getView(0, null, parent);
		assertEquals(View.GONE, text.findViewById(R.id.webViewContainer).getVisibility());
		text.findViewById(R.id.moreInfoColoredBar).performClick();
		// The tapped row is passed back as convertView, so the assertion checks that the expanded
		// state survives a rebind of the same view.
		assertEquals(View.VISIBLE, adapter.getView(0, text, parent).findViewById(R.id.webViewContainer).getVisibility());
		// The LINK element, which has no text in its JSON, shows its title without the expand
		// arrow.
		assertEquals(View.GONE, adapter.getView(1, null, parent).findViewById(R.id.arrow_iv).getVisibility());
	}
}
