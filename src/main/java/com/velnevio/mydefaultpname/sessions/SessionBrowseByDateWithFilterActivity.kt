/*
 * Shows presentations in a recycler list, narrowed by a day picked in a footer radio filter, an
 * optional bookmarks-only flag and the search text. filterItems queries the repository once into
 * cachedPresentations, then applies the bookmark and date rules, the search filter and sorting.
 * displayItems binds the result to a freshly built adapter and gives the section headers to
 * headerDecoration. On the first display it builds the day filter from the data, which sets
 * selectedDate and calls loadItems again. Picking another day clears the items and reloads them.
 * onCreate must run first, since it creates the repository, builder, decoration, params and filter
 * that the other methods dereference with !!.
 */
package com.velnevio.mydefaultpname.sessions

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.EventUtils
import com.velnevio.mydefaultpname.actionmenu.MenuFactory
import com.velnevio.mydefaultpname.banners.BannerFactory
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity
import com.velnevio.mydefaultpname.footer.FilterFooterBuilder
import com.velnevio.mydefaultpname.navigation.ActivityLauncher
import com.velnevio.mydefaultpname.images.ImageOptions.ImageOptionsBuilder
import com.velnevio.mydefaultpname.labels.LabelProvider
import com.velnevio.mydefaultpname.presentations.PresentationCache
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.PresentationListParams
import com.velnevio.mydefaultpname.presentations.PresentationImageLoader
import com.velnevio.mydefaultpname.presentations.PresentationImageProvider
import com.velnevio.mydefaultpname.presentations.PresentationListFetcher
import com.velnevio.mydefaultpname.presentations.PresentationLoader
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter
import com.velnevio.mydefaultpname.presentations.PresentationRepository
import com.velnevio.mydefaultpname.presentations.PresentationSearchFilter
import com.velnevio.mydefaultpname.presentations.PresentationSettings
import com.velnevio.mydefaultpname.presentations.PresentationSortComparator
import com.velnevio.mydefaultpname.presentations.PresentationTimeComparator
import com.velnevio.mydefaultpname.presentations.SuperSessionLabelProvider
import com.velnevio.mydefaultpname.presentations.PresentationTimeLabelProvider
import com.velnevio.mydefaultpname.presentations.slides.SlideFormatLoader
import com.velnevio.mydefaultpname.recycler.GenericSectionizer
import com.velnevio.mydefaultpname.recycler.HeaderDecoration
import com.velnevio.mydefaultpname.recycler.NoTimeDisplay
import com.velnevio.mydefaultpname.recycler.RecyclerBuilder
import com.velnevio.mydefaultpname.recycler.RecyclerHeader
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter
import com.velnevio.mydefaultpname.sync.SyncManager
import com.velnevio.mydefaultpname.cache.CachedSupplier
import com.velnevio.mydefaultpname.utils.DateFormats
import com.velnevio.mydefaultpname.utils.TimeConverter
import com.velnevio.tsmb17.R
import java.sql.SQLException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Activity for browsing sessions by date, with a day filter.
 *
 */
