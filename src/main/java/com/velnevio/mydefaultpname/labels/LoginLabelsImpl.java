package com.velnevio.mydefaultpname.labels;

import java.util.List;

/**
 * The login labels of the app row; an index without a label gives "".
 */
public class LoginLabelsImpl implements LoginLabels {

	private final List<String> labels;

	public LoginLabelsImpl(List<String> labels) {
		this.labels = labels;
	}

	@Override
	public String getLabel(int index) {
		return labels != null && index < labels.size() && labels.get(index) != null ? labels.get(index) : "";
	}
}
