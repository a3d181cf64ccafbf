/*
 * WebViewMenu with the container_webview_menu layout; the open-browser handling for its URL and
 * the fallthrough to BaseMenu are inherited unchanged.
 */
package com.velnevio.mydefaultpname.actionmenu;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.tsmb17.R;

public class ContainerWebViewMenu extends WebViewMenu {

    public ContainerWebViewMenu(Conference conference, String url) {
        super(conference, url);
    }

    @Override
    public int getMenuRes() {
        return R.menu.container_webview_menu;
    }
}
