/*
 * Builds a searchable list of the user's meetings and bookmarked presentations, plus session
 * header rows with at least one bookmarked presentation, narrowed by a day filter footer and
 * trimmed by an optional credit cap. filterItems builds cachedItems from both DAOs when the cache
 * is null and fills dayLabels at the same time. It then applies the text query or bookmark rules,
 * the selected day and the credit cap. onItemsLoaded builds the adapter and section headers, and
 * builds the day footer from dayLabels only while filterPending is set. A type 26 refresh event
 * clears the cache and sets filterPending; onResume also clears the cache. Pull-to-refresh sends
 * at most one refresh request per 20 seconds.
 */
package com.velnevio.mydefaultpname.meeting;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.banners.BannerFactory;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.events.RefreshEvent;
import com.velnevio.mydefaultpname.footer.FilterFooterBuilder;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.actionmenu.MenuFactory;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationCache;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationListFetcher;
import com.velnevio.mydefaultpname.presentations.PresentationLoader;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.PresentationSearchFilter;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presentations.slides.SlideFormatLoader;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.recycler.GenericSectionizer;
import com.velnevio.mydefaultpname.recycler.HeaderDecoration;
import com.velnevio.mydefaultpname.recycler.RecyclerBuilder;
import com.velnevio.mydefaultpname.recycler.RecyclerHeader;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.sessions.SessionNumberFormatter;
import com.velnevio.mydefaultpname.cache.CachedSupplier;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.DateFormats;
import com.velnevio.mydefaultpname.utils.TimeConverter;
import com.velnevio.tsmb17.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Activity designed for Bookmarks searches, combining bookmarked presentations
 * and the user's meetings.
 */

