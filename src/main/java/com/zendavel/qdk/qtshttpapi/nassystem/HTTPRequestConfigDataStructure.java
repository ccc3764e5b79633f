/*
 * Plain holders for the parameters of the NAS management requests: creating and deleting users,
 * groups and shared folders, changing memberships, private share rights and ACLs. Every holder is
 * a non-static inner class with public mutable fields, so an instance exists only through an
 * enclosing HTTPRequestConfigDataStructure, and the matching get…Instance method creates it. Many
 * name lists come with a separate int count field. Nothing here derives a count from its list, so
 * the caller must set both of them.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

import java.util.ArrayList;

public class HTTPRequestConfigDataStructure {

    /**
     * Each call returns a new CreateUserCTX with default values, tied to this outer object.
     * Callers can write config.getCreateUserCTXInstance() and avoid the config.new CreateUserCTX()
     * syntax that a non-static inner class otherwise needs.
     */
    public CreateUserCTX getCreateUserCTXInstance() {
        return  new CreateUserCTX();
    }
    /**
     * Parameters for creating one user. The list fields GroupName, NoShareName,
     * ReadOnlyShareFolderName and ReadWriteShareFolderName are each paired with a …Count int. For
     * example, adding two names to GroupName leaves GroupCount at 0 until the caller assigns 2.
     */
    public class CreateUserCTX{

        public String UserName = "";
        public String FullName = "";
        public String PWD = "";
        public String UserTel = "";
        public String UserEMail = "";
        public String UserDescription = "";
        /**
         * There is no initializer, so Java's int default makes this 0 on creation, the same as the
         * explicit zeros around it.
         */
        public int recycle_bin;
        public String Comment = "";
        public int PrivSharedFolder = 0;
        public int QuotaSize = 0;
        public String SetEMail = "";
        public ArrayList<String> GroupName = new ArrayList<>();

        public int GroupCount = 0;
        public int HideSharedFolder = 0;
        public ArrayList<String> NoShareName = new ArrayList<>();

        public int NoShareCount = 0;
        public int OplocksSupport = 0;

        public String PathType = "";
        public String PrivShareName = "";

        public int QuotaSupport = 0;

        public String QuotaType = "";
        public ArrayList<String> ReadOnlyShareFolderName = new ArrayList<>();

        public int ReadOnlyShareFolderCount = 0;
        /**
         * Recursive and SetApplicationPrivilege start at 1, while the other int flags in this
         * class start at 0.
         */
        public int Recursive = 1;
        public ArrayList<String> ReadWriteShareFolderName = new ArrayList<>();
        public int ReadWriteShareFolderCount = 0;
        public int SetApplicationPrivilege = 1;
        public int SendMail = 0;
        public int AFP = 0;
        public int FTP = 0;
        public int SAMBA = 0;
        public int WEBDAV = 0;
        public int WFM = 0;
        public int Qsync = 0;
        public int MULTIMEDIA_STATION = 0;
        public int MUSIC_STATION = 0;
        public int PHOTO_STATION = 0;
        public int VIDEO_STATION = 0;
        public int DOWNLOAD_STATION = 0;
        public int ShareFolderDiskVolumeNum = 0;
        public String FirmwareVersion = "";
        public int recycle_bin_administrators_only = 0;
    }

    public DeleteUserCTX getDeleteUserCTXInstance() {
        return  new DeleteUserCTX();
    }

    /**
     * Parameters for deleting users. DelCount pairs with DelUserList and is set by hand.
     */
    public class DeleteUserCTX {
        public int Apply = 0;
        public int DelCount = 0;
        /**
         * This is a string holding "false" by default, not a boolean, so callers must assign text.
         */
        public String DelUserHome = "false";
        public ArrayList<String> DelUserList = new ArrayList<>();
    }

    public CreateNewUserGroupCTX getCreateNewUserGroupCTXInstance() {
        return  new CreateNewUserGroupCTX();
    }
    /**
     * Parameters for a new group and its first members. UserAddCount pairs with UserAddList.
     */
    public class CreateNewUserGroupCTX{
        public String NewGroupName = "";
        public ArrayList<String> UserAddList = new ArrayList<>();
        public int UserAddCount = 0;
    }

    public DeleteUserGroupCTX getDeleteUserGroupCTXInstance() {
        return  new DeleteUserGroupCTX();
    }
    /**
     * Lists the groups to delete. DeleteUserGroupCount must be set to match the list.
     */
    public class DeleteUserGroupCTX{
        public ArrayList<String> DeleteUserGroupList = new ArrayList<>();
        public int DeleteUserGroupCount = 0;
    }

    public CreateShareFolderCTX getCreateShareFolderCTXInstance() {
        return  new CreateShareFolderCTX();
    }

    /**
     * Parameters for creating a shared folder. It has separate deny, read-only and read-write
     * lists for users and for groups, and each list has its own count.
     */
    public class CreateShareFolderCTX {
        /**
         * These four are compile-time String constants, which is why a non-static inner class may
         * declare them static.
         */
        public static final String SETUP_ADMIN_ONLY = "";
        public static final String SETUP_USERS = "setup_users";
        public static final String SETUP_GROUPS = "setup_groups";
        public static final String SETUP_NOLIMIT = "nolimit";
        public String AccessRight = "";
        public String Comment = "";
        public String Guest = "";
        public int hidden = 0;
        public String ImgFilePath = "";
        public int Oplock = 0;
        public String PathType = "";
        public int addToMediaFolder = 0;
        public int encryptData = 0;
        public int qsync = 0;
        /**
         * Here the recycle bin flag defaults to 1, unlike the uninitialized recycle_bin of
         * CreateUserCTX.
         */
        public int recycle_bin = 1;
        public int recycle_bin_administrator = 0;
        public String ShareName = "";
        public ArrayList<String> DenyAccessUserName = new ArrayList<>();
        public int DenyAccessUserCount = 0;
        public ArrayList<String> ReadOnlyAccessUserName = new ArrayList<>();
        public int ReadOnlyAccessUserCount = 0;
        public ArrayList<String> ReadWriteAccessUserName = new ArrayList<>();
        public int ReadWriteAccessUserCount = 0;
        public int ShareFolderDiskVolumeNum = 0;
        public String FirmwareVersion = "";
        public ArrayList<String> DenyAccessGroupName = new ArrayList<>();
        public int DenyAccessGroupCount = 0;
        public ArrayList<String> ReadOnlyAccessGroupName = new ArrayList<>();
        public int ReadOnlyAccessGroupCount = 0;
        public ArrayList<String> ReadWriteAccessGroupName = new ArrayList<>();
        public int ReadWriteAccessGroupCount = 0;
    }

    public DeleteShareFolderCTX getDeleteShareFolderCTXInstance() {
        return  new DeleteShareFolderCTX();
    }

    /**
     * Parameters for deleting shared folders, as a list with its count plus a symbolic-link flag
     * that starts at 0.
     */
    public class DeleteShareFolderCTX{
        public int DeleteShareFolderSymbolicLink = 0;
        public ArrayList<String> DeleteShareFolderList = new ArrayList<>();
        public int DeleteShareFolderCount = 0;
    }


    public SetEditUserGroupCTX getSetEditUserGroupCTXInstance() {
        return  new SetEditUserGroupCTX();
    }

    /**
     * Changes one user's groups. SelectGroupList and UnSelectGroupList each carry a …Len count.
     */
    public class SetEditUserGroupCTX{
        public int SelectGroupLen = 0;
        public ArrayList<String> SelectGroupList = new ArrayList<>();
        public int UnSelectGroupLen = 0;
        public ArrayList<String> UnSelectGroupList = new ArrayList<>();
        public String UserName = "";
    }

    public SetPrivateNetworkShareCTX getSetPrivateNetworkShareCTXInstance() {
        return  new SetPrivateNetworkShareCTX();
    }

    /**
     * Private share rights for one user, split into empty, no-access, read and read-write lists,
     * each with a …Len count.
     */
    public class SetPrivateNetworkShareCTX {
        public int EmptyShareLen = 0;
        public ArrayList<String> EmptyShareList = new ArrayList<>();
        public int NoShareLen = 0;
        public ArrayList<String> NoShareList = new ArrayList<>();
        public int RDShareLen = 0;
        public ArrayList<String> RDShareList = new ArrayList<>();
        public int RWShareLen = 0;
        public ArrayList<String> RWShareList = new ArrayList<>();
        public String UserName = "";
    }

    public SetEditGroupUserCTX getSetEditGroupUserCTXInstance() {
        return  new SetEditGroupUserCTX();
    }
    /**
     * The group-side mirror of SetEditUserGroupCTX: it selects and unselects users for the group
     * named in GroupName.
     */
    public class SetEditGroupUserCTX{
        public int SelectUserLen = 0;
        public ArrayList<String> SelectUserList = new ArrayList<>();
        public int UnSelectUserLen = 0;
        public ArrayList<String> UnSelectUserList = new ArrayList<>();
        public String GroupName = "";
    }

    public SetGroupPrivateNetworkShareCTX getSetGroupPrivateNetworkShareCTXInstance() {
        return  new SetGroupPrivateNetworkShareCTX();
    }
    /**
     * The same four list and length pairs as SetPrivateNetworkShareCTX, keyed by GroupName instead
     * of UserName.
     */
    public class SetGroupPrivateNetworkShareCTX {
        public int EmptyShareLen = 0;
        public ArrayList<String> EmptyShareList = new ArrayList<>();
        public int NoShareLen = 0;
        public ArrayList<String> NoShareList = new ArrayList<>();
        public int RDShareLen = 0;
        public ArrayList<String> RDShareList = new ArrayList<>();
        public int RWShareLen = 0;
        public ArrayList<String> RWShareList = new ArrayList<>();
        public String GroupName = "";
    }

    public GetACLListCTX getGetACLListCTXInstance() {
        return  new GetACLListCTX();
    }
    /**
     * Query parameters for an ACL listing. GroupLen is the only count next to GroupList and
     * GroupPrivList, and UserLen goes with UserList.
     */
    public class GetACLListCTX{
        public String Filter = "";
        public String Share_Name_Path = "";
        public int type = 0;
        public int GroupLen = 0;
        public ArrayList<String> GroupList = new ArrayList<>();
        public ArrayList<String> GroupPrivList = new ArrayList<>();
        public int UserLen = 0;
        public ArrayList<String> UserList = new ArrayList<>();
    }

    public SetACLListCTX getSetACLListCTXInstance() {
        return  new SetACLListCTX();
    }
    /**
     * The same list and length pairs as SetShareAccessControlCTX, plus owner, share_name_path,
     * stickybit and the update_all and update_modified flags, which start at 0.
     */
    public class SetACLListCTX{
        public int ad_groupLen = 0;
        public ArrayList<String> ad_groupList = new ArrayList<>();
        public int ad_userLen = 0;
        public ArrayList<String> ad_userList = new ArrayList<>();
        public int admin_rw_groupLen = 0;
        public ArrayList<String> admin_rw_groupList = new ArrayList<>();
        public int admin_rw_userLen = 0;
        public ArrayList<String> admin_rw_userList = new ArrayList<>();
        public int del_groupLen = 0;
        public ArrayList<String> del_groupList = new ArrayList<>();
        public int del_userLen = 0;
        public ArrayList<String> del_userList = new ArrayList<>();
        public int empty_groupLen = 0;
        public ArrayList<String> empty_groupList = new ArrayList<>();
        public int empty_userLen = 0;
        public ArrayList<String> empty_userList = new ArrayList<>();
        public int no_groupLen = 0;
        public ArrayList<String> no_groupList = new ArrayList<>();
        public int no_userLen = 0;
        public ArrayList<String> no_userList = new ArrayList<>();
        public String owner = "";
        public int rd_groupLen = 0;
        public ArrayList<String> rd_groupList = new ArrayList<>();
        public int rd_userLen = 0;
        public ArrayList<String> rd_userList = new ArrayList<>();
        public int rw_groupLen = 0;
        public ArrayList<String> rw_groupList = new ArrayList<>();
        public int rw_userLen = 0;
        public ArrayList<String> rw_userList = new ArrayList<>();
        public String share_name_path = "";
        public int stickybit = 0;
        public int update_all = 0;
        public int update_modified = 0;
    }

    public SetShareAccessControlCTX getSetShareAccessControlCTXInstance() {
        return  new SetShareAccessControlCTX();
    }
    /**
     * Share access changes as list and …Len pairs. The share is named by sharename and the guest
     * choice by guestSelect.
     */
    public class SetShareAccessControlCTX {
        public int ad_groupLen = 0;
        public ArrayList<String> ad_groupList = new ArrayList<>();
        public int ad_userLen = 0;
        public ArrayList<String> ad_userList = new ArrayList<>();
        public int admin_rw_groupLen = 0;
        public ArrayList<String> admin_rw_groupList = new ArrayList<>();
        public int admin_rw_userLen = 0;
        public ArrayList<String> admin_rw_userList = new ArrayList<>();
        public int del_groupLen = 0;
        public ArrayList<String> del_groupList = new ArrayList<>();
        public int del_userLen = 0;
        public ArrayList<String> del_userList = new ArrayList<>();
        public int empty_groupLen = 0;
        public ArrayList<String> empty_groupList = new ArrayList<>();
        public int empty_userLen = 0;
        public ArrayList<String> empty_userList = new ArrayList<>();
        public int no_groupLen = 0;
        public ArrayList<String> no_groupList = new ArrayList<>();
        public int no_userLen = 0;
        public ArrayList<String> no_userList = new ArrayList<>();
        public int rd_groupLen = 0;
        public ArrayList<String> rd_groupList = new ArrayList<>();
        public int rd_userLen = 0;
        public ArrayList<String> rd_userList = new ArrayList<>();
        public int rw_groupLen = 0;
        public ArrayList<String> rw_groupList = new ArrayList<>();
        public int rw_userLen = 0;
        public ArrayList<String> rw_userList = new ArrayList<>();
        public String sharename = "";
        public String guestSelect = "";
    }
}
