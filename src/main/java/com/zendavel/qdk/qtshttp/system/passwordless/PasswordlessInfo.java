/*
 * Mutable holder for passwordless sign-in settings: an int type code and three enable flags, each
 * with a plain getter and setter.
 */
package com.zendavel.qdk.qtshttp.system.passwordless;

public class PasswordlessInfo {
    /**
     * Stays 0, and the flags stay false, until a setter is called; the code gives no meaning to
     * the type values.
     */
    private int lastType = 0;
    private boolean passwordlessEnabled = false;
    private boolean qrCodeEnabled = false;
    private boolean approveEnabled = false;

    public int getLastType() {
        return lastType;
    }

    public void setLastType(int lastType) {
        this.lastType = lastType;
    }

    public boolean isPasswordlessEnabled() {
        return passwordlessEnabled;
    }

    public void setPasswordlessEnabled(boolean passwordlessEnabled) {
        this.passwordlessEnabled = passwordlessEnabled;
    }

    public boolean isQrCodeEnabled() {
        return qrCodeEnabled;
    }

    public void setQrCodeEnabled(boolean qrCodeEnabled) {
        this.qrCodeEnabled = qrCodeEnabled;
    }

    public boolean isApproveEnabled() {
        return approveEnabled;
    }

    public void setApproveEnabled(boolean approveEnabled) {
        this.approveEnabled = approveEnabled;
    }
}
