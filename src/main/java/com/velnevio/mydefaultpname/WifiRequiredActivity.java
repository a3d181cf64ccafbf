/*
 * Asks the user to choose the download setting, using button labels from the event config. Either
 * button stores the choice as wifiOnly true or false, marks the choice as made and saves the
 * settings. It then opens the screen ComparisonUtils picks for the current account and settings,
 * and closes this one.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.settings.SettingsManager;
import com.velnevio.mydefaultpname.utils.ComparisonUtils;
import com.velnevio.tsmb17.R;

public class WifiRequiredActivity extends BaseActivity {

    private LabelProvider labels = null;

    @BindView(R.id.normal_btn)
    TextView normalButton;
    @BindView(R.id.high_btn)
    TextView highButton;
    @BindView(R.id.button_holder)
    LinearLayout buttonHolder;
    @BindView(R.id.wifi_request_iv)
    ImageView wifiRequestImage;

    /**
     * setWifiDownloadSet(true) records that a choice was made, whichever it was; SettingsManager
     * then persists the settings.
     */
    private void applyWifiSetting(boolean wifiOnly) {
        getSettings().setWifiOnly(wifiOnly);
        getSettings().setWifiDownloadSet(true);
        new SettingsManager(this).save(getSettings());
    }

    public void highBtnPressed(View view) {
        applyWifiSetting(true);
        startActivity(ComparisonUtils.getStartIntent(this, EventScribeApplication.getAccountDetails(), getSettings()));
        finish();
    }

    public void normalBtnPressed(View view){
        applyWifiSetting(false);
        startActivity(ComparisonUtils.getStartIntent(this, EventScribeApplication.getAccountDetails(), getSettings()));
        finish();
    }

    @Override
    protected void setupActionBar() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        TextView mTitleTextView = findViewById(R.id.action_bar_title);
        // labels must already exist here; onCreate creates it before super.onCreate.
        mTitleTextView.setText(labels.getLabel(25));
        mTitleTextView.setTextColor(getConfig().getNavigationForegroundColor());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Labels are built before super.onCreate so they exist if the base class sets up the
        // action bar during it; index 25 is the title, and 27 and 28 are the button texts.
        labels = new LabelProvider(getConfig().getLabels());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_required);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        normalButton.setText(labels.getLabel(27));
        highButton.setText(labels.getLabel(28));

        // The separator drawable is drawn only between the buttons.
        buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        buttonHolder.setDividerDrawable(this.getResources().getDrawable(R.drawable.separator));

        // The image is tinted only when the config supplies a tint.
        if (getConfig().hasQuestionImageTint()) {
            EventUtils.tintImageView(wifiRequestImage, getConfig().getQuestionImageTint());
        }

    }
}
