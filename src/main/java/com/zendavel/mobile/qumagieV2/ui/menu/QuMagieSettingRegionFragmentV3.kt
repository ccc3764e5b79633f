/*
 * Shows a two-choice region setting. On creation it inflates the layout, checks the button for the
 * region stored in the database and fills in a localized help link. The change listener then
 * writes each new choice to the database and tells the icon class whether the china option is
 * chosen.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import com.zendavel.deviceicon.QnapDeviceIcon
import com.zendavel.media.R as QCL_R
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.common.library.util.QCL_QNAPCommonResource
import com.lanmetro.debugtools.DebugLog

class QuMagieSettingRegionFragmentV3 : BaseFragment() {

	private lateinit var mRootView: View

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		mRootView = inflater.inflate(R.layout.fragment_setting_region, container, false)
		initUI()
		return mRootView
	}

	/**
	 * The host context is cast to QuMagieMainActivity to set the toolbar title, so this fragment
	 * only works inside that activity; in any other host the cast throws.
	 */
	private fun initUI() {
		(mContext as QuMagieMainActivity).setToolbarTitle(QCL_R.string.qbu_region_setting)

		val regionRadioGroup: RadioGroup = mRootView.findViewById(R.id.region_radio_group)
		if (QCL_RegionUtil.isChinaByRegionNumber(QCL_RegionUtil.getCurrenttSelectRegionFromDB(activity))) {
			regionRadioGroup.check(R.id.china_radio_button)
		} else {
			regionRadioGroup.check(R.id.global_radio_button)
		}
		// The listener is attached after the initial check, so restoring the saved choice does not
		// fire it and rewrite the database.
		regionRadioGroup.setOnCheckedChangeListener(mRegionChangeListener)
		mRootView.findViewById<TextView>(QCL_R.id.region_link).movementMethod = LinkMovementMethod.getInstance()
		mRootView.findViewById<TextView>(QCL_R.id.region_link).text =
			Html.fromHtml("<a href=\"https://support.vendor.example/faq/location-confirmation?lang=${QCL_HelperUtil.getLanguageString()}\">${requireActivity().getString(QCL_R.string.qbu_region_hyberlink)}</a>")
		QCL_QNAPCommonResource.updateMyqnapcloudDefString(activity)
	}

	private val mRegionChangeListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
		if (checkedId == R.id.global_radio_button) {
			// The global button stores 0 and every other ID stores 1. For example, picking
			// china_radio_button writes 1 and passes true to setChina.
			QCL_RegionUtil.setCurrentSelectRegionToDB(activity, 0)
		} else {
			QCL_RegionUtil.setCurrentSelectRegionToDB(activity, 1)
		}
		// The database write happens first, so the new region stays stored even if setChina
		// throws; the error is only logged.
		try {
			QnapDeviceIcon.setChina(checkedId != R.id.global_radio_button)
		} catch (ex: Exception) {
			DebugLog.log(ex)
			DebugLog.logE("Try to set region for DeviceIconLibrary, but is not initialized yet")
		}
	}
}
