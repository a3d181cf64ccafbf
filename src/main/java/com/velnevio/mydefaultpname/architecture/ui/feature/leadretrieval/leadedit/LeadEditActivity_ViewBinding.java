/*
 * Wires LeadEditActivity's fields to the views of an inflated layout and routes its cancel, save
 * and country submit clicks to the activity's methods. The constructor fills every field at once,
 * looking each view up in source by id. unbind only drops the reference to the activity. An
 * instance holds the activity from construction until unbind is called once.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadedit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.tsmb17.R;

/**
 * The ButterKnife binding of LeadEditActivity: its bound views and clicks.
 */
public class LeadEditActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null between construction and unbind; null marks the binding as cleared.
	 */
	private LeadEditActivity target;

	/**
	 * Each findRequired call throws when source has no view with the id or the view is of another
	 * type. The quoted text names the field or method in that error.
	 */
	public LeadEditActivity_ViewBinding(final LeadEditActivity target, View source) {
		this.target = target;

		target.attendeePhotoIV = Utils.findRequiredViewAsType(source, R.id.attendeePhotoIV, "field 'attendeePhotoIV'", ImageView.class);
		target.first_name_et = Utils.findRequiredViewAsType(source, R.id.first_name_et, "field 'first_name_et'", EditText.class);
		target.last_name_et = Utils.findRequiredViewAsType(source, R.id.last_name_et, "field 'last_name_et'", EditText.class);
		target.position_et = Utils.findRequiredViewAsType(source, R.id.position_et, "field 'position_et'", EditText.class);
		target.organization_et = Utils.findRequiredViewAsType(source, R.id.organization_et, "field 'organization_et'", EditText.class);
		// Here, and for twitter, linkedIn and bio, the field name differs from the view id, so the
		// error text uses the field name.
		target.organizationWebsite = Utils.findRequiredViewAsType(source, R.id.organization_website_et, "field 'organizationWebsite'", EditText.class);
		target.city_et = Utils.findRequiredViewAsType(source, R.id.city_et, "field 'city_et'", EditText.class);
		target.state_et = Utils.findRequiredViewAsType(source, R.id.state_et, "field 'state_et'", EditText.class);
		target.country_et = Utils.findRequiredViewAsType(source, R.id.country_et, "field 'country_et'", EditText.class);
		target.cell_phone_et = Utils.findRequiredViewAsType(source, R.id.cell_phone_et, "field 'cell_phone_et'", EditText.class);
		target.office_phone_et = Utils.findRequiredViewAsType(source, R.id.office_phone_et, "field 'office_phone_et'", EditText.class);
		target.email_et = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'email_et'", EditText.class);
		target.twitter = Utils.findRequiredViewAsType(source, R.id.twitter_et, "field 'twitter'", EditText.class);
		target.linkedIn = Utils.findRequiredViewAsType(source, R.id.linkedin_et, "field 'linkedIn'", EditText.class);
		target.bio = Utils.findRequiredViewAsType(source, R.id.bio_et, "field 'bio'", EditText.class);
		// The save button is bound both as a field and, below, to onSaveBtnClick.
		target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", View.class);
		target.stateHider = Utils.findRequiredViewAsType(source, R.id.state_hider_view, "field 'stateHider'", View.class);
		target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
		target.countrySpinner = Utils.findRequiredViewAsType(source, R.id.country_spinner, "field 'countrySpinner'", Spinner.class);
		target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.state_spinner, "field 'stateSpinner'", Spinner.class);
		// The six section titles are collected in the order contact, personal, organization,
		// location, social, bio. Each lookup is required, so none can be null and the filtering
		// keeps all six.
		target.details = Utils.listFilteringNull(
				Utils.findRequiredViewAsType(source, R.id.contact_details_txt, "field 'details'", TextView.class),
				Utils.findRequiredViewAsType(source, R.id.personal_details_txt, "field 'details'", TextView.class),
				Utils.findRequiredViewAsType(source, R.id.organization_details_txt, "field 'details'", TextView.class),
				Utils.findRequiredViewAsType(source, R.id.location_details_txt, "field 'details'", TextView.class),
				Utils.findRequiredViewAsType(source, R.id.social_details_txt, "field 'details'", TextView.class),
				Utils.findRequiredViewAsType(source, R.id.bio_details_txt, "field 'details'", TextView.class));
		// The icons run in another order: personal, organization, bio, social media, location,
		// contact. So no index of icons names the same section as the same index of details.
		target.icons = Utils.listFilteringNull(
				Utils.findRequiredViewAsType(source, R.id.personal_details_iv, "field 'icons'", ImageView.class),
				Utils.findRequiredViewAsType(source, R.id.organization_details_iv, "field 'icons'", ImageView.class),
				Utils.findRequiredViewAsType(source, R.id.bio_details_iv, "field 'icons'", ImageView.class),
				Utils.findRequiredViewAsType(source, R.id.social_media_details_iv, "field 'icons'", ImageView.class),
				Utils.findRequiredViewAsType(source, R.id.location_details_iv, "field 'icons'", ImageView.class),
				Utils.findRequiredViewAsType(source, R.id.contact_details_iv, "field 'icons'", ImageView.class));
		Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancelBtnClick'").setOnClickListener(v -> target.onCancelBtnClick());
		Utils.findRequiredView(source, R.id.btnSave, "method 'onSaveBtnClick'").setOnClickListener(v -> target.onSaveBtnClick());
		// submit receives the clicked button itself, while the other two handlers take no
		// argument.
		Utils.findRequiredView(source, R.id.country_submit_btn, "method 'submit'").setOnClickListener(target::submit);
	}

	@Override
	public void unbind() {
		// A second unbind throws. The activity's view fields and the click listeners set above
		// stay in place.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;
	}
}
