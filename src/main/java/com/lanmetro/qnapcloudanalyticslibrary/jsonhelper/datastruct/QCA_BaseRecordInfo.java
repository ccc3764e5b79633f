/*
 * Carries the fields common to analytics records as strings that start empty, so an unfilled
 * record reads as empty strings rather than null; it does no parsing or checking of times or
 * codes.
 */
package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct;

/** What every analytics record has: its type, times, result and the NAS it concerns. */
public class QCA_BaseRecordInfo {
    private String record_type = "";
    private String start_time = "";
    private String end_time = "";
    /**
     * Stored as given; nothing here derives it from start_time and end_time.
     */
    private String total_time = "";
    private String result = "";
    /**
     * Like every field here it is a string, so a numeric code is kept as its text.
     */
    private String result_code = "";
    private String connect_type = "";
    private String qproduct_nas_uuid = "";

    /**
     * Setters store their argument as is, so passing null replaces the empty default with null.
     */
    public void setRecord_type(String record_type) {
        this.record_type = record_type;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getTotal_time() {
        return total_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult_code() {
        return result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public String getConnect_type() {
        return connect_type;
    }

    public void setConnect_type(String connect_type) {
        this.connect_type = connect_type;
    }

    public String getQproduct_nas_uuid() {
        return qproduct_nas_uuid;
    }

    public void setQproduct_nas_uuid(String qproduct_nas_uuid) {
        this.qproduct_nas_uuid = qproduct_nas_uuid;
    }
}
