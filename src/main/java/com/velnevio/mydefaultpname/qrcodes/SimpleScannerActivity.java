/*
 * Scans QR codes and sends each result either to a badge flow or to a scan handler that routes the
 * text elsewhere. Badge codes go to BadgeLauncher. A BadgeEvent received over EventBus shows a
 * progress bar and is processed by a BadgeViewModel, whose observed result is shown as a toast
 * before the screen closes. Other codes go to a HermesScanHandler when a presenter id extra is
 * present, and otherwise to the handler EventUtils picks for the text; the screen then closes at
 * once.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.velnevio.mydefaultpname.badges.BadgeEvent;
import com.velnevio.mydefaultpname.badges.BadgeLauncher;
import com.velnevio.mydefaultpname.badges.BadgeResult;
import com.velnevio.mydefaultpname.badges.BadgeViewModel;
import com.velnevio.mydefaultpname.banners.BannerFactory;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.hermes.HermesScanHandler;
import com.velnevio.mydefaultpname.events.BackPressEvent;
import com.velnevio.tsmb17.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SimpleScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView scannerView;

    private BadgeViewModel viewModel;

    private ProgressBar progressBar;

    @Override
    protected void setupBanners() {
        setBanner(new BannerFactory(getAppInfo(), getAccountDetails(), imageLoader, getDisplayOptions())
                .create("Home"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is posted after the normal back handling, so subscribers hear about it even as
        // the activity finishes.
        EventBus.getDefault().post(new BackPressEvent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrscan);
        viewModel = new ViewModelProvider(this).get(BadgeViewModel.class);

        // Configure the scanner
        scannerView = (ZXingScannerView) findViewById(R.id.scanner_view);
        scannerView.setFormats(Arrays.asList(BarcodeFormat.QR_CODE));

        progressBar = findViewById(R.id.progressbar);

        String titleExtra = getIntent().getStringExtra("titleExtra");
        if (titleExtra != null) {
            ((TextView) findViewById(R.id.status_view)).setText(titleExtra);
        }

        // Observing with this activity as lifecycle owner ties result delivery to its lifecycle;
        // each result ends in showBadgeResult.
        viewModel.getBadgeResult().observe(this, this::showBadgeResult);
    }

    /**
     * Priority 1 means this subscriber receives BadgeEvents before subscribers at the default
     * priority. The progress bar stays visible until showBadgeResult hides it.
     */
    @Subscribe(priority = 1)
    public void onEvent(BadgeEvent e) {
        progressBar.setVisibility(View.VISIBLE);
        viewModel.process(e);
    }

    @Override
    public void onPause(){
        super.onPause();
        scannerView.stopCamera();
        scannerView.setResultHandler(null);
    }
    @Override
    public void onResume(){
        super.onResume();
        // The handler is set again on every resume because onPause clears it.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }
    @Override
    public void handleResult(Result rawResult) {

        // Any text containing "badging" counts as a badge code. Unlike other codes, it leaves this
        // screen open to wait for the badge result.
        if (rawResult.getText().contains("badging")) {

            new BadgeLauncher().launch(SimpleScannerActivity.this, rawResult.getText(), getConference());

        } else {

            String contents = rawResult.getText();

            String presenterId = getIntent().getStringExtra("presenterId");
            ScanHandler scanRouter;
            // A presenterId extra accepted by EventUtils.hasText takes priority over choosing a
            // handler by the scanned text.
            if (EventUtils.hasText(presenterId)) {
                scanRouter = new HermesScanHandler(presenterId);
            } else {
                scanRouter = EventUtils.qrHandlerFor(contents);
            }

            scanRouter.route(this, rawResult.getText(), getConference());
            // The screen closes right after routing, whatever the handler opened.
            finish();

        }
    }

    @SuppressWarnings("WeakerAccess")
    public void showBadgeResult(BadgeResult result){
        progressBar.setVisibility(View.INVISIBLE);
        EventUtils.showToast(this, result.getMessage());
        finish();
    }

}
