/*
 * Base for the app's fragments that keeps the server and the current page content across the
 * fragment lifecycle. The server comes from the host activity's intent in init; the page content
 * is read from the arguments on attach and written back to them on pause, so a recreated fragment
 * gets back what was saved. On resume the fragment reports itself to a focus notifier taken from
 * the parent fragment or else the activity.
 */
package com.zendavel.mobile.qumagie.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import com.zendavel.mobile.qumagie.mainpage.QphotoPageFragmentGetFocusNotifyInterface;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.debugtools.DebugLog;

abstract public class QphotoBaseFragment extends QBU_BaseFragment {


    protected ActionBar mActionBar = null;
    protected QCL_Server mServer = null;
    protected PSPageWrapperEntry mPageInfo = null;
    protected QphotoPageFragmentGetFocusNotifyInterface mFocusedNotifier = null;

    @Override
    protected boolean init(ViewGroup containView) {
        // Null when the activity's intent carries no "server" extra.
        mServer = getActivity().getIntent().getParcelableExtra("server");
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Forced re-read, so a reattached fragment takes the page content saved in its arguments
        // rather than a cached copy.
        mPageInfo = getCurrentPageInfo(true);
        // A parent fragment implementing the notifier wins over the activity; if neither does, the
        // notifier stays null and onResume reports nothing.
        if (getParentFragment() != null && getParentFragment() instanceof QphotoPageFragmentGetFocusNotifyInterface) {
            mFocusedNotifier = (QphotoPageFragmentGetFocusNotifyInterface) getParentFragment();
        } else if (activity instanceof QphotoPageFragmentGetFocusNotifyInterface) {
            mFocusedNotifier = (QphotoPageFragmentGetFocusNotifyInterface) activity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFocusedNotifier != null) {
            mFocusedNotifier.notifyFragmentOnFocus(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        saveCurrentPageContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the parent or activity so the destroyed fragment no longer holds
        // it.
        mFocusedNotifier = null;
    }

    public void saveCurrentPageContent() {
        if (mPageInfo != null) {
            Bundle bundle;
            // Reuses the existing arguments so their other entries are kept alongside
            // page_content.
            if (getArguments() != null) {
                bundle = getArguments();
            } else {
                bundle = new Bundle();
            }
            bundle.putParcelable("page_content", mPageInfo);
            setArguments(bundle);
        }
    }

    public PSPageWrapperEntry getCurrentPageInfo() {
        return getCurrentPageInfo(false);
    }

    public PSPageWrapperEntry getCurrentPageInfo(boolean forcefetch) {
        if (mPageInfo == null || forcefetch) {
            // With no arguments the cached value, possibly null, is returned unchanged.
            if (getArguments() != null) {
                try {
                    mPageInfo = getArguments().getParcelable("page_content");
                } catch (Exception e) { //use try-catch to avoid crashing if the stored page content cannot be read
                    mPageInfo = null;
                }
            }
            return mPageInfo;
        } else {
            return mPageInfo;
        }
    }

    public void logParentAndAttachedActivity() {
        DebugLog.log("Attached Activity :" + (getActivity() != null ? getActivity() : "Not attached to activity"));
        DebugLog.log("Attached parent :" + (getParentFragment() != null ? getParentFragment() : "No parent fragment"));
    }

}
