/*
 * Holds a user's quota as two ints, the amount used and the limit, both zero until set; nothing
 * here ties used to limit or rejects negative values.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

/** SKELETON */
public class VSUserQuota {
    private int quotaUsed = 0;
    private int quotaLimit = 0;

    public int getQuotaUsed() {
        return quotaUsed;
    }

    public void setQuotaUsed(int quotaUsed) {
        this.quotaUsed = quotaUsed;
    }

    public int getQuotaLimit() {
        return quotaLimit;
    }

    public void setQuotaLimit(int quotaLimit) {
        this.quotaLimit = quotaLimit;
    }

}
