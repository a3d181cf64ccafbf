package com.velnevio.mydefaultpname.badges;

/**
 * Posted when a badge code is scanned: the badge to claim for the account at the event.
 */
public class BadgeEvent {

	private final String badgeId;
	private final String eventId;
	private final String accountId;

	public BadgeEvent(String badgeId, String eventId, String accountId) {
		this.badgeId = badgeId;
		this.eventId = eventId;
		this.accountId = accountId;
	}

	public String getBadgeId() {
		return badgeId;
	}

	public String getEventId() {
		return eventId;
	}

	public String getAccountId() {
		return accountId;
	}
}
