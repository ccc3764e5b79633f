/*
 * Holds seven string fields as append-only lists: each set call adds an entry and each get returns
 * the live list, so a value set once is read at index 0.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import java.util.ArrayList;

public class XMLGettersSettersAuthLogin {

    private ArrayList<String> fwVersion = new ArrayList<String>();
    private ArrayList<String> isAdmin = new ArrayList<String>();
    private ArrayList<String> auth = new ArrayList<String>();
    private ArrayList<String> sid = new ArrayList<String>();
    private ArrayList<String> modelName = new ArrayList<String>();
    private ArrayList<String> displayModelName = new ArrayList<String>();
    private ArrayList<String> hostname = new ArrayList<String>();


    public ArrayList<String> getAuth() {
        return auth;
    }
    /**
     * Appends, so a second setAuth call keeps the first value at index 0 and puts the new one at
     * index 1. A caller reading one value picks the index.
     */
    public void setAuth(String auth) {
        this.auth.add(auth);
    }

    public ArrayList<String> getIsAdmin() {
        return isAdmin;
    }
    public void setIsAdmin(String isadmin) {
        this.isAdmin.add(isadmin);
    }

    public ArrayList<String> getFwVersion() {
        return fwVersion;
    }
    public void setFwVersion(String fwVersion) {
        this.fwVersion.add(fwVersion);
    }
    /**
     * Returns the stored list, not a copy, so changes made through it persist.
     */
    public ArrayList<String> getSid() {
        return sid;
    }
    public void setSid(String sid) {
        this.sid.add(sid);
    }

    public ArrayList<String> getModelName() {
        return modelName;
    }
    public void setModelName(String modelname) {
        this.modelName.add(modelname);
    }

    public ArrayList<String> getDisplayModelName() {
        return displayModelName;
    }
    public void setDisplayModelName(String displayModelName) {
        this.displayModelName.add(displayModelName);
    }

    public ArrayList<String> getHostname() {
        return hostname;
    }
    public void setHostname(String hostname) {
        this.hostname.add(hostname);
    }
}
