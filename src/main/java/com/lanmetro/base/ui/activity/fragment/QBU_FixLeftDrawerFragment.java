package com.lanmetro.base.ui.activity.fragment;

/**
 * The fragment of the drawer fixed open at the left of a wide screen (qbu_fragment_fix_left_drawer_container) in the drawer activities: like the main frame, its own view is the
 * container the activity puts the drawer's views and child fragments into.
 */
public class QBU_FixLeftDrawerFragment extends QBU_MainFrameFragment {
}
