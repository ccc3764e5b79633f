/*
 * Hosts a nested navigation graph whose destination follows a source spinner that lives outside
 * this fragment. On attach it finds a SpinnerListenerProvider, then on view creation builds three
 * source names and hands them, with its selection listener, to that provider. Choosing an item
 * moves the spinner's checkmark and navigates to the matching destination. Back presses pop the
 * nested stack before reaching the activity. Permission requests go through the base class, and
 * their results are passed to the callback stored by the latest request.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.common.DynamicPermission
import com.zendavel.mobile.qumagieV2.util.PermissionCallback
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment

class QuMagieAISearchSourceHostFragment : QBU_BaseFragment() {

    /**
     * Implemented by the host activity; onAttach looks for it on the parent fragment first and
     * then on the context.
     */
    interface SpinnerListenerProvider {
        fun setSpinnerListener(listener: AdapterView.OnItemSelectedListener?)
        fun setupSpinnerWithAdapter(sources: Array<String>, activityContext: android.content.Context)
    }

    /** Nav controller of the nested NavHostFragment. */
    val navCtrl: NavController? by lazy {
        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.fragment_container) as? NavHostFragment
        navHostFragment?.navController
    }

    private var mPermissionCallback: PermissionCallback? = null

    private var listenerProvider: SpinnerListenerProvider? = null

    val mSpinnerListener: AdapterView.OnItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        // Storing the position in the adapter moves the dropdown checkmark to the chosen row
        // before navigation.
        override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            (parent.adapter as? CustomSpinnerAdapter)?.setSelection(position)

            // Every destination gets the same Bundle with FromAISearch set to true.
            val args = Bundle().apply { putBoolean(FromAISearch, true) }
            // popUpTo the host destination, not inclusive, clears everything above it before the
            // push, and singleTop avoids stacking a copy of the top destination; selecting Albums
            // while on Photos pops Photos and then pushes Albums.
            val options = NavOptions.Builder()
                .setPopUpTo(R.id.nav_ai_search_source_host, false)
                .setLaunchSingleTop(true)
                .build()

            // Navigate to the destination for the selected source
            navCtrl?.let { nav ->
                when (position) {
                    // Positions follow the order of the array built in setupSpinner: 1 is Photos,
                    // 2 is Albums, and 0 or any other value goes to My Phone.
                    1 -> {
                        // Navigate to Photos
                        nav.navigate(
                            R.id.qumagiePhotoFragmentV3,
                            args,
                            options
                        )
                    }
                    2 -> {
                        // Navigate to Albums
                        nav.navigate(
                            R.id.qumagieMyAlbumFragmentV3,
                            args,
                            options
                        )
                    }
                    else -> {
                        // Position 0: Navigate to My Phone
                        nav.navigate(
                            R.id.qumagieMyPhoneFragmentV3,
                            args,
                            options
                        )
                    }
                }
            }
        }
        override fun onNothingSelected(parent: AdapterView<*>) {}
    }

    override fun createConfig(builder: Config.Builder): Config.Builder = builder

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // A parent fragment that does not implement the interface falls through to the context; if
        // the context does not either, the cast fails and is rethrown with a clearer message.
        listenerProvider = try {
            parentFragment as? SpinnerListenerProvider
                ?: context as SpinnerListenerProvider
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement SpinnerListenerProvider")
        }
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // Relies on listenerProvider having been set in onAttach; if it is null, the spinner
        // receives no adapter and no listener.
        setupSpinner()

        // Back pressed: allow popping host's own back stack first
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : androidx.activity.OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // A missing nav controller counts as popped, so the press is consumed. When
                    // nothing pops, this callback disables itself, dispatches the press again so
                    // the next handler or the activity receives it, and then re-enables.
                    val popped = navCtrl?.popBackStack() ?: true
                    if (!popped) {
                        isEnabled = false
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                        isEnabled = true
                    }
                }
            }
        )
    }

    override fun doOnViewDestroyed() {
        // Detaching the listener keeps the spinner from calling into this fragment once its view
        // is gone.
        listenerProvider?.setSpinnerListener(null)
        listenerProvider = null
        mPermissionCallback = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_qumagie_ai_search_source_host, container, false)
    }

    override fun onResume() {
        // Sets the title on the toolbar directly, so the spinner's visibility is left unchanged.
        super.onResume()
        (requireActivity() as? QuMagieAISearchSourceHostActivity)?.mToolbar?.setTitle(null)
    }

    private fun setupSpinner() {
        val sources = arrayOf(getString(R.string.str_my_phone), getString(R.string.str_nav_photo), getString(R.string.str_my_albums))

        // Delegate spinner setup to the provider
        listenerProvider?.setupSpinnerWithAdapter(sources, requireActivity())

        // Set up the listener
        listenerProvider?.setSpinnerListener(mSpinnerListener)
    }

    fun checkPermissions(dynamicPermission: DynamicPermission, callback: PermissionCallback){
        // Each call replaces the stored callback, so only the latest request hears the result.
        mPermissionCallback = callback
        if(dynamicPermission.optionalPermissions == null){
            // The overload taking optionalPermissions is used only when they are present, and a
            // missing redirect title becomes an empty string.
            checkPermission(dynamicPermission.requestCode, dynamicPermission.permissions, dynamicPermission.userRejectDlgMsg, dynamicPermission.redirectSettingDlgTitle ?: "", dynamicPermission.redirectSettingDlgMsg)
        }else {
            checkPermission(dynamicPermission.requestCode, dynamicPermission.permissions, dynamicPermission.optionalPermissions, dynamicPermission.userRejectDlgMsg, dynamicPermission.redirectSettingDlgTitle ?: "", dynamicPermission.redirectSettingDlgMsg)
        }
    }

    override fun doOnDynamicPermissionGranted(requestCode: Int, grantedTypes: MutableList<Int>) {
        mPermissionCallback?.onPermissionGranted()
    }

    override fun doOnDynamicPermissionDenied(requestCode: Int, deniedTypes: MutableList<Int>) {
        mPermissionCallback?.onPermissionDenied()
    }

    /**
     * Returns false when no callback is stored.
     */
    override fun deniedDialogIgnored(requestCode: Int): Boolean = mPermissionCallback?.ignoreDeniedDialog() ?: false

    companion object {
        const val FromAISearch = "fromAISearch"
        fun newInstance(): QuMagieAISearchSourceHostFragment = QuMagieAISearchSourceHostFragment()
    }
}
