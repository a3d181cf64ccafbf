package com.velnevio.mydefaultpname.presentations;

/**
 * A presentation of the event; its other columns come with the presentation screens.
 */
public class Presentation {

	private String id;
	private int slidesCount;
	private int updatedSlidesCount;
	private String slideAudioUrl = "";

	public String getId() {
		return id;
	}

	/**
	 * @return the number of slides, of the updated set when asked
	 */
	public int getSlidesCount(boolean updatedSlides) {
		return updatedSlides ? updatedSlidesCount : slidesCount;
	}

	/**
	 * @return the URI of the audio of slide slideNo (from 1), of the updated set when asked;
	 *         variant 0 is the slide's main recording
	 */
	public String getSlideAudioURI(int slideNo, boolean updatedSlides, int variant) {
		return slideAudioUrl + (updatedSlides ? "updated/" : "") + slideNo + (variant == 0 ? "" : "_" + variant) + ".mp3";
	}
}
