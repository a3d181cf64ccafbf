/*
 * Lists the super sessions held on one date, passed in as the "dateExtra" string, with section
 * headers and a title, time and image per row. onCreate prepares the row binders, the reusable
 * adapter builder and the header decoration. filterItems queries the day's sessions, displayItems
 * binds them and rebuilds the headers, and a tap launches the presentation search for that session
 * and date. Search and filter are off, and the list depends only on the date extra.
 */
package com.velnevio.mydefaultpname.sessions;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.actionmenu.MenuFactory;
import com.velnevio.mydefaultpname.banners.BannerFactory;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.dao.BaseDao;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.recycler.GenericSectionizer;
import com.velnevio.mydefaultpname.recycler.HeaderDecoration;
import com.velnevio.mydefaultpname.recycler.RecyclerBuilder;
import com.velnevio.mydefaultpname.recycler.RecyclerHeader;
import com.velnevio.tsmb17.R;

import java.util.HashMap;
import java.util.List;

public class SuperSessionMenuActivity extends BaseRecyclerActivity<SessionData> {
    
    /**
     * The rows last displayed; onItemClick indexes into this list, so it must hold the adapter's
     * current items.
     */
    private List<SessionData> sessions = null;
    private ImageOptions imageOptions;

    private HeaderDecoration headerDecoration;
    private RecyclerHeader<SessionData, TextView> titleHolder;
    private RecyclerHeader<SessionData, TextView> timeHolder;
    private RecyclerHeader<SessionData, ImageView> imageHolder;
    private RecyclerBuilder<SessionData> adapterBuilder;

    /**
     * Row images reset their view before loading, are cached in memory and on disk, and take EXIF
     * parameters into account.
     */
    public SuperSessionMenuActivity() {
        super();
        ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
        builder.resetViewBeforeLoading(true);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        imageOptions = builder.build();
    }

    @Override
    public List<SessionData> filterItems(CharSequence filter) {
        BaseDao<SessionData, String> sRepo = new SessionRepository(this, getEventInfo());

        // Selects this event's sessions whose date equals the extra exactly, ordered by ssOrder,
        // then session start time, then session name, the same order the date-browse screen uses.
        QueryParams myQuery = new QueryParams();
        myQuery.put("appEventID", getEventInfo().getEventId());
        myQuery.put("date", getIntent().getStringExtra("dateExtra"));
        myQuery.orderBy("ssOrder");
        myQuery.orderBy("sessionTimeStartUnixTime");
        myQuery.orderBy("sessionName");

        return sRepo.query(myQuery);
    }

    @Override
    public void displayItems(List<SessionData> itemsToDisplay) {
        sessions = itemsToDisplay;

        RecyclerView recyclerView = getRecyclerView();
        // The builder from onCreate is reused; each call swaps in the new items and sets a newly
        // built adapter.
        RecyclerBuilder<SessionData> adapterBuilder = this.adapterBuilder;
        adapterBuilder.setItems(itemsToDisplay);
        recyclerView.setAdapter(adapterBuilder.build(this));

        // Headers are computed from each session's getSsLabel over the same list the adapter
        // shows.
        GenericSectionizer sectionizer = new GenericSectionizer<>(sessions, new GenericSectionizer.LabelProvider() {
            @Override
            public CharSequence call(Object item) {
                return ((SessionData) item).getSsLabel();
            }
        });

        headerDecoration.setHeaders(sectionizer.getSections());
    }

    @Override
    protected void setupHeader() {
        actionMenu = MenuFactory.createMenu(
                16, getEventInfo());
        // The action bar title is the raw date extra string.
        actionMenu.setTitle(getIntent().getStringExtra("dateExtra"));

        BannerFactory bf = new BannerFactory(getHostActivity(), getBannerData(), imageLoader, getBannerContainer());
        setBanner(bf.create("Presentations"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(layoutManager);
        PresentationSettings presentationSettings = getConfig()
                .getEventJson().getPresentationSettings();

        // The number of title lines comes from the super session line count in the presentation
        // settings.
        titleHolder = new TitleHolderSession(presentationSettings.getNumberOfSuperSessionLines());
        imageHolder = new ImageHolderSession(imageLoader, imageOptions);
        timeHolder = new TimeHolderSession();

        RecyclerBuilder<SessionData> adapterBuilder = new RecyclerBuilder<>();
        adapterBuilder.setLayout(R.layout.super_session_recycler_row);
        adapterBuilder.setOnItemClickListener(this);
        adapterBuilder.setTitleBinder(titleHolder);
        adapterBuilder.setTimeBinder(timeHolder);
        adapterBuilder.setImageBinder(imageHolder);

        this.adapterBuilder = adapterBuilder;

        // Headers use the shared recycler header height resource.
        int headerHeight = getResources().getDimensionPixelSize(R.dimen.recycler_header_height);
        headerDecoration = new HeaderDecoration(headerHeight, true);
        getRecyclerView().addItemDecoration(headerDecoration);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SessionData sessionData = sessions.get(position);

        // The search opens with option 9 and receives the session id and the date this screen was
        // opened with.
        HashMap<String, String> extras = new HashMap<>();
        extras.put("sessionId", sessionData.getSessionID());
        extras.put("date", getIntent().getStringExtra("dateExtra"));
        ActivityLauncher.launchSearch(this, 9, extras);
    }

    /**
     * filterItems ignores its filter argument, and both search and filter are switched off here.
     */
    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public boolean isFilterEnabled() {
        return false;
    }
}