public class MyScheduleSearchActivity extends BaseRecyclerActivity<ScheduleItem>
        implements SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener {

    /**
     * A reference to this Activity's Bookmark Database Helper
     */
    private PresentationRepository presentationDao;
    /**
     * Source of the user's meetings; filterItems queries it by appEventID when it rebuilds the
     * cache.
     */
    private MeetingDao meetingDao;

    /**
     * Creates both DAOs and the label provider before anything reads them, then sets up the
     * add-meeting button, pull-to-refresh, the vertical layout manager and the section header
     * decoration.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presentationDao = new PresentationRepository(getApplicationContext(), getAccount());
        meetingDao = new MeetingDao(getApplicationContext());

        // Create a label provider to access the user's preferred labels.
        eventLabels = new LabelProvider(getConfig().getLabels());

        // Colours are applied only when the config holds text for them; Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        TextView addMeetingTV = findViewById(R.id.add_meeting_tv);
        if (getConfig() != null) {
            if (EventUtils.hasText(getConfig().getNavBgColor())) {
                addMeetingTV.setBackground(new ColorDrawable(Color.parseColor(getConfig().getNavBgColor())));
            }
            if (EventUtils.hasText(getConfig().getNavFgColor())) {
                addMeetingTV.setTextColor(Color.parseColor(getConfig().getNavFgColor()));
            }
        }
        // Label 47 is the noun placed into the button text; when that label is empty the text
        // "Meeting" is used instead.
        if (TextUtils.isEmpty(eventLabels.getLabel(47))) {
            addMeetingTV.setText(String.format(getString(R.string.add_meeting_hyphens), "Meeting"));
        }
        else {
            addMeetingTV.setText(String.format(getString(R.string.add_meeting_hyphens),
                    eventLabels.getLabel(47)));
        }
        // getDayButtonFormat reads eventJson, so this has to be set before filterItems or
        // onItemsLoaded run.
        eventJson = getConfig().getEventJson();

        addMeetingTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // open meeting activity for a new meeting
                        Intent intent = new Intent(MyScheduleSearchActivity.this, MeetingActivity.class);
                        // A null "meeting" extra opens MeetingActivity for a new meeting;
                        // onItemClick passes an existing meeting's id under the same key.
                        intent.putExtra("meeting", (String) null);
                        MyScheduleSearchActivity.this.startActivity(intent);
                    }
                });

        swipeRefresh = findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        // A refresh is requested only on a fresh start; after recreation, onRestoreInstanceState
        // restores lastRefreshTime instead, so the throttle in onRefresh still applies.
        if (savedInstanceState == null) {
            // Type 26 is the refresh type that onEvent handles itself and reloads the list for.
            ActivityLauncher.requestRefresh(getAccount().getEventId(), 26);
            lastRefreshTime = System.currentTimeMillis();
        }
        setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        getRecyclerView().setLayoutManager(getLayoutManager());

        // The decoration starts without sections; onItemsLoaded gives it the section list each
        // time items arrive.
        headerDecoration = new HeaderDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_header_height), true);
        getRecyclerView().addItemDecoration(headerDecoration);
    }


    /**
     * Section header rows are shown for this list, and the base list footer is turned off below
     * because the day filter footer takes its place.
     */
    @Override
    public boolean isHeaderEnabled() {
        return true;
    }

    @Override
    public boolean isFooterEnabled() {
        return false;
    }


    /**
     * This searcher object filters presentations based on the search criteria
     * by matching characters with the querystring.
     */
    private PresentationSearchFilter presentationSearcher = new PresentationSearchFilter();

    /**
     * Matches meetings against the query text in filterItems; presentations use
     * presentationSearcher.
     */
    private MeetingSearcher meetingSearcher = new MeetingSearcher();

    /**
     * Guards the one-time preselection of today's day in filterItems; it is volatile because it is
     * read and written outside the UI callbacks.
     */
    private volatile boolean firstLoad = true;

    public static final int searchOptionNone = 0;

    /**
     * The adapter that displays the schedule items.
     */
    private RecyclerViewAdapter adapter = null;

    /**
     * A cached list of all schedule items built from the database.
     */
    private List<ScheduleItem> cachedItems = null;
    /**
     * Raw presentation rows from the last cache build; the text-search branch of filterItems
     * filters these rather than cachedItems.
     */
    private List<PresentationData> presentations = null;

    /**
     * The total of CEs of the listed items.
     */
    private Double creditTotal = 0.00;

    /**
     * The minimum time between two refreshes requested by pulling the list.
     */
    private static final long REFRESH_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(20);

    /**
     * The time that a refresh was last requested.
     */
    private long lastRefreshTime;
    /**
     * Its spinner is stopped in onRefresh when a request is throttled, or in onEvent after the
     * reload.
     */
    private SwipeRefreshLayout swipeRefresh = null;

    /**
     * List of the objects currently in {@link #adapter}.
     */
    private List<ScheduleItem> displayedItems;

    /**
     * Element in the view
     * displaying buttons to filter bookmarks by
     * day.
     */
    @BindView(R.id.filter_footer)
    RelativeLayout filterFooter = null;

    /**
     * The current filter displayed on
     * {@link #filterRadioGroup}.
     */
    private volatile String selectedFilter = null;

    /**
     * The buttons for picking the day filter.
     */
    @BindView(R.id.footer_filter_group)
    RadioGroup filterRadioGroup = null;

    /**
     * Whether the day filter buttons still need to be built.
     */
    private boolean filterPending = true;
    /**
     * Today's day key, set on first load while the event is going on; onItemsLoaded preselects it
     * in the footer and then clears it, so it is used only once.
     */
    private String currentDay = null;
    /**
     * Shared by every instance; thumbnails and header images are cached in memory and on disk and
     * respect EXIF orientation.
     */
    protected static ImageOptions imageOptions =
            new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    private EventJson eventJson;
    /**
     * Created in onItemsLoaded and handed to the adapter as its image loader.
     */
    private RecyclerHeader<ScheduleItem, ImageView> thumbnailLoader;
    private HeaderDecoration headerDecoration = null;

    private LabelProvider eventLabels;

    /**
     * Meetings from the last cache build; the text-search branch of filterItems filters these.
     */
    private List<MeetingData> meetings = null;

    /**
     * Layout inflated by the base activity; it must contain the add-meeting view, swipe container,
     * credits bar and filter footer used here.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.my_schedule_search;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Also hides the day filter footer.
     */
    @Override
    protected void onListHidden() {
        super.onListHidden();
        filterFooter.setVisibility(View.INVISIBLE);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Also shows the day filter footer.
     */
    @Override
    protected void onListShown() {
        super.onListShown();
        filterFooter.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the menu of type 16 with the config's My Plan label as its title, and sets the
     * "Default" banner.
     */
    @Override
    protected void setUpBanners() {
        (menu = MenuFactory.createMenu(16, getAccount())).setTitle(getConfig().getLabelMyPlan());
        setBanner(new BannerFactory(getEventInfo(), getClientInfo(), imageManager, getBannerSettings())
                .create("Default"));
    }

    /**
     * Produces the rows to display for a query. When the cache is null it rebuilds it first, along
     * with dayLabels. Then it keeps either the query matches or, with no query, the bookmarked
     * rows and all meetings. It then keeps only the selected day, sorts, and applies the credit
     * cap. UI changes are posted through runOnUiThread.
     */
    @Override
    public List<ScheduleItem> filterItems(CharSequence query) {
        QueryParams queryParams = new QueryParams();
        List<ScheduleItem> matchedItems = null;
        Boolean confSpansWeeks;
        // Checks if more than two weeks between earliest and latest sessions of the conference

        Calendar calendar = Calendar.getInstance();
        int requiredSize;

        // The cache is rebuilt only when null; onResume and the type 26 refresh event null it to
        // force a reload from the database.
        if (cachedItems == null) {
            queryParams.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
            int presentationCount;
            int meetingCount;

            presentations = presentationDao.query(queryParams);
            // Cleared and refilled so the meeting query uses only appEventID and no leftover keys
            // from the presentation query.
            queryParams.clear();
            queryParams.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
            meetings = meetingDao.query(queryParams);
            meetingCount = meetings.size();
            presentationCount = presentations.size();
            requiredSize = meetingCount + presentationCount;
            cachedItems = new ArrayList<>(requiredSize);
            cachedItems.addAll(createPresentationItems(presentations));
            cachedItems.addAll(createMeetingItems(meetings, calendar));
            // doesConfSpanWeeks reads the first and last items of this sorted list as the event's
            // first and last starts.
            Collections.sort(cachedItems);

            // Build the available filter sorts. "All" is always available
            dayLabels = new LinkedHashMap<>();
            // A LinkedHashMap keeps insertion order, so "All" is always the first button and days
            // follow the sorted item order; a repeated day key keeps its first position and only
            // has its label replaced.
            dayLabels.put("All", "All");

            // Get all the days that currently have sessions
            int uto = Integer.parseInt(getConfig().getUto());
            TimeConverter timeConverter = new TimeConverter(uto);
            String dayButtonFormat = getDayButtonFormat();
            SimpleDateFormat df = new SimpleDateFormat(dayButtonFormat, Locale.getDefault());

            // Any failure, such as a start time that is not numeric, is treated as a long event,
            // which leaves "All" as the only filter button.
            try {
                confSpansWeeks = Boolean.parseBoolean(doesConfSpanWeeks(cachedItems));
            } catch (Exception e) {
                // in case something explodes, pretend the event is super long
                confSpansWeeks = true;
            }

            // Day buttons are only created when the first and last starts are 14 whole days apart
            // or less.
            if (!confSpansWeeks) {
                for (int i = 0; i < cachedItems.size(); i++) {
                    // Only put on a label for meetings and for presentations that are not on demand
                    if (cachedItems.get(i).getMeeting() != null || (cachedItems.get(i).getPresentation() == null || cachedItems.get(i).getPresentation().isOnDemand()) == false) {
                        // The start is shifted by the uto offset before formatting, so the button
                        // label shows the converted time's day, keyed by the row's own day key.
                        calendar.setTimeInMillis(timeConverter.convert(Long.parseLong(cachedItems.get(i).getStartUnix())));
                        dayLabels.put(cachedItems.get(i).getDayKey(), df.format(calendar.getTime()));
                    }
                }
            }
        }

        // On the first load, select today's day if the event is going on.
        if (firstLoad) {
            // Today is preselected only when the event is going on and today's key has a day
            // button; otherwise selectedFilter keeps its value.
            if (getEventInfo().isCurrentlyGoingOn(true)) {
                currentDay = DateFormats.DAY_FORMAT.format(Calendar.getInstance().getTime());
                if (dayLabels.keySet().contains(currentDay)) {
                    selectedFilter = currentDay;
                }
            }
            // Cleared even when nothing was selected, so a later reload never moves the filter
            // back to today.
            firstLoad = false;
        }

        // Do the work of filtering out the correct list items.
        if (EventUtils.hasText(query)) {
            List<PresentationData> matchedPres = presentationSearcher.filter(presentations, query);
            ArrayList<PresentationData> bookmarkedPresentations = new ArrayList<>();
            for (PresentationData presentation : matchedPres) {
                if (presentation.isBookmarked()) {
                    bookmarkedPresentations.add(presentation);
                }
            }
            List<MeetingData> matchedMeetings = meetingSearcher.filter(meetings, query);

            matchedItems = new ArrayList<>();

            matchedItems.addAll(createPresentationItems(bookmarkedPresentations));
            matchedItems.addAll(createMeetingItems(matchedMeetings, calendar));
        }
        else {
            // Get all the sessions that are bookmarked
            List<ScheduleItem> presentationItems = cachedItems;
            ArrayList<ScheduleItem> bookmarkedPresItems = new ArrayList<>();
            for (int i = 0; i < presentationItems.size(); i++) {
                ScheduleItem item = presentationItems.get(i);
                // A session header has no bookmark of its own, so its presentations for the same
                // session, date, client and event are loaded and the header is kept if any one is
                // bookmarked. On SQLException the trace is printed and the header is dropped.
                if (item.isSessionHeader()) {
                    HashMap<String, String> queries = new HashMap<>();
                    queries.put("sessionID", item.getPresentation().getSessionID());
                    queries.put("presentationDate", item.getPresentation().getDate());
                    queries.put("appClientID", getConfig().getAppClientID());
                    queries.put("appEventID", getConfig().getAppEventID());
                    boolean containsBookmark = false;
                    try {
                        // The first argument is the ordering, by start time and then
                        // case-insensitive sorting title; the loop stops at the first bookmark
                        // found.
                        Iterator<Presentation> presentationIterator =
                                presentationDao
                                        .search("presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE",
                                                "", queries).iterator();
                        while (presentationIterator.hasNext()) {
                            Presentation pres = presentationIterator.next();
                            if (pres.isBookmarked()) {
                                containsBookmark = true;
                                break;
                            }
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    if (containsBookmark) {
                        bookmarkedPresItems.add(item);
                    }
                }
                else if (item.isPresentation()) {
                    if (item.getPresentation().isBookmarked()) {
                        bookmarkedPresItems.add(item);
                    }
                }
                else {
                    // Rows that are neither session headers nor presentations, which are meeting
                    // rows built from cachedItems, are always kept.
                    bookmarkedPresItems.add(item);
                }
            }
            matchedItems = new ArrayList<>();
            matchedItems.addAll(bookmarkedPresItems);
        }


        // Filter by the user's selected day
        if (EventUtils.hasText(selectedFilter) && !selectedFilter.equalsIgnoreCase("All")) {
            requiredSize = matchedItems.size();
            // The capacity of a third is only a starting size; the list grows as needed.
            List<ScheduleItem> filteredItems = new ArrayList<>(requiredSize / 3);
            for (int i = 0; i < matchedItems.size(); i++) {
                ScheduleItem item = matchedItems.get(i);
                if (selectedFilter.equals(item.getDayKey())) {
                    filteredItems.add(item);
                }
            }
            matchedItems = filteredItems;
        }
        // Sorted again because the query branch appends meetings after presentations.
        Collections.sort(matchedItems);

        // Find the maximum CEs the user is allowed to earn, if that functionality is enabled.
        final TextView credits = findViewById(R.id.cme_credits);

        // Check if the credits bar is enabled
        final PresentationSettings eventJsonSettings = getConfig().getEventJson().getPresentationSettings();
        // A value that isEmpty treats as null or zero turns the whole credit step off, leaving
        // matchedItems as filtered above.
        if (!EventUtils.isNullOrZero(eventJsonSettings.getMyPlanShowCredBar())) {
            creditTotal = 0.00;
            // The maximum must parse as a double or NumberFormatException is thrown; a maximum of
            // zero or less never triggers trimming.
            double totalMax = Double.parseDouble(eventJsonSettings.getMyPlanTotalCreditsBarMax());

            List<ScheduleItem> keptItems = new ArrayList<>();

            boolean creditCapReached = false;
            // Adds CE hours in list order until the total goes past the maximum. From then on the
            // total is pinned to the maximum and each later credited row is skipped. Rows without
            // CE hours are always kept. For example, with a maximum of 5 and rows of 2, 2, 2,
            // none, 1: the totals are 2 and 4, then 6 > 5 sets the total to 5. That row and the
            // row with 1 are dropped, and the row with no hours stays.
            for (ScheduleItem item : matchedItems) {
                if (item.getCeHours() != null && !item.getCeHours().isEmpty()) {
                    try {
                        double amount = Double.parseDouble(item.getCeHours());
                        if (!creditCapReached) {
                            creditTotal += amount;
                        }
                        // If the total credits exceeds the max, trim the credited items from here, set the flag.
                        if (creditCapReached || totalMax > 0 && creditTotal > totalMax) {
                            creditTotal = totalMax;
                            creditCapReached = true;
                            continue;
                        }
                        keptItems.add(item);
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                }
                else {
                    keptItems.add(item);
                }
            }
            // Finish out the trimming
            if (creditCapReached) {
                matchedItems.clear();
                matchedItems.addAll(keptItems);
            }
            else {
                keptItems.clear();
            }

            // The bar is shown only when some credit was counted and showCreditsOnProfile is "1".
            if ((creditTotal > 0) && eventJsonSettings.getShowCreditsOnProfile().equals("1")) {
                // View changes are posted to the UI thread.
                runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                credits.setVisibility(View.VISIBLE);
                                credits.setBackgroundColor(Color.parseColor(eventJsonSettings.getMyPlanCredBarBgColor()));
                                credits.setTextColor(Color.parseColor(eventJsonSettings.getMyPlanCredBarTextColor()));
                                // R.string.CME_Text combines the starting text, the total and the
                                // ending text; the result is trimmed so blank parts do not leave
                                // spaces.
                                String value = String
                                        .format(getResources().getString(R.string.CME_Text),
                                                eventJsonSettings.getMyPlanTotalCreditsBarStartingText(),
                                                creditTotal.toString(),
                                                eventJsonSettings.getMyPlanTotalCreditsBarEndingText())
                                        .trim();

                                // A non-empty result is wrapped as "Credits: <text> CEs"; an empty
                                // one sets empty text on the bar.
                                if (!value.isEmpty()) {
                                    value = "Credits: " + value + " CEs";
                                }
                                credits.setText(value);
                                credits.setOnClickListener(
                                        new CreditsClickListener(MyScheduleSearchActivity.this, eventJsonSettings));
                            }
                        });
            }
        }

        return matchedItems;
    }


    /**
     * Turns each meeting into a row using the user meeting icon, a start time converted with the
     * uto offset, and a time span and yearless date from the shared calendar. A subtitle of
     * "<label 6>: <location>" is added only when the location has text.
     */
    private List<ScheduleItem> createMeetingItems(List<MeetingData> matching, Calendar calendar) {
        List<ScheduleItem> meetingItems = new ArrayList<>(matching.size());
        int uto = Integer.parseInt(getConfig().getUto());
        TimeConverter timeConverter = new TimeConverter(uto);
        for (int i = 0; i < matching.size(); i++) {
            MeetingData meeting = matching.get(i);

            ScheduleItem.Builder builder = new ScheduleItem.Builder();
            // The numeric id is turned into a string; onItemClick sends it to MeetingActivity
            // under "meeting".
            builder.setId(meeting.getId() + "");
            builder.setIcon(R.drawable.user_meeting);
            builder.setStartUnix(meeting.getStartUnix(timeConverter));
            builder.setTimeDisplay(meeting.getDisplayTimeSpan(calendar));
            builder.setMeeting(meeting);
            builder.setDate(meeting.getDateNoYear(calendar));

            builder.setTitle(meeting.getTitle());

            if (EventUtils.hasText(meeting.getLocation())) {
                StringBuilder secondaryBuilder = new StringBuilder();

                if (EventUtils.hasText(meeting.getLocation())) {
                    secondaryBuilder.append(eventLabels.getLabel(6));
                    secondaryBuilder.append(": ");
                    secondaryBuilder.append(meeting.getLocation());
                }

                if (secondaryBuilder.length() > 0) {
                    builder.setSubtitle(secondaryBuilder.toString());
                }
            }

            ScheduleItem scheduleItem = new ScheduleItem(builder, null);
            meetingItems.add(scheduleItem);
        }
        return meetingItems;
    }

    /**
     * Turns each presentation into a row with the star icon, CE hours and CE colours and texts
     * from presentation settings. It adds a thumbnail when the presentation has slides. The
     * configured slide format for the account's event and client is loaded before the rows are
     * built.
     */
    private List<ScheduleItem> createPresentationItems(List<PresentationData> matching) {
        PresentationData presentation;

        PresentationSettings eventJsonSettings = getConfig().getEventJson().getPresentationSettings();
        List<ScheduleItem> presentationItems = new ArrayList<>(matching.size());
        new SlideFormatLoader(
                EventScribeApplication
                        .getAccountDetails().getAccountEventID(),
                EventScribeApplication
                        .getAccountDetails().getAccountClientID()
        ).load(getConfig().getSlideFmt());

        ScheduleItem.Builder scheduleItemBuilder;

        for (int i = 0; i < matching.size(); i++) {
            presentation = matching.get(i);

            scheduleItemBuilder = new ScheduleItem.Builder();

            // A null id marks a session header row, which takes its start time from the session
            // header instead of its own start.
            boolean isNull = presentation.getId() == null;
            // If the presentationID (id) is null, then we need to use the start value from the session header.
            String start = isNull ? presentation.getSessionHeaderStart() : presentation.getStart();
            String timeDisplay;

            // When timeDisplay is "1" the row shows "<date>, <length>"; otherwise it shows
            // "<date>, <start> - <end>".
            if (presentation.getTimeDisplay().equals("1")) {
                timeDisplay = presentation.getDateNoYear() + ", " + presentation.getTimeLength();
            }
            else {
                timeDisplay = String.format("%s, %s - %s", presentation.getDateNoYear(), start,
                        presentation.getEnd());
            }
            scheduleItemBuilder.setId(presentation.getId());
            scheduleItemBuilder.setIsPresentation(true);
            scheduleItemBuilder.setIsSessionHeader(isNull);
            scheduleItemBuilder.setStartUnix(presentation.getStartUNIX());
            scheduleItemBuilder.setTimeDisplay(timeDisplay);
            scheduleItemBuilder.setIcon(R.drawable.gemiconstaryellow);
            scheduleItemBuilder.setTitle(presentation.getTitle());

            scheduleItemBuilder.setPresentation(presentation);

            scheduleItemBuilder.setDate(presentation.getDateNoYear());
            scheduleItemBuilder.setCeHours(presentation.getCeHours());
            scheduleItemBuilder.setCeStartingText(eventJsonSettings.getCeStartingText());
            scheduleItemBuilder.setCeEndingText(eventJsonSettings.getCeEndingText());
            scheduleItemBuilder.setCeCreditColor(eventJsonSettings.getCeCreditColor());

            // The subtitle is built only when the room has text: "<label 6>: <room>", then ":
            // <authors>" if authors are set. Authors are parsed from HTML so only their text is
            // kept.
            if (EventUtils.hasText(presentation.getRoom())) {
                StringBuilder secondaryBuilder = new StringBuilder();

                if (EventUtils.hasText(presentation.getRoom())) {
                    secondaryBuilder.append(eventLabels.getLabel(6));
                    secondaryBuilder.append(": ");
                    secondaryBuilder.append(presentation.getRoom());
                }

                if (EventUtils.hasText(presentation.getAuthorsDisplay())) {
                    if (EventUtils.hasText(presentation.getRoom())) {
                        secondaryBuilder.append(": ");
                    }

                    secondaryBuilder.append(Html.fromHtml(presentation.getAuthorsDisplay()));
                }

                if (secondaryBuilder.length() > 0) {
                    scheduleItemBuilder.setSubtitle(secondaryBuilder.toString());
                }
            }

            // The thumbnail URL is set only when the presentation has slides for this account;
            // otherwise the row has none.
            if (presentation.hasSlides(getAccount())) {
                scheduleItemBuilder.setThumbnailUrl(presentation.getThumbnailUrl());
            }

            ScheduleItem scheduleItem = new ScheduleItem(scheduleItemBuilder, null);
            presentationItems.add(scheduleItem);
        }

        return presentationItems;
    }

    /**
     * Returns "true" when the first and last rows' converted starts are more than 14 whole days
     * apart, and "false" for a null or empty list. The gap is made positive first, so the result
     * does not depend on which end is later. For example, a gap of 15 days and 2 hours gives 15,
     * so "true", while 14 days and 23 hours gives 14, so "false". A start that is not numeric
     * throws NumberFormatException to the caller.
     */
    String doesConfSpanWeeks(List<ScheduleItem> cachedItems) {
        if (cachedItems == null || cachedItems.isEmpty()) {
            return "false";
        }
        ScheduleItem earliestSession = cachedItems.get(0);
        ScheduleItem latestSession = cachedItems.get(cachedItems.size() - 1);

        int uto = Integer.parseInt(getConfig().getUto());
        TimeConverter tc = new TimeConverter(uto);
        long latestSessionLONG = tc.convert(Long.parseLong(latestSession.getStartUnix()));
        long earliestSessionLONG = tc.convert(Long.parseLong(earliestSession.getStartUnix()));
        long diff = earliestSessionLONG - latestSessionLONG;

        // Gets # days between earliest and latest sessions
        long dayCount = TimeUnit.MILLISECONDS.toDays(diff);

        //Removes negative to do a fair comparison with # days
        if (dayCount < 0) {
            dayCount = dayCount * -1;
        }

        // More than 14 days between the earliest and latest sessions
        if (dayCount > 14) {
            return "true";
        }
        else {
            return "false";
        }
    }

    /**
     * The Map of day labels to push into
     * the day filter buttons.
     */
    private volatile Map<String, String> dayLabels = new LinkedHashMap<>();

    /**
     * The bool resource islarge picks the tablet format; otherwise the phone format is used. Each
     * line of the returned pattern becomes one line on a day button.
     */
    public String getDayButtonFormat() {
        // Returns the date format for the day selector buttons. First by tablet, then by phone case.

        String format;
        if (getResources().getBoolean(R.bool.islarge)) {
            format = eventJson.getPresentationSettings().getMyPlanDayButtonFormat();
        }
        else {
            format = eventJson.getPresentationSettings().getMyPlanDayButtonPhoneFormat();
        }
        return format;
    }

    /**
     * Reads the day key from the checked button's tag, treats "All" as no filter, then clears the
     * list and searches again with the current query.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        selectedFilter = (String) group.findViewById(checkedId).getTag();
        if (selectedFilter.equals("All")) {
            selectedFilter = null;
        }
        // Required to refresh the listView to show only the selected day(s).
        clearList();
        search(searchQuery);
    }

    /**
     * Builds the adapter for the delivered rows and updates the section headers. It also builds
     * the day filter footer the first time after creation or after each type 26 refresh.
     */
    @Override
    public void onItemsLoaded(List<ScheduleItem> items) {
        // onItemClick indexes this list by row position, so it must be the same list the adapter
        // shows.
        displayedItems = items;
        ItemFormatter itemFormatter = new ItemFormatter(
                new SessionNumberFormatter(
                        getConfig().getSessionNumberFormat()),
                new PresentationNumberFormatter(
                        getConfig().getPresNumberFormat(),
                        getConfig().hasPresentationNumbers()),
                getConfig().getEventJson().getPresentationSettings());
        // The header loader gets presentation lists through a cached supplier chain: fetcher, then
        // loader over the repository, then a cache backed by a sync manager.
        ScheduleHeaderLoader headerLoader =
                new ScheduleHeaderLoader(imageManager, new CachedSupplier<>(
                        new PresentationListFetcher(getAccount(), new PresentationLoader(presentationDao,
                                new PresentationCache(getApplicationContext(),
                                        new SyncManager(getApplicationContext(), getAccount())))),
                imageManager, imageOptions, this));
        thumbnailLoader = new ThumbnailLoader();
        ThumbnailBinder thumbnailBinder = new ThumbnailBinder(imageManager, imageOptions);
        ScheduleRowBinder rowBinder = new ScheduleRowBinder();


        RecyclerBuilder<ScheduleItem> recyclerBuilder = new RecyclerBuilder<>();
        recyclerBuilder.setItems(items);
        recyclerBuilder.setFormatter(itemFormatter);
        recyclerBuilder.setOnItemClickListener(this);
        recyclerBuilder.setImageLoader(thumbnailLoader);
        recyclerBuilder.setLayout(R.layout.my_schedule_listable_row);
        recyclerBuilder.setRowBinder(rowBinder);
        recyclerBuilder.setImageBinder(thumbnailBinder);
        recyclerBuilder.setHeaderLoader(headerLoader);
        adapter = recyclerBuilder.build(MyScheduleSearchActivity.this);
        getRecyclerView().setAdapter(adapter);

        // Rows are grouped by their section label, and these groups become the header decoration's
        // sections.
        GenericSectionizer bookmarkSectionizer = new GenericSectionizer<>(items, new GenericSectionizer.LabelProvider<ScheduleItem>() {
            @Override
            public CharSequence call(ScheduleItem input) {
                return input.getSectionLabel();
            }
        });

        headerDecoration.setHeaders(bookmarkSectionizer.getSections());

        // Cleared before building so the footer is attached only once until onEvent sets the flag
        // again.
        if (filterPending){
            filterPending = false;
            FilterFooterBuilder filterFooterBuilder = new FilterFooterBuilder(this);

            filterFooterBuilder.setHomeScreenVersion(getConfig().getHomeScreenVersion());
            filterFooterBuilder.setForegroundColor(getConfig().getNavFgColor());
            filterFooterBuilder.setBackgroundColor(getConfig().getNavBgColor());

            filterFooterBuilder.setOnCheckedChangeListener(this);

            String dayButtonFormat = getDayButtonFormat();
            // The -1 limit keeps trailing empty parts, so "EEE\nMMM d" gives 2 lines and
            // "EEE\nd\n" gives 3.
            int buttonPerCol = dayButtonFormat.split("\n", -1).length;

            // One line per line of the day button format
            filterFooterBuilder.setLineCount(buttonPerCol);
            filterFooterBuilder.setLabels(dayLabels);

            // Today's key is preselected once and then cleared. Otherwise the first key, which is
            // always "All", is selected and stored, and filterItems treats that as no filter.
            if (EventUtils.hasText(currentDay)
                    && BaseRecyclerActivity.setContains(currentDay, dayLabels.keySet())) {
                filterFooterBuilder.setSelected(currentDay);
                currentDay = null;
            }
            else {
                filterFooterBuilder.setSelected((String) dayLabels.keySet().toArray()[0]);
                selectedFilter = (String) dayLabels.keySet().toArray()[0];
            }

            // The built buttons are attached to the footer view and radio group bound from the
            // layout.
            filterFooterBuilder.build().attach(filterFooter, filterRadioGroup);
        }

    }


    /**
     * With priority 1 this subscriber receives refresh events before lower-priority ones. A type
     * 26 event is consumed here; any other type goes to the base class.
     */
    @Override
    @Subscribe(priority = 1)
    public void onEvent(RefreshEvent event) {
        if (event.getType() == 26) {
            // Stop the event from reaching lower-priority subscribers.
            EventBus.getDefault().cancelEventDelivery(event);
            // Refresh the ListView
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Setting filterPending and clearing the cache makes the next search rebuild
                    // the rows and dayLabels from the database and then rebuild the footer. The
                    // spinner is stopped once the search has been started.
                    filterPending = true;
                    cachedItems = null;
                    search(searchQuery);
                    swipeRefresh.setRefreshing(false);
                }
            });
        }
        else {
            super.onEvent(event);
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * Opens the session, presentation or meeting of the clicked row.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                            long l) {

        // The position indexes displayedItems. A session header opens its presentation list with
        // search option 9, its session id, date and title. A presentation opens by its id, and any
        // other row opens MeetingActivity for that meeting id.
        ScheduleItem sItem = displayedItems.get(i);

        if (sItem.isSessionHeader()) {

            PresentationData presentation = sItem.getPresentation();

            Bundle bundle = new Bundle();
            bundle.putInt("searchOption", 9);
            bundle.putString("sessionId", presentation.getSessionID());
            bundle.putString("date", presentation.getDate());
            bundle.putString("sessionName", presentation.getTitle());
            ActivityLauncher.openPresentationList(this, bundle);

        }
        else if (sItem.isPresentation()) {
            ActivityLauncher.openPresentation(this, sItem.getId());
        }

        else {
            Intent intent = new Intent(this, MeetingActivity.class);
            intent.putExtra("meeting", sItem.getId());
            startActivity(intent);
        }
    }


// *                    SAVING INSTANCE RELATED                     *

    /**
     * Restores the time of the last reload.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the time of the last refresh request so the 20-second limit in onRefresh still
        // applies after recreation.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            lastRefreshTime = savedInstanceState.getLong("refreshTime");
        }
    }


// *                         REFRESHING                             *


    /**
     * Whenever the activity is resumed, the data is automatically reloaded. Set
     * the value to null here so that filterItems won't be given all of the
     * presentations.
     */
    @Override
    protected void onResume() {
        cachedItems = null;
        super.onResume();
    }

    /**
     * Store the time of the list refresh.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // Saved under the same "refreshTime" key that onRestoreInstanceState reads.
        bundle.putLong("refreshTime", lastRefreshTime);
    }

    @Override
    public void onRefresh() {
        // A request is sent only if more than 20,000 ms have passed since the last one. For
        // example, a pull 5 s after a request just stops the spinner, while a pull after 25 s
        // sends a new request, and onEvent stops the spinner after reloading.
        if ((System.currentTimeMillis() - lastRefreshTime) > REFRESH_INTERVAL_MILLIS) {
            ActivityLauncher.requestRefresh(getAccount().getEventId(), 26);
            lastRefreshTime = System.currentTimeMillis();
        }
        else {
            swipeRefresh.setRefreshing(false);
        }
    }

}
