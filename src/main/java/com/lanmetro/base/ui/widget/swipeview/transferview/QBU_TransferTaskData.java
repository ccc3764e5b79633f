/*
 * Holds the display data for one background transfer task as public mutable fields, with
 * TransferSpeedSummary grouping byte counts, average speed and progress. Fields start as empty
 * strings, 0, null or false. Each constructor overwrites only the fields it takes, so the rest
 * keep those defaults. The longer constructors delegate to the eight-argument one and then set
 * their extra fields.
 */
package com.lanmetro.base.ui.widget.swipeview.transferview;

public class QBU_TransferTaskData {
    /**
     * path holds the targetPath argument of the constructors.
     */
    public String tittle = "";
    public String startDate = "";
    public String targetNas = "";
    public String path = "";
    public int statusCode = 0;
    public QBU_BGTaskStatus status = null;
    public TransferSpeedSummary transferSpeedSummary = null;
    public Object attached = null;
    public String account = "";
    public String remotePath = "";
    public boolean isLoggedOut = false;
    public  boolean showInfoMenu = false;

    /**
     * Leaves every field at its default, for callers that fill fields directly.
     */
    public QBU_TransferTaskData() {

    }

    /**
     * Same as the eight-argument form, but status stays null.
     */
    public QBU_TransferTaskData(String tittle, String startDate, String targetNas, String targetPath, int statusCode, TransferSpeedSummary transferSpeedSummary, Object attached) {
        this.tittle = tittle;
        this.startDate = startDate;
        this.targetNas = targetNas;
        this.path = targetPath;
        this.statusCode = statusCode;
        this.transferSpeedSummary = transferSpeedSummary;
        this.attached = attached;
    }

    public QBU_TransferTaskData(String tittle, String startDate, String targetNas, String targetPath, int statusCode, QBU_BGTaskStatus status, TransferSpeedSummary transferSpeedSummary, Object attached) {
        this.tittle = tittle;
        this.startDate = startDate;
        this.targetNas = targetNas;
        this.path = targetPath;
        this.statusCode = statusCode;
        this.status = status;
        this.transferSpeedSummary = transferSpeedSummary;
        this.attached = attached;
    }

    public QBU_TransferTaskData(String tittle, String startDate, String targetNas, String targetPath, int statusCode, QBU_BGTaskStatus status, TransferSpeedSummary transferSpeedSummary, Object attached, String account, String remotePath) {
        // Delegation sets the shared eight fields first; account and remotePath then replace their
        // empty defaults.
        this(tittle, startDate, targetNas, targetPath, statusCode, status, transferSpeedSummary, attached);
        this.account = account;
        this.remotePath = remotePath;
    }

    public QBU_TransferTaskData(String tittle, String startDate, String targetNas, String targetPath, int statusCode, QBU_BGTaskStatus status, TransferSpeedSummary transferSpeedSummary, Object attached,
                                String account, String remotePath, boolean isLoggedOut) {
        this(tittle, startDate, targetNas, targetPath, statusCode, status, transferSpeedSummary, attached);
        this.account = account;
        this.remotePath = remotePath;
        this.isLoggedOut = isLoggedOut;
    }

    /**
     * showInfoMenu comes before attached here, so this overload's argument order differs from the
     * longer ones, where attached precedes account.
     */
    public QBU_TransferTaskData(String tittle, String startDate, String targetNas, String targetPath, int statusCode, QBU_BGTaskStatus status, TransferSpeedSummary transferSpeedSummary,
                                boolean showInfoMenu, Object attached) {
        this(tittle, startDate, targetNas, targetPath, statusCode, status, transferSpeedSummary, attached);
        this.showInfoMenu = showInfoMenu;
    }

    /**
     * A snapshot of a transfer's progress; the constructor stores the four values as given, with
     * no range checks.
     */
    public static class TransferSpeedSummary {
        public long currentSize;
        public long totalSize;
        public float averageSpeed;
        public int progress;

        public TransferSpeedSummary(long currentSize, long totalSize, float averageSpeed, int progress) {
            this.currentSize = currentSize;
            this.totalSize = totalSize;
            this.averageSpeed = averageSpeed;
            this.progress = progress;
        }
    }

}
