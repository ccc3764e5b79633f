package com.zendavel.mobile.qumagie.fragment.qumagie.ocr.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.widget.Toolbar
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.ui.base.BaseAppCompatActivity

/**
 * Reads the text in one photo (OCR): hosts QuMagieOCRFragment under a toolbar. The viewer passes
 * the photo as "entry" and its id as "photoID", which the fragment reads as "fileId".
 */
class QuMagieOCRActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView = R.layout.activity_qumagie_main_fragment_with_toolbar
        val toolbar = findViewById<Toolbar>(R.id.qbu_tb_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar?.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        if (savedInstanceState == null) {
            val fragment = QuMagieOCRFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("entry", intent.getParcelableExtra<Parcelable>("entry"))
                    putString("fileId", intent.getStringExtra("photoID"))
                }
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.qbu_fragment_main_container, fragment)
                .commit()
        }
    }
}
