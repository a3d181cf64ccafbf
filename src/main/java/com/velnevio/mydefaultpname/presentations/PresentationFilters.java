package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Filters of presentation lists; each returns a new list.
 */
public final class PresentationFilters {

	private PresentationFilters() {
	}

	/**
	 * @return the presentations of one of the categories (tracks); all when no category is given
	 */
	public static <T extends PresentationData> List<T> filterByCategories(List<T> presentations, List<String> categories) {
		List<T> kept = new ArrayList<>();
		for (T presentation : presentations) {
			if (categories.isEmpty() || EventUtils.containsAny(
					Arrays.asList(presentation.getTrackName().split("@@@|\\|")), categories)) {
				kept.add(presentation);
			}
		}
		return kept;
	}

	/**
	 * @return the presentations of one of the types
	 */
	public static <T extends PresentationData> List<T> filterByType(List<T> presentations, List<String> types) {
		List<T> kept = new ArrayList<>();
		for (T presentation : presentations) {
			if (types.contains(presentation.getPresentationType())) {
				kept.add(presentation);
			}
		}
		return kept;
	}

	/**
	 * @return the presentations the account may see: a private one (its build code is one of the
	 * event's private build codes) only when the account has that build code
	 */
	public static <T extends PresentationData> List<T> filterForAccount(List<T> presentations, ConfigInfo config,
			AccountDetails account) {
		List<String> privateCodes = Arrays.asList(config.getPrivateBuildCode());
		List<String> accountCodes = account == null ? new ArrayList<>() : Arrays.asList(account.getPrivateBuildCodes());
		List<T> kept = new ArrayList<>();
		for (T presentation : presentations) {
			String code = presentation.getBuildCodeFilter();
			if (!privateCodes.contains(code) || accountCodes.contains(code)) {
				kept.add(presentation);
			}
		}
		return kept;
	}
}
