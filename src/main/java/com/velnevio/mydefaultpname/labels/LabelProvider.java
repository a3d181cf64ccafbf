package com.velnevio.mydefaultpname.labels;

/**
 * The event's own texts for its labels (speaker, presenter, room, ...), by index.
 */
public class LabelProvider {

	private final String[] labels;

	public LabelProvider(String[] labels) {
		this.labels = labels;
	}

	/**
	 * @return the label's text, "" when the event has none
	 */
	public String getLabel(int index) {
		if (labels == null || index < 0 || index >= labels.length || labels[index] == null) {
			return "";
		}
		return labels[index];
	}
}
