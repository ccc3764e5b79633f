/*
 * Hosts QuMagieTutorialFragment as the tutorial page of the toolbar tutorial base activity.
 */
package com.zendavel.mobile.qumagieV2.ui.tutorial

import androidx.fragment.app.Fragment

import com.lanmetro.base.ui.activity.tutorial.QBU_TutorialWithToolbar

class QuMagieTutorialActivity : QBU_TutorialWithToolbar() {
    override fun getTutorialFragment(): Fragment {
        return QuMagieTutorialFragment()
    }
}
