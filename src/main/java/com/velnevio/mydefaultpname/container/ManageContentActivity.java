/*
 * Lists the event id of every stored app row in a plain list built in code, one id per line, with
 * no layout file.
 */
package com.velnevio.mydefaultpname.container;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The content on the device: the ids of the stored events.
 */
public class ManageContentActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> events = new ArrayList<>();
		try {
			for (AppInfo app : dbHelper.getDao(AppInfo.class).queryForAll()) {
				events.add(app.getEventID());
			}
		} catch (SQLException e) {
			// On a database error the list shows empty, since queryForAll fails before any id is
			// added.
			Timber.e(e);
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, events));
		setContentView(list);
	}
}
