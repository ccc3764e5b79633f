/*
 * Record carrying a CGI provider and a CGI type as plain strings, with getters and setters; both
 * fields start with fixed defaults rather than null.
 */
package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct;

public class QCA_CgiInformation extends QCA_BaseRecordInfo {
    String cgi_provider = "NAS System";
    String cgi_type = "None";

    public QCA_CgiInformation(){
        super();
        // Runs after the superclass constructor, so every new instance is tagged
        // "cgi_information".
        setRecord_type("cgi_information");
    }

    public String getCgi_provider() {
        return cgi_provider;
    }

    public void setCgi_provider(String cgi_provider) {
        this.cgi_provider = cgi_provider;
    }

    public String getCgi_type() {
        return cgi_type;
    }

    public void setCgi_type(String cgi_type) {
        this.cgi_type = cgi_type;
    }
}
