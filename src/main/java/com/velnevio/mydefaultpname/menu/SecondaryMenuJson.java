package com.velnevio.mydefaultpname.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * The secondary menu settings of a screen: its background image and its buttons.
 */
public class SecondaryMenuJson {

	private String background;
	private List<Button> buttons = new ArrayList<>();

	public String getBackground() {
		return background;
	}

	public List<Button> getButtons() {
		return buttons;
	}

	/**
	 * A button: its id ("3" = favourite), label and action ("share").
	 */
	public static class Button {

		private String id;
		private String label;
		private String action;

		public String getId() {
			return id;
		}

		public String getLabel() {
			return label;
		}

		public String getAction() {
			return action;
		}
	}
}
