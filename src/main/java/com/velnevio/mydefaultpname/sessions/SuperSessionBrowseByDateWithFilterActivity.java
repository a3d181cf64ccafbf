/*
 * Browses super sessions one day at a time, with a footer of day buttons, section headers and an
 * optional name filter. filterItems queries and caches every dated session of the event once, then
 * narrows the list to selectedDate and the filter text. displayItems builds the day footer on its
 * first run, binds the rows and refreshes the header decorations. Picking a day sets selectedDate
 * and reloads; tapping a row opens the presentation search, whose result restores the footer
 * selection. onCreate must run first, since it creates the repository, decorations and adapter
 * builder the other methods use.
 */
package com.velnevio.mydefaultpname.sessions;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.actionmenu.MenuFactory;
import com.velnevio.mydefaultpname.banners.BannerFactory;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.footer.FilterFooterBuilder;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.presentations.PresentationListParams;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.recycler.GenericSectionizer;
import com.velnevio.mydefaultpname.recycler.HeaderDecoration;
import com.velnevio.mydefaultpname.recycler.NoTimeDisplay;
import com.velnevio.mydefaultpname.recycler.RecyclerBuilder;
import com.velnevio.mydefaultpname.recycler.RecyclerHeader;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.utils.DateFormats;
import com.velnevio.mydefaultpname.utils.TimeConverter;
import com.velnevio.tsmb17.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SuperSessionBrowseByDateWithFilterActivity extends BaseRecyclerActivity<SessionData> {

    private RecyclerViewAdapter adapter = null;
    private List<SessionData> sessions;
    private PresentationListParams listParams;
    private RecyclerHeader<SessionData, TextView> titleHolder;
    private RecyclerHeader<SessionData, TextView> timeHolder;
    private RecyclerHeader<SessionData, ImageView> imageHolder;
    private PresentationSettings presentationSettings;
    private Bundle extras;
    private RecyclerBuilder<SessionData> adapterBuilder;
    private SessionRepository repository;
    /**
     * Every dated session of the event, loaded on the first filterItems call and reused
     * afterwards; the footer labels are also built from it.
     */
    private volatile List<SessionData> allSessions;
    /**
     * Date key of the day currently chosen in the footer; null or empty means filterItems applies
     * no day restriction.
     */
    private volatile String selectedDate;

    private ImageOptions imageOptions;

    private HeaderDecoration dateHeaderDecoration;
    private HeaderDecoration timeHeaderDecoration;
    /**
     * True until the first displayItems call, which alone builds the footer.
     */
    private boolean firstLoad;

    /**
     * Row images are cached both in memory and on disk.
     */
    public SuperSessionBrowseByDateWithFilterActivity() {
        super();
        ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        imageOptions = builder.build();

        dateHeaderDecoration = null;
        timeHeaderDecoration = null;
        firstLoad = true;
    }

    @BindView(R.id.filter_footer)
    RelativeLayout filterFooter = null;

    @BindView(R.id.footer_filter_group) RadioGroup filterRadioGroup = null;

    @Override
    public List<SessionData> filterItems(CharSequence filter) {

        // The query runs only once, and later calls such as each footer change filter the cached
        // list. Rows with an empty date are excluded, and results are sorted by ssOrder, then
        // session start time, then session name.
        if (allSessions == null) {
            QueryParams myQuery = new QueryParams();
            myQuery.put("appEventID", getEventInfo().getEventId());
            myQuery.whereNotEquals("date", "");
            myQuery.orderBy("ssOrder");
            myQuery.orderBy("sessionTimeStartUnixTime");
            myQuery.orderBy("sessionName");
            allSessions = repository.query(myQuery);
        }

        List<SessionData> sessionsForDay = new ArrayList<SessionData>(allSessions.size());

        // With a selected date, only sessions whose date string equals it are kept; otherwise all
        // sessions pass.
        if (EventUtils.hasText(selectedDate)) {
            for (int i = 0; i < allSessions.size(); i++) {
                SessionData data = allSessions.get(i);
                if (EventUtils.hasText(selectedDate) && selectedDate.equals(data.getDate()))
                    sessionsForDay.add(data);
            }
        } else {
            sessionsForDay.addAll(allSessions);
        }

        // Filter text matches case-insensitively anywhere in the session name, so "key" keeps
        // "Keynote Address".
        if (EventUtils.hasText(filter)) {
            List<SessionData> filteredSessions = new ArrayList<SessionData>(
                    sessionsForDay.size());

            for (int i = 0; i < sessionsForDay.size(); i++) {
                SessionData data = sessionsForDay.get(i);
                String search = data.getSessionName().toLowerCase();
                if (search.contains(filter.toString().toLowerCase())) {
                    filteredSessions.add(data);
                }
            }

            sessionsForDay = filteredSessions;
        }

        return sessionsForDay;
    }

    @Override
    public void displayItems(List<SessionData> itemsToDisplay) {
        sessions = itemsToDisplay;

        if (firstLoad) {
            firstLoad = false;

            List<SessionData> allSessions = this.allSessions;

        /* Front end filter for label creation */
            PresentationSettings presentationSettings = getConfig()
                    .getEventJson().getPresentationSettings();

            // Start times are shifted by a converter built from the configured getUto value before
            // they are formatted into day labels.
            TimeConverter converter = new TimeConverter(Integer.parseInt(getConfig().getUto()));
            SimpleDateFormat mLabelFormat;
            // Large-screen layouts use the day button format from the presentation settings, and
            // phones use the phone format.
            if (getResources().getBoolean(R.bool.islarge))
                mLabelFormat = new SimpleDateFormat(
                        presentationSettings
                                .getPresentationDayButtonFormat(),
                        Locale.getDefault());
            else
                mLabelFormat = new SimpleDateFormat(
                        presentationSettings
                                .getPresentationDayButtonPhoneFormat(),
                        Locale.getDefault());

            Calendar date = Calendar.getInstance();
            // Maps each date key to its button label; sessions that share a date overwrite the
            // same entry, so each day appears once in footerDates.
            for (int i = 0; i < allSessions.size(); i++) {
                SessionData data = allSessions.get(i);
                date.setTimeInMillis(converter.convert(Long
                        .parseLong(data
                                .getSessionTimeStartUnixTime())));

                if (EventUtils.hasText(data.getDate())) {
                    footerDates.put(data.getDate(), mLabelFormat.format(date.getTime()));
                }
            }



            // The footer takes the nav colours and home screen version from the config and reports
            // day changes to filterListener.
            FilterFooterBuilder footerBuilder = new FilterFooterBuilder(this);
            footerBuilder.setHomeScreenVersion(getConfig().getHomeScreenVersion());
            footerBuilder.setForegroundColor(getConfig().getNavFgColor());
            footerBuilder.setBackgroundColor(getConfig().getNavBgColor());
            footerBuilder.setOnCheckedChangeListener(filterListener);
            footerBuilder.setLabels(footerDates);

            String curDate = DateFormats.DAY_FORMAT.format(Calendar.getInstance()
                    .getTime());

            // Today's date is preselected when it is one of the footer keys; otherwise the first
            // key in the map's iteration order is chosen.
            if (EventUtils.hasText(curDate) && footerDates.keySet().contains(curDate)) {
                selectedDate = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US).format(new Date());
                footerBuilder.setSelected(curDate);
            } else if (!footerDates.isEmpty()) {
                footerBuilder.setSelected((String) footerDates.keySet().toArray()[0]);
                selectedDate = (String) footerDates.keySet().toArray()[0];
            }

            footerBuilder.build().attach(filterFooter, filterRadioGroup);

            // On this first pass the list shown is narrowed to the chosen day, using the first
            // item's date when no day was picked. Later passes show itemsToDisplay as given,
            // because filterItems has already applied selectedDate.
            if (itemsToDisplay.size() > 0) {
                if (!EventUtils.hasText(selectedDate)) {
                    selectedDate = itemsToDisplay.get(0).getDate();
                }

                String day = selectedDate;

                List<SessionData> daySessions = new ArrayList<SessionData>(
                        itemsToDisplay.size() / 5);

                for (int i = 0; i < itemsToDisplay.size(); i++) {
                    SessionData data = itemsToDisplay.get(i);
                    if (day.equals(data.getDate()))
                        daySessions.add(data);
                }
                sessions = daySessions;
            } else {
                sessions = itemsToDisplay;
            }
        } else {
            sessions = itemsToDisplay;
        }

        // Reuses the builder configured in onCreate, swapping in the new rows and installing a
        // newly built adapter on each call.
        RecyclerBuilder<SessionData> adapterBuilder = this.adapterBuilder;
        adapterBuilder.setItems(sessions);
        adapter = adapterBuilder.build(this);
        getRecyclerView().setAdapter(adapter);

        // Section headers come from each session's getSsLabel over the same list the adapter
        // shows, and feed the sticky date header decoration.
        GenericSectionizer sectionizer = new GenericSectionizer<>(sessions, new GenericSectionizer.LabelProvider() {
            @Override
            public CharSequence call(Object item) {
                return ((SessionData) item).getSsLabel();
            }
        });

        dateHeaderDecoration.setHeaders(sectionizer.getSections());

        // In time display mode 2, start times are drawn as separate time headers instead of inside
        // the rows; onCreate gives the rows NoTimeDisplay in that case.
        if (2 == getConfig().getEventJson().getPresentationSettings().getSuperSessionTimeDisplayMode()) {
            SessionTimeLabels labels = new SessionTimeLabels(sessions);
            timeHeaderDecoration.setHeaders(labels.getSections());
        }
    }

    @Override
    protected void setupHeader() {
        actionMenu = MenuFactory.createMenu(16, getEventInfo());
        actionMenu.setTitle(getConfig().getLabelSearchByDay());

        BannerFactory bf = new BannerFactory(getHostActivity(), getBannerData(), imageLoader, getBannerContainer());
        setBanner(bf.create("Presentations"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the presentation search started from onItemClick, and its "DATE"
        // result is the index of the footer button to check again.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK){
                int date= data.getIntExtra("DATE", 0);
                ((RadioButton) filterRadioGroup.getChildAt(date)).setChecked(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventScribeApplication.getAccountDetails().isEventInfoDownloaded()) {
            Toast.makeText(
                    this,
                    "Event Information is still being downloaded.  Please be patient.",
                    Toast.LENGTH_LONG).show();
        }

        presentationSettings = getConfig().getEventJson().getPresentationSettings();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(layoutManager);
        // Both decorations share the same header height; the time headers are not sticky and use
        // the nav colours.
        int headerHeight = getResources().getDimensionPixelSize(R.dimen.recycler_header_height);

        HeaderDecoration.HeaderDecorationBuilder dateHeaderBuilder = new HeaderDecoration.HeaderDecorationBuilder(headerHeight);
        dateHeaderBuilder.setSticky(true);
        dateHeaderBuilder.setHeaderHeight(headerHeight);

        dateHeaderDecoration = dateHeaderBuilder.build();

        HeaderDecoration.HeaderDecorationBuilder timeHeaderBuilder = new HeaderDecoration.HeaderDecorationBuilder(headerHeight);
        timeHeaderBuilder.setSticky(false);
        timeHeaderBuilder.setTextColor(Color.parseColor(getConfig().getNavFgColor()));
        timeHeaderBuilder.setBackgroundColor(Color.parseColor(getConfig().getNavBgColor()));
        timeHeaderBuilder.setHeaderHeight(headerHeight);

        timeHeaderDecoration = timeHeaderBuilder.build();

        // The date decoration is added after the time decoration, so it draws after it.
        getRecyclerView().addItemDecoration(timeHeaderDecoration);
        getRecyclerView().addItemDecoration(dateHeaderDecoration);

        repository = new SessionRepository(getApplicationContext(), getEventInfo());

        titleHolder = new TitleHolderSession(presentationSettings.getNumberOfSuperSessionLines());

        RecyclerHeader timeBinder;
        int timeDisplay = presentationSettings.getSuperSessionTimeDisplayMode();
        // In display modes 0 and 2 the rows show no time, and any other mode uses
        // TimeHolderSession. For example, mode 1 puts times in the rows, while mode 2 leaves them
        // to the time headers.
        if (timeDisplay != 0 && 2 != getConfig().getEventJson().getPresentationSettings().getSuperSessionTimeDisplayMode()) {
            timeBinder = new TimeHolderSession();
        } else {
            timeBinder = new NoTimeDisplay();
        }
        timeHolder = timeBinder;
        imageHolder = new ImageHolderSession(imageLoader, imageOptions);

        RecyclerBuilder<SessionData> adapterBuilder = new RecyclerBuilder<>();
        adapterBuilder.setTitleBinder(titleHolder);
        adapterBuilder.setOnItemClickListener(this);
        adapterBuilder.setTimeBinder(timeHolder);
        adapterBuilder.setImageBinder(imageHolder);
        adapterBuilder.setLayout(R.layout.super_session_recycler_row);
        this.adapterBuilder = adapterBuilder;

        // The incoming "bundle" extra is parsed into list params and reused, with additions, as
        // the extras for the search started on a tap.
        extras = getIntent().getBundleExtra("bundle");
        listParams = new PresentationListParams(extras);
        listParams.parse();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // sessions holds the rows currently shown, so the position maps straight to a session.
        SessionData sessionData = sessions.get(position);

        // Search option 9 gets the session id and name, every footer label, and the index of the
        // checked day button under "DATE", so that onActivityResult can restore it.
        extras.putInt("searchOption", 9);
        extras.putString("sessionId", sessionData.getSessionID());
        extras.putString("sessionName", sessionData.getSessionName());
        extras.putStringArray("footerDatesExtra", footerDates.values().toArray(new String[]{}));
        extras.putInt("DATE", filterRadioGroup.indexOfChild(findViewById(filterRadioGroup.getCheckedRadioButtonId())));

        Intent intent = new Intent(view.getContext(), PresentationSearchActivity.class);
        intent.putExtra("bundle", extras);
        startActivityForResult(intent, 1);
    }

    private RadioGroup.OnCheckedChangeListener filterListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // each footer button carries its date key as tag
            selectedDate = (String) group.findViewById(checkedId).getTag();
            // Clears the current rows before reloading them with the current filter text for the
            // newly selected day.
            clearList();
            loadItems(currentFilter);
        }
    };

    @Override
    protected int getLayoutResId() {
        // This layout must contain the filter_footer and footer_filter_group ids that the view
        // binding requires.
        return R.layout.top_filter_recycler_search;
    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public boolean isFilterEnabled() {
        return true;
    }
}
