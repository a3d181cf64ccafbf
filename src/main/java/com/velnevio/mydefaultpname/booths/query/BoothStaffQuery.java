/*
 * Searches the staff of all the event's booths. Staff are stored inside their booths, so
 * getMatches first reads every booth of the event, ordered by company name ignoring case, and then
 * tests each member in memory.
 */
package com.velnevio.mydefaultpname.booths.query;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDataManager;
import com.velnevio.mydefaultpname.booths.staff.BoothStaff;
import com.velnevio.mydefaultpname.search.SearchQueryBuilder;
import com.velnevio.mydefaultpname.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The staff of the event's booths whose name or title contains the text.
 */
public class BoothStaffQuery extends SearchResult<BoothStaff> {

	/**
	 * Package-private, so results come only from the builder.
	 */
	BoothStaffQuery(List<BoothStaff> results) {
		super(results);
	}

	public static class BoothStaffQueryBuilder extends SearchQueryBuilder<BoothDataManager, BoothStaff> {

		/**
		 * The mode argument is not read.
		 */
		public BoothStaffQuery build(int mode) {
			return new BoothStaffQuery(getMatches());
		}

		@Override
		public List<BoothStaff> getMatches() {
			List<BoothStaff> staff = new ArrayList<>();
			// An empty search text here means the booths are not filtered when read.
			for (BoothData booth : SearchResult.find(dataManager, "appEventID", eventId, "", "companyName COLLATE NOCASE")) {
				for (BoothStaff member : booth.getStaff()) {
					// Tests the full name joined by one space, so a term such as "n L" can match
					// "Ann Lee" across both names.
					if (SearchResult.matches(searchText, member.getFirstName() + " " + member.getLastName(), member.getTitle())) {
						staff.add(member);
					}
				}
			}
			return staff;
		}
	}
}
