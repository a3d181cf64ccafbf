package com.velnevio.mydefaultpname.documents;

import java.util.Comparator;

/**
 * Orders documents by title, in any case.
 */
public class DocumentComparator implements Comparator<DocumentData> {

	@Override
	public int compare(DocumentData lhs, DocumentData rhs) {
		return lhs.getTitle().compareToIgnoreCase(rhs.getTitle());
	}
}
