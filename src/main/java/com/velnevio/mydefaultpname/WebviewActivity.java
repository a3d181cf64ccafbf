/*
 * Shows a URL in a WebView with JavaScript, zoom and PDF viewing, and also serves as a login
 * screen. A page from the app's server hands an id to the JavaScript bridge, which starts
 * AccountLoginTask. The task locks orientation and shows a progress dialog, then posts the id to
 * the launchpad URL in the background and stores the account through completeLogin on success. It
 * then queues an account update and opens the launch screen, or shows the error in a popup. The
 * orientation and dialog helpers run in pairs around the task.
 */
package com.velnevio.mydefaultpname;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.MailTo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountLoginCallback;
import com.velnevio.mydefaultpname.account.AccountUpdaterWorkService;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.dao.BaseDao;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.janus.JanusMessage;
import com.velnevio.mydefaultpname.janus.JanusUploader;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppDataLoader;
import com.velnevio.mydefaultpname.core.ui.viewmodel.factory.LeadViewModelFactory;
import com.velnevio.mydefaultpname.actionmenu.MenuFactory;
import com.velnevio.mydefaultpname.actionmenu.WebViewMenuV2;
import com.velnevio.mydefaultpname.navigation.NavigationHelper;
import com.velnevio.mydefaultpname.network.NetworkClient;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.tsmb17.R;

import java.sql.SQLException;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import okhttp3.FormBody;

public class WebviewActivity extends BaseActivity {

    public static final int EMPTY_FLAG = 0;
    /**
     * Id received from the JavaScript bridge; it is set on the UI thread before the login task
     * starts and is read by the task's form body.
     */
    private String aid;

    /**
     * Page address taken from the webviewUrl extra; it is also passed to WebViewMenuV2.
     */
    protected String url;

    private ProgressDialog progressDialog = null;
    AccountLoginTask loginTask = null;
    private DatabaseHelper databaseHelper = null;

    /**
     * Orientation saved by lockOrientation and put back by restoreOrientation.
     */
    private int savedOrientation;

    @Inject
    public LeadViewModelFactory injectedComponent;

    @Override
    public LeadViewModelFactory getComponent() {
        return injectedComponent;
    }

