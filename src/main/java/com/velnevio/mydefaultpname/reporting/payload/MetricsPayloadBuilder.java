package com.velnevio.mydefaultpname.reporting.payload;

import com.velnevio.mydefaultpname.reporting.ReportingItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the JSON body of the metrics upload: the account, its device and the reported items.
 */
public class MetricsPayloadBuilder {

	private final Map<String, Object> payload = new LinkedHashMap<>();

	public void setAccountId(String accountId) {
		payload.put("accountId", accountId);
	}

	public void setClientId(String clientId) {
		payload.put("clientId", clientId);
	}

	/**
	 * @param deviceType "Phone" or "Tablet"
	 */
	public void setDeviceType(String deviceType) {
		payload.put("deviceType", deviceType);
	}

	public void setOs(String os) {
		payload.put("os", os);
	}

	public void setEventId(String eventId) {
		payload.put("eventId", eventId);
	}

	public void setItems(List<ReportingItem> items) {
		payload.put("items", items);
	}

	/**
	 * @return the payload, for Gson
	 */
	public Object build() {
		return payload;
	}
}
