/*
 * Holds a certificate's identifying fields as plain strings. Every field starts as an empty string
 * rather than null, and nothing here parses or checks the values.
 */
package com.lanmetro.cerificate;

/** A server's certificate as kept in the certificate database: the fields that tell one certificate from another. */
public class SslCertification {
    private String id = "";
    private String serverUid = "";
    private String issuerDN = "";
    /**
     * The validity bounds are kept as the strings given, with no date parsing.
     */
    private String notAfter = "";
    private String notBefore = "";
    private String subjectDN = "";
    /**
     * The key is stored as a string in whatever form the caller supplies.
     */
    private String publicKey = "";

    public void setId(String id) {
        this.id = id;
    }

    public String getServerUid() {
        return serverUid;
    }

    public void setServerUid(String serverUid) {
        this.serverUid = serverUid;
    }

    public String getIssuerDN() {
        return issuerDN;
    }

    public void setIssuerDN(String issuerDN) {
        this.issuerDN = issuerDN;
    }

    public String getNotAfter() {
        return notAfter;
    }

    public void setNotAfter(String notAfter) {
        this.notAfter = notAfter;
    }

    public String getNotBefore() {
        return notBefore;
    }

    public void setNotBefore(String notBefore) {
        this.notBefore = notBefore;
    }

    public String getSubjectDN() {
        return subjectDN;
    }

    public void setSubjectDN(String subjectDN) {
        this.subjectDN = subjectDN;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
}
