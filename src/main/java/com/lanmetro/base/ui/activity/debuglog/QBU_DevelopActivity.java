/*
 * Hosts the developer pages in a toolbar activity. onCreate reads the station name, station
 * version and server from the launching intent. initMainFrameControl then shows the subclass's
 * develop fragment, or a new auto test list fragment when the subclass returns null. Fragments
 * reach gotoAutoTestListPage and gotoAutoTestLoginPage through QBU_DevelopFragmentCallback, and
 * each opened page receives the server in its arguments before it is added to the main container.
 */
package com.lanmetro.base.ui.activity.debuglog;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanmetro.base.ui.activity.debuglog.autotest.QBU_AutoTestListFragment;
import com.lanmetro.base.ui.activity.debuglog.autotest.QBU_DevelopFragmentCallback;
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.common.library.datastruct.QCL_Server;

/**
 * Class: QBU_DevelopActivity
 * This class runs the development page, getting the server information from the intent.
 * It implements QBU_DevelopFragmentCallback; gotoAutoTestListPage() is used in QBU_DevelopFragment.java.
 */
public abstract class QBU_DevelopActivity extends QBU_Toolbar implements QBU_DevelopFragmentCallback {
    /**
     * Intent extra keys that onCreate reads, so a launcher must use these same keys to pass its
     * values.
     */
    public static final String KEY_DEVELOP_STATION_NAME = "key_station_name";
    public static final String KEY_DEVELOP_STATION_VERSION = "key_station_version";
    public static final String KEY_DEVELOP_RUN_SERVER = "key_server";

    protected String stationName;
    protected String stationVersion;
    /**
     * Stays null when the intent lacks the extra, and is handed unchanged to every page opened by
     * the goto methods.
     */
    protected QCL_Server server;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stationName = getIntent().getStringExtra(KEY_DEVELOP_STATION_NAME);
        stationVersion = getIntent().getStringExtra(KEY_DEVELOP_STATION_VERSION);
        server = getIntent().getParcelableExtra(KEY_DEVELOP_RUN_SERVER);
    }

    @Override
    protected boolean initMainFrameControl(Bundle bundle) {
        Fragment fragment = getDevelopFragment();
        if (fragment == null) {
            fragment = new QBU_AutoTestListFragment();
        }
        if (fragment == null) {
            return false;
        }
        replaceFragmentToMainContainer(fragment);
        setActionBarDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the base class has handled back, so the page left on screen still shows the
        // up arrow.
        setActionBarDisplayHomeAsUpEnabled(true);
    }

    /**
     * The receiving fragment must unpack two levels: the "Intent" entry of its arguments, then the
     * "server" extra inside that Intent.
     */
    private void updateArguments(Fragment fragment) {
        // Pass the server to the fragment inside an intent argument
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        intent.putExtra("server", server);
        bundle.putParcelable("Intent", intent);
        fragment.setArguments(bundle);
    }

    @Override
    public void gotoAutoTestListPage() {
        QBU_AutoTestListFragment fragment = new QBU_AutoTestListFragment();
        updateArguments(fragment);
        addFragmentToMainContainer(fragment, true);
    }

    @Override
    public void gotoAutoTestLoginPage() {
        // Nothing opens when the subclass returns no login fragment.
        Fragment fragment = getAutoTestLoginFragment();
        if (fragment != null) {
            updateArguments(fragment);
            addFragmentToMainContainer(fragment, true);
        }
    }

    /**
     * A null from getDevelopFragment makes the auto test list the first page.
     */
    protected abstract Fragment getDevelopFragment();
    protected abstract Fragment getAutoTestLoginFragment();
}
