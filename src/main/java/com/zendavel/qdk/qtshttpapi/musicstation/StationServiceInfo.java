/*
 * Describes one station service as thirteen string fields: an id and URL, a plain port and an SSL
 * port each paired with an enabled value, and state values such as removed, enabled, supported,
 * installed, upgraded, allowed and iconShowUp. All fields start as empty strings, and each setter
 * stores its argument as given, null included, without parsing or checking it, so any meaning of
 * these texts is left to the code that reads them.
 */
package com.zendavel.qdk.qtshttpapi.musicstation;

/** SKELETON */
public class StationServiceInfo {
    private String id = "";
    private String url = "";
    private String removed = "";
    private String enabled = "";
    /**
     * Ports are held as text; a caller must convert them before use and handle the empty string
     * they hold before any set.
     */
    private String port = "";
    /**
     * Kept apart from port, so a port number can be present while this value says it is off, or
     * the reverse.
     */
    private String portEnabled = "";
    private String sslPort = "";
    /**
     * Pairs with sslPort as portEnabled pairs with port; the two pairs are set independently.
     */
    private String sslEnabled = "";
    private String supported = "";
    private String installed = "";
    private String upgraded = "";
    private String allowed = "";
    private String iconShowUp = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRemoved() {
        return removed;
    }

    public void setRemoved(String removed) {
        this.removed = removed;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getPortEnabled() {
        return portEnabled;
    }

    public void setPortEnabled(String portEnabled) {
        this.portEnabled = portEnabled;
    }

    public String getSslPort() {
        return sslPort;
    }

    public void setSslPort(String sslPort) {
        this.sslPort = sslPort;
    }

    public String getSslEnabled() {
        return sslEnabled;
    }

    public void setSslEnabled(String sslEnabled) {
        this.sslEnabled = sslEnabled;
    }

    public String getSupported() {
        return supported;
    }

    public void setSupported(String supported) {
        this.supported = supported;
    }

    public String getInstalled() {
        return installed;
    }

    public void setInstalled(String installed) {
        this.installed = installed;
    }

    public String getUpgraded() {
        return upgraded;
    }

    public void setUpgraded(String upgraded) {
        this.upgraded = upgraded;
    }

    public String getAllowed() {
        return allowed;
    }

    public void setAllowed(String allowed) {
        this.allowed = allowed;
    }

    public String getIconShowUp() {
        return iconShowUp;
    }

    public void setIconShowUp(String iconShowUp) {
        this.iconShowUp = iconShowUp;
    }

}
