/*
 * Shows the settings screen inside the toolbar base activity and makes the toolbar's home button
 * act as back.
 */
package com.zendavel.mobile.qumagie.setting.qumagie

import android.os.Bundle
import android.view.MenuItem
import com.zendavel.mobile.qumagie.R
import com.lanmetro.base.ui.activity.toolbar.QuMagie_Toolbar

class QuMagieSettingActivity : QuMagie_Toolbar() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qumagie_setting)
        initUI()
    }

    private fun initUI() {
        // The toolbar can only be found after setContentView, so initUI must run after it in
        // onCreate.
        mToolbar = findViewById(R.id.qbu_tb_toolbar)
        setToolbar(mToolbar)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }
}
