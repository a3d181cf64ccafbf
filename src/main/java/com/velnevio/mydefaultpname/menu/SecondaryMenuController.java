/*
 * Builds a row of text buttons for a screen's secondary menu from a menu JSON string, then shows
 * the menu layout. The Builder collects the views, the JSON, an optional list of button ids and a
 * SecondaryMenuConfig.Builder. build() turns that config builder into a config at once. show()
 * parses the JSON, loads any background image, then adds one equally weighted TextView per id to
 * the icons layout. Id "3" is bound to the favourite actions, and a button whose action is "share"
 * sends the shareable's text through a chooser.
 */
package com.velnevio.mydefaultpname.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.favorites.FavoriteActions;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.menu.config.SecondaryMenuConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the secondary menu of a screen from its menu JSON: one button per button id (all of
 * the JSON's when none are given) over the menu's background image. The favourite button ("3")
 * toggles the favourite and shows its state as selected; a "share" button shares the
 * shareable's text.
 */
public class SecondaryMenuController {

	private final Builder builder;
	private final SecondaryMenuConfig config;

	private SecondaryMenuController(Builder builder) {
		this.builder = builder;
		// setMenuConfig must be called before build(), since a null config builder throws here.
		this.config = builder.config.build();
	}

	public void show() {
		SecondaryMenuJson json = EventUtils.parseSecondaryMenu(builder.menuJson);
		// When parsing gives null, the known list is empty: ids then show as their own text and
		// get no share action.
		List<SecondaryMenuJson.Button> known = json == null ? new ArrayList<>() : json.getButtons();
		// The background is loaded only when the JSON names one and an image loader was set.
		// Otherwise the background view is left as it is.
		if (json != null && EventUtils.hasText(json.getBackground()) && builder.imageLoader != null) {
			builder.imageLoader.load(builder.backgroundView, json.getBackground());
		}
		List<String> ids = new ArrayList<>();
		// Ids from setButtons win and keep their order, even ids the JSON lacks. Without them
		// every JSON button is shown in JSON order, and an empty list shows no buttons.
		if (builder.buttons != null) {
			ids.addAll(builder.buttons);
		} else {
			for (SecondaryMenuJson.Button button : known) {
				ids.add(button.getId());
			}
		}
		// Clearing first lets show() run again without adding the buttons twice.
		builder.iconsLayout.removeAllViews();
		for (String id : ids) {
			SecondaryMenuJson.Button button = null;
			// There is no break, so when the JSON repeats an id the last matching button is used.
			for (SecondaryMenuJson.Button candidate : known) {
				if (id.equals(candidate.getId())) {
					button = candidate;
				}
			}
			TextView view = new TextView(builder.activity);
			view.setGravity(Gravity.CENTER);
			// An id the JSON lacks uses the id itself as its label, e.g. ids "3" and "9" with only
			// "3" in the JSON show that button's label, then "9".
			view.setText(button != null ? button.getLabel() : id);
			view.setTag(id);
			// Id "3" is the favourite button whatever the JSON says, but only when favourite
			// actions were configured. Otherwise it falls through to the share check.
			if ("3".equals(id) && config.getFavoriteActions() != null) {
				bindFavorite(view, config.getFavoriteActions());
			} else if (button != null && "share".equals(button.getAction()) && config.getShareable() != null) {
				view.setOnClickListener(v -> builder.activity.startActivity(Intent.createChooser(
						new Intent(Intent.ACTION_SEND).setType("text/plain")
								.putExtra(Intent.EXTRA_TEXT, config.getShareable().getShareText()), null)));
			}
			// Width 0 with weight 1 splits the row evenly, e.g. four buttons each take a quarter
			// of the icons layout.
			builder.iconsLayout.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		}
		// The menu is made visible even when no buttons were added.
		builder.menuLayout.setVisibility(View.VISIBLE);
	}

	private static void bindFavorite(final TextView view, final FavoriteActions favorite) {
		// A blocked favourite is disabled, so the click listener set below gets no taps.
		view.setEnabled(!favorite.isBlockFav());
		// Shown as selected when the item is either bookmarked or a favourite from outside.
		view.setSelected(favorite.isBookmarked() || favorite.isExternalFav());
		view.setOnClickListener(v -> {
			favorite.toggleFavorite();
			// The state is read again after the toggle instead of being flipped, so the view
			// follows whatever state toggleFavorite leaves.
			view.setSelected(favorite.isBookmarked() || favorite.isExternalFav());
		});
	}

	public static class Builder {

		private Activity activity;
		private ImageLoader imageLoader;
		private Conference conference;
		private String menuJson;
		private ImageView backgroundView;
		private RelativeLayout menuLayout;
		private LinearLayout iconsLayout;
		private SecondaryMenuConfig.Builder config;
		private ArrayList<String> buttons;

		public Builder setActivity(Activity activity) {
			this.activity = activity;
			return this;
		}

		public Builder setImageLoader(ImageLoader imageLoader) {
			this.imageLoader = imageLoader;
			return this;
		}

		/**
		 * Alias of setImageLoader. setEvent, setBoothJson and setConfig likewise set the same
		 * fields as setConference, setMenuJson and setMenuConfig.
		 */
		public Builder setLoader(ImageLoader imageLoader) {
			return setImageLoader(imageLoader);
		}

		public Builder setConference(Conference conference) {
			this.conference = conference;
			return this;
		}

		public Builder setEvent(Conference conference) {
			return setConference(conference);
		}

		public Builder setMenuJson(String menuJson) {
			this.menuJson = menuJson;
			return this;
		}

		public Builder setBoothJson(String menuJson) {
			return setMenuJson(menuJson);
		}

		public Builder setBackgroundView(ImageView backgroundView) {
			this.backgroundView = backgroundView;
			return this;
		}

		public Builder setMenuLayout(RelativeLayout menuLayout) {
			this.menuLayout = menuLayout;
			return this;
		}

		public Builder setIconsLayout(LinearLayout iconsLayout) {
			this.iconsLayout = iconsLayout;
			return this;
		}

		public Builder setMenuConfig(SecondaryMenuConfig.Builder config) {
			this.config = config;
			return this;
		}

		public Builder setConfig(SecondaryMenuConfig.Builder config) {
			return setMenuConfig(config);
		}

		public Builder setButtons(ArrayList<String> buttons) {
			this.buttons = buttons;
			return this;
		}

		public SecondaryMenuController build() {
			return new SecondaryMenuController(this);
		}
	}
}
