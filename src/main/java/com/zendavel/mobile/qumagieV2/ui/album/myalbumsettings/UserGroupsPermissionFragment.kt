/*
 * Lists an album's group permissions. The fragment asks the view model for the group list,
 * observes the result and submits it to the adapter, which binds each group row and sends clicks
 * on editable rows to the permission bottom sheet. The permission picked there goes back to the
 * view model together with the row position. The adapter is stored when getAdapter builds it, so
 * the observer can reach it.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myalbumsettings

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.network.model.user.GroupPermissionData

class UserGroupsPermissionFragment : BaseUserGroupPermissionFragment() {

    /**
     * Null until getAdapter runs; because the observer uses a safe call, a list that arrives
     * before then is not shown.
     */
    private var userGroupPermissionAdapter: UserGroupsPermissionAdapter? = null

    override fun getPermissionList() {
        permissionVm.getUserGroupList()
    }

    override fun setObservers() {
        super.setObservers()

        permissionVm.userGroupPermissionDataList.observe(viewLifecycleOwner) { result ->
            userGroupPermissionAdapter?.submitList(result)
        }
    }

    override fun getAdapter(): BaseUserGroupPermissionAdapter<*> {
        return UserGroupsPermissionAdapter(
            onItemClick = { position, item ->
                showPermissionBottomSheetDialog(position, item.permissionType)
            },
        ).also {
            // Keeps the built adapter so the observer registered in setObservers can submit lists
            // to it.
            userGroupPermissionAdapter = it
        }
    }

    override fun updateUserGroupPermission(position: Int, permission: Int) {
        // The adapter row index is passed through unchanged, so it names the right group only
        // while the view model's list has the same order as the list last submitted.
        permissionVm.updateUserGroupPermissions(position, permission)
    }

    class UserGroupsPermissionAdapter(
        val onItemClick: (position: Int, userGroupsPermissionData: GroupPermissionData) -> Unit,
    ) : BaseUserGroupPermissionAdapter<GroupPermissionData>(UserGroupDiffCallback()) {

        override fun bind(holder: UserGroupPermissionViewHolder, item: GroupPermissionData) {
            holder.binding.apply {
                ivUserGroupPermission.setImageResource(R.drawable.icon_group_permission)
                tvUserGroupPermissionTitle.text = item.group.groupName

                // Permission type 0 hides the value text; every other type is shown through
                // getPermissionDisplay.
                if(item.permissionType == 0) {
                    tvUserGroupPermissionValue.visibility = View.GONE
                }else {
                    tvUserGroupPermissionValue.visibility = View.VISIBLE
                    tvUserGroupPermissionValue.text = getPermissionDisplay(holder.itemView.context, item.permissionType)
                }

                // The arrow follows the same rule as onViewHolderClick, so group "0" shows no edit
                // hint.
                ivUserGroupPermissionArrow.visibility = if (item.group.groupId == "0") View.GONE else View.VISIBLE
            }

        }

        override fun onViewHolderClick(position: Int) {
            val item = getItem(position)
            if (item.group.groupId == "0") return // The group with id "0" is not editable

            onItemClick(position, item)
        }

        class UserGroupDiffCallback : DiffUtil.ItemCallback<GroupPermissionData>() {

            override fun areItemsTheSame(oldItem: GroupPermissionData, newItem: GroupPermissionData): Boolean {
                // Rows are matched by group id, so a new permission on the same group counts as a
                // change to that row.
                return oldItem.group.groupId == newItem.group.groupId
            }

            override fun areContentsTheSame(oldItem: GroupPermissionData, newItem: GroupPermissionData): Boolean {
                // Relies on GroupPermissionData's equals; any difference, such as a new
                // permissionType, rebinds the row.
                return oldItem == newItem
            }
        }
    }

}
