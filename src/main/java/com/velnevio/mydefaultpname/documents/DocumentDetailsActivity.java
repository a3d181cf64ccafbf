/*
 * Finds the document by the String id in the intent and shows it in one TextView built in code,
 * with no layout file.
 */
package com.velnevio.mydefaultpname.documents;

import android.os.Bundle;
import android.widget.TextView;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;

/**
 * The document named by "documentId": its title and details; a tap opens the document.
 */
public class DocumentDetailsActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DocumentData document = new DocumentDataManager(this).findById(getIntent().getStringExtra("documentId"));
		TextView view = new TextView(this);
		// findById gives null when no row has the id or the read fails. The screen then shows an
		// empty view with no tap action.
		if (document != null) {
			view.setText(document.getTitle() + "\n\n" + document.getDetails());
			view.setOnClickListener(v -> ActivityLauncher.openUrl(this, document.getUrl()));
		}
		setContentView(view);
	}
}
