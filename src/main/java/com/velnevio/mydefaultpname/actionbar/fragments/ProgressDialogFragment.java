/*
 * Builds an indeterminate progress dialog whose message travels in the fragment arguments.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A progress dialog with a message.
 */
public class ProgressDialogFragment extends DialogFragment {

	public static ProgressDialogFragment newInstance(String message) {
		ProgressDialogFragment fragment = new ProgressDialogFragment();
		Bundle args = new Bundle();
		// Kept in the arguments so the message is still there when the system recreates the
		// fragment.
		args.putString("message", message);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		// requireArguments throws if the fragment was not made through newInstance.
		dialog.setMessage(requireArguments().getString("message"));
		dialog.setIndeterminate(true);
		return dialog;
	}
}
