/*
 * Holds a group's id, name and network as three strings, each starting as "" so that an unset
 * field reads as empty rather than null; the setters store any value given, null included.
 */
package com.zendavel.qdk.qtshttp.quwakeup;

/** SKELETON */
public class QuwakeupGroupEntry {
    private String id = "";
    private String name = "";
    private String network = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

}
