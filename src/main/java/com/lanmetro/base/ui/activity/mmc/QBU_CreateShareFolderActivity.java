/*
 * Shows a fragment supplied by the subclass for creating a shared folder. The activity's launching
 * Intent is passed to it as a Parcelable argument under the key "Intent".
 */
package com.lanmetro.base.ui.activity.mmc;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;

public abstract class QBU_CreateShareFolderActivity extends QBU_Toolbar {
    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState){
        Fragment createFolderFragment = getCreateFolderFragment();
        // A null fragment makes setup fail, and nothing is placed in the main container.
        if(createFolderFragment == null){
            return false;
        }
        Intent intent = this.getIntent();
        Bundle bundle = new Bundle();
        // The fragment reads the Intent back with getArguments().getParcelable("Intent").
        bundle.putParcelable("Intent", intent);

        if(createFolderFragment != null) {
            createFolderFragment.setArguments(bundle);
            replaceFragmentToMainContainer(createFolderFragment);
        }

        setActionBarDisplayHomeAsUpEnabled(true);
        return true;
    }

    protected abstract Fragment getCreateFolderFragment();

    @Override
    protected boolean processBackPressed() {
        return false;
    }
}
