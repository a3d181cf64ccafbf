package com.velnevio.mydefaultpname.base

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.velnevio.mydefaultpname.actionmenu.MenuHandler
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.events.RefreshEvent
import com.velnevio.mydefaultpname.images.ImageLoader
import com.velnevio.mydefaultpname.recycler.SectionHeader
import com.velnevio.tsmb17.R
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber
import java.util.concurrent.Executors

/**
 * Base of the list screens: a RecyclerView with an optional search box, filter footer and
 * side index. The subclass loads its items in [filterItems] (on a worker thread) and shows
 * them in [displayItems] (on the main thread); loading starts in onResume, after the
 * subclass's onCreate has set its fields. The hooks have the names the list screens use:
 * each default hands on to the next name of the same job.
 */
abstract class BaseRecyclerActivity<T> : BaseActivity(), AdapterView.OnItemClickListener {

    /** The current search text (also as [searchQuery] and [currentFilter]). */
    @JvmField protected var searchText: CharSequence? = null
    /**
     * loadItems always sets all three to the same text.
     */
    @JvmField protected var searchQuery: CharSequence? = null
    @JvmField protected var currentFilter: CharSequence? = null
    /** Lists only bookmarked items: "bookmarksOnly" of the screen's "bundle". */
    @JvmField protected var bookmarksOnly = false
    @JvmField protected var footerDates: MutableMap<String, String> = LinkedHashMap()
    @JvmField protected var filterOptions: Map<String, String> = LinkedHashMap()
    @JvmField protected var menuOptions: MenuHandler? = null
    @JvmField protected var menu: MenuHandler? = null
    /** The screen's image loader, the same as imageLoader. */
    @JvmField protected var imageManager: ImageLoader? = null

    protected val showBookmarkedOnly: Boolean
        get() = bookmarksOnly

    open val isSearchEnabled: Boolean
        get() = true

    open val isFilterEnabled: Boolean
        get() = false

