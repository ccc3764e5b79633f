/*
 * Holds transfer summary counts as strings and a transfer rate already formatted for display. The
 * no-argument constructor leaves everything as empty strings.
 */
package com.zendavel.mobile.qumagie.common.component.autoupload;

import android.content.Context;

import com.lanmetro.common.library.util.QCL_FileSizeConvert;

public class SummaryInfo {

    private String mTotalCount = "";
    private String mCompletedCount = "";
    private String mFailedCount = "";
    private String mIncompleteCount = "";
    private String mTransferRate = "";

    public SummaryInfo (Context context, String total, String completed, String failed,
                        String incomplete, String transferRate)
    {
        if (total != null)
            mTotalCount = total;
        if (completed != null)
            mCompletedCount = completed;
        if (failed != null)
            mFailedCount = failed;
        if (incomplete != null)
            mIncompleteCount = incomplete;
        // The rate is parsed as a float and cast to long, which drops the fraction ("1536.7"
        // becomes 1536). It is then formatted and given a "/s" suffix. A non-numeric rate makes
        // the constructor throw NumberFormatException.
        if (transferRate != null) {
            mTransferRate = QCL_FileSizeConvert.convertToStringRepresentation(context,
                    (long) Float.parseFloat(transferRate)) + "/s";
        }
    }

    public SummaryInfo () {

    }

    public String getTotalCount() {
        return mTotalCount;
    }

    public String getCompletedCount() {
        return mCompletedCount;
    }

    public String getFailedCount() {
        return mFailedCount;
    }

    public String getIncompleteCount() {
        return mIncompleteCount;
    }

    public String getTransferRate() {
        return mTransferRate;
    }

    /**
     * Computes total minus completed minus failed; for example, 10, 6 and 1 give "3". The
     * incomplete count is not used. Empty-string counts, the defaults, make Integer.valueOf throw
     * NumberFormatException.
     */
    public String getInQueueCount() {
        return Integer.toString(Integer.valueOf(mTotalCount) - Integer.valueOf(mCompletedCount) - Integer.valueOf(mFailedCount) );
    }
}
