/*
 * Sets the requirement title and adds RequirementFragment only when there is no saved state. On
 * recreation the fragment manager restores the fragment that is already shown, so it is never
 * added twice.
 */
package com.zendavel.mobile.qumagie.setting.qumagie

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zendavel.mobile.qumagie.R

/**
 * Shows the app's requirement page (RequirementFragment) on its own screen.
 */
class RequirementsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.qbu_requirement)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, RequirementFragment()).commit()
        }
    }
}
