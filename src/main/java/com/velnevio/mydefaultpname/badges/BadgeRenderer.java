/*
 * Fills a grid with a presentation's badge icons. Calls are chained as setBadges(json).render().
 * Each render clears the grid and then adds one 40 dp square ImageView for every JSON object that
 * has an "imageUrl", leaving the loading of each image to the ImageLoader.
 */
package com.velnevio.mydefaultpname.badges;

import android.content.Context;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Shows a presentation's badges (JSON: a list of {"imageUrl": ...}) as images in a grid.
 */
public class BadgeRenderer {

	private final Context context;
	private final Gson gson;
	private final GridLayout holder;
	private final ImageLoader loader;
	/**
	 * Raw JSON text set by setBadges, which render reads.
	 */
	private String badges;

	public BadgeRenderer(Context context, Gson gson, GridLayout holder, ImageLoader loader) {
		this.context = context;
		this.gson = gson;
		this.holder = holder;
		this.loader = loader;
	}

	/**
	 * Returns this so that render can be chained.
	 */
	public BadgeRenderer setBadges(String badges) {
		this.badges = badges;
		return this;
	}

	public void render() {
		// Clears the grid first, so calling render again replaces the icons rather than adding to
		// them.
		holder.removeAllViews();
		// Without badge text the grid is left empty.
		if (!EventUtils.hasText(badges)) {
			return;
		}
		// Converts to pixels once, because all icons share the same size.
		int size = EventUtils.dpToPx(40);
		// Gson throws on text that is not a JSON array.
		for (JsonElement badge : gson.fromJson(badges, JsonArray.class)) {
			// getAsJsonObject throws on an entry that is not an object.
			JsonObject fields = badge.getAsJsonObject();
			// Entries with no "imageUrl" add no view, so they leave no gap in the grid.
			if (fields.has("imageUrl")) {
				ImageView image = new ImageView(context);
				holder.addView(image, new GridLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(size, size)));
				loader.load(image, fields.get("imageUrl").getAsString());
			}
		}
	}
}