    @Override
    protected void setupActionBar() {
        // Without a config, the generic menu type 0 is used, and the bar takes the app's
        // navigation color when app info exists. With home screen version 2 or higher, the V2 web
        // menu is the default, and menu type 16 is used only when the intent passes
        // compasseOnlyExtra as false. Lower versions leave actionMenu as it is.
        if (getConfig() == null) {
            actionMenu = MenuFactory.createMenu(0, getEvent());
            if (getAppInfo() != null) {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getAppInfo().getNavBgColor()));
            }
        } else if (getConfig().getHomeScreenVersion() >= 2) {
            if (getIntent().getBooleanExtra("compasseOnlyExtra", true)) {
                actionMenu = new WebViewMenuV2(getEvent(), url);
            } else {
                actionMenu = MenuFactory.createMenu(16, getEvent());
            }
        }
    }

    @Override
    public androidx.lifecycle.LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public androidx.lifecycle.ViewModelStoreOwner getViewModelStoreOwner() {
        return this;
    }

    /**
     * Runs the account login off the UI thread and returns null on success, or the message to show
     * on failure.
     */
    private class AccountLoginTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPostExecute(String msg) {
            if (isCancelled()) {
                return;
            }

            hideProgress(WebviewActivity.this);
            restoreOrientation(WebviewActivity.this);

            if (msg == null) {
                // On success, a one-time account update is queued carrying the three account ids;
                // REPLACE drops any pending work of the same unique name, so repeated logins leave
                // a single request.
                OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(AccountUpdaterWorkService.class);
                Data.Builder dataBuilder = new Data.Builder();
                dataBuilder.putString("accountClientID", EventScribeApplication.getAccountDetails().getAccountClientID());
                dataBuilder.putString("accountEventID", EventScribeApplication.getAccountDetails().getAccountEventID());
                dataBuilder.putString("accountID", EventScribeApplication.getAccountDetails().getAccountID());
                OneTimeWorkRequest request = requestBuilder.setInputData(dataBuilder.build()).build();
                WorkManagerImpl.getInstance(WebviewActivity.this.getApplicationContext())
                        .enqueueUniqueWork("AccountUpdater", ExistingWorkPolicy.REPLACE, request);
                // The launch screen replaces this one, so Back does not return to the login page.
                WebviewActivity.this.startActivity(NavigationHelper.getInstance().getLaunchIntent(WebviewActivity.this));
                WebviewActivity.this.finish();
            } else {
                EventUtils.startPopup(WebviewActivity.this, null, msg);
            }
        }

        @Override
        protected void onPreExecute() {
            lockOrientation(WebviewActivity.this);
            showProgress(WebviewActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            String loginMessage;

            // With no network, a fixed message is returned without any request being made.
            if (!NetworkUtils.isConnected(EventScribeApplication.getInstance())) {
                loginMessage = "Internet Connection is down.  Please check internet and try again later.";
            } else {
                AccountLoginCallback callback = new AccountLoginCallback(WebviewActivity.this, getEvent());
                NetworkClient networkClient = new NetworkClient(WebviewActivity.this, getEvent());
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("aid", aid);
                builder.add("eventID", getAppInfo().getEventID());
                builder.add("clientID", getAppInfo().getClientID());

                FormBody formBody = builder.build();

                // Default failure text, kept when the post throws or when the callback yields no
                // account details.
                loginMessage = "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again.";

                AccountDetails accountDetails;

                try {
                    // The callback's results are read as soon as post returns, so this relies on
                    // post finishing the request and the callback before it returns.
                    networkClient.post(getAppInfo().getLaunchpadUrl(), formBody, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    return loginMessage;
                }
                // Details that come with an error message report that message. Details without one
                // complete the login on this background thread and clear the message, so
                // onPostExecute treats the result as success.
                if (callback.getAccountDetails() != null) {
                    if (callback.getErrorMessage() == null) {
                        accountDetails = callback.getAccountDetails();
                        completeLogin(WebviewActivity.this, accountDetails);
                        loginMessage = null;
                    } else {
                        loginMessage = callback.getErrorMessage();
                    }
                }
            }

            return loginMessage;
        }
    }

    /**
     * Stores the account globally, marks the app info as logged in and saves its event and client
     * ids, then writes the updated row. It then saves a message with the event id of the first app
     * data row matching this event, if one exists.
     */
    static void completeLogin(final WebviewActivity activity, AccountDetails accountDetails) {

        EventScribeApplication.setAccountDetails(accountDetails);

        final AppInfo appInfo = activity.getAppInfo();
        appInfo.setLoggedIn(true);

        EventUtils.saveLoadedIds(appInfo.getEventID(), appInfo.getClientID());

        try {
            // The database helper is fetched once and cached on the activity; an SQLException goes
            // to onDatabaseError and the rest of the login still runs.
            if (activity.databaseHelper == null) {
                activity.databaseHelper = DatabaseHelper.getInstance(activity.getApplicationContext());
            }
            activity.databaseHelper.getDao(AppInfo.class).update(appInfo);
        } catch (SQLException e) {
            activity.onDatabaseError();
        }

        final BaseDao<JanusMessage, String> uploader = new JanusUploader(activity);
        final BaseDao<JanusAppData, String> loader = new JanusAppDataLoader(activity);
        QueryParams params = new QueryParams();
        params.put("appEventID", appInfo.getEventID());

        JanusAppData appData = loader.findFirst(params);

        JanusMessage message = new JanusMessage();

        if (appData != null) {
            message.setEventId(appData.getEventId());
            uploader.save(message);
        }
    }

    static void lockOrientation(final WebviewActivity activity) {
        // Must run before restoreOrientation, which puts back whatever this saved.
        activity.savedOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    static void restoreOrientation(final WebviewActivity activity) {
        activity.setRequestedOrientation(activity.savedOrientation);
    }

    static void showProgress(final WebviewActivity activity) {
        // The dialog is built once and reused on later logins; cancelling it goes to
        // LoginCancelListener.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage(activity.getString(R.string.connecting_prompt));
            activity.progressDialog.setIndeterminate(true);
            activity.progressDialog.setCancelable(true);
            activity.progressDialog.setOnCancelListener(new LoginCancelListener(activity));
        }
        activity.progressDialog.show();
    }

    static void hideProgress(final WebviewActivity activity) {
        // Calling this when the dialog was never built or is already hidden does nothing.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    class JavascriptBridge {
        JavascriptBridge(Context c) {
        }

        /**
         * Exposed to page JavaScript as Android.sendData; the WebView calls it off the UI thread,
         * so the work is posted to that thread.
         */
        @JavascriptInterface
        public void sendData(String data) {
            runOnUiThread(() -> {
                // Only a page of the app's own server logs in
                String pageHost = Uri.parse(((WebView) findViewById(R.id.social_webview)).getUrl()).getHost();
                // If the page URL has no host, pageHost is null and equalsIgnoreCase returns
                // false, so the call is ignored just like one from a different host.
                if (!Uri.parse(getString(R.string.server_url)).getHost().equalsIgnoreCase(pageHost)) {
                    return;
                }
                aid = data;
                loginTask = new AccountLoginTask();
                loginTask.execute();
            });
        }

    }

    /**
     * Removes every cookie without waiting for a result callback; flush then writes the cookie
     * store to disk so the removal persists.
     */
    public static void clearCookies(Context context) {
        Log.d("Webview Activity", "Using clearCookies code for API >=" + String.valueOf(22));
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dependencies are injected and url is read before super.onCreate, so injectedComponent
        // and url are already set while the base class's onCreate runs.
        AndroidInjection.inject(this);

        url = getIntent().getStringExtra("webviewUrl");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.webviewer);

        WebView webView = findViewById(R.id.social_webview);
        // clearCache(true) drops both the memory and the disk cache, so every open fetches the
        // page anew.
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the bridge as window.Android.
        webView.addJavascriptInterface(new JavascriptBridge(this), "Android");

        // Login pages start without form data, history or cookies.
        if (getIntent().getBooleanExtra("isLogin", false)) {
            webView.clearFormData();
            webView.clearHistory();
            clearCookies(WebviewActivity.this);
        } else {
            // Zoom controls are enabled only for non-login pages.
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
        }

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // A scale of 1 together with the wide viewport and overview mode makes the page start
        // zoomed out to its full width.
        webView.setInitialScale(1);
        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.getSettings()
                .setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);

        // An HTTPS page may not load any HTTP subresource.
        webView.getSettings().setMixedContentMode(
                WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        if (EventUtils.isPdfUrl(url)) {
            // PDF links go through the Google Docs viewer, with the original URL percent-encoded
            // as a query parameter.
            webView.loadUrl("https://docs.google.com/gview?embedded=true&url="
                    + Uri.encode(url));
        } else {
            webView.loadUrl(url);
        }

        // The client is installed after loadUrl; its pageStarted flag lives in this single client
        // instance for the activity's life.
        webView.setWebViewClient(new WebViewClient() {

            boolean pageStarted = false;
            @Override
            public void onPageFinished(WebView view, String url) {
                // Reload when the page finished without ever having started
                if (pageStarted == false) {
                    view.loadUrl(url);
                } else {
                    view.setVisibility(View.VISIBLE);
                    findViewById(R.id.loading).setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageStarted = true;
                findViewById(R.id.loading).setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A tel: link opens the dialer with the number and stops the WebView from loading
                // it.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("mailto:")) {
                    // A mailto: link becomes a send intent typed as email, with recipient, body
                    // and subject; cc is added only when the link has one, and the page is
                    // reloaded afterwards.
                    MailTo mt = MailTo.parse(url);
                    String cc = mt.getCc();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
                    intent.putExtra(Intent.EXTRA_TEXT, mt.getBody());
                    intent.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
                    if (cc != null) {
                        intent.putExtra(Intent.EXTRA_CC, new String[]{cc});
                    }
                    intent.setType("message/rfc822");
                    startActivity(intent);
                    view.reload();
                    return true;
                } else if (EventUtils.hasText(url)) {
                    // Snapchat links, matched case-insensitively, are swallowed: returning true
                    // stops the WebView, and nothing else opens them.
                    if (url.toLowerCase().startsWith("snapchat://")) {
                        return true;
                    }
                }

                // Any other URL loads inside the WebView.
                return false;
            }
        });
    }

    /**
     * Builds the intent this activity reads: webviewUrl feeds onCreate, compasseOnlyExtra feeds
     * setupActionBar and isLogin controls the cookie clearing.
     */
    public static Intent createIntent(Context context, String url, boolean compassOnly, boolean isLogin) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("webviewUrl", url);
        intent.putExtra("compasseOnlyExtra", compassOnly);
        intent.putExtra( "isLogin", isLogin);
        return intent;
    }

}
