/*
 * Shows a full-screen dialog for editing one user group's advanced permission. The dialog wraps a
 * toolbar container, which in turn hosts AdvancedPermissionSettingFragment. The permission and
 * album owner id travel down as arguments from the dialog to the toolbar and then to the setting
 * page. An updated permission travels back up under one request key, relayed once at each
 * fragment-manager level until it reaches whoever showed the dialog.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myalbumsettings

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zendavel.mobile.qumagie.network.model.myalbumsettings.UserGroupPermission
import com.lanmetro.base.uiv2.fragment.container.QBU_ToolbarFragment
import com.lanmetro.base.uiv2.fragment.dialog.QBU_FullScreenDialogFragment
import kotlin.reflect.full.createInstance

class AdvancedPermissionDialogFragment:QBU_FullScreenDialogFragment() {
    class AdvancedPermissionToolbar: QBU_ToolbarFragment() {
        override fun createStartFragment(): Fragment {
            // The arguments are copied level by level rather than shared, so a dialog built
            // without newInstance gives the setting page null values.
            val args = bundleOf(KEY_USER_GROUP_PERMISSION.to(arguments?.getParcelable<Parcelable>(KEY_USER_GROUP_PERMISSION)),
                KEY_MY_ALBUM_OWNER_ID.to(arguments?.getString(KEY_MY_ALBUM_OWNER_ID)))
            // createInstance uses reflection and needs a public no-argument constructor.
            return AdvancedPermissionSettingFragment::class.createInstance().apply {
                arguments = args
            }
        }

        override fun showUpAtRoot(): Boolean {
            return true
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Pass the updated permission from the setting page up to the dialog
            childFragmentManager.setFragmentResultListener(KEY_REQUEST_UPDATE_USER_GROUP_PERMISSION, viewLifecycleOwner) { _, bundle ->
                val userGroup = bundle.getParcelable<UserGroupPermission>(KEY_USER_GROUP_PERMISSION)
                // Every level reuses the same request key, so each parent listens on its child
                // manager for the key its child re-posts.
                parentFragmentManager.setFragmentResult(KEY_REQUEST_UPDATE_USER_GROUP_PERMISSION,
                    bundleOf(KEY_USER_GROUP_PERMISSION.to(userGroup)) )
            }
        }
    }
    companion object {
        const val KEY_USER_GROUP_PERMISSION = "userGroupPermission"
        const val KEY_MY_ALBUM_OWNER_ID = "myAlbumOwnerId"
        const val KEY_REQUEST_UPDATE_USER_GROUP_PERMISSION = "requestUpdateUserGroupPermission"
        /**
         * This is the entry point callers should use, because getContentFragment reads both values
         * from the arguments set here.
         */
        fun newInstance(userGroupPermission: UserGroupPermission, myAlbumOwnerId: String):AdvancedPermissionDialogFragment {
            val args = Bundle().apply {
                putParcelable(KEY_USER_GROUP_PERMISSION, userGroupPermission)
                putString(KEY_MY_ALBUM_OWNER_ID, myAlbumOwnerId)
            }
            return AdvancedPermissionDialogFragment().apply {
                arguments = args
            }

        }
    }
    override fun getContentFragment(): Fragment {
        val args = bundleOf(KEY_USER_GROUP_PERMISSION.to(arguments?.getParcelable<Parcelable>(KEY_USER_GROUP_PERMISSION)),
            KEY_MY_ALBUM_OWNER_ID.to(arguments?.getString(KEY_MY_ALBUM_OWNER_ID)))
        return AdvancedPermissionToolbar::class.createInstance().apply {
            arguments = args
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pass the updated permission from the toolbar container up to the caller
        childFragmentManager.setFragmentResultListener(KEY_REQUEST_UPDATE_USER_GROUP_PERMISSION, viewLifecycleOwner) { _, bundle ->
            val userGroup = bundle.getParcelable<UserGroupPermission>(KEY_USER_GROUP_PERMISSION)
            parentFragmentManager.setFragmentResult(KEY_REQUEST_UPDATE_USER_GROUP_PERMISSION,
                bundleOf(KEY_USER_GROUP_PERMISSION.to(userGroup)) )
        }
    }
}
