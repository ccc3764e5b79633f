package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.google.android.material.snackbar.Snackbar
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel.FaceTagViewModel
import com.zendavel.mobile.qumagieV2.ui.base.BaseAppCompatActivity

/**
 * Tags the faces of one photo or video. With "addFaceName" it opens straight on the face list
 * (naming one face, or renaming it with "renameFace"); otherwise on the photo's faces. The faces
 * the fragments hand back under the result key "100" go back to the viewer as this activity's
 * result ("faceData", result code 100, which the face tag page checks), for request 100.
 */
class QuMagieFaceTagActivity : BaseAppCompatActivity() {

    var toolbar: Toolbar? = null
        set(value) {
            field = value
            if (value != null) setSupportActionBar(value)
        }
    private var snackbar: Snackbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView = R.layout.activity_qumagie_main_fragment_with_toolbar
        toolbar = findViewById(R.id.qbu_tb_toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar?.setNavigationOnClickListener { onBackPressed() }

        supportFragmentManager.setFragmentResultListener(FACE_RESULT_KEY, this) { _, bundle ->
            setResult(FACE_RESULT_KEY.toInt(), Intent().putExtras(bundle))
        }

        if (savedInstanceState == null) {
            val args = intent.extras ?: Bundle()
            // the photo and its faces, which the face tag page shows from this activity's model
            args.getParcelable<QCL_MediaEntry>("entry")?.let { entry ->
                val faceTag = ViewModelProvider(this)[FaceTagViewModel::class.java]
                faceTag.mMediaEntry = entry
                faceTag.mFaceData.value = ArrayList(entry.faces.map { it.face })
            }
            val first: Fragment = if (args.getBoolean("addFaceName", false)) {
                QuMagieFaceListFragment()
            } else {
                QuMagieFaceTagFragment()
            }
            replaceFragmentWithoutAddToBackstack(first, args)
        }
    }

    /** Shows the fragment in place of the current one; back returns to the current one. */
    fun replaceFragment(fragment: Fragment, bundle: Bundle) {
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.qbu_fragment_main_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun replaceFragmentWithoutAddToBackstack(fragment: Fragment, bundle: Bundle) {
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.qbu_fragment_main_container, fragment)
            .commit()
    }

    /** A String or string resource id is shown; anything else is ignored. */
    fun setSnackbar(message: Any?) {
        val text = when (message) {
            is String -> message
            is Int -> getString(message)
            else -> return
        }
        val root = findViewById<View>(android.R.id.content) ?: return
        snackbar?.dismiss()
        snackbar = Snackbar.make(root, text, Snackbar.LENGTH_SHORT).also { it.show() }
    }

    companion object {
        const val FACE_RESULT_KEY = "100"
    }
}
