/*
 * Sets up the host activity's chrome for a labs fragment: it puts the title on the toolbar, hides
 * the bottom navigation and then follows later visibility changes from the activity-scoped
 * GlobalViewModel. Each setupChrome overload subscribes through the fragment's view lifecycle
 * owner first, so it must be called once the fragment view exists.
 */
package com.zendavel.mobile.qumagieV2.ui.labs

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.viewmodel.GlobalViewModel
import com.lanmetro.base.uiv2.fragment.dialog.QBUI_DialogHost
import com.lanmetro.base.uiv2.fragment.dialog.QBU_SimpleDialogHost

class LabsHostSupport(private val fragment: Fragment) {
    
    /**
     * Created on first access, so a fragment that never shows a dialog never builds a host.
     */
    val dialogHost: QBUI_DialogHost by lazy { QBU_SimpleDialogHost(fragment) }
    
    fun setupChrome(titleRes: Int) {
        observeFirstLayerVisible()
        
        // If the host is not QuMagieMainActivity the title is left as it is and no error is
        // raised.
        val activity = fragment.activity as? QuMagieMainActivity
        activity?.setToolbarTitle(titleRes)
        setBottomNavVisible(View.GONE)
    }
    
    fun setupChrome(title: CharSequence) {
        observeFirstLayerVisible()
        
        val activity = fragment.activity as? QuMagieMainActivity
        activity?.setToolbarTitle(title)
        setBottomNavVisible(View.GONE)
    }
    
    private fun observeFirstLayerVisible() {
        val globalViewModel: GlobalViewModel = ViewModelProvider(
            fragment.requireActivity(),
        )[GlobalViewModel::class.java]
        
        // Tied to the view lifecycle, so updates stop when the view is destroyed; each further
        // setupChrome call adds another observer.
        globalViewModel.firstLayerVisible.observe(
            fragment.viewLifecycleOwner,
        ) { event: Event<Int> ->
            event.getContentIfNotHandled()?.let {
                setBottomNavVisible(it)
            }
        }
    }
    
    private fun setBottomNavVisible(visibility: Int) {
        (fragment.activity as? QuMagieMainActivity)?.bottomNav?.visibility = visibility
    }
}
