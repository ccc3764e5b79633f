/*
 * One pool entry: an ID plus capacity and free size in bytes, kept as strings that default to "".
 */
package com.zendavel.qdk.qtshttp.system.privilege;

public class UserHomeFolderPoolItem {
    public String poolID="";
    public String capacity_bytes = "";
    public String freesize_bytes = "";
    public UserHomeFolderPoolItem() {}
}
