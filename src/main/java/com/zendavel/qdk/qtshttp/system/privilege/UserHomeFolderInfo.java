/*
 * Groups the pool items and volume items for home-folder setup; both lists start null and are
 * assigned directly.
 */
package com.zendavel.qdk.qtshttp.system.privilege;

import java.util.List;

public class UserHomeFolderInfo {
    public List<UserHomeFolderPoolItem> poolItemList;
    public List<UserHomeFolderVolumeItem> itemList;
    public UserHomeFolderInfo() {}
}
