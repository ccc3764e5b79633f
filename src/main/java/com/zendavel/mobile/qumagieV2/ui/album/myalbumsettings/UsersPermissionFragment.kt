/*
 * Lists the users who hold permissions on an album. The fragment asks the view model for the user
 * list, observes the result and submits it to the adapter. The adapter binds each row and sends
 * clicks on editable rows to the permission bottom sheet. canEditUserGroupPermission drives both
 * the arrow and the click, so they always agree. The chosen permission goes back to the view model
 * together with the row position.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myalbumsettings

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.network.model.user.UserPermissionData

class UsersPermissionFragment : BaseUserGroupPermissionFragment() {

    /**
     * Null until getAdapter runs; lists that arrive earlier are skipped by the safe call in the
     * observer.
     */
    private var userGroupPermissionAdapter: UsersPermissionAdapter? = null

    override fun getPermissionList() {
        permissionVm.getUserList()
    }

    override fun setObservers() {
        super.setObservers()

        permissionVm.userPermissionDataList.observe(viewLifecycleOwner) { result ->
            userGroupPermissionAdapter?.submitList(result)
        }
    }

    override fun getAdapter(): BaseUserGroupPermissionAdapter<*> {
        return UsersPermissionAdapter(
            onItemClick = { position, item ->
                showPermissionBottomSheetDialog(position, item.permissionType)
            },
        ). also {
            // Stores the new adapter for the userPermissionDataList observer.
            userGroupPermissionAdapter = it
        }
    }

    override fun updateUserGroupPermission(position: Int, permission: Int) {
        // The position is the adapter row index, so it matches a user only while the view model's
        // list has the same order as the list submitted.
        permissionVm.updateUserPermissions(position, permission)
    }

    class UsersPermissionAdapter(
        val onItemClick: (position: Int, userGroupsPermissionData: UserPermissionData) -> Unit,
    ) : BaseUserGroupPermissionAdapter<UserPermissionData>(
        UserDiffCallback()
    ) {

        override fun bind(holder: UserGroupPermissionViewHolder, item: UserPermissionData) {
            holder.binding.apply {
                ivUserGroupPermission.setImageResource(R.drawable.icon_user_permission)
                tvUserGroupPermissionTitle.text = item.user.name

                // Type 0 hides the value text; other types go through getPermissionDisplay.
                if(item.permissionType == 0) {
                    tvUserGroupPermissionValue.visibility = View.GONE
                }else {
                    tvUserGroupPermissionValue.visibility = View.VISIBLE
                    tvUserGroupPermissionValue.text = getPermissionDisplay(holder.itemView.context, item.permissionType)
                }

                // Hides the edit arrow for rows that the click handler below will ignore.
                ivUserGroupPermissionArrow.visibility = if (canEditUserGroupPermission(item)) View.VISIBLE else View.GONE
            }
        }

        override fun onViewHolderClick(position: Int) {
            val item = getItem(position)
            if (!canEditUserGroupPermission(item)) return

            onItemClick(position, item)
        }

        // Users with uid "0" and the album owner are not editable
        private fun canEditUserGroupPermission(item: UserPermissionData): Boolean {
            // Both checks compare uid as text. For example, if uid's text is "12" and albumOwnerId
            // is "12", editing is blocked.
            return item.user.uid.toString() != "0" && item.user.uid.toString() != albumOwnerId
        }

        class UserDiffCallback : DiffUtil.ItemCallback<UserPermissionData>() {

            override fun areItemsTheSame(oldItem: UserPermissionData, newItem: UserPermissionData): Boolean {
                // Matching by uid lets a changed permission update the same row instead of
                // replacing it.
                return oldItem.user.uid == newItem.user.uid
            }

            override fun areContentsTheSame(oldItem: UserPermissionData, newItem: UserPermissionData): Boolean {
                // Depends on UserPermissionData's equals; a different permissionType rebinds the
                // row.
                return oldItem == newItem
            }
        }
    }
}
