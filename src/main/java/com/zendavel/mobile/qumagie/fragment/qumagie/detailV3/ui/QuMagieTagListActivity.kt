/*
 * Hosts QuMagieDetailTagFragment under a toolbar and reports changes from an activity-scoped
 * TagsViewModel to the caller as result code 101. onCreate sets the layout, initUI wires the
 * toolbar, and launchFragment passes the intent's uid, selectedTags and mediaType extras to the
 * fragment as arguments. initViewModel then starts observing.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.qumagie.detail.QuMagieDetailTagFragment
import com.zendavel.mobile.qumagie.network.model.photos.detail.TagsViewModel
import com.zendavel.mobile.qumagieV2.ui.base.BaseAppCompatActivity
import com.zendavel.mobile.qumagieV2.util.Utils
import com.lanmetro.debugtools.DebugLog

class QuMagieTagListActivity: BaseAppCompatActivity(), QuMagieDetailTagFragment.OnBackPressedListener{
    private var snackbar: Snackbar? = null
    var mUID: String? = ""

    /**
     * Called by the fragment through OnBackPressedListener, so its back request takes the same
     * path as the toolbar arrow and the system back key.
     */
    override fun onBackPress() {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView = R.layout.activity_qumagie_main_fragment_with_toolbar
        initUI()
        initViewModel()
    }
    fun initUI() {
        val toolbar = findViewById<Toolbar>(R.id.qbu_tb_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        
        launchFragment()
    }

    fun launchFragment() {
        // getStringExtra yields null when the caller sent no uid, which replaces the empty-string
        // default of mUID.
        mUID = intent.getStringExtra("uid")
        val selectedTags = intent.getStringArrayListExtra("selectedTags")
        val quMagieDetailTagsFragment = QuMagieDetailTagFragment(this)
        val mediaType = intent.getStringExtra("mediaType")
        val bundle = Bundle()
        bundle.putString("uid", mUID)
        bundle.putStringArrayList("selectedTags", selectedTags)
        bundle.putString("mediaType", mediaType)
        quMagieDetailTagsFragment.arguments = bundle
        replaceFragment(quMagieDetailTagsFragment, bundle)
    }
    fun replaceFragment(fragment: Fragment, bundle: Bundle) {
        val fm = supportFragmentManager
        fragment.arguments = bundle
        // replace drops any fragment already in the container, and with no back stack entry a back
        // press closes the activity rather than popping the fragment.
        fm.beginTransaction()
            .replace(R.id.qbu_fragment_main_container, fragment)
            .commit()
    }

    private fun initViewModel() {
        val viewModel = ViewModelProvider(this)[TagsViewModel::class.java]
        // Each emission replaces the pending result, so the caller receives only the latest tag
        // list under "tags".
        viewModel.selectedTags.observe(this) { tags ->
            DebugLog.log("[tag list] ${tags?.joinToString(",")}")
            val intent = Intent()
            intent.putStringArrayListExtra("tags", tags)
            setResult(101, intent)
        }
        // Uses the same result code 101 but a new intent holding only "msg", so a message arriving
        // after a tag change discards the "tags" extra from the result.
        viewModel.showSnackBarMsg.observe(this) { it ->
            val intent = Intent()
            intent.putExtra("msg", it)
            setResult(101, intent)
            var tmpMsg = it
            // These two codes become the localized permission-denied text, and any other string is
            // shown as it arrived.
            if (tmpMsg == "-102" || tmpMsg == "-202") {
                tmpMsg = getString(R.string.str_permission_denied)
            }
            setNormalSnackbar(tmpMsg!!)
        }
    }

    private fun setNormalSnackbar(message: String) {
        // One Snackbar is created on first use and reused, so later messages only swap its text
        // and show it again.
        if (snackbar == null) {
            snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
            snackbar!!.setTextMaxLines(Utils.SNACKBAR_MAX_LINE)
        }
        snackbar?.setText(message)
        snackbar?.show()
    }
}
