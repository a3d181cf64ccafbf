/*
 * Gathers static helpers used across the app: reading and writing values in the "CurrentUser"
 * shared preferences, text and color checks, date parsing, device feature and screen queries, QR
 * code and search filter dispatch, and building download jobs from numeric options. Every
 * preference helper goes through currentUserPrefs, and the keyed variants build a key by appending
 * an event or attendee id directly to a property name, so a value written with one suffix is read
 * back only with the same suffix. The logging helpers fill ReportingData records and hand them to
 * ActivityLauncher.report. typeNameFor turns an integer code into a type name, and
 * createDownloadTask turns a similar integer option into a download job.
 */
package com.velnevio.mydefaultpname;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountSession;
import com.velnevio.mydefaultpname.activities.SearchHandler;
import com.velnevio.mydefaultpname.appusers.AppUserDownload;
import com.velnevio.mydefaultpname.appusers.AppUserLoader;
import com.velnevio.mydefaultpname.appusers.AppUserQrCode;
import com.velnevio.mydefaultpname.attendees.AttendeeDownload;
import com.velnevio.mydefaultpname.attendees.filters.AppUserFilterAll;
import com.velnevio.mydefaultpname.attendees.filters.AppUserFilterEight;
import com.velnevio.mydefaultpname.attendees.filters.AppUserFilterFour;
import com.velnevio.mydefaultpname.attendees.filters.AppUserFilterOne;
import com.velnevio.mydefaultpname.attendees.filters.AppUserFilterSixteen;
import com.velnevio.mydefaultpname.attendees.filters.AppUserFilterTwo;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDataSource;
import com.velnevio.mydefaultpname.booths.BoothDownload;
import com.velnevio.mydefaultpname.booths.BoothLoader;
import com.velnevio.mydefaultpname.booths.BoothQrCode;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNoteDownload;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.AppDataLoader;
import com.velnevio.mydefaultpname.config.ConfigDownload;
import com.velnevio.mydefaultpname.config.ConfigInfoLoader;
import com.velnevio.mydefaultpname.config.FaqDownload;
import com.velnevio.mydefaultpname.documents.DocumentsDownload;
import com.velnevio.mydefaultpname.documents.DocumentsLoader;
import com.velnevio.mydefaultpname.feed.ActivityFeedDownload;
import com.velnevio.mydefaultpname.gdpr.GdprDownload;
import com.velnevio.mydefaultpname.grabbag.GrabBagDownload;
import com.velnevio.mydefaultpname.grabbag.GrabBagLoader;
import com.velnevio.mydefaultpname.hermes.HermesQrCode;
import com.velnevio.mydefaultpname.home.HomeGridDownload;
import com.velnevio.mydefaultpname.home.HomeGridLoader;
import com.velnevio.mydefaultpname.maps.MapDownload;
import com.velnevio.mydefaultpname.meeting.MeetingDownload;
import com.velnevio.mydefaultpname.menu.MenuLoader;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import com.velnevio.mydefaultpname.messages.MessageDownload;
import com.velnevio.mydefaultpname.missions.MissionDownload;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.network.DownloadTask;
import com.velnevio.mydefaultpname.news.NewsDownload;
import com.velnevio.mydefaultpname.news.NewsLoader;
import com.velnevio.mydefaultpname.pages.PageDownload;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.velnevio.mydefaultpname.posters.PosterDownload;
import com.velnevio.mydefaultpname.posters.PosterLoader;
import com.velnevio.mydefaultpname.posters.notes.PosterNoteDownload;
import com.velnevio.mydefaultpname.posters.speakers.ui.filters.AllPosterPresenterFilter;
import com.velnevio.mydefaultpname.posters.speakers.ui.filters.PosterPresenterFilterEight;
import com.velnevio.mydefaultpname.posters.speakers.ui.filters.PosterPresenterFilterFour;
import com.velnevio.mydefaultpname.posters.speakers.ui.filters.PosterPresenterFilterOne;
import com.velnevio.mydefaultpname.posters.speakers.ui.filters.PosterPresenterFilterTwo;
import com.velnevio.mydefaultpname.presentations.PresentationDownload;
import com.velnevio.mydefaultpname.presentations.PresentationStore;
import com.velnevio.mydefaultpname.presentations.slides.SlideDownload;
import com.velnevio.mydefaultpname.presentations.slides.SlideDownloadByPresentation;
import com.velnevio.mydefaultpname.presenters.PresenterDownload;
import com.velnevio.mydefaultpname.presenters.PresenterLoader;
import com.velnevio.mydefaultpname.presenters.PresenterQrCode;
import com.velnevio.mydefaultpname.presenters.SpeakerDownload;
import com.velnevio.mydefaultpname.qrcodes.EmptyQrCode;
import com.velnevio.mydefaultpname.qrcodes.ScanHandler;
import com.velnevio.mydefaultpname.qrcodes.ScanRouter;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.reporting.ReportingException;
import com.velnevio.mydefaultpname.schedules.ScheduleLoader;
import com.velnevio.mydefaultpname.sponsors.SponsorDownload;
import com.velnevio.mydefaultpname.surveys.SurveyDownload;
import com.velnevio.mydefaultpname.tasks.TaskDownload;
import com.velnevio.mydefaultpname.tasks.TaskLoader;
import com.velnevio.mydefaultpname.tasks.TaskQrCode;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementDownload;
import com.velnevio.mydefaultpname.tasks.players.PlayerDownload;
import com.velnevio.mydefaultpname.tasks.players.PlayerLoader;
import com.velnevio.mydefaultpname.team_members.TeamMembersDownload;
import com.velnevio.mydefaultpname.team_members.TeamMembersLoader;
import com.velnevio.mydefaultpname.todos.ToDosLoader;
import com.velnevio.mydefaultpname.whoswho.WhosWhoDownload;
import com.velnevio.mydefaultpname.whoswho.WhosWhoLoader;
import com.velnevio.tsmb17.R;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds only static methods and keeps no fields; everything it stores lives in the shared
 * preference file.
 */
