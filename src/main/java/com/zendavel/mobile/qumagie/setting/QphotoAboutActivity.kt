package com.zendavel.mobile.qumagie.setting

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zendavel.mobile.qumagie.R

/**
 * Shows the about page (QphotoAboutFragment) on its own screen; the launching intent may carry
 * the current "server".
 */
class QphotoAboutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.qbu_about)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, QphotoAboutFragment()).commit()
        }
    }
}
