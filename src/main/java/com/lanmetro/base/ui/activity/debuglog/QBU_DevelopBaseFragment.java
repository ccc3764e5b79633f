/*
 * Base for developer fragments that finds the host activity's QBU_DevelopFragmentCallback.
 */
package com.lanmetro.base.ui.activity.debuglog;

import android.app.Activity;

import com.lanmetro.base.ui.activity.debuglog.autotest.QBU_DevelopFragmentCallback;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;

public abstract class QBU_DevelopBaseFragment extends QBU_BaseFragment {
    protected QBU_DevelopFragmentCallback mCallbacks = null;
    protected Activity mActivity = null;

    /**
     * Subclasses must set mActivity first. The cast is done once and leaves mCallbacks null when
     * the activity does not implement the interface.
     */
    protected void updateCallback() {
        try {
            if (null == mCallbacks && null != mActivity) {
                if (mActivity instanceof QBU_DevelopFragmentCallback) {
                    mCallbacks = (QBU_DevelopFragmentCallback) mActivity;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
