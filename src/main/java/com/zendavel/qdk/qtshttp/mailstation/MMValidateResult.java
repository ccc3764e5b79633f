/*
 * Pairs a numeric status code with an error text. A new object reads 0 and an empty string until
 * the setters change them.
 */
package com.zendavel.qdk.qtshttp.mailstation;

/** SKELETON */
public class MMValidateResult {
    private int statusCode = 0;
    private String errorString = "";

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getErrorString() {
        return errorString;
    }

    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }

}
