/*
 * Holds the state of one upload group on one server: fixed group and server ids, changeable
 * tokens, a finish flag and a part count.
 */
package com.zendavel.mobile.qumagie.database;

@Deprecated
public class WSUploadInfo {
    public final int groupId;
    public final String serverId;
    public String authToken;
    public String uploadToken;
    public boolean finish = false;
    public int partCount;

    /**
     * Starts with no parts counted and finish false.
     */
    public WSUploadInfo(int groupId, String serverId, String authToken, String uploadToken) {
        this.groupId = groupId;
        this.serverId = serverId;
        this.authToken = authToken;
        this.uploadToken = uploadToken;
        this.partCount = 0;
    }
    /**
     * Restores state with a given finish flag and part count.
     */
    public WSUploadInfo(int groupId, String serverId, String authToken, String uploadToken, boolean finish, int part) {
        this.groupId = groupId;
        this.serverId = serverId;
        this.authToken = authToken;
        this.uploadToken = uploadToken;
        this.finish = finish;
        this.partCount = part;
    }
}
