/*
 * Standalone menu for a container search screen. It handles only the settings item, opening
 * settings with argument 1, and returns false for every other id without consulting BaseMenu.
 */
package com.velnevio.mydefaultpname.actionmenu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.tsmb17.R;

public class ContainerSearchMenu extends BaseMenu {

    public ContainerSearchMenu(Conference conference) {
        super(conference);
    }

    @Override
    public boolean onItemSelected(Context context, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.settings:
                ActivityLauncher.openSettings(context, 1);
                return true;

            default:
                break;
        }
        return false;
    }

    /**
     * Empty, so none of BaseMenu's config-driven hiding runs and the conference config is never
     * read here.
     */
    @Override
    public void prepareMenu(Menu menu) {

    }

    @Override
    public int getMenuRes() {
        return R.menu.container_search_menu;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
