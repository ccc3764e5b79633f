/*
 * Declares a private Qsync support flag and item count, initially false and zero.
 */
package com.zendavel.qdk.qtshttp.system.backupstation;

public class BSXmlNAS2NASTaskList {
    private boolean isQsyncSupport = false;
    private int mItemCount = 0;

}