public final class EventUtils {

    /**
     * Maps a stored index to an ImageView.ScaleType. Indexes 0 and 2 both give CENTER_CROP, and
     * any index outside 0 to 4 falls back to FIT_CENTER, so 7 gives FIT_CENTER.
     */
    public static ImageView.ScaleType scaleTypeFor(int scaleTypeIdx) {
        return switch (scaleTypeIdx) {
            case 0 -> ImageView.ScaleType.CENTER_CROP;
            case 1 -> ImageView.ScaleType.FIT_CENTER;
            case 2 -> ImageView.ScaleType.CENTER_CROP;
            case 3 -> ImageView.ScaleType.CENTER_INSIDE;
            case 4 -> ImageView.ScaleType.FIT_XY;
            default -> ImageView.ScaleType.FIT_CENTER;
        };
    }

    /**
     * Returns the sentinel "-1" when the key is absent; hasCurrentUserValue relies on that
     * sentinel to tell stored values from missing ones.
     */
    public static String getCurrentUserString(String key) {
        return currentUserPrefs()
                .getString(key, "-1");
    }

    /**
     * Reports true when the device declares a rear camera or, failing that, a front camera, so a
     * device with only a front camera still counts.
     */
    public static boolean hasCamera() {
        boolean hasCam = EventScribeApplication.getInstance().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA);
        // The front camera is queried only when the first feature check fails.
        if (!hasCam) {
            hasCam = EventScribeApplication.getInstance().getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
        }
        return hasCam;
    }

    /**
     * Opens the private "CurrentUser" preference file from the application instance. Every get and
     * put helper below uses this one file, so keys written by different callers share a single
     * namespace.
     */
    public static SharedPreferences currentUserPrefs() {
        return EventScribeApplication.getInstance().getSharedPreferences("CurrentUser", Context.MODE_PRIVATE);
    }

    /**
     * Checks markers in a fixed order and the first match wins, so text containing both "taskid"
     * and "boothid" goes to TaskQrCode. Null or whitespace-only text gets EmptyQrCode, and text
     * matching no marker goes to ScanRouter.
     */
    public static ScanHandler qrHandlerFor(String qrText) {
        if (isBlank(qrText)) {
            return new EmptyQrCode();
        } else if (qrText.startsWith("taskid") || qrText.toLowerCase().contains("taskid")) {
            return new TaskQrCode();
        } else if (qrText.toLowerCase().contains("boothid")) {
            return new BoothQrCode();
        } else if (qrText.contains("appuser=")) {
            return new AppUserQrCode();
        } else if (qrText.contains("HID=")) {
            return new PresenterQrCode();
        } else if (qrText.contains("hermes=")) {
            return new HermesQrCode();
        } else {
            return new ScanRouter();
        }
    }

    /**
     * Returns expectMissing when pref is null or whitespace only, and expectFound otherwise; pref
     * itself is never returned.
     */
    public static String chooseIfBlank(final String pref, String expectFound, final String expectMissing) {
        return isBlank(pref) ? expectMissing : expectFound;
    }

    /**
     * Blank means null or whitespace only, so "  " yields fallback, while " a " is returned
     * untrimmed.
     */
    public static String firstNonBlank(String value, String fallback) {
        return isBlank(value) ? fallback : value;
    }

    /**
     * Treats null, the empty string and exactly "0" as zero. "00" and " 0" do not match, because
     * the text is neither parsed nor trimmed.
     */
    public static boolean isNullOrZero(String numberStr) {
        return numberStr == null || "".equals(numberStr) || "0".equals(numberStr);
    }

    /**
     * trim removes leading and trailing characters at or below the space code point, so a string
     * of tabs and newlines also counts as blank.
     */
    public static boolean isBlank(CharSequence seq) {
        return seq == null || seq.toString().trim().length() == 0;
    }

    /**
     * Reads the orientation from this context's current configuration, so the answer follows
     * whatever resources the context holds.
     */
    public static boolean isLandscape(final Context ctx) {
        return ctx.getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Accepts only the exact strings "1" and "Yes"; the comparison is case-sensitive, so "yes" or
     * "true" give false.
     */
    public static boolean isAffirmative(String affirmative) {
        return affirmative != null && ("1".equals(affirmative) || "Yes".equals(affirmative));
    }

    /**
     * Stores the value under propertyName followed directly by eventId with no separator, so
     * "notes" and "42" give the key "notes42". Read it back with getCurrentUserStringWithSuffix
     * using the same pair.
     */
    public static void putCurrentUserStringWithSuffix(String propertyName, String propertyValue,
                                                      String eventId) {
        putPrefString(propertyName + eventId, propertyValue);
    }

    /**
     * Returns "-1" when nothing was stored under the combined key.
     */
    public static String getCurrentUserStringWithSuffix(String propertyName, String eventId) {
        return getCurrentUserString(propertyName + eventId);
    }

    /**
     * propertyValue is unboxed, so a null Boolean throws NullPointerException before anything is
     * written.
     */
    public static void putCurrentUserBoolean(String propertyName, Boolean propertyValue,
                                             String eventId) {
        String key = propertyName + eventId;
        SharedPreferences.Editor editor = currentUserPrefs().edit();
        editor.putBoolean(key, propertyValue.booleanValue());
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this call already sees the new value.
        editor.apply();
    }

    /**
     * Uses the same propertyName-plus-eventId key as putCurrentUserBoolean and returns def when
     * that key is missing.
     */
    public static Boolean getCurrentUserBoolean(String propertyName, String eventId, boolean def) {
        String key = propertyName + eventId;
        return currentUserPrefs().getBoolean(key, def);
    }

    /**
     * A term qualifies only when it has at least three characters, the session is logged in, and
     * its trimmed lowercase form equals an entry of the search_uses_ars string array. The length
     * check counts untrimmed characters, so "ab " passes it but must still match an entry after
     * trimming. accountSession must be non-null once the length check passes.
     */
    public static boolean isSearchableTerm(final String term, final AccountSession accountSession) {
        if (term == null || term.length() < 3) {
            return false;
        } else if (!accountSession.isLoggedIn()) {
            return false;
        } else {
            return Arrays.asList(EventScribeApplication.getInstance().getResources()
                            .getStringArray(R.array.search_uses_ars))
                    .contains(term.trim().toLowerCase());
        }
    }

    /**
     * Returns true when the lowercased prefix, at least three characters long, is the start of the
     * search_has_notes string, so partially typed input still matches. The keyword is not
     * lowercased, so a match also depends on the keyword's own case.
     */
    public static boolean isNotesSearchPrefix(String searchPrefix) {
        if (searchPrefix == null || searchPrefix.length() < 3) {
            return false;
        } else {
            String notesKeyword = EventScribeApplication.getInstance().getResources()
                    .getString(R.string.search_has_notes);
            return notesKeyword.startsWith(searchPrefix.toLowerCase());
        }
    }


    /**
     * Combines propertyName and attendeeId into one key and treats any stored value other than the
     * "-1" sentinel, including an empty string, as present.
     */
    public static boolean hasCurrentUserValue(String propertyName, String attendeeId) {
        return !"-1".equals(getCurrentUserString(propertyName + attendeeId));
    }

    /**
     * Tags the record with the loaded event id, or "-1" if saveLoadedIds was never called. The
     * message is prefixed with the current time in the device's default date-time format.
     */
    public static void logEvent(String msg) {
        ReportingData rd = new ReportingData();
        rd.setAppEventID(getCurrentUserString("loadedEventID"));
        rd.setDataId("LogData");
        rd.setDataType("LogData");
        rd.setExtraData(DateFormat.getDateTimeInstance()
                .format(new Date()) + " - " + msg);
        ActivityLauncher.report(rd);
    }

    /**
     * Same record as logEvent, but with a caller-supplied event id and no timestamp prefix.
     */
    public static void logEventWithId(String msg, String eventId) {
        ReportingData rd = new ReportingData();
        rd.setAppEventID(eventId);
        rd.setDataId("LogData");
        rd.setDataType("LogData");
        rd.setExtraData(msg);
        ActivityLauncher.report(rd);
    }

    /**
     * Every key shares the CurrentUser file, so writing "loadedEventID" here also changes the id
     * that logEvent attaches to its records.
     */
    public static void putPrefString(String key, String value) {
        SharedPreferences.Editor editor = currentUserPrefs().edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Stops at the first case-insensitive match. A null element in inputs throws
     * NullPointerException, while a null term simply never matches.
     */
    public static boolean containsIgnoreCase(List<String> inputs, final String term) {
        boolean containsTerm = false;
        for (String data : inputs) {
            if (data.equalsIgnoreCase(term)) {
                containsTerm = true;
                break;
            }
        }
        return containsTerm;
    }

    /**
     * Scales the color's existing alpha rather than replacing it. For 0x80FF0000 (alpha 128) and
     * alpha 0.5, round(64.0) gives 64, so the result is 0x40FF0000. alpha should lie between 0 and
     * 1 to keep the result within 0 to 255.
     */
    public static int colorWithAlpha(int color, float alpha) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int originalAlpha = Color.alpha(color);
        return Color.argb(Math.round(originalAlpha * alpha), red, green, blue);

    }

    /**
     * Expects text such as "3/14/2024 1:30 PM": three space-separated parts, with a date of three
     * slash-separated numbers. Any other shape returns cal untouched. The given Calendar is
     * changed in place as well as returned, and non-numeric fields throw NumberFormatException.
     */
    public static Calendar parseEventDateTime(Calendar cal, String eventTime) {
        final String[] parts = eventTime.split(" ");
        if (parts.length != 3) {
            return cal;
        }
        final String dateStr = parts[0];
        final String[] dateParts = dateStr.split("/");
        if (dateParts.length != 3) {
            return cal;
        }
        // Calendar months are zero-based, so the month text "3" is stored as 2.
        cal.set(Calendar.MONTH, Integer.parseInt(dateParts[0]) - 1);
        cal.set(Calendar.DATE, Integer.parseInt(dateParts[1]));
        cal.set(Calendar.YEAR, Integer.parseInt(dateParts[2]));
        final String timeStr = parts[1];
        // Without a colon, only the date fields are set and the calendar's existing time is kept.
        if (timeStr.contains(":")) {
            int hour = Integer.parseInt(timeStr.substring(0, timeStr.indexOf(":")));
            final int minute = Integer.parseInt(timeStr.substring(timeStr.indexOf(":") + 1));
            // Converts 12-hour to 24-hour time: "1:30 PM" becomes 13:30, "12:15 PM" stays 12:15,
            // and "12:05 AM" becomes 0:05. Any third part other than exactly "AM" or "PM" leaves
            // the hour as written.
            if ("PM".equals(parts[2]) && hour != 12) {
                hour += 12;
            } else if ("AM".equals(parts[2]) && hour == 12) {
                hour = 0;
            }
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, minute);
            // Seconds and milliseconds are cleared so that two calendars set from the same text
            // compare equal.
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
        }
        return cal;
    }

    /**
     * Adds ", " only when both parts have text. ("Room A", "Hall 2") gives "Room A, Hall 2", ("",
     * "Hall 2") gives "Hall 2", and two empty parts give "". Through hasText, "&nbsp;" counts as
     * empty.
     */
    public static String joinNonEmpty(String first, String second) {
        StringBuilder result = new StringBuilder();
        if (hasText(first)) {
            result.append(first);
        }
        if (hasText(first) && hasText(second)) {
            result.append(", ");
        }
        if (hasText(second)) {
            result.append(second);
        }
        return result.toString();
    }

    /**
     * Asks only about the Wi-Fi network type; when no NetworkInfo exists for Wi-Fi, the result is
     * false.
     */
    public static boolean isWifiConnected(final Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return ni != null && ni.isConnected();
    }

    /**
     * Makes a blocking GET through the shared OkHttp client and searches the whole body for
     * criteria. On the main thread Android rejects the network call, and that exception ends up as
     * false here. Any failure, including a malformed URL or a network error, prints a stack trace
     * and returns false.
     */
    public static boolean urlContentContains(String url, String criteria) {
        try {
            Request request = new Request.Builder().url(url).build();
            Response response = EventScribeApplication.getOkHttpClient().newCall(request).execute();
            // string() reads the entire body into memory before the search.
            return response.body().string().contains(criteria);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Text counts as missing when it is null, empty, or a String equal to "&nbsp;". Whitespace
     * such as " " still counts as text, unlike with isBlank.
     */
    public static boolean hasText(CharSequence text) {
        return text != null && !"".equals(text.toString())
                && !"&nbsp;".equals(text);
    }

    /**
     * True only when the device declares the telephony feature in its package manager.
     */
    public static boolean hasTelephony() {
        return EventScribeApplication.getInstance().getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * Removes each non-overlapping run of exactly five "<br>&nbsp;" pairs. Shorter runs are kept,
     * and a run of six loses five pairs and keeps one.
     */
    public static String stripBlankLines(String html) {
        return html.replace("<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;", "");
    }

    /**
     * Unlike the suffix helpers, the key is used as given, with no event id appended.
     */
    public static void putCurrentUserLong(String propertyName, long propertyValue) {
        SharedPreferences.Editor editor = currentUserPrefs().edit();
        editor.putLong(propertyName, propertyValue);
        editor.apply();
    }

    /**
     * Multiplies by the display density and rounds to the nearest pixel, so 16dp at density 2.75
     * gives 44px.
     */
    public static int dpToPx(float dp) {
        float px = dp * EventScribeApplication.getInstance().getResources().getDisplayMetrics().density;
        return Math.round(px);
    }

    /**
     * Compares the lowercased extension with any query string dropped, so "a/File.PDF?x=1" counts
     * as a PDF.
     */
    public static boolean isPdfUrl(String url) {
        return ".pdf".equals(getFileExtension(url));
    }

    /**
     * Returns defaultValue when the key is missing; a key stored with another type throws
     * ClassCastException.
     */
    public static int getCurrentUserInt(String propertyName, int defaultValue) {
        return currentUserPrefs()
                .getInt(propertyName, defaultValue);
    }

    public static void startPopup(final Context ctx, final CharSequence title,
                                  final CharSequence message) {
        ctx.startActivity(PopupActivity.newIntent(ctx, title, message));
    }

    /**
     * Toasts must be shown from a thread with a Looper, normally the main thread.
     */
    public static void showLongToast(Context ctx, String message) {
        Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context ctx, String message) {
        Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Accepts hex with or without a leading '#', so "1E88E5" is parsed as "#1E88E5". Missing text,
     * or a value that Color.parseColor rejects, leaves defaultColor.
     */
    public static int parseColorOrDefault(String pref, int defaultColor) {

        int color = defaultColor;
        try {
            if (hasText(pref)) {
                color = pref.charAt(0) == '#' ? Color.parseColor(pref) : Color.parseColor("#" + pref);
            }
        } catch (IllegalArgumentException ignored) {
        }
        return color;
    }

    /**
     * Unlike parseColorOrDefault, no '#' is added, so "1E88E5" is rejected and defaultColor comes
     * back. Color.parseColor also accepts named colors such as "red" here.
     */
    public static int parseColorOrDefaultNullable(String pref, int defaultColor) {

        int color = defaultColor;
        if (hasText(pref)) {
            try {
                color = Color.parseColor(pref);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return color;
    }


    /**
     * The fallback parse is outside the try, so an invalid defaultColor throws
     * IllegalArgumentException to the caller.
     */
    public static int parseColorWithFallback(String pref, String defaultColor) {

        try {
            if (hasText(pref)) {
                return pref.charAt(0) == '#' ? Color.parseColor(pref) : Color.parseColor("#" + pref);
            }
        } catch (IllegalArgumentException ignored) {
        }
        return Color.parseColor(defaultColor);
    }

    /**
     * Uses the current display metrics and returns the larger side, so the result stays the same
     * when the screen rotates.
     */
    public static int largerScreenDimension() {
        int height = EventScribeApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
        int width = EventScribeApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
        return height > width ? height : width;
    }

    /**
     * Returns the smaller side of the current metrics, so a 1080x2400 screen gives 1080 in either
     * orientation.
     */
    public static int smallerScreenDimension() {
        int height = EventScribeApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
        int width = EventScribeApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
        return height > width ? width : height;
    }

    /**
     * alpha runs from 0 to 255 and scales the color's own alpha: 128 on an opaque color gives
     * round(255 * 128/255) = 128. A color of -1 leaves the status bar color unchanged; since -1 is
     * opaque white (0xFFFFFFFF), white is treated the same way. The bar-background flag is added
     * in both cases.
     */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {

        Window window = activity.getWindow();
        // setStatusBarColor takes effect only while the window has this flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (color != -1) {
            window.setStatusBarColor(colorWithAlpha(color, alpha / 255f));
        }
    }

    /**
     * Returns null for malformed JSON, and Gson also yields null for null or empty input, so
     * callers must check the result.
     */
    public static SecondaryMenuJson parseSecondaryMenu(String secondaryMenuJson) {
        Gson gson = new Gson();
        try {
            return gson.fromJson(secondaryMenuJson, SecondaryMenuJson.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Oreo is API level 26, and Nougat below is level 24.
     */
    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAtLeastNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * Builds an exhibitor-view record from the booth's event and booth ids. It is returned unsent,
     * so the caller decides when to report it.
     */
    public static ReportingData boothViewsReport(BoothData boothData) {
        ReportingData rd = new ReportingData();
        rd.setAppEventID(boothData.getAppEventID());
        rd.setDataId(boothData.getBoothID());
        rd.setDataType("ExhibitorViewsData");
        return rd;
    }

    /**
     * mutate gives this view's drawable its own state, so the tint does not recolor other views
     * that share the same resource. A view with no drawable throws NullPointerException.
     */
    public static void tintImageView(ImageView imageView, int color) {
        Drawable drawable = imageView.getDrawable().mutate();
        DrawableCompat.setTint(drawable, color);
    }

    /**
     * Returns false at the first permission not granted; an empty array yields true.
     */
    public static boolean hasPermissions(Context context, String[] requiredPermissions) {
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tests whether segment (x1,y1)-(x2,y2) meets segment (x3,y3)-(x4,y4). Vertical segments are
     * handled in separate branches because a slope through them would divide by zero.
     */
    public static boolean segmentsIntersect(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
        if (x1 == x2 && x3 == x4) {
            // both line segments are vertical
            // they can only intersect if they have the same x
            if (x1 != x3) {
                return false;
            } else {
                // they overlap if their y ranges overlap
                if (Math.min(y1, y2) < Math.min(y3, y4)) {
                    // Compares from whichever segment starts lower; y ranges 0..2 and 2..5 touch
                    // at 2 and count as overlapping.
                    return StrictMath.max(y1, y2) >= Math.min(y3, y4);
                } else {
                    return StrictMath.max(y3, y4) >= Math.min(y1, y2);
                }
            }
        } else if (x1 == x2) {
            // only line 1 is vertical
            // if line 2 contains a segment with the same x as the part (x1, y1, x2, y2)
            //then they intersect
            double m = (y4 - y3) / (x4 - x3);
            // Evaluates the line through segment 2 at x = x1 and checks that the point lies within
            // both segments. Segment 1 from (1,0) to (1,4) and segment 2 from (0,0) to (2,4) give
            // m = 2 and b = 0, so yi = 2, which is inside both.
            double b = (y3 - m * x3);
            double yi = m * x1 + b;
            return yi >= Math.min(y1, y2) && yi <= StrictMath.max(y1, y2) &&
                    x1 >= Math.min(x3, x4) && x1 <= StrictMath.max(x3, x4);
        } else if (x3 == x4) {
            // only line 2 is vertical
            // if line 1 contains a segment with the same x as the part (x3, y3, x4, y4)
            //then they intersect
            double m = (y2 - y1) / (x2 - x1);
            // Same test with the roles swapped: segment 1's line is evaluated at x = x3.
            double b = (y1 - m * x1);
            double yi = m * x3 + b;
            return yi >= Math.min(y3, y4) && yi <= StrictMath.max(y3, y4) &&
                    x3 >= Math.min(x1, x2) && x3 <= StrictMath.max(x1, x2);
        } else {
            // both lines are not vertical
            double m1 = (y2 - y1) / (x2 - x1);
            double m2 = (y4 - y3) / (x4 - x3);

            double b1 = y1 - m1 * x1;
            double b2 = y3 - m2 * x3;

            // xi == the x-value of intersection
            double xi = -(b1 - b2) / (m1 - m2);

            return xi >= Math.min(x1, x2) && xi <= StrictMath.max(x1, x2) &&
                    xi >= Math.min(x3, x4) && xi <= StrictMath.max(x3, x4);
        }
    }

    /**
     * An empty array returns false, so the result is true only for a non-empty array whose
     * elements are all 0.
     */
    public static boolean allZero(int[] array) {
        if (array.length < 1) {
            return false;
        }
        for (int i : array) {
            if (i != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses a case-sensitive exact match and returns true as soon as any input equals any target;
     * the worst case compares every pair.
     */
    public static boolean containsAny(List<String> inputs, List<String> targets) {
        for (String input : inputs) {
            for (String target : targets) {
                if (input.equals(target)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Joins the account id and key with '|' and encodes them in Base64. trim drops the line break
     * that Base64.DEFAULT appends.
     */
    public static String encodeAccountCredentials(AccountDetails accountDetails) {
        return Base64.encodeToString((accountDetails.getAccountID() + "|" + accountDetails.getAccountKey()).getBytes(), Base64.DEFAULT)
                .trim();
    }

    /**
     * Same encoding, applied to the account event id followed by three fixed "0" fields, which
     * gives id|0|0|0 before encoding.
     */
    public static String encodeEventCredentials(AccountDetails accountDetails) {
        return Base64.encodeToString((accountDetails.getAccountEventID() + "|" + "0" + "|" + "0" + "|" + "0").getBytes(), Base64.DEFAULT).trim();
    }

    /**
     * Codes outside 0 to 32 give an empty string rather than an error.
     */
    public static String typeNameFor(int type) {
        return switch (type) {
            case 0 -> "Container";
            case 1 -> "Presentation";
            case 2 -> "Poster";
            case 3 -> "AppUser";
            case 4 -> "Attendee";
            case 5 -> "Booth";
            case 6 -> "Presenter";
            case 7 -> "Speaker";
            case 8 -> "Config";
            case 9 -> "News";
            case 10 -> "Account";
            case 11 -> "Map";
            case 12 -> "Schedule";
            case 13 -> "Event";
            case 14 -> "Message";
            case 15 -> "PresentationNote";
            case 16 -> "ExhibitorNote";
            case 17 -> "Task";
            case 18 -> "Survey";
            case 19 -> "Achievement";
            case 20 -> "WhosWho";
            case 21 -> "Player";
            case 22 -> "PosterNote";
            case 23 -> "HomeScreenGrid";
            case 24 -> "GrabBag";
            case 25 -> "FAQ";
            case 26 -> "Meeting";
            case 27 -> "Documents";
            case 28 -> "TeamMembers";
            case 29 -> "ToDos";
            case 30 -> "ActivityFeed";
            case 31 -> "GDPR";
            case 32 -> "Slides";
            default -> "";
        };
    }

    /**
     * Several jobs receive a loader or store built from the same conference. Any option not
     * listed, such as 0, 10, 11, 13 or anything above 32, throws IllegalArgumentException.
     */
    public static DownloadTask createDownloadTask(int downloadOption, Conference conference) {
        return switch (downloadOption) {
            case 1 -> new SponsorDownload(new PresentationStore(conference), conference);
            case 2 -> new PosterDownload(new PosterLoader(conference), conference);
            case 3 -> new AppUserDownload(new AppUserLoader(conference), conference);
            case 4 -> new AttendeeDownload(conference);
            case 5 -> new BoothDownload(new BoothLoader(new BoothDataSource(conference), conference), conference);
            case 6 -> new PresenterDownload(new PresenterLoader(conference), conference);
            case 7 -> new SpeakerDownload(conference);
            // Option 8 nests the jobs. ConfigInfoLoader is wrapped by AppDataLoader, then by
            // MenuLoader, MapDownload, ConfigDownload, PageDownload and finally MissionDownload,
            // and each also takes the conference.
            case 8 -> new MissionDownload(new PageDownload(new ConfigDownload(new MapDownload(new MenuLoader(new AppDataLoader(new ConfigInfoLoader(conference), conference), conference), conference), conference), conference), conference);
            case 9 -> new NewsDownload(new NewsLoader(conference), conference);
            case 12 -> new PresentationDownload(new ScheduleLoader(conference), conference);
            case 14 -> new MessageDownload(conference);
            case 15 -> new SlideDownload(conference);
            case 16 -> new ExhibitorNoteDownload(conference);
            case 17 -> new TaskDownload(new TaskLoader(conference), conference);
            case 18 -> new SurveyDownload(conference);
            case 19 -> new AchievementDownload(conference);
            case 20 -> new WhosWhoDownload(new WhosWhoLoader(conference), conference);
            case 21 -> new PlayerDownload(new PlayerLoader(conference), conference);
            case 22 -> new PosterNoteDownload(conference);
            case 23 -> new HomeGridDownload(new HomeGridLoader(conference), conference);
            case 24 -> new GrabBagDownload(new GrabBagLoader(conference), conference);
            case 25 -> new FaqDownload(conference);
            case 26 -> new MeetingDownload(conference);
            case 27 -> new DocumentsDownload(conference, new DocumentsLoader(conference));
            case 28 -> new TeamMembersDownload(new TeamMembersLoader(conference), conference);
            case 29 -> new TeamMembersDownload(new ToDosLoader(conference), conference);
            case 30 -> new ActivityFeedDownload(conference, "General", 30, null, false);
            case 31 -> new GdprDownload(conference);
            case 32 -> new SlideDownloadByPresentation(conference, "0");
            default -> throw new IllegalArgumentException(
                    "Invalid download option for download factory: " + downloadOption);
        };
    }

    /**
     * Takes the text after the last '/', lowercases it and cuts it at the first '?', so
     * "a/Docs/Guide.PDF?v=2" gives "guide.pdf". A string with no '/' is used whole.
     */
    public static String getFileNameFromUrl(String url) {
        String filename = url.substring(url.lastIndexOf('/') + 1).toLowerCase();
        filename = filename.indexOf('?') != -1
                ? filename.substring(0, filename.indexOf('?'))
                : filename;
        return filename;
    }

    /**
     * Expects "#RRGGBB" or "#AARRGGBB" and lowers each color channel by 15, stopping at 0, while
     * keeping alpha. The result always has eight lowercase hex digits with alpha first. "#1E88E5"
     * gives alpha 255 and channels 30, 136 and 229, each minus 15, so "#ff0f79d6".
     */
    public static String darkenHexColor(final String argbHex) {
        // Parsing as a long lets eight-digit values above 0x7FFFFFFF through; the cast keeps the
        // low 32 bits, and the shifts below read only the low 24.
        final int rgb = (int) Long.parseLong(argbHex.substring(1), 16);
        final int alpha = argbHex.length() == 9 ? (int) Long.parseLong(argbHex.substring(1, 3), 16)
                : 255;
        final int r = (rgb >> 16) & 0xFF;
        final int g = (rgb >> 8) & 0xFF;
        final int b = (rgb >> 0) & 0xFF;
        final int darkFactor = 15;
        final int dimmerR = r > darkFactor ? r - darkFactor : 0;
        final int dimmerG = g > darkFactor ? g - darkFactor : 0;
        final int dimmerB = b > darkFactor ? b - darkFactor : 0;
        return String.format("#%02x%02x%02x%02x", alpha, dimmerR, dimmerG, dimmerB);
    }

    /**
     * Returns the text from the last '.' onward, lowercased and cut at any '?', or "" when there
     * is no dot. "x/photo.JPG" gives ".jpg", so results include the dot.
     */
    public static String getFileExtension(String fileUrl) {
        String extension = "";
        if (fileUrl.length() > 0 && fileUrl.lastIndexOf('.') != -1) {
            extension = fileUrl.substring(fileUrl.lastIndexOf('.')).toLowerCase();
            // drop any query string after the extension
            if ((extension.indexOf('?') != -1)) {
                extension = extension.substring(0, extension.indexOf('?'));
            }
        }
        return extension;
    }

    /**
     * Records which event and client are loaded; logEvent later reads loadedEventID to tag its
     * records.
     */
    public static void saveLoadedIds(String eventId, String clientId) {
        putPrefString("loadedEventID", eventId);
        putPrefString("loadedClientID", clientId);
    }

    /**
     * Only "0", "1", "2", "4", "8" and "16" select a filter, and the chosen filter receives
     * filterString. Each filter class is assignable to AppUserFilterAll, which is why handler has
     * that type. A null defaultValue throws NullPointerException from the string switch.
     */
    public static SearchHandler createAppUserFilter(String defaultValue,
                                                    String filterString,
                                                    Conference conference) {
        AppUserFilterAll handler = null;

        switch (defaultValue) {
            case "0":
                handler = new AppUserFilterAll(conference);
                break;
            case "1":
                handler = new AppUserFilterOne(conference);
                break;
            case "2":
                handler = new AppUserFilterTwo(conference);
                break;
            case "4":
                handler = new AppUserFilterFour(conference);
                break;
            case "8":
                handler = new AppUserFilterEight(conference);
                break;
            case "16":
                handler = new AppUserFilterSixteen(conference);
                break;
        }

        // For an unmatched value handler stays null, so setFilter is skipped and the caller
        // receives null.
        if (handler == null) {
            new ReportingException("App User Filter does not exist: " + defaultValue);
        } else {
            handler.setFilter(filterString);
        }
        return handler;
    }

    /**
     * Works like createAppUserFilter for poster presenter filters, but has no "16" option and
     * needs no conference. Unknown values return null with no filter set, and a null defaultValue
     * throws NullPointerException from the switch.
     */
    public static SearchHandler createPosterPresenterFilter(String defaultValue,
                                                            String filterString) {
        AllPosterPresenterFilter handler = null;

        switch (defaultValue) {
            case "0":
                handler = new AllPosterPresenterFilter();
                break;
            case "1":
                handler = new PosterPresenterFilterOne();
                break;
            case "2":
                handler = new PosterPresenterFilterTwo();
                break;
            case "4":
                handler = new PosterPresenterFilterFour();
                break;
            case "8":
                handler = new PosterPresenterFilterEight();
                break;
            default:
                new ReportingException("Poster Presenters Filter does not exist: " + defaultValue);
        }
        if (handler != null) {
            handler.setFilter(filterString);
        }
        return handler;
    }
}
