/*
 * Sets the disclaimer title and puts DisclaimerFragment into the content area only on a fresh
 * start. After the activity is recreated, the fragment manager restores the fragment that is
 * already there, so no second copy is added.
 */
package com.zendavel.mobile.qumagie.setting.qumagie

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zendavel.mobile.qumagie.R

/**
 * Shows the disclaimer page (DisclaimerFragment) on its own screen.
 */
class DisclaimerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.qbu_disclaimer)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, DisclaimerFragment()).commit()
        }
    }
}
