/*
 * Base for pages that switch the displayed file type from a list in the support action bar.
 * createFileSelectDlg either restores the plain title or fills the list from filetype_arrays and
 * preselects the page's type; the navigation listener turns a choice into type 0, 1 or 2, stores
 * it in SystemConfig.DISPLAY_FILETYPE and notifies the registered OnFileTypeListener. The list is
 * re-registered after a configuration change and removed when the view is destroyed.
 */
package com.zendavel.mobile.qumagie.fragment;

import android.content.res.Configuration;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.uicomponent.MySpinnerAdapter;
import com.zendavel.mobile.qumagie.uicomponent.OnFileTypeListener;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;

abstract public class QphotoSwtichFileTypePageFragment extends QphotoBasePageFragment {

    protected ArrayAdapter<String> mCurrentFileTypeSpinnerAdapter = null;
    private OnFileTypeListener mFileTypeListener = null;

    protected void setFileTypeListener(OnFileTypeListener listener) {
        mFileTypeListener = listener;
    }

    /**
     * Positions 0 to 2 map straight to file types 0 to 2; others are ignored. The listener fires
     * only on a change and before the global is updated, so it still sees the old type: with
     * DISPLAY_FILETYPE 0, picking position 2 calls invokeFileTypeSelect(2) and then sets 2, and
     * picking 2 again does nothing.
     */
    ActionBar.OnNavigationListener mNavigationListener = new ActionBar.OnNavigationListener() {

        @Override
        public boolean onNavigationItemSelected(int itemPosition, long itemId) {

            if (itemPosition == 0) {
                if (SystemConfig.DISPLAY_FILETYPE != 0) {
                    if (mFileTypeListener != null) {
                        mFileTypeListener.invokeFileTypeSelect(0);
                    }
                    SystemConfig.DISPLAY_FILETYPE = 0;
                }
            } else if (itemPosition == 1) {
                if (SystemConfig.DISPLAY_FILETYPE != 1) {
                    if (mFileTypeListener != null) {
                        mFileTypeListener.invokeFileTypeSelect(1);
                    }
                    SystemConfig.DISPLAY_FILETYPE = 1;
                }
            } else if (itemPosition == 2) {
                if (SystemConfig.DISPLAY_FILETYPE != 2) {
                    if (mFileTypeListener != null) {
                        mFileTypeListener.invokeFileTypeSelect(2);
                    }
                    SystemConfig.DISPLAY_FILETYPE = 2;
                }
            }
            return false;
        }
    };

    /**
     * Rebinds the same adapter and listener only when a list is set up, and reselects types 1 or
     * 2; type 0 is left to the list's default position.
     */
    @Override
    protected void doConfigurationChanged(Configuration newConfig) {
        super.doConfigurationChanged(newConfig);
        if (mCurrentFileTypeSpinnerAdapter != null) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity != null) {
                activity.getSupportActionBar().setListNavigationCallbacks(mCurrentFileTypeSpinnerAdapter, mNavigationListener);
                if (SystemConfig.DISPLAY_FILETYPE == 1) {
                    activity.getSupportActionBar().setSelectedNavigationItem(1);
                } else if (SystemConfig.DISPLAY_FILETYPE == 2) {
                    activity.getSupportActionBar().setSelectedNavigationItem(2);
                }
            }
        }
    }

    protected void createFileSelectDlg(boolean visible, String selecteditemstrig, boolean is4switchtype) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            // Cleared first so that when visible is false doConfigurationChanged finds no adapter
            // and does not bring the list back.
            mCurrentFileTypeSpinnerAdapter = null;
            ActionBar actionbar = activity.getSupportActionBar();
            if (!visible) {
                actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                actionbar.setDisplayShowTitleEnabled(true);
            } else {//visible == true
                // Each entry's index here is the file type the listener applies when it is picked.
                String[] planets = getResources().getStringArray(R.array.filetype_arrays);

                actionbar.setDisplayShowTitleEnabled(false);

                if (is4switchtype) {
                    mCurrentFileTypeSpinnerAdapter = new MySpinnerAdapter(activity,
                            R.layout.customspinner_item, planets, selecteditemstrig);

                    actionbar.setListNavigationCallbacks(mCurrentFileTypeSpinnerAdapter, mNavigationListener);
                    actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
                } else {
                    mCurrentFileTypeSpinnerAdapter = new ArrayAdapter<String>(activity,
                            R.layout.spinner_item_white, planets);

                    actionbar.setListNavigationCallbacks(mCurrentFileTypeSpinnerAdapter, mNavigationListener);
                    actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
                }

                // When page content exists its own file type overrides the global, re-read from
                // the arguments by the forced fetch.
                int curft = SystemConfig.DISPLAY_FILETYPE;
                if (getCurrentPageInfo() != null) {
                    PSPageWrapperEntry pageinfo = getCurrentPageInfo(true);
                    curft = pageinfo.getFileType();
                }

                if (curft == 1) {
                    //can trigger setListNavigationCallbacks call back function
                    actionbar.setSelectedNavigationItem(1);
                } else if (curft == 2) {
                    //can trigger setListNavigationCallbacks call back function
                    actionbar.setSelectedNavigationItem(2);
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the list and restores the title when the page's view goes away.
        createFileSelectDlg(false, "", true);
    }

    public abstract void showFileSelectDlg(boolean visible);
}
