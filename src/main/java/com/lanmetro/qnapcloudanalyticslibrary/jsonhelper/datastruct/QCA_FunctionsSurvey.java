/*
 * Record of eleven string-valued versions and settings, each with a plain getter and setter and no
 * validation or conversion. The constructor first runs the superclass constructor and then tags
 * the instance with the record type "functions_survey" through the inherited setter. Callers fill
 * in only the fields they know, and the rest keep their empty defaults.
 */
package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct;

public class QCA_FunctionsSurvey extends QCA_BaseRecordInfo {
    /**
     * Every field starts as an empty string rather than null, so a getter returns "" for any value
     * never set, though a setter can still store null.
     */
    private String qproduct_model_name = "";
    private String qproduct_fw_version = "";
    private String station_version = "";
    private String qsync_version= "";
    private String qsync_case = "";
    private String autoupload_case = "";
    /**
     * Held as a string like the other fields, not a boolean, so whatever text a caller supplies is
     * kept as given.
     */
    private String takentime_as_modifiedtime = "";
    private String organize_new_uploads ="";
    private String use_qisrch ="";
    private String search_scope="";
    private String search_scope_source="";

    public QCA_FunctionsSurvey(){
        super();
        // The tag is set after super() so it is in place before the constructor returns; other
        // records in this package use other tags, such as "login_process".
        setRecord_type("functions_survey");
    }

    public String getQproduct_model_name() {
        return qproduct_model_name;
    }

    public void setQproduct_model_name(String qproduct_model_name) {
        this.qproduct_model_name = qproduct_model_name;
    }

    public String getQproduct_fw_version() {
        return qproduct_fw_version;
    }

    public void setQproduct_fw_version(String qproduct_fw_version) {
        this.qproduct_fw_version = qproduct_fw_version;
    }

    public String getStation_version() {
        return station_version;
    }

    public void setStation_version(String station_version) {
        this.station_version = station_version;
    }

    public String getQsync_version() {
        return qsync_version;
    }

    public void setQsync_version(String qsync_version) {
        this.qsync_version = qsync_version;
    }

    public String getQsync_case() {
        return qsync_case;
    }

    public void setQsync_case(String qsync_case) {
        this.qsync_case = qsync_case;
    }

    public String getAutoupload_case() {
        return autoupload_case;
    }

    public void setAutoupload_case(String autoupload_case) {
        this.autoupload_case = autoupload_case;
    }

    public String getTakentime_as_modifiedtime() {
        return takentime_as_modifiedtime;
    }

    public void setTakentime_as_modifiedtime(String takentime_as_modifiedtime) {
        this.takentime_as_modifiedtime = takentime_as_modifiedtime;
    }

    public String getOrganize_new_uploads() {
        return organize_new_uploads;
    }

    public void setOrganize_new_uploads(String organize_new_uploads) {
        this.organize_new_uploads = organize_new_uploads;
    }

    public String getUse_qisrch() {
        return use_qisrch;
    }

    public void setUse_qisrch(String use_qisrch) {
        this.use_qisrch = use_qisrch;
    }

    public String getSearch_scope() {
        return search_scope;
    }

    public void setSearch_scope(String search_scope) {
        this.search_scope = search_scope;
    }

    public String getSearch_scope_source() {
        return search_scope_source;
    }

    public void setSearch_scope_source(String search_scope_source) {
        this.search_scope_source = search_scope_source;
    }
}
