package com.lanmetro.base.ui.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The root fragment of a QBU_Toolbar activity (qbu_fragment_main_container): its own view is the
 * container the activity's content layout and child fragments go into.
 */
public class QBU_MainFrameFragment extends QBU_ParentFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Children go into this frame itself (it carries the fragment's id) unless the activity
        // names a container of its content layout (getIdMainContainerView).
        frame.setId(getId());
        setContainerViewId(getId());
        return frame;
    }

    @Override
    protected int getIdFragmentContentLayout() {
        return 0;
    }
}
