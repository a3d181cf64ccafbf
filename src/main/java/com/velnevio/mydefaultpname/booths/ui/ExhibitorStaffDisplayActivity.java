/*
 * Shows one booth staff member as plain text. The member is looked up by the "boothstaffid" extra,
 * first in a booth passed as the serialized "booth" extra and otherwise in every booth the DAO
 * finds for the loaded event.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDataManager;
import com.velnevio.mydefaultpname.booths.staff.BoothStaff;
import com.velnevio.mydefaultpname.dao.QueryParams;

import java.util.Collections;
import java.util.List;

/**
 * A member of a booth's staff ("boothstaffid"), from the booth given as "booth" or else from
 * the event's booths.
 */
public class ExhibitorStaffDisplayActivity extends BaseActivity {

	/**
	 * Used when the intent has no "boothstaffid" extra, which then matches staff whose id is 0.
	 */
	public static int DEFAULT_VALUE = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int staffId = getIntent().getIntExtra("boothstaffid", DEFAULT_VALUE);
		// A booth passed in the intent is used without reading the database.
		BoothData given = (BoothData) getIntent().getSerializableExtra("booth");
		List<BoothData> booths;
		if (given != null) {
			booths = Collections.singletonList(given);
		} else {
			QueryParams params = new QueryParams();
			params.put("appEventID", getConference().getEventId());
			booths = new BoothDataManager(this).query(params);
		}
		TextView view = new TextView(this);
		// The loop does not stop at a match, so if the id appears more than once the last match
		// found sets the text.
		for (BoothData booth : booths) {
			for (BoothStaff staff : booth.getStaff()) {
				if (staff.getBoothStaffId() == staffId) {
					// For example: "Ann Lee", then "Sales", then "Acme (214)", each on its own
					// line.
					view.setText(staff.getFirstName() + " " + staff.getLastName() + "\n" + staff.getTitle() + "\n"
							+ booth.getCompanyDisplayName(true));
				}
			}
		}
		// When no member matches, the screen shows an empty TextView.
		setContentView(view);
	}
}
