/*
 * Binds the filter footer and its radio group from a root view into the date-browse activity's
 * fields, on top of the base recycler bindings, and releases them again in unbind.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;
import com.velnevio.tsmb17.R;

public class SessionBrowseByDateWithFilterActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
  private SessionBrowseByDateWithFilterActivity activity;

  public SessionBrowseByDateWithFilterActivity_ViewBinding(
      SessionBrowseByDateWithFilterActivity activity,
      View source) {
    super(activity, source);

    this.activity = activity;

    // Each lookup finds the view by id and casts it to the field's type, failing with the quoted
    // field name if the layout lacks that id.
    activity.filterFooter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
    activity.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    SessionBrowseByDateWithFilterActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored activity first makes a second unbind throw above.
    this.activity = null;

    activity.filterFooter = null;
    activity.filterRadioGroup = null;

    super.unbind();
  }
}