class SessionBrowseByDateWithFilterActivity :
    BaseRecyclerActivity<PresentationData>() {
    /**
     * The list the current adapter was built from; onItemClick indexes it by adapter position, so
     * it must be replaced whenever the adapter is rebuilt.
     */
    private var presentations: MutableList<PresentationData>? = null
    /**
     * Full unfiltered query result. When it is null, the next filterItems call queries the
     * repository again, and onResume resets it to null.
     */
    @Volatile private var cachedPresentations: MutableList<PresentationData>? = null

    /**
     * Created in onCreate and used by filterItems for every repository query.
     */
    private var repository: PresentationRepository? = null

    // binders for the items
    private var dayImageBinder: RecyclerHeader<PresentationData, ImageView>? = null
    private var sessionNumberBinder: RecyclerHeader<PresentationData, TextView>? = null
    private var presenterImageBinder: RecyclerHeader<PresentationData, ImageView>? = null
    private var timeBinder: RecyclerHeader<PresentationData, TextView>? = null
    private var headerTimeBinder: RecyclerHeader<PresentationData, TextView>? = null
    /**
     * Rebuilt from recyclerBuilder on each displayItems call rather than updated in place.
     */
    private var adapter: RecyclerViewAdapter<PresentationData>? = null

    /**
     * Configured once in onCreate with all binders and the row layout; displayItems calls build on
     * it for each new adapter.
     */
    private var recyclerBuilder: RecyclerBuilder<PresentationData>? = null
    /**
     * Footer container that the day filter is attached to in populateDayFilter.
     */
    @BindView(R.id.filter_footer)
    @JvmField
    var filterFooter: RelativeLayout? = null
    /**
     * Radio group that receives the day buttons built by FilterFooterBuilder.
     */
    @BindView(R.id.footer_filter_group)
    @JvmField
    var filterRadioGroup: RadioGroup? = null

    private var searchFilter: PresentationSearchFilter? = null
    /**
     * Parsed from the intent bundle in onCreate; its schedule codes become optional query
     * parameters in filterItems.
     */
    private var sessionParams: PresentationListParams? = null
    /**
     * The intent's "bundle" extra, reused and filled with session keys in onItemClick before
     * launching the session screen.
     */
    private var bundle: Bundle? = null
    private var settings: PresentationSettings? = null

    private var headerDecoration: HeaderDecoration? = null
    /**
     * The day filter is built only on the first displayItems call; later calls just show the items
     * they receive.
     */
    private var firstLoad = true

    // set by the day filter selection
    @Volatile private var selectedDate = ""

    /**
     * Reads the checked button's tag as the new selectedDate, so each day button must carry a
     * String tag; otherwise the cast or the !! throws. The listener then clears the list and
     * reloads it so filterItems applies the new date.
     */
    private val dayChangeListener = object : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
            selectedDate = group.findViewById<View>(checkedId)!!.tag as String
            clearItems()
            loadItems(searchText)
        }
    }

    /**
     * Builds the day footer from the given presentations, one button per distinct date text. A
     * LinkedHashMap keeps the first-seen order, and because the list is sorted by start time
     * first, the buttons come out in chronological order. A repeated date keeps its first position
     * but takes the label computed from its last presentation.
     */
    private fun populateDayFilter(list: MutableList<PresentationData>) {
        val days: MutableList<Date?> = ArrayList<Date?>()
        val filterLabels: MutableMap<String, String?> = LinkedHashMap<String, String?>()

        // day label format
        val presentationSettings = getEventConfig().getEventJson().presentationSettings
        // Start times pass through this converter before being formatted into button labels.
        val converter = TimeConverter(getEventConfig().getUto().toInt())
        // Large screens use the tablet button format and other screens use the phone format; the
        // same choice is repeated below to count label lines.
        val format = if (resources.getBoolean(R.bool.islarge))
            SimpleDateFormat(
                presentationSettings.presentationDayButtonFormat,
                Locale.getDefault()
            )
        else
            SimpleDateFormat(
                presentationSettings.presentationDayButtonPhoneFormat,
                Locale.getDefault()
            )
        val startTimeCalendar = Calendar.getInstance()
        // Sorting a copy leaves the caller's list, which may be cachedPresentations, in its
        // original order.
        val copy: MutableList<PresentationData> = ArrayList(list)
        // Sorts by the start time in ascending order.
        val startTimeComparator = Comparator { o1: PresentationData, o2: PresentationData ->
            o1.getStartUNIX().compareTo(o2.getStartUNIX())
        }
        copy.sortWith(startTimeComparator)

        // parse the date
        var i = 0
        val size = copy.size
        while (i < size) {
            val data = copy[i]
            // On-demand presentations get no day button.
            if (!data.isOnDemand()) {
                // set the calendar start UNIX time
                startTimeCalendar.setTimeInMillis(converter.convert(data.getStartUNIX().toLong()))

                // set the calendar start day
                if (EventUtils.hasText(data.getDate())) {
                    // Date texts must be a full weekday, month name, day and year in US English,
                    // or they will not parse.
                    val parser = SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US)
                    // A date that fails to parse is skipped here but still gets a label below. The
                    // days list only decides whether any date parsed at all.
                    try {
                        days.add(parser.parse(data.getDate()))
                    } catch (ignored: Exception) {
                    }


                    // add the filter entry
                    filterLabels.put(data.getDate(), format.format(startTimeCalendar.getTime()))
                }
            }
            i++
        }

        // If no date text parsed, no footer is built, selectedDate stays empty, and no further
        // load is started from here.
        if (days.size > 0) {
            // create the filter
            val builder = FilterFooterBuilder(this)
            builder.setHomeScreenVersion(getEventConfig().getHomeScreenVersion())
            builder.setForegroundColor(getEventConfig().getNavFgColor())
            builder.setBackgroundColor(getEventConfig().getNavBgColor())
            builder.setOnCheckedChangeListener(this.dayChangeListener)
            val day = if (resources.getBoolean(R.bool.islarge))
                presentationSettings.presentationDayButtonFormat
            else
                presentationSettings.presentationDayButtonPhoneFormat
            // The number of lines per button equals the number of newline-separated parts in the
            // pattern; for example, "EEE\nd" gives 2.
            builder.setLineCount(day.split("\n", limit = 0).size)
            builder.setLabels(filterLabels)

            // figure out which day should be marked
            val todayISO8601 = DateFormats.DAY_FORMAT.format(Calendar.getInstance().getTime())
            // If today's DAY_FORMAT text is one of the date keys, today's button is checked and
            // selectedDate is set to today in the long key format.
            if ((EventUtils.hasText(todayISO8601) && filterLabels.keys.contains(todayISO8601))) {
                val parser = SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US)
                selectedDate = parser.format(Date())
                builder.setSelected(todayISO8601)
            } else {
                // Otherwise the first key is used, which is the earliest date because the copy was
                // sorted by start time. The map cannot be empty here, because every parsed date
                // also added a label.
                builder.setSelected(filterLabels.keys.toTypedArray<String>()[0])
                selectedDate = filterLabels.keys.toTypedArray<String>()[0]
            }
            val filter = builder.build()

            // Places the built radio buttons into the footer views bound from the layout.
            filter.attach(filterFooter, filterRadioGroup)

            // default the first day's presentations
            loadItems(searchText)
        }
    }

    /**
     * Returns the presentations to show for the given search text. The repository is queried only
     * when the cache is empty; on SQLException an empty list is returned and the cache stays null,
     * so the next call tries again.
     */
    override fun filterItems(sequence: CharSequence?): List<PresentationData> {
        val params: MutableMap<String, String?> = HashMap<String, String?>()
        // appEventID is always sent; each schedule code is added only when it has text.
        params.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID())

        if (cachedPresentations == null) {
            try {
                val sessionCode = sessionParams!!.getScheduleCodeApp()
                if (EventUtils.hasText(sessionCode)) {
                    params.put("scheduleCodeApp", sessionCode)
                }
                val biomPhase = sessionParams!!.getScheduleCode2()
                if (EventUtils.hasText(biomPhase)) {
                    params.put("scheduleCode2", biomPhase)
                }
                val biomCat = sessionParams!!.getScheduleCode3()
                if (EventUtils.hasText(biomCat)) {
                    params.put("scheduleCode3", biomCat)
                }


                // Passes the by-day sorting flag and strictSessions, which onCreate set from the
                // event config.
                cachedPresentations = repository!!.searchBySession(null, getEventConfig().getByDaySorting(), getConference(), params, strictSessions).getItems()
            } catch (e: SQLException) {
                return Collections.emptyList()
            }
        }

        // Starts with capacity for the whole cache, since with no bookmark and no date filter
        // every item is kept.
        val newList: MutableList<PresentationData> = ArrayList<PresentationData>(cachedPresentations!!.size)
        // don't filter when neither bookmarks nor a date are selected
        if (showBookmarkedOnly || EventUtils.hasText(selectedDate)) {
            var i = 0
            val size = cachedPresentations!!.size
            while (i < size) {
                val data = cachedPresentations!!.get(i)
                // With bookmarks-only on, an empty selectedDate keeps every bookmarked item;
                // otherwise the bookmarked item's date must also match. Without bookmarks-only,
                // only the date match decides.
                if (showBookmarkedOnly) {
                    if (data.isBookmarked()) {
                        if (!EventUtils.hasText(selectedDate) || selectedDate == data.getDate()) {
                            newList.add(data)
                        }
                    }
                } else if (EventUtils.hasText(selectedDate)) {
                    if (selectedDate == data.getDate()) {
                        newList.add(data)
                    }
                }
                i++
            }
        } else {
            newList.addAll(cachedPresentations!!)
        }

        // The search text is applied after the bookmark and date narrowing.
        val filteredList = searchFilter!!.filter(newList, sequence)

        // The list handed to displayItems is the one returned by SessionSorter, so its order is
        // final.
        Collections.sort(filteredList, PresentationSortComparator())
        return SessionSorter.sortListByStartEndTime(filteredList)
    }

    /**
     * Shows the filtered items and rebuilds the adapter and section headers. On the first call,
     * populateDayFilter runs on the full cache (or on the items if there is no cache), and may
     * change selectedDate and call loadItems. Only the items of that date are then kept for this
     * first pass.
     */
    override fun displayItems(items: MutableList<PresentationData>) {
        if (firstLoad) {
            firstLoad = false
            // The cache is preferred because it holds every day, so a button is created for each
            // day, not only the days in the first search result.
            populateDayFilter(cachedPresentations ?: items)

            // the default size is 1/5th the original, optimize for that
            if (items.size > 0) {
                val date = selectedDate
                // Initial capacity is a fifth of the input, for example 10 for 50 items; the list
                // grows if more match.
                val sub: MutableList<PresentationData> = ArrayList<PresentationData>(items.size / 5)
                for (pd in items) {
                    if (date == pd.getDate()) {
                        sub.add(pd)
                    }
                }
                // put sub in presentationList
                presentations = sub
            } else {
                presentations = items
            }
        } else {
            presentations = items
        }

        // bind the items to a new adapter
        recyclerBuilder!!.setItems(presentations)
        // Adapter over all shown items; in super-session mode it is replaced below.
        adapter = recyclerBuilder!!.build(this)

        // create header sections
        var sectionizer: GenericSectionizer<PresentationData>? = null
        // Passed to SessionLabelFunction to label sections when super-sessions are off.
        val byDaySorting = getConference().getConfig().getByDaySorting()
        // In super-session mode only items with a non-empty super-session label are kept, and the
        // adapter is rebuilt over that list. The list is sorted by label, sectioned, and then
        // sorted again by start time.
        if (getEventConfig().hasSuperSessions()) {
            val superSessions: MutableList<PresentationData> = ArrayList<PresentationData>()
            if (!presentations!!.isEmpty()) {
                for (presentationData in presentations!!) {
                    if (presentationData.getSuperSessionLabel() != null && !presentationData.getSuperSessionLabel()
                            .isEmpty()
                    ) {
                        superSessions.add(presentationData)
                    }
                }
            }

            // presentations must point at the same list as the new adapter so that click positions
            // match the rows.
            presentations = superSessions

            recyclerBuilder!!.setItems(superSessions)
            adapter = recyclerBuilder!!.build(this)

            // sort by supersession label
            Collections.sort(presentations!!, Comparator.comparing<PresentationData, String>({ data: PresentationData -> data.getSuperSessionLabel() }))
            // The sectionizer is created while the list is still in label order.
            sectionizer = GenericSectionizer<PresentationData>(
                presentations,
                PresentationData::getSuperSessionLabel
            )

            // then sort by start time
            Collections.sort<PresentationData>(presentations!!, PresentationTimeComparator())
        } else {
            sectionizer =
                GenericSectionizer<PresentationData>(
                    presentations,
                    SessionLabelFunction(this, byDaySorting)
                )
        }

        // Installs the adapter built above; the headers are set on the decoration right after.
        getRecyclerView().setAdapter(adapter)

        // set the section headers on the decoration
        headerDecoration!!.setHeaders(sectionizer!!.getSections())
    }

    /**
     * Creates the action menu for this screen and a banner with the "Presentations" key.
     */
    override fun setupHeader() {
        actionMenu = MenuFactory.createMenu(16, getConference())
        setBanner(
            BannerFactory(getBannerContext(), getBannerData(), imageLoader, getBannerContainer())
                .create("Presentations")
        )
    }

    companion object {
        const val DEFAULT_FILTER_INDEX = 0
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////*/
    ///////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * =============================================================================================
     * UI
     * =============================================================================================
     */
    ///////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Options
    private val imageOptions = ImageOptionsBuilder().apply {
        // Images are cached in memory and on disk; the same options go to the presenter image
        // binder and to the supplier.
        cacheInMemory(true)
        cacheOnDisk(true)
    }.build()
    /**
     * Replaced in onCreate with the event config value before any query uses it.
     */
    private var strictSessions: Boolean? = false

    ///////////////////////////////////////////////////////////////////////////////////////////////*/
    ///////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * =============================================================================================
     * Lifecycle
     * =============================================================================================
     */
    ///////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Builds the list infrastructure, binders and query parameters in an order that later
        // calls depend on. recyclerBuilder, headerDecoration, repository, sessionParams and
        // searchFilter must all exist before filterItems or displayItems run.
        super.onCreate(savedInstanceState)

        // Shown only as a warning; setup continues whether or not event info has finished
        // downloading.
        if (!EventScribeApplication.getAccountDetails().isEventInfoDownloaded) {
            Toast
                .makeText(
                    this,
                    "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG
                )
                .show()
        }

        // Decides the strict flag passed to every searchBySession call.
        strictSessions = getEventConfig().enforceStrictSessions()

        // set the layout manager
        setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))

        //// recycler decorations
        headerDecoration = HeaderDecoration(
            resources.getDimensionPixelSize(R.dimen.recycler_header_height),
            true
        )
        // Added once; displayItems later only replaces its headers.
        getRecyclerView().addItemDecoration(headerDecoration!!)

        ///////////
        // setup header binders
        // data
        repository = PresentationRepository(applicationContext, getConference())
        // The settings are needed by the number binder and to choose the header time binder below.
        settings = getEventConfig().getEventJson().presentationSettings

        ///////////////////////////////////
        // item content
        sessionNumberBinder = SessionNumberBinder(
            SessionNumberFormatter(
                getEventConfig().getSessionNumberFormat()
            ),
            PresentationNumberFormatter(
                getEventConfig().getPresNumberFormat(),
                getEventConfig().hasPresentationNumbers()
            ),
            settings
        )

        // The chain runs from repository and cache to loader, then fetcher, then supplier, and
        // feeds the image provider of the day image binder.
        val syncManager = SyncManager(applicationContext, getConference())
        val loader = PresentationLoader(
            repository,
            PresentationCache(applicationContext, syncManager)
        )
        val fetcher = PresentationListFetcher(getConference(), loader)
        val supplier = CachedSupplier<PresentationData>(
            fetcher,
            imageLoader,
            imageOptions,
            this
        )
        dayImageBinder =
            SessionImageBinder(PresentationImageProvider(imageLoader, supplier), imageLoader)

        // Loads the slide format for the current account's event and client ids.
        SlideFormatLoader(
            EventScribeApplication.getAccountDetails().accountEventID,
            EventScribeApplication.getAccountDetails().accountClientID
        ).load(getEventConfig().getSlideFmt())

        presenterImageBinder = PresentationImageLoader(imageLoader, imageOptions)

        timeBinder = PresentationTimeLabelProvider()

        ///////////////////////////////////
        // section header time
        headerTimeBinder = if (settings!!.superSessionTimeDisplayMode == 0) {
            // A display mode of 0 shows no time in section headers. Otherwise the super-session
            // binder or a labeled binder is used, depending on the event config.
            NoTimeDisplay<PresentationData>()
        } else {
            if (getEventConfig().hasSuperSessions()) SuperSessionTimeBinder() else LabeledTimeBinder(
                SuperSessionLabelProvider(
                    LabelProvider(
                        getEventConfig().getLabels()
                    )
                )
            )
        }

        // Every binder is set on the builder here, so each adapter built later shares them.
        recyclerBuilder = RecyclerBuilder<PresentationData>()
        recyclerBuilder!!.setNumberBinder(sessionNumberBinder)
        recyclerBuilder!!.setOnItemClickListener(this)
        recyclerBuilder!!.setPresenterImageBinder(presenterImageBinder)
        recyclerBuilder!!.setImageBinder(dayImageBinder)
        recyclerBuilder!!.setTimeBinder(timeBinder)
        recyclerBuilder!!.setHeaderTimeBinder(headerTimeBinder)
        recyclerBuilder!!.setLayout(R.layout.presentation_recycler_row)

        bundle = intent.getBundleExtra("bundle")
        sessionParams = PresentationListParams(bundle)
        // parse must run before filterItems reads the schedule codes.
        sessionParams!!.parse()
        searchFilter = PresentationSearchFilter()
    }

    override fun onItemClick(
        parent: AdapterView<*>?, view: View?,
        position: Int, id: Long
    ) {
        // Items without an id are treated as sessions and open the session's presentation list,
        // passing its id, date and title in the reused bundle; all others open the single
        // presentation.
        val data = presentations!!.get(position)
        if (data.getId() == null) {
            bundle!!.putInt("searchOption", 9)
            bundle!!.putString("sessionId", data.getSessionID())
            bundle!!.putString("date", data.getDate())
            bundle!!.putString("sessionName", data.getTitle())
            ActivityLauncher.showSessionPresentations(this, bundle!!)
        } else {
            ActivityLauncher.showPresentation(this, data.getId())
        }
    }

    override fun onResume() {
        // Clearing the cache before super.onResume makes the next filterItems call query the
        // repository again.
        cachedPresentations = null
        super.onResume()
    }

    /**
     * The layout must contain the footer and radio group ids bound above.
     */
    protected override fun getLayoutResId(): Int {
        return R.layout.top_filter_recycler_search
    }

    /**
     * Turns on the search input whose text reaches filterItems.
     */
    override val isSearchEnabled: Boolean
        get() = true

    /**
     * Turns on the filter option this screen supports.
     */
    override val isFilterEnabled: Boolean
        get() = true
}
