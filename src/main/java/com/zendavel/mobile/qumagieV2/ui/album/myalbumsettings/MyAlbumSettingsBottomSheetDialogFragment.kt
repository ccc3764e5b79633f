/*
 * Shows the album settings for one album id in a bottom sheet that hosts MyAlbumSettingFragment as
 * a child. The id travels from newInstance's arguments into onCreate, then into the child's
 * arguments and the settings request in onViewCreated. MyAlbumViewModel drives the content's
 * visibility. When it emits an unhandled apply event, the sheet closes and passes the result to
 * the parent fragment manager. The binding exists only between onCreateView and onDestroyView.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myalbumsettings

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.FragmentBottomSheetMyAlbumSettingsBinding
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.MyAlbumViewModel
import com.zendavel.mobile.qumagieV2.data.album.myalbumsettings.MyAlbumSettingsResult

class MyAlbumSettingsBottomSheetDialogFragment : BottomSheetDialogFragment() {
    companion object {
        const val KEY_ALBUM_ID = "albumId"

        /**
         * Build the sheet here so the id is stored in arguments, which are restored when the
         * fragment is recreated. onCreate reads the id back from them.
         */
        fun newInstance(albumId: String) = MyAlbumSettingsBottomSheetDialogFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_ALBUM_ID, albumId)
            }
        }
    }

    private var _binding: FragmentBottomSheetMyAlbumSettingsBinding? = null
    /**
     * Reading this before onCreateView or after onDestroyView throws, so view-bound work must stay
     * inside that window.
     */
    private val binding get() = _binding!!

    private val myAlbumVm: MyAlbumViewModel by viewModels<MyAlbumViewModel>()

    private var albumId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // When the key is missing, albumId stays empty, and that empty value still reaches the
            // child and the settings request.
            albumId = getString(KEY_ALBUM_ID,"")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentBottomSheetMyAlbumSettingsBinding.inflate(
            inflater,
            container,
            false
        )

        // onCreate runs before onCreateView, so albumId is already set when the child receives its
        // arguments.
        childFragmentManager.beginTransaction().apply {
            replace(
                R.id.fl_container, MyAlbumSettingFragment::class.java, bundleOf(
                    KEY_ALBUM_ID to albumId
                )
            )
            commit()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        myAlbumVm.getMyAlbumSettings(albumId = albumId)

        myAlbumVm.myAlbumSettingVisibility.observe(viewLifecycleOwner) {
            binding.clMyAlbumSettings.visibility = it
        }

        myAlbumVm.applyMyAlbumSettings.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.run {
                dismiss()
                // The same class name serves as both the request key and the bundle key, so
                // listeners must use that name to receive the result.
                parentFragmentManager.setFragmentResult(
                    MyAlbumSettingsResult::class.java.name, bundleOf(
                        MyAlbumSettingsResult::class.java.name to this
                    )
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setOnShowListener { d ->
            val bottomSheetDialog = d as? BottomSheetDialog ?: return@setOnShowListener
            val bottomSheet = bottomSheetDialog
                .findViewById<View>(com.zendavel.media.R.id.design_bottom_sheet) ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // With the collapsed state skipped, dragging down hides the sheet instead of stopping
            // at the peek height. In landscape the sheet also opens fully expanded.
            behavior.skipCollapsed = true
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }
}
