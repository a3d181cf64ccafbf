/*
 * Lists each distinct session date of the event as a tappable title row and opens the next screen
 * for the tapped date. filterItems scans every session from the repository and collects a yearless
 * label for display and the full date in parallel lists. displayItems builds the adapter from the
 * labels, and onItemClick maps the row position back to the full date. Search and filter are both
 * turned off, and the filter text is never used.
 */
package com.velnevio.mydefaultpname.sessions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionmenu.MenuFactory;
import com.velnevio.mydefaultpname.banners.BannerFactory;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.recycler.RecyclerBuilder;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.recycler.TitleRowBinder;
import com.velnevio.tsmb17.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SessionDayMenuActivity extends BaseRecyclerActivity<String> {

    private RecyclerViewAdapter adapter = null;
    private List<String> dateLabels = new ArrayList<String>();

    /**
     * Holds full date strings in the same order as dateLabels, so index i of one matches index i
     * of the other.
     */
    private volatile List<String> seenDates = new ArrayList<String>();

    @Override
    public List<String> filterItems(CharSequence filter) {
        SessionRepository repository = new SessionRepository(getApplicationContext(), getEventInfo());
        List<SessionData> queryResult = repository.findAll();
        // A date is taken only once and only when non-null: for sessions dated A, B, A the lists
        // end with two entries, A then B. Both lists persist across calls, so a repeated call only
        // appends dates not seen before.
        for (SessionData data : queryResult) {
            if (data.getDate() != null && !seenDates.contains(data.getDate())) {
                dateLabels.add(data.getDateNoYear());
                seenDates.add(data.getDate());
            }
        }
        
        return dateLabels;
    }

    @Override
    public void displayItems(List<String> itemsToDisplay) {
        TitleRowBinder titleRowBinder = new TitleRowBinder();

        RecyclerBuilder adapterBuilder = new RecyclerBuilder<>();
        adapterBuilder.setItems(itemsToDisplay);
        adapterBuilder.setTitleBinder(titleRowBinder);
        adapterBuilder.setLayout(R.layout.recycler_title_row);
        adapterBuilder.setOnItemClickListener(this);
        adapter = adapterBuilder.build(this);
        getRecyclerView().setAdapter(adapter);

    }

    @Override
    protected void setupHeader() {
        actionMenu = MenuFactory.createMenu(
                16, getEventInfo());
        actionMenu.setTitle(getConfig().getLabelSearchByDay());

        BannerFactory bf = new BannerFactory(getHostActivity(), getBannerData(), imageLoader, getBannerContainer());
        setBanner(bf.create("Presentations"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shows a notice while event data is still downloading, but goes on building the screen.
        if (!EventScribeApplication.getAccountDetails().isEventInfoDownloaded()) {
            Toast.makeText(
                    this,
                    "Event Information is still being downloaded.  Please be patient.",
                    Toast.LENGTH_LONG).show();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(layoutManager);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes seenDates, which lines up with the displayed labels, so tapping
        // the second row yields the second distinct date found.
        String day = seenDates.get(position);

        // With super sessions configured, the day opens the super session list for that date under
        // "dateExtra". Otherwise search option 10 runs with the date under "date".
        if (getConfig().hasSuperSessions()) {
            Intent intent = new Intent(this, SuperSessionMenuActivity.class);
            intent.putExtra("dateExtra", day);
            startActivity(intent);
        } else {
            HashMap<String, String> extras = new HashMap<>();
            extras.put("date", day);
            ActivityLauncher.launchSearch(this, 10, extras);
        }
    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public boolean isFilterEnabled() {
        return false;
    }
}
