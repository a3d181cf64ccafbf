package com.velnevio.mydefaultpname.booths.ui;

import android.os.Bundle;

import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.base.BaseActivity;

/**
 * The exhibitor screen: shows the ExhibitorDisplayFragment of the booth its extras name
 * ("boothIdExtra"), handing them on as the fragment's arguments.
 */
public class ExhibitorHubActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			ExhibitorDisplayFragment fragment = new ExhibitorDisplayFragment();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.replace(android.R.id.content, fragment, FragmentType.EXHIBITOR_DISPLAY.getName()).commit();
		}
	}
}
