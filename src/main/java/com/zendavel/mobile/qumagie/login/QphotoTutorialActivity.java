/*
 * Tutorial screen with a toolbar whose page content comes from a new QphotoTutorialFragment.
 */
package com.zendavel.mobile.qumagie.login;

import androidx.fragment.app.Fragment;

import com.lanmetro.base.ui.activity.tutorial.QBU_TutorialWithToolbar;

public class QphotoTutorialActivity extends QBU_TutorialWithToolbar {
    @Override
    protected Fragment getTutorialFragment() {
        return new QphotoTutorialFragment();
    }
}
