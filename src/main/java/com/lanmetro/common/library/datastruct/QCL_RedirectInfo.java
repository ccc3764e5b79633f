package com.lanmetro.common.library.datastruct;

/** The gateway address and port that a redirect points to. */
public class QCL_RedirectInfo {
    private String redirectIp = "";
    private String redirectPort = "";

    public QCL_RedirectInfo(String redirectIp, String redirectPort) {
        this.redirectIp = redirectIp;
        this.redirectPort = redirectPort;
    }

    public String getRedirectIp() {
        return redirectIp;
    }

    public String getRedirectPort() {
        return redirectPort;
    }
}
