/*
 * Registers with the server each stored lead that has no server id yet. It reads the local
 * licence, sends the scan with the account's lead settings and the device's identity, then writes
 * the returned id back to the row. All three steps run inside one Single that LeadSyncWorker
 * blocks on.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.core.data.datasource.leadretrieval.LeadLocalDataSource
import com.velnevio.mydefaultpname.core.data.datasource.leadretrieval.LeadRemoteDataSource
import com.velnevio.mydefaultpname.core.domain.repository.leadretrieval.ILeadRepository
import io.reactivex.rxjava3.core.Single
import java.util.UUID

/**
 * Sends the leads scanned while the server could not be reached, with the device's licence, and keeps
 * the id the server gives them.
 */
class LeadScannedSyncWorker(context: Context, params: WorkerParameters) : LeadSyncWorker(context, params) {

  override fun resend(lead: LeadEntity, repository: ILeadRepository): Single<*>? {
    // A lead that has an id is already on the server, so returning null skips it.
    if (!lead.id.isNullOrEmpty()) {
      return null
    }
    val account = EventScribeApplication.getAccountDetails()
    val config = account.leadJsonObject.configInfo
    // Settings.Secure can return null for ANDROID_ID; an empty string is sent then.
    val deviceGuid = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
    // The lead account id and the licence id are parsed as Int inside the chain, so a non-numeric
    // value fails the Single and LeadSyncWorker retries later. A new random UUID is made on each
    // attempt.
    return repository.getLicenseFromLocal()
      .flatMap { license ->
        LeadRemoteDataSource(applicationContext).sendLead(
          lead.eventId.orEmpty(), config.version, account.accountID, config.limit, deviceGuid, Build.MODEL,
          lead.leadAccountId.toInt(), license.toString().toInt(), UUID.randomUUID().toString(), lead.dateScanned.orEmpty()
        )
      }
      .flatMap { response ->
        lead.id = response.leadId
        // Setting sync as well as id means LeadProfileSyncWorker stops resending this lead's
        // profile. The row is saved before the Single completes with the lead.
        lead.sync = true
        LeadLocalDataSource(applicationContext).updateLead(lead).toSingleDefault(lead)
      }
  }
}
