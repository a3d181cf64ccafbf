/*
 * Lists an event's posters in a recycler view, where a search option passed in the launching
 * intent decides the database query, filter, sort order and section grouping. onCreate reads that
 * option and its filter values from the intent extras, then sets colours, the header decoration
 * and the data manager. filterSearchResults calls loadPosters, which queries the data manager,
 * applies the search text and sets indexMode as a side effect, and then drops private posters.
 * onPostersLoaded uses the resulting list and indexMode to choose section labels and build the
 * adapter. Day-based options build a footer of day buttons once; a button press stores the chosen
 * day and reruns the search through the same path.
 */
package com.velnevio.mydefaultpname.posters;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.banners.BannerFactory;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.events.FilterChangedEvent;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.actionmenu.MenuFactory;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.recycler.EmptyRecyclerHeader;
import com.velnevio.mydefaultpname.recycler.GenericSectionizer;
import com.velnevio.mydefaultpname.recycler.RecyclerBuilder;
import com.velnevio.mydefaultpname.recycler.RecyclerHeader;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.recycler.HeaderDecoration;
import com.velnevio.mydefaultpname.recycler.SectionHeader;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.cache.CachedSupplier;
import com.velnevio.mydefaultpname.footer.FilterFooterBuilder;
import com.velnevio.mydefaultpname.utils.PosterNumberComparator;
import com.velnevio.tsmb17.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class PosterSearchActivity
    extends
        BaseRecyclerActivity<PosterData>
{

    /**
     * Used when the extras give no option; 0 matches no case in loadPosters, so it reaches the
     * shared tail, which orders by title.
     */
    public static final int DEFAULT_SEARCH_OPTION = 0;

    /**
     * Tag of the checked day button, written on the UI thread by the radio listener and read in
     * loadPosters. A null, empty or "All" value turns day filtering off.
     */
    private volatile String selectedDayFilter;
    /**
     * Filled by splitting the "buildCodeFilter" extra on "@@@"; when it has entries, the query
     * keeps only posters whose buildCodeFilter is one of them.
     */
    private String[]                   buildCodeFilters       = null;
    private String                     sessionFilter          = "";
    private String                     trackFilter = "";
    private String                     extraFieldValue        = "";
    private String                     extraFieldColumn       = "";
    private RecyclerViewAdapter<PosterData> adapter          = null;
    /**
     * The last list after private posters are removed. onItemClick and buildSectionHeaders index
     * into it, so its order must match the adapter's rows.
     */
    List<PosterData>            posters                 = null;
    int           searchOption    = DEFAULT_SEARCH_OPTION;
    /**
     * Grouping chosen by loadPosters and read by onPostersLoaded, where -1 means no sections and
     * no index. Options that never assign it keep the value left by the previous search.
     */
    int indexMode = -1;
    String                     topic                  = null;
    private PosterDataManager dataStore = null;
    /**
     * Makes sure the day footer is built only once, on the first non-empty result of options 7,
     * 11, 14 or 16.
     */
    boolean               firstLoad              = true;
    private PosterSearcher searcher = new PosterSearcher();
    private HeaderDecoration headerDecoration = null;
    /**
     * Caches in memory and on disk. Shared by the thumbnail header and the download handler.
     */
    private ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    @BindView(R.id.default_search_layout)
    RelativeLayout rootView;
    private int headerBackgroundColor;
    private int headerTextColor;
    private int cellTextColor;
    @BindView(R.id.filter_footer)
    RelativeLayout filterFooter = null;
    @BindView(R.id.footer_filter_group)
    RadioGroup     filterRadioGroup = null;
    /**
     * Stores the checked button's tag as the day filter, clears the list and reruns the current
     * search text, so loadPosters applies the new day.
     */
    private RadioGroup.OnCheckedChangeListener dayFilterListener = new RadioGroup.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(RadioGroup group, int id)
        {
            selectedDayFilter = (String)group.findViewById(id).getTag();
            resetList();
            runSearch(searchText);
        }
    };

    private int audioLabelColor;

    /**
     * Loads posters for the current option, then drops a poster only when its build code is in the
     * event's private codes and not in the account's private codes. For example, with private
     * codes [A, B] and account codes [A], a B poster is dropped, an A poster is kept, and a C
     * poster is kept because it is not private. Posters with a null code are always kept.
     */
    @Override
    public List<PosterData> filterSearchResults(CharSequence search)
    {
        List<PosterData> posts = loadPosters(search);
        ConfigInfo config = getConfig();
        AccountDetails account = EventScribeApplication.getAccountDetails();
        List<PosterData> filteredPosts = new ArrayList<>();
        List<String> accountPrivates = Arrays.asList(account.getPrivateBuildCodes());
        List<String> presPrivates = Arrays.asList(config.getPrivateBuildCode());
    //Filter out private posters
        int preSize = posts.size();
        for(PosterData post : posts)
        {
            if(post.getBuildCodeFilter() == null)
                filteredPosts.add(post);
            else
            {
                boolean isPrivate = presPrivates.contains(post.getBuildCodeFilter());
                // The second list holds one code, so this checks whether the account's private
                // codes contain the poster's code.
                boolean hasAccess = EventUtils.containsAny(
                    accountPrivates,
                    Arrays.asList(post.getBuildCodeFilter())
                );

                if(isPrivate && !hasAccess)
                    Log.d("Filter Out Private","Caught "+post.getTitle());
                else
                    filteredPosts.add(post);
            }
        }
        int postSize = filteredPosts.size();
        // Logs the removed count, preSize minus postSize.
        Log.d("Filter out Private", String.format("Filtered out %d presentations", preSize - postSize));
        this.posters = filteredPosts;
        return this.posters;
    }

    /**
     * Builds QueryParams limited to the account's event and adds the bookmark, topic and
     * build-code limits that apply to every option. The switch then adds per-option conditions.
     * Cases that return run their own query, text filter and sort. Cases that break reach the
     * tail, which orders by sort and filters by searchTerm.
     */
    private List<PosterData> loadPosters(
        CharSequence searchTerm
    )
    {
        ConfigInfo   config         = getConfig();
        String posterSort = config.getPosterSort();
        QueryParams params =
            new QueryParams();
        params.put(
            "appEventID",
            EventScribeApplication.getAccountDetails()
                .getAppEventID());
        // The default order: title-sorting column, ignoring case. Used by any case that breaks to
        // the tail without replacing sort.
        final String patternToReplace = "%s COLLATE NOCASE";
        String sort = String.format(patternToReplace, "posterTitleSorting");
        

        if (bookmarksOnly) {
            params.put("bookmarked", "1");
        }
        if (topic != null) {
            params.put("topic", topic);
        }

        if(buildCodeFilters != null && buildCodeFilters.length > 0)
            params.whereIn("buildCodeFilter", Arrays.asList(buildCodeFilters));
        // Besides choosing the query, each case may set indexMode, which later picks the section
        // labels in onPostersLoaded.
        switch (searchOption)
        {
        // Alphabetical list with first-letter headers, using the default title order.
        case 1:
            indexMode = 2;
            break;

        case 2:
        {
            // Posters with an empty or "&nbsp;" number are excluded. Results are then sorted by
            // PosterData's natural order.
            params.whereNotEquals("posterNumber", "");
            params.whereNotEquals("posterNumber", "&nbsp;");
            List<PosterData> results = dataStore.query(params);
            results = searcher.filter(results, searchTerm);
            Collections.sort(results);
            // Index by number only when the first and last poster numbers differ
            boolean indexEnabled = false;
            // The number index is never turned on for the event whose id is "2088", or when there
            // are no results.
            if(!getEventInfo().getEventId().equals("2088") && !results.isEmpty())
            {
                try
                {
                    // Both ends must parse as integers. For example, "12" and "87" give indexMode
                    // 6, but a single poster "5" gives 5 equal to 5 and no index. A non-numeric
                    // number also leaves the index off.
                    int firstNumber =
                        Integer.parseInt(
                            results.get(0)
                                .getPosterNumber());
                    int lastNumber =
                        Integer.parseInt(
                            results.get(results.size() - 1)
                                .getPosterNumber());

                    indexEnabled = firstNumber != lastNumber;
                } catch (NumberFormatException nfe)
                {
                    indexEnabled = false;
                }
            }
            indexMode = indexEnabled?6:-1;
            return results;
        }
        // Filters by the track extra and groups by track. Only the "Number" poster sort runs its
        // own query here; any other sort breaks to the tail with title order.
        case 3:
            params.whereLike("track", trackFilter);
            indexMode = 3;
            if ("Number".equals(posterSort))
            {
                List<PosterData> posterResults = dataStore
                                            .query(params);
                posterResults = searcher.filter(posterResults, searchTerm);

                boolean hasTrackPrefix = false;
                for (PosterData poster : posterResults)
                {
                    // A track holding "@@@" keeps only the text after its first marker, so
                    // "02@@@Biology" becomes "Biology". The poster object is changed in place.
                    if (poster.getPosterTrack()
                            .contains("@@@"))
                    {

                        String posterTrack =
                            poster.getPosterTrack();
                        poster.setTrack(posterTrack.substring(posterTrack.indexOf("@@@") + 3));
                        hasTrackPrefix = true;
                    }
                }

                // If any track had the marker, the list is sorted by the trimmed track text;
                // otherwise it is sorted by poster number.
                if (hasTrackPrefix)
                {
                    Collections.sort(
                        posterResults,
                        Comparator.comparing(
                            PosterData::getPosterTrack
                        )
                    );
                }
                else
                {
                    Collections.sort(
                        posterResults,
                        new PosterNumberComparator()
                    );
                }

                return posterResults;
            }
            
            break;

        // Bookmarked posters only, with first-letter headers and title order.
        case 5:
            indexMode = 2;
            params.put("bookmarked", "1");
            
            break;

        // Ordered by presenter last name, then first name, then title. Presenters with an empty
        // last name are excluded.
        case 4:
            indexMode = 4;
            params.orderBy("posterPresenterLastname, posterPresenterFirstName, posterTitleSorting COLLATE NOCASE");
            params.whereNotEquals("posterPresenterLastname", "");

            return searcher.filter(
                dataStore.query(params),
                searchTerm
            );

        // Keeps posters marked as existing that posterDownloaded reports for the account's chosen
        // quality. indexMode is left as it was.
        case 6:
        {
            
            params.put("posterExists", "1");

            AccountDetails account = EventScribeApplication.getAccountDetails();
            List<PosterData> downloaded = new ArrayList<>();
            for (PosterData poster : dataStore.query(params))
            {
                if (poster.posterDownloaded(account, account.getPosterQuality()))
                {
                    downloaded.add(poster);
                }
            }
            return searcher.filter(downloaded, searchTerm);
        }

        
        case 7: //By day

            // Day headers appear only when the config shows poster times; otherwise indexMode is
            // unchanged.
            if (getConfig().showPosterTimes())
            {
                this.indexMode = 1;
            }

            params.orderBy("posterStartTimeUNIX, posterTitleSorting COLLATE NOCASE");
            List<PosterData> posterResults = dataStore.query(params);
            posterResults = searcher.filter(posterResults, searchTerm);
            if ("Number".equals(posterSort))
            {
                Collections.sort(posterResults, new PosterNumberComparator());
            }


            // The first non-empty load posts the day footer build to the UI thread with the long
            // date format. The query runs off that thread, so views are not touched here.
            if (posterResults != null && !posterResults.isEmpty()) {
                if(firstLoad) {
                    firstLoad = false;
                    final List<PosterData> finalPosterResults = posterResults;
                    runOnUiThread(() -> setupDayFilter(finalPosterResults, Boolean.FALSE));
                }

                final List<PosterData> results = new ArrayList<>();
                // Keeps posters whose DayKeyExtractor label, as a string, equals the stored tag.
                // Without a day filter the whole list is returned.
                if(EventUtils.hasText(selectedDayFilter) && !selectedDayFilter.equalsIgnoreCase("All"))
                {
                    for(PosterData data : posterResults)
                    {
                        String day = DayKeyExtractor.INSTANCE.call(data).toString();
                        if(day.equals(selectedDayFilter))
                            results.add(data);
                    }
                }
                else
                {
                    return posterResults;
                }
                return results;
            } else {
                return posterResults;
            }

        // Posters of the session named in the extras, with first-letter headers.
        case 8:
            params.put(
                "session",
                sessionFilter
            );
            indexMode = 2;
            
            break;

        // Uses the distinct query. It is sorted by number only under the "Number" poster sort, and
        // indexMode is left as it was.
        case 9:
            List<PosterData> posters = dataStore.queryDistinct(params);
            posters = searcher.filter(posters, searchTerm);
            if ("Number".equals(posterSort))
            {
                Collections.sort(posters, new PosterNumberComparator());
            }
            return posters;

        case 10:
            // Replaces the tail's order with the poster-number column, ignoring case.
            sort = "posterNumber COLLATE NOCASE";
            
            break;
        // Same flow as option 7, but the headers always come from NumberKeyExtractor (indexMode
        // 10).
        case 11:
            indexMode = 10;
            params.orderBy("posterStartTimeUNIX, posterTitleSorting COLLATE NOCASE");
            List<PosterData> mResults = dataStore.query(params);
            mResults = searcher.filter(mResults, searchTerm);
            if ("Number".equals(posterSort))
            {
                Collections.sort(mResults, new PosterNumberComparator());
            }


            if (mResults != null && !mResults.isEmpty()) {
                if(firstLoad) {
                    firstLoad = false;
                    final List<PosterData> finalPosterResults = mResults;
                    runOnUiThread(() -> setupDayFilter(finalPosterResults, Boolean.FALSE));
                }

                final List<PosterData> results = new ArrayList<>();
                if(EventUtils.hasText(selectedDayFilter) && !selectedDayFilter.equalsIgnoreCase("All"))
                {
                    for(PosterData data : mResults)
                    {
                        String day = DayKeyExtractor.INSTANCE.call(data).toString();
                        if(day.equals(selectedDayFilter))
                            results.add(data);
                    }
                }
                else
                {
                    return mResults;
                }

                return results;

            } else {
                return mResults;
            }


        // Grouped by room, leaving out empty or null rooms, and ordered in the tail by room, then
        // title.
        case 12:
            indexMode = 7;
            params.whereNotEquals("room", "");
            params.whereNotEquals("room", null);
            sort = "room, posterTitleSorting COLLATE NOCASE";
            break;

        // Needs both a room and a real poster number. It is sorted in memory with
        // RoomNumberComparator and bypasses the tail.
        case 13:
            indexMode = 7;
            params.whereNotEquals("room", "");
            params.whereNotEquals("room", null);
            params.whereNotEquals("posterNumber", "");
            params.whereNotEquals("posterNumber", "&nbsp;");
            posterResults = dataStore.query(params);
            posterResults = searcher.filter(posterResults, searchTerm);
            Collections.sort(posterResults, new RoomNumberComparator());
            return posterResults;
        // Session headers, ordered by start time, then number.
        case 14:
            indexMode = 8;
            params.orderBy("posterStartTimeUNIX, posterNumber COLLATE NOCASE");
            posterResults = dataStore.query(params);
            posterResults = searcher.filter(posterResults, searchTerm);

            if (posterResults != null && !posterResults.isEmpty())
            {
                final List<PosterData> finalPosterResults1 = posterResults;
                runOnUiThread(() -> {
                    // Unlike options 7 and 11, the firstLoad check runs inside the UI-thread task.
                    if(firstLoad) {
                        firstLoad = false;
                        setupDayFilter(finalPosterResults1, Boolean.FALSE);
                    }
                });

                final List<PosterData> results = new ArrayList<>();
                if(EventUtils.hasText(selectedDayFilter) && !selectedDayFilter.equalsIgnoreCase("All"))
                {
                    for(PosterData data : posterResults)
                    {
                        String day = DayKeyExtractor.INSTANCE.call(data).toString();
                        if(day.equals(selectedDayFilter))
                            results.add(data);
                    }
                }
                else
                {
                    return posterResults;
                }
                return results;
            } else
            {
                return posterResults;
            }


        // Matches the column named by the "fieldColExtra" extra against the "fieldExtra" value;
        // onPostersLoaded then labels every section with that value.
        case 15:
            params.put(
                extraFieldColumn,
                extraFieldValue);
            indexMode = 9;
            if ("Number".equals(posterSort))
            {
                posterResults = dataStore
                    .query(params);
                posterResults = searcher.filter(posterResults, searchTerm);
                Collections.sort(posterResults, new PosterNumberComparator());
                return posterResults;
            }
            break;

        // Like option 14, but the footer uses the short weekday format.
        case 16:
            indexMode = 8;
            params.orderBy("posterStartTimeUNIX, posterNumber COLLATE NOCASE");
            posterResults = dataStore.query(params);
            posterResults = searcher.filter(posterResults, searchTerm);

            if (posterResults != null && !posterResults.isEmpty())
            {
                final List<PosterData> finalPosterResults2 = posterResults;
                runOnUiThread(() -> {
                    if(firstLoad) {
                        firstLoad = false;
                        setupDayFilter(finalPosterResults2, Boolean.TRUE);
                    }
                });

                final List<PosterData> results = new ArrayList<>();
                if(EventUtils.hasText(selectedDayFilter) && !selectedDayFilter.equalsIgnoreCase("All"))
                {
                    for(PosterData data : posterResults)
                    {
                        // The day is taken from the start time in seconds as a US-locale short
                        // weekday. It must match the tag produced by the same "E" format in
                        // setupDayFilter.
                        String day;
                        try {
                            day = new SimpleDateFormat("E", Locale.US).format(new Date(Long.parseLong(data.getStartTimeUNIX()) * 1000));
                        } catch (NumberFormatException e) {
                            // A poster whose start time is not a number is skipped, not kept.
                            continue;
                        }
                        if(day.equals(selectedDayFilter))
                            results.add(data);
                    }
                }
                else
                {
                    return posterResults;
                }
                return results;
            } else
            {
                return posterResults;
            }

        // Option 0 and any unknown option fall through to the tail.
        default:

        }
        params.orderBy(sort);
        return searcher.filter(
            dataStore.query(params),
            searchTerm
        );
    }

    /**
     * Builds headers only when indexMode is 2. Each header starts at the position of the first
     * poster whose title-sorting letter, upper-cased, differs from the one before. For example,
     * "apple", "Avocado", "Beet" gives "A" at 0 and "B" at 2. Relies on posters already holding
     * the current results.
     */
    @Override
    protected List<SectionHeader> buildSectionHeaders()
    {
        List<SectionHeader> headers = new ArrayList<>();
        if(indexMode==2)
        {
            String currentHeader = "";
            for (int n = 0; n < posters.size(); n++) {
                PosterData poster = posters.get(n);
                String sectionHeader;
                if (indexMode == 2) {
                    sectionHeader = poster.getPosterTitleSorting().substring(0, 1).toUpperCase();
                } else {
                    sectionHeader = poster.getPosterNumber();
                }

                if (!currentHeader.equalsIgnoreCase(sectionHeader)) {
                    headers.add(new SectionHeader(sectionHeader, n));
                    currentHeader = sectionHeader;
                }
            }
        }

        return headers;
    }

    /**
     * For any indexMode except -1, a label extractor is chosen and GenericSectionizer's sections
     * are handed to the header decoration; the side index is shown only for modes 2 and 6. It then
     * builds a new adapter with row colouring, highlighting, titles, an optional thumbnail and a
     * download handler. It replaces the old adapter on every load.
     */
    @Override
    public void onPostersLoaded(List<PosterData> posters)
    {
        this.posters = posters;
        if(indexMode != -1) {
            if (indexMode == 2 || indexMode == 6)
                showIndex(true);
            GenericSectionizer.LabelProvider<PosterData> label;
            switch (indexMode) {
                case 0:
                // Modes with no case of their own, such as 2, fall back to title labels.
                default:
                    label = TitleKeyExtractor.INSTANCE;
                    break;
                case 1:
                    label = DayKeyExtractor.INSTANCE;
                    break;
                case 3:
                    label = TrackKeyExtractor.INSTANCE;
                    break;
                case 4:
                   label = PresenterKeyExtractor.INSTANCE;
                   break;
                case 5:
                    label = BookmarkKeyExtractor.INSTANCE;
                    break;
                case 6:
                    label = DownloadedKeyExtractor.INSTANCE;
                    break;
                case 7:
                    label = RoomKeyExtractor.INSTANCE;
                    break;
                case 8:
                    label = SessionKeyExtractor.INSTANCE;
                    break;
                case 10:
                    label = NumberKeyExtractor.INSTANCE;
                    break;
                case 9:
                    label = (PosterData po) -> extraFieldValue;
                    break;
            }
            GenericSectionizer<PosterData> sectionizer = new GenericSectionizer<>(posters, label);
            headerDecoration.setHeaders(sectionizer.getSections());
        }
        RowTextColorizer colorizer = new RowTextColorizer(cellTextColor);
        PosterRowHighlighter highlighter = new PosterRowHighlighter(cellTextColor);
        PosterRowTitleProvider titleProvider = new PosterRowTitleProvider();

        // The download handler gets poster data through a cached fetcher. That fetcher reads
        // dataStore and syncs through a PosterSyncManager built on this activity's SyncManager.
        PosterDownloadHandler posterDownloadHandler = new PosterDownloadHandler(
            imageLoader,
            new CachedSupplier<>(
                new PosterDataFetcher(
                    dataStore,
                    EventScribeApplication.getAccountDetails(),
                    new PosterSyncManager(
                        getApplicationContext(),
                        EventScribeApplication.getAccountDetails(),
                        new SyncManager(
                            this,
                            getConference()
                        )
                    )
                ),
                imageLoader,
                imageOptions,
                this
            )
        );

        RecyclerHeader header;
        // Thumbnails only when the config's show-poster-images value is affirmative; otherwise an
        // empty header fills the image slot.
        if (EventUtils.isAffirmative(
            getConfig()
                .getShowPosterImages())
        )
        {
            header = new PosterThumbnailHeader(
                getResources().getString(R.string.thumbnail_poster_size),
                imageLoader,
                imageOptions
            );
        } else
        {
            header = new EmptyRecyclerHeader<>();
        }

        RecyclerBuilder<PosterData> builder = new RecyclerBuilder<>();
        builder.setItems(posters);
        builder.setTextColorizer(colorizer);
        builder.setHighlighter(highlighter);
        builder.setTitleBinder(titleProvider);
        builder.setImageBinder(header);
        builder.setDownloadHandler(posterDownloadHandler);
        builder.setLayout(R.layout.poster_recycler_row);
        builder.setOnItemClickListener(this);
        adapter = builder.build(this);
        getRecyclerView().setAdapter(adapter);
        // Warns while the account reports posters not yet downloaded, since the list may be
        // incomplete.
        if(!EventScribeApplication.getAccountDetails().isPostersDownloaded()) {
            Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses menu type 16 and a banner titled "Posters".
     */
    @Override
    protected void configureBanner() {
        menuOptions = MenuFactory.createMenu(16, getConference());

        BannerFactory factory = new BannerFactory(getEventInfo(), getAppInfo(), imageLoader, getDisplayOptions());
        setBanner(factory.create("Posters"));
    }

    /**
     * Reads the search option and its filter values from the "bundleExtra" bundle before
     * super.onCreate. The bound views are used only after super.onCreate returns. Any key that is
     * missing keeps its default.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Bundle extras =
            getIntent().getBundleExtra(
                "bundleExtra"
            );

        if (extras != null && !extras.isEmpty())
        {

            topic =
                extras.getString(
                    "topic"
                );

            sessionFilter =
                extras.getString(
                    "posterSession", ""
                );

            trackFilter =
                extras.getString(
                    "posterTrack", ""
                );

            extraFieldValue = extras.getString("fieldExtra", "");
            extraFieldColumn = extras.getString("fieldColExtra", "");
            searchOption =
                extras.getInt(
                    "searchOption",
                    DEFAULT_SEARCH_OPTION
                );
            String buildCodeValue = extras.getString("buildCodeFilter");
            if(EventUtils.hasText(buildCodeValue))
            {
                // For example, "A@@@B" gives the filters [A, B].
                buildCodeFilters = buildCodeValue.split("@@@");
            }
        }
        super.onCreate(savedInstanceState);
        setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        PosterSettings settings = getConfig().getEventJson().getPosterSettings();
        rootView.setBackground(new ColorDrawable(settings.getBackgroundColor()));
        headerBackgroundColor = settings.getHeaderBackgroundColor();
        headerTextColor = settings.getHeaderTextColor();
        cellTextColor = settings.getCellTextColor();
        audioLabelColor = settings.getAudioLabelColor();
        setForegroundColor(settings.getForegroundColor());
        setIndexColors(
            settings.getIndexForegroundColor(),
            settings.getIndexBackgroundColor()
        );
        // Starts with no headers until onPostersLoaded supplies sections.
        headerDecoration = new HeaderDecoration(
            getResources().getDimensionPixelSize(R.dimen.recycler_header_height),
            true,
            headerBackgroundColor,
            headerTextColor
        );
        headerDecoration.setHeaders(Collections.emptyList());
        getRecyclerView().addItemDecoration(headerDecoration);
        // loadPosters depends on this data manager for every query.
        dataStore = new PosterDataManager(this);
        // Stays hidden until setupDayFilter shows it.
        filterFooter.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(
        AdapterView<?> adapter,
        View v,
        int pos,
        long id
    )
    {

        // pos indexes the list from the last load, which is the adapter's own list.
        PosterData poster = posters.get(
            pos
        );
        ActivityLauncher.showPoster(
            this,
            poster
        );
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.top_filter_recycler_search;
    }

    /**
     * The side index and fast scroll are allowed at the activity level, but onPostersLoaded only
     * calls showIndex for modes 2 and 6.
     */
    @Override
    public boolean isIndexEnabled() {
        return true;
    }

    @Override
    public boolean isFastScrollEnabled() {
        return true;
    }

    /**
     * Collects the posters' start times in seconds as dates; those that fail to parse are logged
     * and skipped. The dates are sorted and "All" is always the first option. Only when the dates
     * span at most 14 days is one option added per distinct displayed day. The key is written in
     * the US-locale inFormat and the label in the device-locale format, chosen by the islarge
     * resource. It then builds the footer and moves the list below it.
     */
    private void setupDayFilter(final List<PosterData> posterResults, Boolean useShortFormat) {
        List<Date> days = new ArrayList<Date>();

        for(PosterData poster : posterResults)
        {
            try {
                Date d = new Date(Long.parseLong(poster.getStartTimeUNIX()) * 1000);
                days.add(d);
            } catch (Exception e) {
                Timber.e(e);
            }
        }

        Collections.sort(days);
        this.filterRadioGroup.setVisibility(View.VISIBLE);
        Boolean tooManyDays = Boolean.TRUE;
        Date first;
        Date last;

        first = days.isEmpty() ? null : days.get(0);
        last = days.isEmpty() ? null : days.get(days.size() - 1);

        PresentationSettings settings = this.getConfig().getEventJson().getPresentationSettings();


        String formatPresentationDayButton = null;
        if (useShortFormat.booleanValue()) {
            // The short format also overwrites the settings' phone format with "E", so phone
            // labels become short weekdays as well.
            settings.setPresentationDayButtonPhoneFormat("E");
            formatPresentationDayButton = "E";
        }
        else
        {
            formatPresentationDayButton = "EEEE, MMMM d, yyyy";
        }

        SimpleDateFormat inFormat = new SimpleDateFormat(formatPresentationDayButton, Locale.US);
        SimpleDateFormat formatter = this.getResources().getBoolean(R.bool.islarge) ? new SimpleDateFormat(settings.getPresentationDayButtonFormat(), Locale.getDefault()) : new SimpleDateFormat(settings.getPresentationDayButtonPhoneFormat(), Locale.getDefault());

        LinkedHashMap<String,String> dayOptions = new LinkedHashMap<>();

        dayOptions.put("All", "All");

        // Day buttons are only offered when the posters span at most two weeks
        try {
            tooManyDays = Boolean.FALSE;
            // With no dates, first is null and the exception marks too many days, leaving only
            // "All". For a Monday-to-Friday span the difference is -4 days, its absolute value is
            // 4, and the day buttons are shown.
            long diffInMillisec = first.getTime() - last.getTime();
            long dayCount = TimeUnit.MILLISECONDS.toDays(diffInMillisec);
            if(dayCount < 0)
                dayCount = dayCount * -1;

            if (dayCount > 14l) {
                tooManyDays = Boolean.TRUE;
            }
        } catch (Exception ex) {
            tooManyDays = Boolean.TRUE;
        }

        if (!tooManyDays.booleanValue()) {
            for(Date d : days) {
                String date = inFormat.format(d);
                String formattedDate = formatter.format(d);
                // Checking by displayed label means several posters on the same day add one
                // button.
                if (!dayOptions.containsValue(formattedDate)) {
                    dayOptions.put(date, formattedDate);
                }
            }
        }
        filterOptions = dayOptions;
        FilterFooterBuilder footerBuilder = new FilterFooterBuilder(this);
        footerBuilder.setHomeScreenVersion(this.getConfig().getHomeScreenVersion());
        footerBuilder.setForegroundColor(this.getConfig().getNavFgColor());
        footerBuilder.setBackgroundColor(this.getConfig().getNavBgColor());
        footerBuilder.setOnCheckedChangeListener(dayFilterListener);
        footerBuilder.setLabels(this.filterOptions);
        RelativeLayout holder = findViewById(R.id.search_holder);
        filterFooter.setVisibility(View.VISIBLE);
        // Places the search holder below the now-visible footer.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.filter_footer);
        holder.setLayoutParams(layoutParams);

        footerBuilder.build().attach(this.filterFooter, this.filterRadioGroup);
    }

    /**
     * Priority 1 receives the event ahead of subscribers with lower priority. A type 2 event is
     * cancelled so it goes no further, and the current search text is rerun on the UI thread.
     */
    @Subscribe(
            priority = 1
    )
    public void onEvent(FilterChangedEvent event)
    {
        if(event.getType() == 2) {
            EventBus.getDefault().cancelEventDelivery(event);
            runOnUiThread(() ->
                    runSearch(searchText)
            );
        }
    }
}
