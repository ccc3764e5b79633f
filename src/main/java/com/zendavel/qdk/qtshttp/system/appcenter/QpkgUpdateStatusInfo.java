/*
 * Mutable record of one package's update or install progress, held as strings with a get/set pair
 * for each field. op_code holds the running operation and st_code its state, and the OP_CODE_ and
 * ST_CODE_ constants give the numeric text for each. The constructor sets every field to "",
 * including both codes, so a fresh object matches neither OP_CODE_DEFAULT nor ST_CODE_DEFAULT,
 * which are "-1".
 */
package com.zendavel.qdk.qtshttp.system.appcenter;

public class QpkgUpdateStatusInfo {

    /**
     * Operation codes are strings from "-1" to "5". Compare them with equals, because == on
     * Strings tests identity, and a code read from a reply would not match by reference.
     */
    public static final String OP_CODE_DEFAULT = "-1";
    public static final String OP_CODE_DOWNLOAD = "0";
    public static final String OP_CODE_INSTALL = "1";
    public static final String OP_CODE_MIGRATION = "2";
    public static final String OP_CODE_STARTING = "3";
    public static final String OP_CODE_STOPPING = "4";
    public static final String OP_CODE_REMOVING = "5";

    /**
     * State codes run from "-1" to "11" as strings. For example, a stored st_code of "10" equals
     * ST_CODE_INSUFFICIENT_DISK_SPACE.
     */
    public static final String ST_CODE_DEFAULT = "-1";
    public static final String ST_CODE_SUCCESS = "0";
    public static final String ST_CODE_FAIL = "1";
    public static final String ST_CODE_WAIT_GO_INTO_QUEUE = "2";
    public static final String ST_CODE_QUEUING = "3";
    public static final String ST_CODE_OPERATING = "4";
    public static final String ST_CODE_QPKG_NOT_FOUND = "5";
    public static final String ST_CODE_INVALID_QPKG = "6";
    public static final String ST_CODE_WAITING_RELATED_QPKG_FINISH_INSTALLATION = "7";
    public static final String ST_CODE_QPKG_IS_INSTALLED = "8";
    public static final String ST_CODE_CAN_NOT_INSTALL_TO_SPECIFY_DESTINATION = "9";
    public static final String ST_CODE_INSUFFICIENT_DISK_SPACE = "10";
    public static final String ST_CODE_MANUALL = "11";

    private String name;
    private String display_name;
    private String filename;
    private String store;
    private String op_code;
    private String st_code;
    private String app_class;
    private String category;
    private String version;
    /**
     * The percentage is kept as text. A caller converting it with Integer.parseInt must handle the
     * "" set by the constructor, which throws NumberFormatException.
     */
    private String downloadPercent;
    private String updateStatus;
    private String downloadStatus;
    private String operation;
    /**
     * Flag kept as raw text, not as a boolean.
     */
    private String isUpdate;

    public QpkgUpdateStatusInfo()
    {
        this.name = "";
        this.display_name = "";
        this.filename = "";
        this.store = "";
        this.op_code = "";
        this.st_code = "";
        this.app_class = "";
        this.category = "";
        this.version = "";
        this.downloadPercent = "";
        this.updateStatus = "";
        this.downloadStatus = "";
        this.operation = "";
        this.isUpdate = "";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getOp_code() {
        return op_code;
    }

    public void setOp_code(String op_code) {
        this.op_code = op_code;
    }

    /**
     * Returns the raw text. For example, ST_CODE_FAIL.equals(getSt_code()) is true only when the
     * stored text is exactly "1".
     */
    public String getSt_code() {
        return st_code;
    }

    public void setSt_code(String st_code) {
        this.st_code = st_code;
    }

    public String getApp_class() {
        return app_class;
    }

    public void setApp_class(String app_class) {
        this.app_class = app_class;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadPercent() {
        return downloadPercent;
    }

    public void setDownloadPercent(String downloadPercent) {
        this.downloadPercent = downloadPercent;
    }

    public String getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }
}
