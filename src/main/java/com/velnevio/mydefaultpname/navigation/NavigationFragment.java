package com.velnevio.mydefaultpname.navigation;

import androidx.fragment.app.Fragment;

/**
 * The event's navigation menu; its content comes with the navigation screens.
 */
public class NavigationFragment extends Fragment {
}
