package com.velnevio.mydefaultpname.labels;

/**
 * Texts of the login screens, by index.
 */
public interface LoginLabels {

	String getLabel(int index);
}
