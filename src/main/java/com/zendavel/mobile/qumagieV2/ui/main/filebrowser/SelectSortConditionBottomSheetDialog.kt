/*
 * Shows a bottom sheet of four sort choices, marks the active one and sets its arrow rotation from
 * the sort type and direction read from Settings. Each choice gets a click listener that writes a
 * new sort or direction back to Settings, then posts a fragment result and dismisses the sheet.
 * The listeners act on values captured when the view was created.
 */
package com.zendavel.mobile.qumagieV2.ui.main.filebrowser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zendavel.mobile.qumagie.databinding.SelectSortConditionFragmentBinding
import com.zendavel.mobile.qumagieV2.data.Direction
import com.zendavel.mobile.qumagieV2.data.Sort
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.debugtools.DebugLog

class SelectSortConditionBottomSheetDialog: BottomSheetDialogFragment() {

    companion object {
        const val  KEY_SELECT_SORT_DIRECTION_RESULT = "Sort & Direction result"
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SelectSortConditionFragmentBinding.inflate(inflater, container, false)

        val settings = Settings()
        val current = settings.sortType
        val direction = settings.direction

        binding.showNameIcon = current == Sort.FileName
        binding.showModifiedDateIcon = current == Sort.ModifiedDate
        binding.showFileSizeIcon = current == Sort.FileSize
        binding.showFileTypeIcon = current == Sort.FileType
        // The when covers each Direction case: ASC turns the icon 180 degrees, and DESC leaves it
        // at 0.
        binding.iconRotation = when(direction){
            is Direction.ASC -> 180
            is Direction.DESC -> 0
        }

        setSortListener(settings,direction,this,binding.tvSortByName,binding.showNameIcon,Sort.FileName)
        setSortListener(settings,direction,this,binding.tvSortByModifiedTime,binding.showModifiedDateIcon,Sort.ModifiedDate)
        setSortListener(settings,direction,this,binding.tvSortBySize,binding.showFileSizeIcon,Sort.FileSize)
        setSortListener(settings,direction,this,binding.tvSortByType,binding.showFileTypeIcon,Sort.FileType)

        return binding.root
    }

    private fun setSortListener(settings: Settings, direction: Direction, dialog: SelectSortConditionBottomSheetDialog, view: View, isCurrentSort: Boolean, sort: Sort){
        view.setOnClickListener {
            // isCurrentSort and direction were fixed when the listener was set, so tapping the
            // active sort flips the direction (ASC becomes DESC), while choosing another sort
            // keeps the current direction.
            if(isCurrentSort){
                settings.direction = if (direction is Direction.ASC) Direction.DESC else Direction.ASC
            } else {
                settings.sortType = sort
            }
            try {
                val bundle =  Bundle()
                // The bundle carries only a constant true flag, so receivers learn that a choice
                // was made and must read Settings for its value.
                bundle.putBoolean("SelectedIndex", true)
                dialog.setFragmentResult(KEY_SELECT_SORT_DIRECTION_RESULT,bundle)
                dialog.dismiss()
            }catch (e : Exception){
                DebugLog.log(e)
            }
        }
    }
}
