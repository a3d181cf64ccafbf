/*
 * Gives each field of the lead edit screen its own TextWatcher; every subclass behaves like
 * FieldWatcher. After each change to its field's text it calls LeadEditActivity.onFieldsChanged
 * with the screen it was built for.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadedit

import android.text.Editable
import android.text.TextWatcher

/**
 * Tells the lead edit screen that one of its fields changed.
 */
open class FieldWatcher(private val activity: LeadEditActivity) : TextWatcher {

  /**
   * Nothing happens before a change, because only the finished text matters.
   */
  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

  /**
   * Runs after every edit, including text set from code while the watcher is attached, so the
   * screen can recheck its fields each time.
   */
  override fun afterTextChanged(s: Editable?) = LeadEditActivity.onFieldsChanged(activity)
}

/**
 * These subclasses add nothing to FieldWatcher; they differ only in name.
 */
class FirstNameWatcher(activity: LeadEditActivity) : FieldWatcher(activity)
class LastNameWatcher(activity: LeadEditActivity) : FieldWatcher(activity)
class PositionWatcher(activity: LeadEditActivity) : FieldWatcher(activity)
class OrganizationWatcher(activity: LeadEditActivity) : FieldWatcher(activity)
class WebsiteWatcher(activity: LeadEditActivity) : FieldWatcher(activity)
class CityWatcher(activity: LeadEditActivity) : FieldWatcher(activity)
class StateWatcher(activity: LeadEditActivity) : FieldWatcher(activity)
class CountryWatcher(activity: LeadEditActivity) : FieldWatcher(activity)
class CellPhoneWatcher(activity: LeadEditActivity) : FieldWatcher(activity)
class OfficePhoneWatcher(activity: LeadEditActivity) : FieldWatcher(activity)
class EmailWatcher(activity: LeadEditActivity) : FieldWatcher(activity)
class TwitterWatcher(activity: LeadEditActivity) : FieldWatcher(activity)
class LinkedInWatcher(activity: LeadEditActivity) : FieldWatcher(activity)
class BioWatcher(activity: LeadEditActivity) : FieldWatcher(activity)
