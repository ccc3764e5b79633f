/*
 * Holds the state of an album's sharing-permission screen. It loads local users, user groups and
 * domain users, pairs each with the album's current permission level, and lets the UI toggle
 * levels row by row. updateCurrentUserGroupPermission fills two id-to-level maps from the album's
 * existing set, and the list loaders read those maps to give each row its starting level, so it
 * must run before them for existing grants to show. Each toggle rewrites the matching map and row
 * list, then rebuilds the full permission set and publishes it. Levels are ints: 0 none, 1 read, 2
 * manage.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album.myalbumsettings

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagie.network.model.folder.FolderSettings
import com.zendavel.mobile.qumagie.network.model.myalbumsettings.GroupPermission
import com.zendavel.mobile.qumagie.network.model.myalbumsettings.UserGroupPermission
import com.zendavel.mobile.qumagie.network.model.myalbumsettings.UserPermission
import com.zendavel.mobile.qumagie.network.model.user.DomainUserList
import com.zendavel.mobile.qumagie.network.model.user.GroupList
import com.zendavel.mobile.qumagie.network.model.user.GroupPermissionData
import com.zendavel.mobile.qumagie.network.model.user.UserList
import com.zendavel.mobile.qumagie.network.model.user.UserPermissionData
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PermissionViewModel: ViewModel() {

    /**
     * Visibility of the whole-screen spinner, as a View constant; only
     * checkAdvancedPermissionSetting changes it.
     */
    private val mLoadingProgressVisibility = MutableLiveData<Int>()
    val loadingProgressVisibility: LiveData<Int> = mLoadingProgressVisibility

    /**
     * One-shot flag that is true only when the domain user query succeeds and reports at least one
     * user.
     */
    private val mDomainUserAvailable = MutableLiveData<Event<Boolean>>()
    val domainUserAvailable: LiveData<Event<Boolean>> = mDomainUserAvailable

    /**
     * True when any content source folder path starts with "homes/", and also when folder settings
     * could not be read.
     */
    private val mSourceContentIncludeHomeFolder = MutableLiveData<Boolean>()
    val sourceContentIncludeHomeFolder: LiveData<Boolean> = mSourceContentIncludeHomeFolder

    private val mUserPermissionDataList = MutableLiveData<List<UserPermissionData>>()
    val userPermissionDataList: LiveData<List<UserPermissionData>> = mUserPermissionDataList

    private val mUserGroupPermissionDataList = MutableLiveData<List<GroupPermissionData>>()
    val userGroupPermissionDataList: LiveData<List<GroupPermissionData>> = mUserGroupPermissionDataList

    /**
     * Despite its name, this carries domain user rows, not groups; getDomainUserList and
     * updateDomainUserPermissions write it.
     */
    private val mDomainUserGroupPermissionDataList = MutableLiveData<List<UserPermissionData>>()
    val domainUserGroupPermissionDataList: LiveData<List<UserPermissionData>> = mDomainUserGroupPermissionDataList

    /**
     * Each row toggle emits the rebuilt full album permission set here.
     */
    private val mSetUserGroupPermissionResult = MutableLiveData<Event<UserGroupPermission>>()
    val setUserGroupPermissionResult: LiveData<Event<UserGroupPermission>> = mSetUserGroupPermissionResult

    /**
     * Spinner for the user, group and domain list loads, kept apart from the whole-screen one.
     */
    private val mInnerLoadingProgressVisibility = MutableLiveData<Int>()
    val innerLoadingProgressVisibility: LiveData<Int> = mInnerLoadingProgressVisibility

    /**
     * Album user uid (as a string) to level 1 or 2; local and domain user rows share this map, so
     * a change made on one list is used by the next load of the other.
     */
    private var mAlbumUserPermissionMap = HashMap<String, Int>()
    private var mAlbumGroupPermissionMap = HashMap<String, Int>()
    /**
     * Row lists as last published; the position passed to each update method indexes into the
     * matching list.
     */
    private var mUserPermissions: List<UserPermissionData> = emptyList()
    private var mUserGroupPermissions: List<GroupPermissionData> = emptyList()
    private var mDomainUserPermissions: List<UserPermissionData> = emptyList()
    private var mMyAlbumOwnerId: String = ""
    /**
     * Album set last passed in; its entries for users or groups that are not loaded are carried
     * over on each rebuild.
     */
    private var mCurrentUserGroupPermission: UserGroupPermission? = null

    /**
     * Null is ignored, so the previous set and maps stay. Example: a user entry with id "5" and
     * PERMISSION_READ becomes "5" → 1, and any other permission value becomes 2.
     */
    fun updateCurrentUserGroupPermission(userGroupPermission: UserGroupPermission?) {
        if(userGroupPermission == null) return
        mCurrentUserGroupPermission = userGroupPermission
        mAlbumUserPermissionMap =
            userGroupPermission.userPermissions.associate { it.id to convertToPermissionType(it.permission) } as HashMap<String, Int>
        mAlbumGroupPermissionMap =
            userGroupPermission.groupPermissions.associate { it.groupId to convertToPermissionType(it.permission) } as HashMap<String, Int>
    }

    fun updateMyAlbumOwnerId(myAlbumOwnerId: String?) {
        if(myAlbumOwnerId == null) return
        mMyAlbumOwnerId = myAlbumOwnerId
    }

    fun getMyAlbumOwnerId(): String {
        return mMyAlbumOwnerId
    }

    fun checkAdvancedPermissionSetting() {
        viewModelScope.launch {
            mLoadingProgressVisibility.value = View.VISIBLE

            // Both requests start before either is awaited, so they run at the same time; the
            // spinner hides only after both finish.
            val domainUserListDeferred = async(block = PermissionViewModelCheckAdvancedPermissionSettingDomainUsersDeferredClosure1x1(this@PermissionViewModel))
            val folderSettingsDeferred = async(block = PermissionViewModelCheckAdvancedPermissionSettingContentSourceFolderDeferredClosure1x1(this@PermissionViewModel))
            val domainUserList = domainUserListDeferred.await()
            val folderSettings = folderSettingsDeferred.await()
            mLoadingProgressVisibility.value = View.GONE

            // A null response fails the status check and counts as no domain users.
            if (domainUserList?.status == "1") {
                mDomainUserAvailable.value = Event(domainUserList.total > 0)
            } else {
                DebugLog.log("getDomainUserList failed")
                mDomainUserAvailable.value = Event(false)
            }
            // Folder status is compared with the number 1, while the user lists compare with the
            // string "1". Example: a source folder named "homes/photos" makes this true.
            if(folderSettings != null && folderSettings.status == 1) {
                mSourceContentIncludeHomeFolder.value = folderSettings.access.any {it.folder.name.startsWith("homes/")}
            } else {
                DebugLog.log("getFolderSettings failed")
                // On failure, the home folder is assumed to be included.
                mSourceContentIncludeHomeFolder.value = true
            }
        }
    }

    fun getUserList() {
        viewModelScope.launch {

            mInnerLoadingProgressVisibility.value = View.VISIBLE
            val userList = getUserListInternal()
            mInnerLoadingProgressVisibility.value = View.GONE

            if (userList?.status == "1") {
                // A null user array ends the load without publishing, so the old rows stay.
                val users = userList.users ?: return@launch
                // Entries without a user are dropped; each row starts at the album's level for its
                // uid, or 0 if the uid is absent.
                mUserPermissions = users.mapNotNull { userInfo ->
                    userInfo.user?.let {
                        UserPermissionData(
                            user = it,
                            permissionType = mAlbumUserPermissionMap[it.uid.toString()] ?: 0
                        )
                    }
                }
                mUserPermissionDataList.value = mUserPermissions
            } else {
                DebugLog.log("getUserList failed")
            }
        }
    }

    fun getUserGroupList() {
        viewModelScope.launch {
            mInnerLoadingProgressVisibility.value = View.VISIBLE
            val userGroupList = getUserGroupListInternal()
            mInnerLoadingProgressVisibility.value = View.GONE

            if (userGroupList?.status == "1") {
                // A null group array ends the load without publishing.
                val groups = userGroupList.groups ?: return@launch
                // Rows start at the album's level for their groupId, or 0 if it is absent; entries
                // without a group are dropped.
                mUserGroupPermissions = groups.mapNotNull { groupInfo ->
                    groupInfo.group?.let {
                        GroupPermissionData(
                            group = it,
                            permissionType = mAlbumGroupPermissionMap[it.groupId] ?: 0
                        )
                    }
                }
                mUserGroupPermissionDataList.value = mUserGroupPermissions
            } else {
                DebugLog.log("getUserGroupList failed")
            }
        }
    }

    fun getDomainUserList() {
        viewModelScope.launch {
            mInnerLoadingProgressVisibility.value = View.VISIBLE
            // the first request only reads the total, the second one fetches all users
            var domainUserList =
                getDomainUserListInternal("1","1")
            // The spinner is hidden here because this early return skips the later hide.
            if(domainUserList?.status != "1") {
                DebugLog.log("get domain user count failed")
                mInnerLoadingProgressVisibility.value = View.GONE
                return@launch
            }
            // Example: a reported total of 42 makes the second call ask for page "1" with count
            // "42".
            val listCount = domainUserList.total.toString()
            domainUserList =
                getDomainUserListInternal("1",listCount)
            mInnerLoadingProgressVisibility.value = View.GONE

            if (domainUserList?.status == "1") {
                // A null user array ends the load without publishing.
                val users = domainUserList.users ?: return@launch
                mDomainUserPermissions = users.mapNotNull { userInfo ->
                    userInfo.user?.let {
                        UserPermissionData(
                            user = it,
                            permissionType = mAlbumUserPermissionMap[it.uid.toString()] ?: 0
                        )
                    }
                }
                mDomainUserGroupPermissionDataList.value = mDomainUserPermissions
            } else {
                DebugLog.log("get domain user list failed")
            }
        }
    }

    /**
     * Out-of-range positions are ignored. Picking the level a row already has clears it to 0 and
     * removes the uid from the map; any other pick sets that level. Example: a row at 1 becomes 0
     * when 1 is picked again and 2 when 2 is picked.
     */
    fun updateUserPermissions(position: Int, permission: Int) {
        if (position !in mUserPermissions.indices) return
        val currentPermissionType = mUserPermissions[position].permissionType
        val newPermissionType = getUpdatedPermission(currentPermissionType, permission)
        val userPermissionData = mUserPermissions[position].copy(permissionType = newPermissionType)
        if (newPermissionType == 0) {
            mAlbumUserPermissionMap.remove(userPermissionData.user.uid.toString())
        } else {
            mAlbumUserPermissionMap[userPermissionData.user.uid.toString()] = newPermissionType
        }
        // A new list is built and published instead of changing the old one, so observers receive
        // a different instance.
        val result = mUserPermissions.toMutableList()
        result[position] = userPermissionData
        mUserPermissions = result
        mUserPermissionDataList.value = result
        // Runs last so the rebuild sees the updated row list.
        setUserGroupPermissionResult()
    }

    /**
     * Same toggle as updateUserPermissions, applied to group rows and to the group map keyed by
     * groupId.
     */
    fun updateUserGroupPermissions(position: Int, permission: Int) {
        if (position !in mUserGroupPermissions.indices) return
        val currentPermissionType = mUserGroupPermissions[position].permissionType
        val newPermissionType = getUpdatedPermission(currentPermissionType, permission)
        val groupPermissionData = mUserGroupPermissions[position].copy(permissionType = newPermissionType)
        if (newPermissionType == 0) {
            mAlbumGroupPermissionMap.remove(groupPermissionData.group.groupId)
        } else {
            mAlbumGroupPermissionMap[groupPermissionData.group.groupId] = newPermissionType
        }
        val result = mUserGroupPermissions.toMutableList()
        result[position] = groupPermissionData
        mUserGroupPermissions = result
        mUserGroupPermissionDataList.value = result
        setUserGroupPermissionResult()
    }

    /**
     * Same toggle for domain rows; it writes the user map that local users share.
     */
    fun updateDomainUserPermissions(position: Int, permission: Int) {
        if (position !in mDomainUserPermissions.indices) return
        val currentPermissionType = mDomainUserPermissions[position].permissionType
        val newPermissionType = getUpdatedPermission(currentPermissionType, permission)
        val userPermissionData = mDomainUserPermissions[position].copy(permissionType = newPermissionType)
        if (newPermissionType == 0) {
            mAlbumUserPermissionMap.remove(userPermissionData.user.uid.toString())
        } else {
            mAlbumUserPermissionMap[userPermissionData.user.uid.toString()] = newPermissionType
        }
        val result = mDomainUserPermissions.toMutableList()
        result[position] = userPermissionData
        mDomainUserPermissions = result
        mDomainUserGroupPermissionDataList.value = result
        setUserGroupPermissionResult()
    }

    /**
     * Anything other than PERMISSION_READ, null included, maps to 2.
     */
    private fun convertToPermissionType(permission: String?): Int =
        if(permission == MyAlbumItem.PERMISSION_READ) 1
        else 2

    /**
     * Maps non-zero levels back: 1 gives PERMISSION_READ and every other value gives
     * PERMISSION_MANAGE; the rebuild removes 0 rows before calling this.
     */
    private fun convertToPermission(permissionType: Int): String =
        if(permissionType == 1) MyAlbumItem.PERMISSION_READ!!
        else MyAlbumItem.PERMISSION_MANAGE!!

    /**
     * Requests run on the IO dispatcher, and their results return to the caller's coroutine in
     * viewModelScope.
     */
    private suspend fun getUserListInternal(): UserList? =
        withContext(Dispatchers.IO, PermissionViewModelGetUserListInternalClosure2())

    private suspend fun getUserGroupListInternal(): GroupList? =
        withContext(Dispatchers.IO, PermissionViewModelGetUserGroupListInternalClosure2())

    internal suspend fun getDomainUserListInternal(page: String, count: String): DomainUserList? =
        withContext(Dispatchers.IO, PermissionViewModelGetDomainUserListInternalClosure2(page, count))

    internal suspend fun getContentSourceFolder(): FolderSettings? =
        withContext(Dispatchers.IO, PermissionViewModelGetContentSourceFolderClosure2())

    /**
     * Rebuilds the whole album permission set from the three row lists, dropping rows at 0. Local
     * and domain users are merged into one user list; groups go in a separate list. Entries of the
     * current album set that match no loaded row are kept as they are.
     */
    private fun setUserGroupPermissionResult() {
        // Album entries whose ids match a loaded row are replaced by that row's current level.
        // Example: the album holds user "7" at read but only user "3" is loaded, so "7" is kept at
        // read, and "3" is added only if its level is non-zero.
        val loadedUserIds = (mUserPermissions + mDomainUserPermissions).map { it.user.uid.toString() }.toSet()
        val loadedGroupIds = mUserGroupPermissions.map { it.group.groupId }.toSet()
        val current = mCurrentUserGroupPermission
        val userPermissions = (mUserPermissions
            .filter { it.permissionType != 0 }
            .map { UserPermission(id = it.user.uid.toString(), name = it.user.name, permission = convertToPermission(it.permissionType)) }
                + mDomainUserPermissions
            .filter { it.permissionType != 0 }
            .map { UserPermission(id = it.user.uid.toString(), name = it.user.name, permission = convertToPermission(it.permissionType)) }
                + (current?.userPermissions?.filter { it.id !in loadedUserIds } ?: emptyList())
                )
        // Groups follow the same rule, checked against loadedGroupIds.
        val groupPermissions = mUserGroupPermissions
            .filter { it.permissionType != 0 }
            .map { GroupPermission(it.group.groupId, it.group.groupName, convertToPermission(it.permissionType)) } +
                (current?.groupPermissions?.filter { it.groupId !in loadedGroupIds } ?: emptyList())
        mSetUserGroupPermissionResult.value = Event(UserGroupPermission(userPermissions, groupPermissions))
    }

    /**
     * Toggle rule: repeating the current level clears it to 0; otherwise the new level wins.
     */
    private fun getUpdatedPermission(oldPermission: Int, newPermission: Int): Int =
        if (oldPermission == newPermission) 0 else newPermission
}
