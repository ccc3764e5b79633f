package com.zendavel.mobile.qumagie.setting;

import com.lanmetro.base.wrapper.softwareupdate.QBW_SoftwareUpdateFragment;

public class SoftwareUpdateFragment extends QBW_SoftwareUpdateFragment {
    @Override
    protected String getNewVersion() {
        // Null makes the page show the version the update manager found.
        return null;
    }

    @Override
    protected String getApplicationName() {
        // Returns null when detached, since there is no activity to read the package name from.
        return getActivity() != null ? getActivity().getPackageName() : null;
    }
}
