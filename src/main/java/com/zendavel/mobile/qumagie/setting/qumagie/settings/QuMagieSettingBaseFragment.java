package com.zendavel.mobile.qumagie.setting.qumagie.settings;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

/**
 * Base of the setting pages hosted by QuMagieSettingActivity's navigation graph: keeps the host
 * activity and the page's navigation controller, and shows the page's title in the action bar
 * each time the page comes to the front.
 */
public abstract class QuMagieSettingBaseFragment extends Fragment {
    protected Activity mActivity;
    protected NavController mNavController;

    /** The string resource of this page's title. */
    protected abstract int getTitleString();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) mActivity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(getTitleString());
            }
        }
    }
}
