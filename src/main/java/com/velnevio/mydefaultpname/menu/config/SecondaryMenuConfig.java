package com.velnevio.mydefaultpname.menu.config;

import android.app.Activity;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.favorites.FavoriteActions;
import com.velnevio.mydefaultpname.presentations.Presentation;

/**
 * What the secondary menu of a screen acts on: its favourite, what it shares, the event and
 * the account.
 */
public class SecondaryMenuConfig {

	/**
	 * Something the share button sends as text.
	 */
	public interface Shareable {
		String getShareText();
	}

	/**
	 * Told of a tap on a button of the exhibitor screen's menu; the exhibitor screen's menu
	 * acts through its shareable and the menu JSON only, so these listeners are not called.
	 */
	public interface OnMenuItemClickListener {
	}

	public interface OnMenuSelectionListener {
	}

	public interface OnMenuDismissListener {
	}

	private final Builder builder;

	private SecondaryMenuConfig(Builder builder) {
		this.builder = builder;
	}

	public Activity getActivity() {
		return builder.activity;
	}

	public FavoriteActions getFavoriteActions() {
		return builder.favoriteActions;
	}

	public Shareable getShareable() {
		return builder.shareable;
	}

	public Presentation getPresentation() {
		return builder.presentation;
	}

	public Conference getConference() {
		return builder.conference;
	}

	public AccountDetails getAccount() {
		return builder.account;
	}

	public static class Builder {

		private final Activity activity;
		private FavoriteActions favoriteActions;
		private Presentation presentation;
		private Conference conference;
		private AccountDetails account;
		private Shareable shareable;

		public Builder(Activity activity) {
			this.activity = activity;
		}

		public Builder setFavoriteActions(FavoriteActions favoriteActions) {
			this.favoriteActions = favoriteActions;
			return this;
		}

		public Builder setPresentation(Presentation presentation) {
			this.presentation = presentation;
			return this;
		}

		public Builder setConference(Conference conference) {
			this.conference = conference;
			return this;
		}

		public Builder setEvent(Conference conference) {
			return setConference(conference);
		}

		public Builder setEventInfo(AccountDetails account) {
			return setAccount(account);
		}

		public Builder setAccount(AccountDetails account) {
			this.account = account;
			return this;
		}

		public Builder setShareable(Shareable shareable) {
			this.shareable = shareable;
			return this;
		}

		/*
		 * The exhibitor screen's menu (booths.ui.ExhibitorDisplayFragment) hands these on; its
		 * buttons share the booth through the shareable, so nothing more is kept.
		 */
		public Builder setMenuItemClickListener(OnMenuItemClickListener listener) {
			return this;
		}

		public Builder setMenuSelectionListener(OnMenuSelectionListener listener) {
			return this;
		}

		public Builder setMenuDismissListener(OnMenuDismissListener listener) {
			return this;
		}

		public Builder setBooth(BoothData booth) {
			return this;
		}

		public Builder setFacebookUrl(String url) {
			return this;
		}

		public Builder setBoostData(String boostAccountId) {
			return this;
		}

		public SecondaryMenuConfig build() {
			return new SecondaryMenuConfig(this);
		}
	}
}
