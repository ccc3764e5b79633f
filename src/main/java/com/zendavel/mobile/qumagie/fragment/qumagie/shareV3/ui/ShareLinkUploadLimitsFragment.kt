/*
 * Lets the user set two optional upload limits for a share link, a maximum file size and a quota.
 * Each limit has a switch, a number field capped at four characters and a unit spinner. Both
 * limits share one view model that is scoped to the share navigation graph. Observers copy stored
 * (value, unit index) pairs into the views, with -1 meaning off, and show or clear error messages.
 * Saving passes the raw input to validateUploadLimits. Only when that returns true does it write
 * each limit, or -1 for a limit that is off, and navigate up.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.FragmentShareLinkUploadLimitsBinding
import com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.viewmodel.ShareLinkViewModel
import com.zendavel.mobile.qumagieV2.ui.base.spinner.CustomSpinnerWithCheckIconAdapter
import com.lanmetro.base.uiv2.common.ext.setColorFilter

class ShareLinkUploadLimitsFragment : Fragment() {
    private var _binding: FragmentShareLinkUploadLimitsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the R.id.nav_share graph, so every fragment in that graph gets the same instance
     * and the saved limits remain after navigateUp.
     */
    internal val shareLinkViewModel: ShareLinkViewModel by navGraphViewModels(R.id.nav_share)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentShareLinkUploadLimitsBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // initUI runs before the observers in onViewCreated, so the defaults "100" and "10" and
        // the starting unit indices stay only until the stored pairs arrive.
        initUI()

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 訂閱UI
        shareLinkViewModel.uploadMaxFileSizePair.observe(viewLifecycleOwner) {
            // A first value of -1 means the limit is off. For example, the pair (50, 1) turns the
            // switch on, puts "50" in the field and selects unit index 1. When the limit is off,
            // the field keeps whatever text it already holds.
            if (it.first != -1) {
                with(binding.layoutMaxFileSize) {
                    switchButton.isChecked = true
                    // setText fires the TextWatcher, so restoring a value also calls
                    // resetMaxFileSizeError.
                    edittext.setText(it.first.toString())
                    spinner.setSelection(it.second)
                }
            } else {
                binding.layoutMaxFileSize.switchButton.isChecked = false
            }
        }

        shareLinkViewModel.uploadQuotaPair.observe(viewLifecycleOwner) {
            if (it.first != -1) {
                with(binding.layoutQuota) {
                    switchButton.isChecked = true
                    edittext.setText(it.first.toString())
                    spinner.setSelection(it.second)
                }
            } else {
                binding.layoutQuota.switchButton.isChecked = false
                // The view model is told directly as well, because a switch that is already
                // unchecked does not call its change listener again, and that listener is the
                // other place that calls toggleQuotaSwitch.
                shareLinkViewModel.toggleQuotaSwitch(false)
            }
        }

        shareLinkViewModel.uploadUsedQuotaDisplay.observe(viewLifecycleOwner) {
            with(binding.layoutQuota.tvDescription) {
                // An empty usage string hides the description, but its text is still formatted.
                visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                text = getString(R.string.str_quota_usage , it)
            }
        }

        // A non-empty message tints the field and spinner backgrounds with the error color and
        // shows the message. An empty message removes the tint and hides the error line.
        shareLinkViewModel.showMaxFileSizeError.observe(viewLifecycleOwner) { errorMsg ->
            if (errorMsg.isNotEmpty()) {
                binding.layoutMaxFileSize.edittext.background.setColorFilter(ContextCompat.getColor(requireContext(), R.color.nas_connect_error_status))
                binding.layoutMaxFileSize.spinner.background.setColorFilter(ContextCompat.getColor(requireContext(), R.color.nas_connect_error_status))

                binding.layoutMaxFileSize.tvErrorDescription.visibility = View.VISIBLE
                binding.layoutMaxFileSize.tvErrorDescription.text = errorMsg
            } else {
                binding.layoutMaxFileSize.edittext.background.clearColorFilter()
                binding.layoutMaxFileSize.spinner.background.clearColorFilter()

                binding.layoutMaxFileSize.tvErrorDescription.visibility = View.GONE
            }
        }

        // Same error handling as the max file size, applied to the quota row.
        shareLinkViewModel.showQuotaError.observe(viewLifecycleOwner) { errorMsg ->
            if (errorMsg.isNotEmpty()) {
                binding.layoutQuota.edittext.background.setColorFilter(ContextCompat.getColor(requireContext(), R.color.nas_connect_error_status))
                binding.layoutQuota.spinner.background.setColorFilter(ContextCompat.getColor(requireContext(), R.color.nas_connect_error_status))

                binding.layoutQuota.tvErrorDescription.visibility = View.VISIBLE
                binding.layoutQuota.tvErrorDescription.text = errorMsg
            } else {
                binding.layoutQuota.edittext.background.clearColorFilter()
                binding.layoutQuota.spinner.background.clearColorFilter()

                binding.layoutQuota.tvErrorDescription.visibility = View.GONE
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Clears both errors in the shared view model, so a later observer of these LiveData does
        // not immediately receive the old messages again.
        shareLinkViewModel.resetUploadLimitsError()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop holding the
        // destroyed views.
        _binding = null
    }

    // 初始化UI
    private fun initUI() {
        // Both spinners use this one array, and the selected index is the unit stored as the
        // second part of each pair.
        val sizeUnits = resources.getStringArray(R.array.share_link_upload_limits_size_unit)

        with(binding.layoutMaxFileSize) {
            tvTitle.text = getString(R.string.str_max_file_size)
            edittext.setText("100")
            // Limits the text to four characters, for example "9999".
            edittext.filters = arrayOf(InputFilter.LengthFilter(MAX_INPUT_LENGTH))
            edittext.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any edit to the field clears the max file size error.
                    shareLinkViewModel.resetMaxFileSizeError()
                }

                override fun afterTextChanged(s: Editable?) {}
            })

            // Tapping anywhere in the switch row flips the switch, which runs the change listener
            // below.
            layoutSwitchArea.setOnClickListener { switchButton.isChecked = !binding.layoutMaxFileSize.switchButton.isChecked }
            // When checked, the row expands: the divider is hidden and the edit area is shown.
            // Unchecking reverses both.
            switchButton.setOnCheckedChangeListener { _, isChecked ->
                updateConstraints(binding.layoutMaxFileSize.rootLayout, isChecked)
                viewDivider.visibility = if (isChecked) View.GONE else View.VISIBLE
                layoutEditArea.visibility = if (isChecked) View.VISIBLE else View.GONE
            }

            spinner.adapter = CustomSpinnerWithCheckIconAdapter(requireContext(), android.R.layout.simple_spinner_item, sizeUnits)
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    (spinner.adapter as CustomSpinnerWithCheckIconAdapter).updateSelectedPosition(position)
                    shareLinkViewModel.resetMaxFileSizeError()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            // The max file size unit starts at index 0; false selects it without animation.
            spinner.setSelection(0, false)
        }

        with(binding.layoutQuota) {
            tvTitle.text = getString(R.string.str_quota)
            edittext.setText("10")
            edittext.filters = arrayOf(InputFilter.LengthFilter(MAX_INPUT_LENGTH))
            edittext.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    shareLinkViewModel.resetQuotaError()
                }

                override fun afterTextChanged(s: Editable?) {}
            })

            // Same row toggle as the max file size section.
            layoutSwitchArea.setOnClickListener { switchButton.isChecked = !switchButton.isChecked }
            switchButton.setOnCheckedChangeListener { _, isChecked ->
                updateConstraints(rootLayout, isChecked)
                viewDivider.visibility = if (isChecked) View.GONE else View.VISIBLE
                layoutEditArea.visibility = if (isChecked) View.VISIBLE else View.GONE
                // Unlike the max file size switch, the quota switch also reports its state to the
                // view model.
                shareLinkViewModel.toggleQuotaSwitch(isChecked)
            }
            spinner.adapter = CustomSpinnerWithCheckIconAdapter(requireContext(), android.R.layout.simple_spinner_item, sizeUnits)
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    (spinner.adapter as CustomSpinnerWithCheckIconAdapter).updateSelectedPosition(position)
                    shareLinkViewModel.resetQuotaError()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            // The quota unit starts at index 1 of the shared unit array.
            spinner.setSelection(1, false)
        }

        binding.btnSaveUploadLimits.setOnClickListener {
            // Receives both switch states and both texts, but only the quota's unit index. If it
            // returns false, nothing is saved and the screen stays open.
            if (!shareLinkViewModel.validateUploadLimits(
                    binding.layoutMaxFileSize.switchButton.isChecked,
                    binding.layoutMaxFileSize.edittext.text.toString(),
                    binding.layoutQuota.switchButton.isChecked,
                    binding.layoutQuota.edittext.text.toString(),
                    binding.layoutQuota.spinner.selectedItemPosition
            )) {
                return@setOnClickListener
            }

            // Limits are written before navigating up, so the previous screen reads the new values
            // from the shared view model.
            updateUploadLimits()
            findNavController().navigateUp()
        }
    }

    /**
     * Unchecked, the switch area is pinned to both the top and the bottom of the parent, which
     * centers it vertically in the row. Checked, the bottom link is removed, so it sits at the top
     * with the edit area below it.
     */
    private fun updateConstraints(layout: ConstraintLayout, isChecked: Boolean) {
        val constraintSet = ConstraintSet()
        // Cloning copies the layout's current constraints, so only the links of the switch area
        // change.
        constraintSet.clone(layout)

        if (isChecked) {
            constraintSet.connect(R.id.layout_switch_area, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            constraintSet.clear(R.id.layout_switch_area, ConstraintSet.BOTTOM)
        } else {
            constraintSet.connect(R.id.layout_switch_area, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            constraintSet.connect(R.id.layout_switch_area, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }

        constraintSet.applyTo(layout)
    }

    private fun updateUploadLimits() {
        if (binding.layoutMaxFileSize.switchButton.isChecked) {
            // toInt throws on empty or non-numeric text, so this must run only after
            // validateUploadLimits has accepted the input.
            shareLinkViewModel.updateUploadMaxFileSize(
                binding.layoutMaxFileSize.edittext.text.toString().toInt(),
                binding.layoutMaxFileSize.spinner.selectedItemPosition
            )
        } else {
            // -1 marks the limit as off; no unit index is passed.
            shareLinkViewModel.updateUploadMaxFileSize(-1)
        }

        if (binding.layoutQuota.switchButton.isChecked) {
            shareLinkViewModel.updateUploadQuota(
                binding.layoutQuota.edittext.text.toString().toInt(),
                binding.layoutQuota.spinner.selectedItemPosition
            )
        } else {
            // Off quota is stored as -1, the same marker the observer checks.
            shareLinkViewModel.updateUploadQuota(-1)
        }
    }

    /**
     * The four-character limit is applied to both number fields.
     */
    companion object {
        // 輸入長度限制
        private const val MAX_INPUT_LENGTH = 4
    }
}
