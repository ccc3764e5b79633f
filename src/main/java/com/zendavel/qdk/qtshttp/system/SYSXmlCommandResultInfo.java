/*
 * Holds one result string that starts as the empty string rather than null, read and written
 * through its getter and setter.
 */
package com.zendavel.qdk.qtshttp.system;

/** SKELETON */
public class SYSXmlCommandResultInfo {
    private String result = "";

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
