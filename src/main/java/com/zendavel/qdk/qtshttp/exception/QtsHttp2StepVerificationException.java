/*
 * Exception type extending QtsHttpException that carries three values set after construction
 * through setters: an emergency try count, an emergency try limit and a secondary method name.
 */
package com.zendavel.qdk.qtshttp.exception;

public class QtsHttp2StepVerificationException extends QtsHttpException {
    /**
     * Both counters start at zero, and the class never compares the count against the limit.
     */
    private int emergencyTryCount = 0;
    private int emergencyTryLimit = 0;
    private String secondaryMethod = "";
    public int getEmergencyTryCount() {
        return emergencyTryCount;
    }

    public void setEmergencyTryCount(int emergencyTryCount) {
        this.emergencyTryCount = emergencyTryCount;
    }

    public int getEmergencyTryLimit() {
        return emergencyTryLimit;
    }

    public void setEmergencyTryLimit(int emergencyTryLimit) {
        this.emergencyTryLimit = emergencyTryLimit;
    }

    public String getSecondaryMethod() {
        return secondaryMethod;
    }

    public void setSecondaryMethod(String secondaryMethod) {
        this.secondaryMethod = secondaryMethod;
    }

}
