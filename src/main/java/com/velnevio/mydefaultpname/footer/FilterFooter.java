/*
 * Fills a radio group with one equally wide button per label entry, without the radio circle,
 * coloured for the checked and unchecked states, and then shows the footer that holds the group.
 * FilterFooterBuilder passes in raw colour strings, and the constructor parses them once, falling
 * back to white and dark grey. attach detaches the group's listener before it rebuilds the buttons
 * and checks the selected one, and only then sets the listener again.
 */
package com.velnevio.mydefaultpname.footer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.velnevio.mydefaultpname.EventUtils;

import java.util.Map;

/**
 * A built filter footer: puts its buttons into a footer's radio group.
 */
public class FilterFooter {

	private final Context context;
	private final int homeScreenVersion;
	private final int foreground;
	private final int background;
	private final RadioGroup.OnCheckedChangeListener listener;
	private final Map<String, String> labels;
	private final String selected;
	private final int lineCount;

	FilterFooter(Context context, int homeScreenVersion, String foreground, String background,
			RadioGroup.OnCheckedChangeListener listener, Map<String, String> labels, String selected, int lineCount) {
		this.context = context;
		this.homeScreenVersion = homeScreenVersion;
		// A colour string that cannot be parsed falls back to the default, for example white for
		// the foreground.
		this.foreground = EventUtils.parseColorOrDefault(foreground, Color.WHITE);
		this.background = EventUtils.parseColorOrDefault(background, Color.DKGRAY);
		this.listener = listener;
		this.labels = labels;
		this.selected = selected;
		this.lineCount = lineCount;
	}

	/**
	 * Fills the group with one button per entry (tag = key), checks the selected one, then
	 * listens to the group and shows the footer.
	 */
	public void attach(RelativeLayout footer, RadioGroup group) {
		// Detaching first stops removeAllViews and the later group.check from reaching the
		// listener during the rebuild.
		group.setOnCheckedChangeListener(null);
		group.removeAllViews();
		group.setOrientation(RadioGroup.HORIZONTAL);
		// From home screen version 2, a checked button swaps the colours. With a white foreground
		// and a dark grey background, the checked button shows dark grey text on white. Below
		// version 2, checked and unchecked buttons get the same colours.
		int checkedText = homeScreenVersion >= 2 ? background : foreground;
		int checkedBackground = homeScreenVersion >= 2 ? foreground : background;
		for (Map.Entry<String, String> entry : labels.entrySet()) {
			RadioButton button = new RadioButton(context);
			// group.check needs the generated id. The entry key is kept as the tag, so a button
			// can be mapped back to its key.
			button.setId(View.generateViewId());
			button.setTag(entry.getKey());
			button.setText(entry.getValue());
			button.setLines(lineCount);
			button.setButtonDrawable(null);
			button.setGravity(Gravity.CENTER);
			button.setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_checked }, {} },
					new int[] { checkedText, foreground }));
			StateListDrawable states = new StateListDrawable();
			states.addState(new int[] { android.R.attr.state_checked }, new ColorDrawable(checkedBackground));
			states.addState(new int[] {}, new ColorDrawable(background));
			button.setBackground(states);
			// A width of 0 with a weight of 1 splits the row equally among all buttons.
			group.addView(button, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1f));
			// When selected is null or matches no key, no button starts checked.
			if (entry.getKey().equals(selected)) {
				group.check(button.getId());
			}
		}
		group.setBackgroundColor(background);
		group.setOnCheckedChangeListener(listener);
		footer.setVisibility(View.VISIBLE);
	}
}
