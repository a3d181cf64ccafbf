/*
 * Scans QR codes with the camera and routes each decoded text. Text containing "badging" goes to a
 * badge launcher along with a conference context. Any other text is cut down to an id, posted on
 * the event bus as a ScanResultEvent, and the screen closes. A BadgeEvent from the bus shows the
 * progress bar and goes to the view model. The view model's result hides the bar, shows its
 * message as a toast and finishes. The camera runs only between onResume and onPause, and the
 * result handler is attached and detached with it.
 */
package com.velnevio.mydefaultpname.qrcodes

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.velnevio.mydefaultpname.EventUtils
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDao
import com.velnevio.mydefaultpname.badges.BadgeEvent
import com.velnevio.mydefaultpname.badges.BadgeLauncher
import com.velnevio.mydefaultpname.badges.BadgeViewModel
import com.velnevio.mydefaultpname.banners.BannerFactory
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.dao.BaseDao
import com.velnevio.mydefaultpname.dao.QueryParams
import com.velnevio.mydefaultpname.events.BackPressEvent
import com.velnevio.tsmb17.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result

import me.dm7.barcodescanner.zxing.ZXingScannerView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TaskScannerActivity : BaseActivity(), ZXingScannerView.ResultHandler {

    private lateinit var progressbar: ProgressBar
    private var scannerView: ZXingScannerView? = null
    private lateinit var viewModel: BadgeViewModel

    override fun setupBanners() {
        val bannerTask = BannerFactory(appInfo, accountDetails, imageLoader, displayOptions).create("Home")
        this.setBanner(bannerTask)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        EventBus.getDefault().post(BackPressEvent())
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qrscan)

        viewModel = ViewModelProvider(this).get(BadgeViewModel::class.java)

        scannerView = findViewById<ZXingScannerView>(R.id.scanner_view)
        // Only QR codes are decoded; other barcode formats are ignored.
        scannerView!!.setFormats(listOf(BarcodeFormat.QR_CODE))

        progressbar = findViewById<ProgressBar>(R.id.progressbar)

        // An optional title passed in the launching intent replaces the status text.
        val titleExtra: String? = this.intent.getStringExtra("titleExtra")
        if (titleExtra != null) {
            findViewById<TextView>(R.id.status_view).text = titleExtra
        }

        // The observer is tied to this activity's lifecycle, and any result, success or not, ends
        // the screen.
        viewModel.getBadgeResult().observe(this) { result ->
            progressbar.visibility = View.INVISIBLE
            EventUtils.showToast(this, result.message)
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        scannerView!!.stopCamera()
        // Detaching the handler after the camera stops means no scan result is handed to a paused
        // activity.
        scannerView!!.setResultHandler(null)
    }

    override fun onResume() {
        super.onResume()
        scannerView!!.setResultHandler(this)
        scannerView!!.startCamera()
    }

    /**
     * This receives ScanResultEvent, including the one this activity posts, and does nothing with
     * it.
     */
    @Subscribe(priority = 1)
    override fun onEvent(scanResultEvent: ScanResultEvent) {
    }

    @Subscribe(priority = 1)
    public fun onEvent(badgeEvent: BadgeEvent?) {
        progressbar.visibility = View.VISIBLE
        // A null event throws here at the non-null assertion.
        viewModel.process(badgeEvent!!)
    }

    override fun handleResult(rawResult: Result) {

        val content = rawResult.text

        // Successful scan - determine type
        if (content.contains("badging")) {
            // The whole scanned text is passed on as the material id.
            val materialId = content
            val conference = when {
                // With an accountId extra, the conference is rebuilt for the app user matching
                // that account and the current event id. Without it, the current conference is
                // used unchanged.
                intent.getStringExtra("accountId") != null -> {
                    val appUserDao: BaseDao<AppUser, String> = AppUserDao(applicationContext)
                    val accountId = intent.getStringExtra("accountId")
                    val query = QueryParams()
                    query.put("accountID", accountId)
                    query.put("appEventID", currentConference.eventId)
                    val appUser: AppUser = appUserDao.findFirst(query)
                    val accountDetails = AccountDetails()
                    accountDetails.accountID = appUser.accountID
                    accountDetails.accountEmail = appUser.email
                    accountDetails.appEventID = currentConference.eventId
                    Conference(accountDetails, null, null, null)
                }
                else -> currentConference
            }
            val badgeLauncher = BadgeLauncher()
            badgeLauncher.launch(this, materialId, conference)
        } else {
            val id = when {
                // For example, "p?shfp=AB12&x=1" gives "AB12" (between the first "=" and the next
                // "&"). "p?a=1&id=42" gives "42", the text after the last "=". Text with no "=" is
                // used whole, since lastIndexOf returns -1.
                content.contains("shfp") -> content.substringAfter("=").substringBefore("&")
                else -> content.substring(content.lastIndexOf("=") + 1)
            }
            // The id is posted before finish so bus subscribers receive it as this screen closes.
            EventBus.getDefault().post(ScanResultEvent(id))
            finish()
        }
    }
}
