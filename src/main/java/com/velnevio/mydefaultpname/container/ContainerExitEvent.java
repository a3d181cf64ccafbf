package com.velnevio.mydefaultpname.container;

import android.app.Activity;

/**
 * Leaving the event's root screen. This app holds one event: only a container app
 * (a list of events) has somewhere to return to.
 */
public class ContainerExitEvent {

	public ContainerExitEvent(int containerType, String code) {
	}

	public void show(Activity activity, boolean finishing) {
	}
}
