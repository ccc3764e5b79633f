/*
 * A concrete developer settings screen. onCreate reads the session from the arguments, turns on
 * the base fragment's customer portal button and hands over this fragment's NavController.
 * onResume replaces the toolbar's navigation icon with a cancel icon.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop

import android.os.Bundle
import androidx.appcompat.content.res.AppCompatResources
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.customerportallibrary.support.QCP_CustomerPortal

class DevelopSettingFragment : BaseDevelopFragment() {
    /**
     * Filled from the session argument in onCreate; it stays null when no session was passed.
     */
    var session : QCL_Session? = null
    /**
     * The customer portal callback passed to enableCustomerPortal. Server firmware, model, display
     * name and app version are added only when the session holds a server.
     */
    val onSendDataEvent = object: OnCustomerPortal {
        override fun onStart() {
            val customerPortal = QCP_CustomerPortal(2)
            val server = if(session!=null  ) session?.server else null
            if (server!=null){
                customerPortal.setFirmware(server.getFWversion())
                customerPortal.setNasModel(server.modelName)
                customerPortal.setNasDisplay(server.displayModelName)
                customerPortal.setStationName(getString(R.string.app_name))
                customerPortal.setStationVersion(server.quMagieVersion)
            }
            customerPortal.start(activity)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = arguments?.getParcelable<QCL_Session>("session")
        enableCustomerPortal(onSendDataEvent)
        setNavController(findNavController())
    }

    override fun setNavController(navController: NavController) {
        super.setNavController(navController)
    }

    /**
     * The cast requires the host activity to be QuMagieMainActivity.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as QuMagieMainActivity).mToolbar.setNavigationIcon(AppCompatResources.getDrawable(requireContext(), R.drawable.icon_nav_bar_cancel))
    }

}
