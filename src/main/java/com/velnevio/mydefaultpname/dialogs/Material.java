package com.velnevio.mydefaultpname.dialogs;

/**
 * The material of a presenter a dialog offers: slides or handout.
 */
public enum Material {
	SLIDE, HANDOUT
}
