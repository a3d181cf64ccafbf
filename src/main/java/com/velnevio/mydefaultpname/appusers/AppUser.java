package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * An attendee of an event (a user of the app), as the AppUser download stores them.
 */
@DatabaseTable
public class AppUser implements Serializable {

	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField
	private String accountID;
	@DatabaseField
	private String appEventID;
	@DatabaseField
	private String firstName;
	@DatabaseField
	private String lastName;
	@DatabaseField
	private String title;
	@DatabaseField
	private String organization;
	@DatabaseField
	private String email;
	@DatabaseField
	private String phone;
	@DatabaseField
	private String city;
	@DatabaseField
	private String state;
	@DatabaseField
	private String country;

	public String getAccountID() {
		return accountID;
	}

	public String getOrganization() {
		return organization;
	}

	public String getEmail() {
		return email;
	}

	/**
	 * @return the user's first and last name
	 */
	@Override
	public String toString() {
		return firstName + " " + lastName;
	}

	/**
	 * @param leadId the server's id of the lead, null when the server does not have it yet
	 * @return the attendee as a lead of the loaded event, scanned at the date
	 */
	public LeadEntity toLeadEntity(String dateScanned, String leadId) {
		AppInfo event = EventScribeApplication.getAppInfo();
		LeadEntity lead = new LeadEntity();
		lead.setAccountID(accountID);
		lead.setEventId(event.getEventID());
		lead.setClientId(event.getClientID());
		lead.setFn(firstName);
		lead.setLn(lastName);
		lead.setFulln(firstName + " " + lastName);
		lead.setFulln2(lastName + ", " + firstName);
		lead.setPos(title);
		lead.setOrg(organization);
		lead.setEmail(email);
		lead.setCell(phone);
		lead.setCity(city);
		lead.setState(state);
		lead.setCountry(country != null ? country : "");
		lead.setDateScanned(dateScanned);
		lead.setId(leadId);
		lead.setSync(leadId != null);
		return lead;
	}
}
