package com.velnevio.mydefaultpname.favorites;

/**
 * The favourite (bookmark) of a secondary menu: toggled by its button, its state shown by the icon.
 */
public interface FavoriteActions {

	void toggleFavorite();

	boolean isExternalFav();

	boolean isBlockFav();

	boolean isBookmarked();
}
