/*
 * Lets the user pick how long a share link stays valid: no expiry, today only, or a custom date
 * chosen in a date picker. Each choice is written to a ShareLinkViewModel scoped to the nav_share
 * graph, and the custom date label is refreshed from that model's mCustomPeriod LiveData.
 * onCreateView inflates the layout, binds the views and checks the radio stored in mExpireOption,
 * then starts observing. The date dialog lives in a RotationRebuildDialogHolder, which builds it
 * through createDatePickerDialog, gets orientation changes and is released with the view;
 * showDatePickerDialog sets mDateBeforePicking before asking the holder to show it.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.viewmodel.ShareLinkViewModel
import com.zendavel.mobile.qumagieV2.ui.base.dialog.PickerSelection
import com.zendavel.mobile.qumagieV2.ui.base.dialog.RotationRebuildDialogHolder
import java.util.Calendar

class ShareLinkExpireFragment : Fragment(), View.OnClickListener {

    var mView: View? = null

    var mRadioAlways: RadioButton? = null

    var mRadioToday: RadioButton? = null

    var mLLCustom: LinearLayout? = null
    var mRadioCustom: RadioButton? = null
    var mTvCustomValid: TextView? = null

    /**
     * Date text from before the picker opened, which the cancel button restores; it stays empty
     * until showDatePickerDialog runs.
     */
    private var mDateBeforePicking = ""

    /**
     * The holder builds each dialog by calling createDatePickerDialog with a PickerSelection.
     */
    private val mDatePickerHolder = RotationRebuildDialogHolder(
        factory = RotationRebuildDialogHolder.Factory(::createDatePickerDialog)
    )

    /**
     * Starts as the VALID_PERIOD_ANYTIME constant, but unCheckOtherRadioButton stores a view id
     * here.
     */
    var curRadio = VALID_PERIOD_ANYTIME

    /**
     * Every destination in the nav_share graph gets this same model instance, so the chosen option
     * and date are kept between them.
     */
    private val shareLinkViewModel: ShareLinkViewModel by navGraphViewModels(R.id.nav_share)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = inflater.inflate(
            R.layout.fragment_share_expire,
            container, false
        )

        initUI()

        initObserver()

        return mView!!
    }

    private fun initUI() {
        mRadioAlways = mView?.findViewById(R.id.rb_expire_always)
        mRadioAlways?.setOnClickListener(this)
        mRadioToday = mView?.findViewById(R.id.rb_expire_today)
        mRadioToday?.setOnClickListener(this)
        mLLCustom = mView?.findViewById(R.id.ll_expire_custom_full)
        mLLCustom?.setOnClickListener(this)
        mRadioCustom = mView?.findViewById(R.id.rb_expire_custom)
        mRadioCustom?.setOnClickListener(this)
        mTvCustomValid = mView?.findViewById(R.id.tv_valid_until)

        // The model's period is initialised before mExpireOption is read to pick the checked
        // radio.
        shareLinkViewModel.initPeriod()

        setRadioCheck(shareLinkViewModel.mExpireOption)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The holder gets the new orientation so it can react to the rotation while the picker is
        // open.
        mDatePickerHolder.onConfigurationChanged(newConfig.orientation)
    }

    override fun onDestroyView() {
        mDatePickerHolder.release()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The toolbar title is set only when the host activity is ShareLinkSettingActivity.
        if (requireActivity() is ShareLinkSettingActivity) {
            (requireActivity() as ShareLinkSettingActivity).mToolbar?.setTitle(getString(R.string.str_expire_date))
        }
    }

    private fun initObserver() {
        // Tied to viewLifecycleOwner, so label updates stop once the view is destroyed.
        shareLinkViewModel.mCustomPeriod.observe(viewLifecycleOwner) {
            mTvCustomValid?.text = it
        }
    }


    override fun onClick(view: View) {
        val id = view.id

        // Branches compare against the bound views' ids; an unbound view gives null, which matches
        // no id.
        when (id) {
            mRadioAlways?.id -> {
                unCheckOtherRadioButton(R.id.rb_expire_always)
                shareLinkViewModel.setValidPeriod(VALID_PERIOD_ANYTIME)
                shareLinkViewModel.mExpireOption = VALID_PERIOD_ANYTIME
            }
            mRadioToday?.id -> {
                unCheckOtherRadioButton(R.id.rb_expire_today)
                shareLinkViewModel.setValidPeriod(VALID_PERIOD_TODAY)
                shareLinkViewModel.mExpireOption = VALID_PERIOD_TODAY
            }
            // A tap on the whole custom row or on its radio opens the picker. mCustomPeriod must
            // already hold a value, or the !! below throws.
            mRadioCustom?.id ,mLLCustom?.id-> {
                unCheckOtherRadioButton(R.id.rb_expire_custom)
                val period = shareLinkViewModel.mCustomPeriod.value!!
                showDatePickerDialog(period)
                // The custom option is recorded as soon as the picker opens; cancelling restores
                // the earlier date text but leaves this option set.
                shareLinkViewModel.setValidPeriod(VALID_PERIOD_CUSTOM)
                shareLinkViewModel.mExpireOption = VALID_PERIOD_CUSTOM
            }
        }
    }

    /**
     * Any value other than ANYTIME or TODAY, including CUSTOM (3), checks the custom radio.
     */
    fun setRadioCheck(position: Int) {
        if (position == VALID_PERIOD_ANYTIME) {
            mRadioAlways?.isChecked = true
        } else if (position == VALID_PERIOD_TODAY) {
            mRadioToday?.isChecked = true
        } else {
            mRadioCustom?.isChecked = true
        }
    }

    /**
     * All three radios are cleared by hand, then the one with this id is checked again, so only
     * that one is left checked.
     */
    fun unCheckOtherRadioButton(id: Int) {
        curRadio = id
        mRadioAlways?.isChecked = false
        mRadioToday?.isChecked = false
        mRadioCustom?.isChecked = false
        mView?.findViewById<RadioButton>(id)?.isChecked = true
    }

    private fun showDatePickerDialog(date: String) {
        mDateBeforePicking = date
        // parsePeriod's entries at 0, 1 and 2 go in as year, month and day.
        val period = shareLinkViewModel.parsePeriod(date)
        mDatePickerHolder.show(
            PickerSelection(period[0], period[1], period[2]),
            resources.configuration.orientation
        )
    }

    private fun createDatePickerDialog(
        selection: PickerSelection,
    ): RotationRebuildDialogHolder.Built<PickerSelection> {
        // Copied to a local, so this dialog's cancel restores the date from when it was built,
        // even if the field changes later.
        val dateBeforePicking = mDateBeforePicking

        val mDatePickerDialog = DatePickerDialog(
            requireContext(),
            R.style.DatePickerDialogTheme, { _, year, monthOfYear, dayOfMonth ->
                val newDate = StringBuilder()
                newDate.append(year).append("/");

                // monthOfYear is zero-based. For example, year 2025, month 2 and day 5 give
                // "2025/03/05".
                if ((monthOfYear + 1) < 10) {
                    newDate.append("0").append((monthOfYear + 1)).append("/");
                } else {
                    newDate.append((monthOfYear + 1)).append("/");
                }
                if (dayOfMonth < 10) {
                    newDate.append("0").append(dayOfMonth);
                } else {
                    newDate.append(dayOfMonth);
                }

                mTvCustomValid?.text = newDate.toString()
                shareLinkViewModel.mCustomPeriodShow.value = newDate.toString()
                shareLinkViewModel.setCustomPeriod(newDate.toString())
            },
            selection.year, selection.month, selection.day
        )
        val endCalendar = Calendar.getInstance()
        // The earliest selectable date is the present moment, so past dates cannot be picked.
        mDatePickerDialog.datePicker.minDate = endCalendar.timeInMillis
        // This calls set(year, month, date). Month 11 is December, so the latest selectable day is
        // 31 December 2037.
        endCalendar[2037, 11] = 31
        mDatePickerDialog.datePicker.maxDate = endCalendar.timeInMillis
        mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel)
        ) { _, which ->
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                // Only the negative button reverts the label and the model to the date from before
                // picking.
                mTvCustomValid?.text = dateBeforePicking
                shareLinkViewModel.mCustomPeriodShow.value = dateBeforePicking
                shareLinkViewModel.setCustomPeriod(dateBeforePicking)
            }
        }
        // The lambda reports the picker's current year, month and day as a PickerSelection.
        return RotationRebuildDialogHolder.Built(mDatePickerDialog) {
            val picker = mDatePickerDialog.datePicker
            PickerSelection(picker.year, picker.month, picker.dayOfMonth)
        }
    }

    companion object {
        /**
         * These values are passed to setValidPeriod and stored in mExpireOption.
         */
        const val VALID_PERIOD_ANYTIME = 0
        const val VALID_PERIOD_TODAY = 1
        const val VALID_PERIOD_CUSTOM = 3
    }
}