    private var recyclerView: RecyclerView? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var unbinder: Unbinder? = null
    /**
     * Black labels on background 0, which is transparent, until the index colours are set.
     */
    private var indexForeground = Color.BLACK
    private var indexBackground = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key means all items.
        bookmarksOnly = intent.getBundleExtra("bundle")?.getBoolean("bookmarksOnly") ?: false
        setContentView(getLayoutResId())
        // This comes after setContentView, so the views exist to bind; onDestroy unbinds them.
        unbinder = ButterKnife.bind(this)
        imageManager = imageLoader
        recyclerView = findViewById(R.id.recycler_view)
        // setLayoutManager keeps the manager, because side-index taps scroll with it.
        setLayoutManager(LinearLayoutManager(this))
        setupHeader()
        if (actionMenu == null) {
            // A menu set in setupHeader wins; menuOptions, then menu, are fallbacks.
            actionMenu = menuOptions ?: menu
        }
        // The title changes only when the menu has one.
        actionMenu?.title?.let { title = it }
        findViewById<View>(R.id.banner)?.visibility = if (isHeaderEnabled()) View.VISIBLE else View.GONE
        if (!isFooterEnabled()) {
            findViewById<View>(R.id.filter_footer)?.visibility = View.GONE
        }
        val searchBox = findViewById<TextView>(R.id.search_box)
        searchBox?.visibility = if (isSearchEnabled) View.VISIBLE else View.GONE
        searchBox?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The old results are removed at once rather than shown until the new ones load.
                clearList()
                loadItems(s.toString())
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // This reloads on every resume with the kept search text, so changes made on another
        // screen show on return.
        loadItems(searchText)
    }

    override fun onDestroy() {
        // Unbinds before super.onDestroy.
        unbinder?.unbind()
        super.onDestroy()
    }

    /** Loads the items for the search text on a worker thread, then shows them. */
    fun loadItems(q: CharSequence?) {
        searchText = q
        searchQuery = q
        currentFilter = q
        onListHidden()
        // Loads run one at a time in call order on one shared thread; a newer load does not cancel
        // an older one still queued.
        worker.execute {
            try {
                val items = filterItems(q)
                runOnUiThread {
                    // The result is dropped for a screen that has gone.
                    if (!isFinishing && !isDestroyed) {
                        @Suppress("UNCHECKED_CAST")
                        displayItems(items as? MutableList<T> ?: items.toMutableList())
                        showSideIndex()
                        onListShown()
                    }
                }
            } catch (e: RuntimeException) {
                Timber.e(e)
            }
        }
    }

    fun runSearch(q: CharSequence?) = loadItems(q)

    fun search(q: CharSequence?) = loadItems(q)

    fun clearList() {
        // Removing the adapter empties the list at once.
        recyclerView?.adapter = null
    }

    fun clearItems() = clearList()

    fun resetList() = clearList()

    /** Loads the items matching the search text; runs on a worker thread. */
    open fun filterItems(sequence: CharSequence?): List<T> = filterSearchResults(sequence)

    open fun filterSearchResults(search: CharSequence?): List<T> = emptyList()

    /** Shows the loaded items; runs on the main thread. */
    open fun displayItems(items: MutableList<T>) = onItemsLoaded(items)

    open fun onItemsLoaded(items: MutableList<T>) = onPostersLoaded(items)

    open fun onPostersLoaded(items: MutableList<T>) {}

    /** Sets the screen's menu, title and banner; called from onCreate. */
    protected open fun setupHeader() = configureBanner()

    protected open fun configureBanner() = setUpBanners()

    protected open fun setUpBanners() {}

    protected open fun getLayoutResId(): Int = R.layout.recycler_list

    /** The labels and first positions of the side index. */
    protected open fun buildSectionHeaders(): List<SectionHeader> = emptyList()

    open fun isIndexEnabled(): Boolean = false

    open fun isFastScrollEnabled(): Boolean = false

    open fun isHeaderEnabled(): Boolean = true

    open fun isFooterEnabled(): Boolean = isFilterEnabled

    /** Called when a load starts: the list is hidden until the items are shown. */
    protected open fun onListHidden() {
        // INVISIBLE keeps the list's space, so the layout does not jump while loading.
        recyclerView?.visibility = View.INVISIBLE
    }

    protected open fun onListShown() {
        recyclerView?.visibility = View.VISIBLE
    }

    /** The data of a type was stored anew: reload. */
    @Subscribe
    open fun onEvent(event: RefreshEvent) {
        // The event comes on the posting thread; views are touched only on the main thread.
        runOnUiThread {
            clearList()
            loadItems(searchText)
        }
    }

    fun getEventConfig(): ConfigInfo = config

    fun getEventInfo(): Conference = conference

    fun getAccount(): Conference = conference

    fun getHostActivity(): Activity = this

    fun getBannerContext(): Context = this

    fun getBannerData(): Any? = appInfo

    fun getClientInfo(): Any? = appInfo

    fun getBannerSettings(): Any? = settings

    fun getBannerContainer(): ViewGroup? = findViewById<View>(R.id.banner)?.parent as? ViewGroup

    /**
     * Throws when the layout has no R.id.recycler_view.
     */
    fun getRecyclerView(): RecyclerView = recyclerView!!

    fun setLayoutManager(lm: RecyclerView.LayoutManager) {
        layoutManager = lm
        recyclerView?.layoutManager = lm
    }

    fun getLayoutManager(): RecyclerView.LayoutManager? = layoutManager

    fun showIndex(show: Boolean) {
        findViewById<View>(R.id.side_index)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setForegroundColor(color: Int) {
        // Takes effect only when the side index is next built, after a load.
        indexForeground = color
    }

    fun setIndexColors(fg: Int, bg: Int) {
        indexForeground = fg
        indexBackground = bg
    }

    /** Fills the side index with the section labels; a tap scrolls to the section. */
    private fun showSideIndex() {
        val index = findViewById<LinearLayout>(R.id.side_index) ?: return
        // Old labels are removed even when the index is off, so turning it off clears them.
        index.removeAllViews()
        if (!isIndexEnabled()) {
            return
        }
        index.setBackgroundColor(indexBackground)
        for (header in buildSectionHeaders()) {
            val label = TextView(this)
            label.text = header.label
            label.setTextColor(indexForeground)
            label.setOnClickListener {
                (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(header.position, 0)
            }
            index.addView(label)
        }
    }

    companion object {
        /**
         * Its own thread, not shared with BaseEventActivity's search thread.
         */
        private val worker = Executors.newSingleThreadExecutor { r -> Thread(r, "list-loader").apply { isDaemon = true } }

        @JvmStatic
        fun setContains(value: String, set: Set<String>): Boolean = set.contains(value)
    }
}
