/*
 * Hosts one subclass-supplied fragment in the toolbar activity's main container. It passes the
 * launching intent to the fragment and forwards activity results to it.
 */
package com.lanmetro.base.ui.activity.mmc;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;

public abstract class QBU_ListFolderActivity extends QBU_Toolbar {
    private Fragment fileListFragment;

    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState) {
        /*
         * Use Fragment encapsulation
         */
        fileListFragment = getFileListFragment();

        // Without a fragment there is nothing to show, so setup reports failure.
        if (fileListFragment == null) {
            return false;
        }

        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // The launching intent is wrapped under the key "Intent" as the fragment's arguments.
        bundle.putParcelable("Intent", intent);

        if (null != fileListFragment) {
            fileListFragment.setArguments(bundle);
            replaceFragmentToMainContainer(fileListFragment);
        }

        setActionBarDisplayHomeAsUpEnabled(true);
        return true;
    }

    protected abstract Fragment getFileListFragment();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fileListFragment != null) {
            fileListFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean processBackPressed() {
        return false;
    }
}
