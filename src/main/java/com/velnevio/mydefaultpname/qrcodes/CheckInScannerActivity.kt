/*
 * Runs a QR camera scanner whose results feed a network check-in. handleResult pulls the code,
 * shows a ScanDialog and runs checkIn on an IO thread. The status or error goes to consumers on
 * the main thread, and then a FinishTimer starts. Pending check-ins are held in a
 * CompositeDisposable that onDestroy clears, and the scanner is attached only between onResume and
 * onPause.
 */
package com.velnevio.mydefaultpname.qrcodes

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import butterknife.ButterKnife

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.dialogs.ScanDialog
import com.velnevio.mydefaultpname.presentations.checkins.CheckInStatus
import com.velnevio.tsmb17.R
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.IOException

import me.dm7.barcodescanner.zxing.ZXingScannerView

import okhttp3.FormBody
import okhttp3.Request

/**
 * Checks scanned attendee codes (the text after the last '=' is the attendee's account id) in for
 * the presentation of the extra "presentationId" on the server, and shows the status. A while
 * after each scan it starts over for the next code, or, with the extra "returningToMain" = 1, closes.
 */
class CheckInScannerActivity : BaseActivity(), ZXingScannerView.ResultHandler {

    @JvmField var secondaryMenuLayout: RelativeLayout? = null
    @JvmField var secondaryMenuBackground: ImageView? = null
    @JvmField var secondaryMenuIconLayout: LinearLayout? = null

    var returningToMain = 0

    private lateinit var scannerView: ZXingScannerView
    private val viewCache = HashMap<Int, View?>()
    private val checkIns = CompositeDisposable()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.checkin_scanner)
        ButterKnife.bind(this)
        returningToMain = intent.getIntExtra("returningToMain", 0)
        scannerView = findViewById<ZXingScannerView>(R.id.scanner_view)!!
        scannerView.setFormats(listOf(BarcodeFormat.QR_CODE))
    }

    override fun onResume() {
        super.onResume()
        scannerView.setResultHandler(this)
        scannerView.startCamera()
    }

    override fun onPause() {
        super.onPause()
        scannerView.stopCamera()
        // The camera stops before the handler is cleared, the reverse of onResume, so no result is
        // delivered to a paused activity.
        scannerView.setResultHandler(null)
    }

    override fun onDestroy() {
        // Disposing pending check-ins before the activity goes away keeps their consumers from
        // running against a destroyed screen.
        checkIns.clear()
        super.onDestroy()
    }

    /**
     * getOrPut treats a stored null as absent, so an id with no view is looked up again on each
     * call.
     */
    fun findCachedViewById(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    override fun handleResult(rawResult: Result) {
        // The code is everything after the last "=": ".../?id=123" gives "123". With no "=", the
        // index is -1 + 1 = 0 and the whole text is the code.
        val code = rawResult.text.substring(rawResult.text.lastIndexOf("=") + 1)
        val dialog = ScanDialog(this, getString(R.string.checkin_checking, code), CloseDialogListener(this))
        dialog.show()
        // checkIn blocks on the network, so it runs on the io scheduler, and results move to the
        // main executor for UI work. Errors reach ErrorLogger before CheckInErrorConsumer, and the
        // FinishTimer with 2500 starts after success or failure alike.
        checkIns.add(Single.fromCallable { checkIn(code) }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(ContextCompat.getMainExecutor(this)))
                .doOnError(ErrorLogger.INSTANCE)
                .doAfterTerminate { FinishTimer(true, true, dialog, this, 2500).start() }
                .subscribe(CheckInStatusConsumer(this), CheckInErrorConsumer(this)))
    }

    private fun checkIn(code: String): CheckInStatus {
        // A missing presentationId extra is sent as an empty string.
        val form = FormBody.Builder().add("eventID", conference.eventId)
                .add("presentationID", intent.getStringExtra("presentationId") ?: "").add("accountID", code).build()
        val request = Request.Builder().url(getString(R.string.server_url) + "/app/checkin.asp").post(form).build()
        EventScribeApplication.getOkHttpClient().newCall(request).execute().use { response ->
            val body = response.body!!.string()
            // A non-success status turns the body into an IOException message, which reaches the
            // error consumer; use closes the response either way.
            if (!response.isSuccessful) {
                throw IOException(body)
            }
            return Gson().fromJson(body, CheckInStatus::class.java)
        }
    }
}
