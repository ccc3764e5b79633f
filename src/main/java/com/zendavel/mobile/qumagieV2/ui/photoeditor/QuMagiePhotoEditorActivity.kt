package com.zendavel.mobile.qumagieV2.ui.photoeditor

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.ActivityQumagiePhotoEditorBinding
import com.lanmetro.base.ui.widget.view.QBU_ToolbarView

/**
 * Hosts the photo editor ([QuMagiePhotoEditorFragment]) for the photo the viewer passes as
 * "entry" with its "page_content"; the fragment sets the result codes and closes it. The toolbar
 * cancels the edit.
 */
class QuMagiePhotoEditorActivity : AppCompatActivity() {

    var mToolbar: QBU_ToolbarView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityQumagiePhotoEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mToolbar = binding.qbuTbToolbar.root
        setSupportActionBar(mToolbar)
        mToolbar?.setNavigationOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
        if (savedInstanceState == null) {
            val fragment = QuMagiePhotoEditorFragment().apply { arguments = intent.extras ?: Bundle() }
            supportFragmentManager.beginTransaction()
                .replace(R.id.qbu_contentTarget, fragment)
                .commit()
        }
    }
}
