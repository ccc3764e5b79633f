/*
 * Lists domain users with their permissions and lets the user change a user's permission. The list
 * is requested from the view model, then observed and passed to the adapter. Tapping a row opens
 * the permission bottom sheet with that user's current permission type. The chosen value goes back
 * to the view model by row position.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myalbumsettings

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.network.model.user.UserPermissionData

class DomainUsersPermissionFragment : BaseUserGroupPermissionFragment() {

    /**
     * Set only when getAdapter builds the adapter. Until then the safe call in the observer drops
     * any list that arrives.
     */
    private var domainUsersPermissionAdapter: DomainUsersPermissionAdapter? = null

    override fun getPermissionList() {
        permissionVm.getDomainUserList()
    }

    override fun setObservers() {
        super.setObservers()

        // submitList diffs the new list against the shown one with DomainUserDiffCallback, so only
        // changed rows are rebound.
        permissionVm.domainUserGroupPermissionDataList.observe(viewLifecycleOwner) { domainUserList ->
            domainUsersPermissionAdapter?.submitList(domainUserList)
        }
    }

    override fun getAdapter() =
        DomainUsersPermissionAdapter { pos, data ->
            showPermissionBottomSheetDialog(pos, data.permissionType)
        }.also {
            // The reference is kept so the list observer can reach the same adapter instance that
            // was built here.
            domainUsersPermissionAdapter = it
        }

    override fun updateUserGroupPermission(position: Int, permission: Int) {
        // The position is the tapped row's index, passed through unchanged from the adapter click.
        permissionVm.updateDomainUserPermissions(position, permission)
    }


    class DomainUsersPermissionAdapter(
        val onItemClick: (position: Int, permissionData: UserPermissionData) -> Unit
    ) : BaseUserGroupPermissionAdapter<UserPermissionData>(DomainUserDiffCallback()) {

        override fun bind(holder: UserGroupPermissionViewHolder, item: UserPermissionData) {
            holder.binding.ivUserGroupPermission.setImageResource(R.drawable.icon_user_permission)
            holder.binding.tvUserGroupPermissionTitle.text = item.user.name

            // A permission type of 0 means no permission value is shown
            if (item.permissionType != 0) {
                holder.binding.tvUserGroupPermissionValue.visibility = View.VISIBLE
                holder.binding.tvUserGroupPermissionValue.text =
                    getPermissionDisplay(holder.itemView.context, item.permissionType)
            } else {
                holder.binding.tvUserGroupPermissionValue.visibility = View.GONE
            }
        }

        /**
         * getItem reads the currently submitted list, so the position must be a valid index in it.
         */
        override fun onViewHolderClick(position: Int) {
            onItemClick.invoke(position, getItem(position))
        }

        class DomainUserDiffCallback : DiffUtil.ItemCallback<UserPermissionData>() {

            /**
             * Rows match by user uid, so a permission change on the same user updates that row
             * instead of removing and inserting it.
             */
            override fun areItemsTheSame(
                oldItem: UserPermissionData,
                newItem: UserPermissionData
            ) = oldItem.user.uid == newItem.user.uid

            /**
             * Uses UserPermissionData equality, so any changed field, such as permissionType,
             * rebinds the row.
             */
            override fun areContentsTheSame(
                oldItem: UserPermissionData,
                newItem: UserPermissionData
            ) = oldItem == newItem
        }
    }
}
