package com.velnevio.mydefaultpname.qrcodes.printBadge;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The badge kiosk of the event: prints a scanned badge at a badge station.
 */
public interface KioskRest {

	@GET("app/kiosk/badgePrint.asp")
	Call<KioskBadgeResponse> getKioskBadgingPrint(@Query("eventID") String eventId, @Query("clientID") String clientId,
			@Query("station") String station, @Query("badge") String badge);
}
