package com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.common.DynamicPermission
import com.zendavel.mobile.qumagieV2.ui.toolbar.QuMagie_ToolbarView
import com.zendavel.mobile.qumagieV2.util.PermissionCallback
import dagger.hilt.android.AndroidEntryPoint

/**
 * Host activity for choosing the AI search source (my phone, photos, albums).
 * The toolbar holds a source spinner that is shown while no title is set.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class QuMagieAISearchSourceHostActivity : Hilt_QuMagieAISearchSourceHostActivity(),
    QuMagieAISearchSourceHostFragment.SpinnerListenerProvider {

    var sourceSpinner: Spinner? = null
    val mToolbar: QuMagie_ToolbarView? by lazy { findViewById(R.id.toolbar) }
    /**
     * Taken from the fragment manager when one is already present, so after a restore with a
     * saved state calls reach the restored fragment; otherwise a new instance is created.
     */
    private val hostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.fragment_host_root) as? QuMagieAISearchSourceHostFragment
            ?: QuMagieAISearchSourceHostFragment.newInstance()
    }
    val navCtrl: NavController?
        get() = hostFragment?.navCtrl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qumagie_ai_search_source_host)
        
        // The toolbar must be the support action bar before supportActionBar is touched, otherwise
        // the up arrow and title calls below act on nothing.
        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = null
        mToolbar?.setNavigationOnClickListener { onBackPressed() }

        sourceSpinner = findViewById(R.id.source_spinner)

        // On recreation the fragment manager restores the host fragment itself; replacing it again
        // would create a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_host_root, hostFragment)
                .commitNow()
        }
    }

    fun checkPermissions(dynamicPermission: DynamicPermission, callback: PermissionCallback){
        hostFragment.checkPermissions(dynamicPermission, callback)
    }
    
    /** Updates the toolbar title; the source spinner is shown only while there is no title. */
    fun setToolbarTitle(title: String?) {
        mToolbar?.setTitle(title)
        // Show or hide the spinner based on whether title is null
        sourceSpinner?.visibility = if (title == null) View.VISIBLE else View.GONE
    }
    
    override fun onBackPressed() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.fragment_host_root) as? NavHostFragment
        val navController = navHostFragment?.navController
        // popBackStack returns false when only the start destination is left; only then does the
        // activity finish normally.
        if (navController?.popBackStack() == true) {
            return
        }
        super.onBackPressed()
    }

    override fun setSpinnerListener(listener: AdapterView.OnItemSelectedListener?) {
        // Passing null removes the listener so selections no longer reach a destroyed fragment.
        sourceSpinner?.onItemSelectedListener = listener
    }

    /** Helper method for host fragment to set up spinner with adapter and popup settings.
     *
     * @param sources Array of source names to display in spinner
     * @param activityContext Context (typically Activity) for inflating spinner views
     */
    override fun setupSpinnerWithAdapter(sources: Array<String>, activityContext: android.content.Context) {
        sourceSpinner?.let { spinner ->
            spinner.adapter = CustomSpinnerAdapter(
                activityContext,
                sources
            )
            // Set the popup background
            spinner.setPopupBackgroundResource(R.drawable.spinner_dropdown_background)

            // Position the dropdown directly below the spinner
            spinner.post {
                spinner.dropDownVerticalOffset = spinner.height
            }
        }
    }
}
