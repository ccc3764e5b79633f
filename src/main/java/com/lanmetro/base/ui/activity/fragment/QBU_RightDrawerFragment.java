package com.lanmetro.base.ui.activity.fragment;

/**
 * The fragment of the sliding right drawer (qbu_fragment_right_drawer_container) in the drawer activities: like the main frame, its own view is the
 * container the activity puts the drawer's views and child fragments into.
 */
public class QBU_RightDrawerFragment extends QBU_MainFrameFragment {
}
