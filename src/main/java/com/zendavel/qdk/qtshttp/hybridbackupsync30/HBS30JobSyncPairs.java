/*
 * Holds one sync pair, a local root path matched to a remote root path; jobEntryParser fills one
 * per sync.pairs element, leaving absent roots empty.
 */
package com.zendavel.qdk.qtshttp.hybridbackupsync30;

public class HBS30JobSyncPairs {
    private String local_root = "";
    private String remote_root = "";

    public String getLocal_root() {
        return local_root;
    }

    public void setLocal_root(String local_root) {
        this.local_root = local_root;
    }

    public String getRemote_root() {
        return remote_root;
    }

    public void setRemote_root(String remote_root) {
        this.remote_root = remote_root;
    }
}
