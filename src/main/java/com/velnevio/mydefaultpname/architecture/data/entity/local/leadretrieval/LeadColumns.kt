package com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval

import com.google.gson.Gson
import com.j256.ormlite.field.DatabaseField

/**
 * The fields of a lead, shared by its stored row (LeadEntity) and the model the screens edit (Lead),
 * which are copied into each other field by field: the attendee's profile, the exhibitor's notes,
 * answers, rating and tags, and which of them the server has.
 */
abstract class LeadColumns {
  /** The row key: event, client and lead account. */
  @DatabaseField(id = true) var key: String? = null
  /** The server's id of the lead; empty until the server has the lead. */
  @DatabaseField var id: String? = null
  /** The attendee account of the lead. */
  @DatabaseField var accountID: String? = null
  @DatabaseField var eventId: String? = null
  @DatabaseField var clientId: String? = null
  @DatabaseField var fn: String? = null
  @DatabaseField var ln: String? = null
  @DatabaseField var fulln: String? = null
  /** "Last, First": the name the lead list sorts and sections by. */
  @DatabaseField var fulln2: String? = null
  @DatabaseField var suff: String? = null
  @DatabaseField var cred: String? = null
  @DatabaseField var pos: String? = null
  @DatabaseField var org: String? = null
  @DatabaseField var web: String? = null
  @DatabaseField var city: String? = null
  @DatabaseField var state: String? = null
  @DatabaseField var country: String = ""
  @DatabaseField var cell: String? = null
  @DatabaseField var office: String? = null
  @DatabaseField var email: String? = null
  @DatabaseField var twitter: String? = null
  @DatabaseField var lin: String? = null
  @DatabaseField var fb: String? = null
  @DatabaseField var bio: String? = null
  @DatabaseField var photoURL: String? = null
  /** "1" when the lead's photo is to be deleted. */
  @DatabaseField var photoDeleteFlag: String? = "0"
  /** The exhibitor's rating of the lead. */
  @DatabaseField var stars: String? = null
  @DatabaseField var notes: String? = null
  @DatabaseField var answerJson: String? = null
  @DatabaseField var tags: String? = null
  @DatabaseField var dateScanned: String? = null
  /** The lead and its profile are on the server. */
  @DatabaseField var sync = false
  @DatabaseField var notesSynced = true
  @DatabaseField var questionsSynced = true
  @DatabaseField var ratingSynced = true
  @DatabaseField var tagsSynced = true

  /** @return a copy of this lead's fields as the given type */
  protected fun <T> copyTo(type: Class<T>): T = Gson().let { it.fromJson(it.toJson(this), type) }
}
