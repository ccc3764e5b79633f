/*
 * Lets the user set an album's expiration to none, today or a custom date. Clicks send the choice
 * to a MyAlbumViewModel shared with the parent fragment. Observers mirror the type, the custom
 * date text and date-picker events back into the views. The date picker is built through a
 * RotationRebuildDialogHolder from a PickerSelection. Its OK button sends the picked date to the
 * view model as a year/month/day string.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myalbumsettings

import android.app.DatePickerDialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.databinding.FragmentMyAlbumExpirationBinding
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.MyAlbumViewModel
import com.zendavel.mobile.qumagieV2.ui.base.dialog.PickerSelection
import com.zendavel.mobile.qumagieV2.ui.base.dialog.RotationRebuildDialogHolder
import java.util.Calendar

class MyAlbumExpirationFragment : Fragment() {

    /**
     * Scoped to the parent fragment, so this screen edits the same expiration state the parent
     * holds.
     */
    private val myAlbumVm: MyAlbumViewModel by viewModels({ requireParentFragment() })

    private var _binding: FragmentMyAlbumExpirationBinding? = null

    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() = _binding!!

    /**
     * The holder gets its dialogs from createDatePickerDialog, passing in the selection to start
     * from.
     */
    private val mDatePickerHolder = RotationRebuildDialogHolder<PickerSelection>(factory = { sel ->
        createDatePickerDialog(sel)
    })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyAlbumExpirationBinding.inflate(inflater, container, false)
        // Runs before the view is returned because the click listeners need the freshly inflated
        // binding.
        initView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myAlbumVm.updateCustomExpiration()
        setObservers()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The holder is given the new orientation here, and also the current one on each show.
        mDatePickerHolder.onConfigurationChanged(newConfig.orientation)
    }

    override fun onDestroyView() {
        // The dialog is released before the binding is cleared, so it does not outlive this view.
        mDatePickerHolder.release()
        super.onDestroyView()
        _binding = null
    }

    private fun initView() {
        binding.ivBackArrow.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        binding.rbExpireNon.setOnClickListener {
            myAlbumVm.updateAlbumExpiration(Constants.EXPIRATION_NONE)
        }

        binding.rbExpireToday.setOnClickListener {
            myAlbumVm.updateAlbumExpiration(Constants.EXPIRATION_TODAY)
        }

        // Marks the type as custom first, then asks the view model to show the picker. The picker
        // opens through the showDatePickerDialog event observed below.
        binding.clExpireCustom.setOnClickListener {
            myAlbumVm.updateAlbumExpiration(Constants.EXPIRATION_CUSTOM)
            myAlbumVm.showDatePickerDialog()
        }
    }

    private fun setObservers() {
        myAlbumVm.albumExpirationType.observe(viewLifecycleOwner) {
            updateRadioButtonCheckState(it)
        }

        myAlbumVm.customExpirationDisplay.observe(viewLifecycleOwner) {
            binding.tvExpireCustomValue.text = it
        }

        // The event is read through getContentIfNotHandled, and a null result skips showing the
        // dialog.
        myAlbumVm.showDatePickerDialog.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                showDatePickerDialog(it)
            }
        }
    }

    /**
     * Exactly one button is checked when the type equals one of the three constants. Any other
     * value leaves all three unchecked.
     */
    private fun updateRadioButtonCheckState(type: Int) {
        with(binding) {
            rbExpireNon.isChecked = type == Constants.EXPIRATION_NONE
            rbExpireToday.isChecked = type == Constants.EXPIRATION_TODAY
            rbExpireCustom.isChecked = type == Constants.EXPIRATION_CUSTOM
        }
    }

    /**
     * dateData must hold at least three values, read in order as year, month and day.
     */
    private fun showDatePickerDialog(dateData: List<Int>) {
        mDatePickerHolder.show(
            PickerSelection(dateData[0], dateData[1], dateData[2]),
            resources.configuration.orientation
        )
    }

    private fun createDatePickerDialog(sel: PickerSelection): RotationRebuildDialogHolder.Built<PickerSelection> {
        // The date-set listener does nothing. The result is read only in the positive button
        // handler.
        val datePickerDialog = DatePickerDialog(
            requireContext(),
            R.style.DatePickerDialogTheme,
            { _, _, _, _ -> },
            sel.year, sel.month, sel.day
        )
        val start = Calendar.getInstance()
        // The minimum is the current moment, so earlier days cannot be picked.
        datePickerDialog.datePicker.minDate = start.timeInMillis

        // Calendar months are zero-based, so 11 is December. The time of day stays the current
        // one.
        val end = Calendar.getInstance().apply {
            set(2037, 11, 31)
        }
        datePickerDialog.datePicker.maxDate = end.timeInMillis
        // The picker's zero-based month gets 1 added, and month and day are zero-padded. For
        // example, year 2030, month 2 and day 5 give "2030/03/05".
        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(com.zendavel.media.R.string.str_ok)) { _, _ ->
            val date = "${datePickerDialog.datePicker.year}/" +

                (if (datePickerDialog.datePicker.month + 1 < 10) {
                    "0" + (datePickerDialog.datePicker.month + 1).toString()
                } else {
                    (datePickerDialog.datePicker.month + 1).toString()
                }) + "/" +

                (if (datePickerDialog.datePicker.dayOfMonth < 10) {
                    "0${datePickerDialog.datePicker.dayOfMonth}"
                } else {
                    datePickerDialog.datePicker.dayOfMonth.toString()
                })
            myAlbumVm.updateCustomExpiration(date)
        }
        // Pairs the dialog with a lambda that reports the picker's current year, zero-based month
        // and day as a PickerSelection.
        return RotationRebuildDialogHolder.Built(datePickerDialog) {
            with(datePickerDialog.datePicker) {
                PickerSelection(year, month, dayOfMonth)
            }
        }
    }

}
