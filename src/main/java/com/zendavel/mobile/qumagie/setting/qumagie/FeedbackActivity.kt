/*
 * Puts QBU_FeedbackEditFragment into the content area only on a fresh start, and sets no title of
 * its own. On recreation the fragment manager restores the existing form rather than adding
 * another one.
 */
package com.zendavel.mobile.qumagie.setting.qumagie

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lanmetro.base.ui.activity.userfeedback.QBU_FeedbackEditFragment

/**
 * Shows the user feedback form (QBU_FeedbackEditFragment) on its own screen.
 */
class FeedbackActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, QBU_FeedbackEditFragment()).commit()
        }
    }
}
