/*
 * Shows one stored lead as lines of text and reloads it after editing. onCreate fills the text
 * from the local store, and Edit starts LeadEditActivity with the same account id. A successful
 * return reads the row again.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadedit.LeadEditActivity
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.core.data.datasource.leadretrieval.LeadLocalDataSource
import com.velnevio.tsmb17.R

/**
 * A lead's profile (extra "LeadAccountID"): its name, title, organization and contact; Edit opens the
 * lead edit screen, and the saved lead is shown on return.
 */
class LeadProfileActivity : BaseActivity() {

  /**
   * Read from the current intent on each use; a missing extra gives an empty id.
   */
  private val leadAccountId
    get() = intent.getStringExtra("LeadAccountID").orEmpty()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.lead_profile)
    findViewById<TextView>(R.id.lead_profile_edit).setOnClickListener {
      startActivityForResult(Intent(this, LeadEditActivity::class.java).putExtra("LeadAccountID", leadAccountId), EDIT_LEAD)
    }
    showLead()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only an OK result from the edit screen reloads; a cancelled edit keeps the text already
    // shown.
    if (requestCode == EDIT_LEAD && resultCode == RESULT_OK) {
      showLead()
    }
  }

  private fun showLead() {
    findViewById<TextView>(R.id.lead_profile_text).text = try {
      val lead = LeadLocalDataSource(this).getLead(leadAccountId).blockingGet()
      // Null and empty fields are dropped, so a lead with only a name and a cell number shows two
      // lines.
      listOf(lead.fulln, lead.pos, lead.org, lead.email, lead.cell).filter { !it.isNullOrEmpty() }.joinToString("\n")
    } catch (e: RuntimeException) {
      // When the read fails, the error message is shown in place of the profile.
      e.message
    }
  }

  companion object {
    private const val EDIT_LEAD = 1
  }
}
