/*
 * Sorts small lists of rows built from JSON with each presentation comparator and with the poster
 * number ordering, then checks the order that results. No Android runtime is involved, so it runs
 * as a plain JUnit test.
 */
package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.utils.PosterNumberComparator;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The presentation comparators sort as written.
 */
public class ComparatorsTest {

	/**
	 * Gson fills only the fields named in the JSON, so each row sets just the keys its comparator
	 * reads.
	 */
	private static PresentationData row(String json) {
		return new Gson().fromJson(json, PresentationData.class);
	}

	/**
	 * Sorts a copy of the rows and returns their titles in sorted order.
	 */
	private static List<String> titles(java.util.Comparator<PresentationData> comparator, PresentationData... rows) {
		List<PresentationData> sorted = new ArrayList<>(Arrays.asList(rows));
		sorted.sort(comparator);
		List<String> titles = new ArrayList<>();
		for (PresentationData row : sorted) {
			titles.add(row.getTitle());
		}
		return titles;
	}

	@Test
	public void dateComparatorOrdersByDayAndStartTime() {
		// Same day: 9:00 AM comes before 11:00 AM, and the next day's 8:00 AM still comes last, so
		// the date decides before the start time.
		assertEquals(List.of("early", "late", "next day"), titles(new PresentationDateComparator(),
				row("{\"title\": \"next day\", \"presentationDate\": \"Tuesday, October 17, 2017\", \"start\": \"8:00 AM\"}"),
				row("{\"title\": \"late\", \"presentationDate\": \"Monday, October 16, 2017\", \"start\": \"11:00 AM\"}"),
				row("{\"title\": \"early\", \"presentationDate\": \"Monday, October 16, 2017\", \"start\": \"9:00 AM\"}")));
	}

	@Test
	public void sortComparatorUsesNumbersWithinASessionStart() {
		// At the same session start of 100, numberSorting 3 comes before 12 as numbers, where text
		// order would put 12 first; start 200 follows.
		assertEquals(List.of("C-3", "C-12", "other session"), titles(new PresentationSortComparator(),
				row("{\"title\": \"other session\", \"sessionStartUnix\": \"200\"}"),
				row("{\"title\": \"C-12\", \"sessionStartUnix\": \"100\", \"numberSorting\": \"12\"}"),
				row("{\"title\": \"C-3\", \"sessionStartUnix\": \"100\", \"numberSorting\": \"3\"}")));
		// With no session start or number, the sort title decides: y before z puts b ahead of a.
		assertEquals("by sort title without numbers", List.of("b", "a"), titles(new PresentationSortComparator(),
				row("{\"title\": \"a\", \"PresentationTitleSorting\": \"z\"}"),
				row("{\"title\": \"b\", \"PresentationTitleSorting\": \"y\"}")));
	}

	@Test
	public void titleComparatorPutsUntitledFirst() {
		PresentationData untitled = row("{}");
		// Set to null after parsing, so the comparator meets a real null title.
		untitled.title = null;
		List<PresentationData> sorted = new ArrayList<>(List.of(row("{\"title\": \"B\"}"), untitled, row("{\"title\": \"A\"}")));
		sorted.sort(new PresentationTitleComparator());
		// Arrays.asList is used because List.of rejects null elements.
		assertEquals(Arrays.asList(null, "A", "B"), Arrays.asList(sorted.get(0).getTitle(), sorted.get(1).getTitle(), sorted.get(2).getTitle()));
	}

	@Test
	public void startNumberComparatorOrdersByNumberAtOneStart() {
		// With the same start time the presentation number decides: 1 before 2 gives a negative
		// result.
		assertTrue(new PresentationStartNumberComparator().compare(
				new Presentation(row("{\"start\": \"9:00 AM\", \"presentationNumber\": \"1\"}"), null),
				new Presentation(row("{\"start\": \"9:00 AM\", \"presentationNumber\": \"2\"}"), null)) < 0);
	}

	@Test
	public void posterNumbersSortNumbersFirstThenText() {
		// A null comparator makes List.sort use PosterData's natural ordering, so both orderings
		// must agree.
		for (PosterNumberComparator order : Arrays.asList(null, new PosterNumberComparator())) {
			List<PosterData> posters = new ArrayList<>();
			for (String number : List.of("10", "1a", "2")) {
				posters.add(new Gson().fromJson("{\"posterNumber\": \"" + number + "\"}", PosterData.class));
			}
			posters.sort(order);
			List<String> numbers = new ArrayList<>();
			posters.forEach(poster -> numbers.add(poster.getPosterNumber()));
			// 2 and 10 compare as numbers, and 1a, not a plain number, comes after them.
			assertEquals(List.of("2", "10", "1a"), numbers);
		}
	}
}
