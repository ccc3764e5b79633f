/*
 * Groups the addresses at which a shared media item can be reached. For each of the local IP, the
 * external IP and the cloud name it keeps one plain URL and one secure URL, and it also keeps
 * lists of plain and secure URLs for local IPs and DDNS names. It has no logic: values are filled
 * through setters and read back through getters. The list getters return the stored list itself,
 * so a caller that adds to a returned list changes this object.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import java.util.ArrayList;

public class VSMediaShareUrlList {
    /**
     * Single URLs start as empty strings, so an unset one reads as "" rather than null.
     */
    private String nasLocalIPUrl = "";
    private String secureNasLocalIPUrl = "";
    private String nasExternalIPUrl = "";
    private String secureNasExternalIPUrl = "";
    private String myCloudNasNameUrl = "";
    private String secureMyCloudNasNameUrl = "";

    /**
     * Lists start empty rather than null, so a caller can iterate over them or add to them without
     * a null check until a setter installs null.
     */
    private ArrayList<String> nasLocalIPUrlList = new ArrayList<>();
    private ArrayList<String> secureNasLocalIPUrlList = new ArrayList<>();
    private ArrayList<String> nasDDNSUrlList = new ArrayList<>();
    private ArrayList<String> secureNasDDNSUrlList = new ArrayList<>();

    public String getNasLocalIPUrl() {
        return nasLocalIPUrl;
    }

    public void setNasLocalIPUrl(String nasLocalIPUrl) {
        this.nasLocalIPUrl = nasLocalIPUrl;
    }

    public String getSecureNasLocalIPUrl() {
        return secureNasLocalIPUrl;
    }

    public void setSecureNasLocalIPUrl(String secureNasLocalIPUrl) {
        this.secureNasLocalIPUrl = secureNasLocalIPUrl;
    }

    public String getNasExternalIPUrl() {
        return nasExternalIPUrl;
    }

    public void setNasExternalIPUrl(String nasExternalIPUrl) {
        this.nasExternalIPUrl = nasExternalIPUrl;
    }

    public String getSecureNasExternalIPUrl() {
        return secureNasExternalIPUrl;
    }

    public void setSecureNasExternalIPUrl(String secureNasExternalIPUrl) {
        this.secureNasExternalIPUrl = secureNasExternalIPUrl;
    }

    public ArrayList<String> getNasDDNSUrlList() {
        return nasDDNSUrlList;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show up
     * here; a null argument replaces the empty default with null.
     */
    public void setNasDDNSUrlList(ArrayList<String> nasDDNSUrlList) {
        this.nasDDNSUrlList = nasDDNSUrlList;
    }

    public ArrayList<String> getSecureNasDDNSUrlList() {
        return secureNasDDNSUrlList;
    }

    public void setSecureNasDDNSUrlList(ArrayList<String> secureNasDDNSUrlList) {
        this.secureNasDDNSUrlList = secureNasDDNSUrlList;
    }

    public String getMyCloudNasNameUrl() {
        return myCloudNasNameUrl;
    }

    public void setMyCloudNasNameUrl(String myCloudNasNameUrl) {
        this.myCloudNasNameUrl = myCloudNasNameUrl;
    }

    public String getSecureMyCloudNasNameUrl() {
        return secureMyCloudNasNameUrl;
    }

    public void setSecureMyCloudNasNameUrl(String secureMyCloudNasNameUrl) {
        this.secureMyCloudNasNameUrl = secureMyCloudNasNameUrl;
    }

    public ArrayList<String> getNasLocalIPUrlList() {
        return nasLocalIPUrlList;
    }

    /**
     * Replaces the list outright, with no merging into the existing entries and no removal of
     * duplicates.
     */
    public void setNasLocalIPUrlList(ArrayList<String> nasLocalIPUrlList) {
        this.nasLocalIPUrlList = nasLocalIPUrlList;
    }

    public ArrayList<String> getSecureNasLocalIPUrlList() {
        return secureNasLocalIPUrlList;
    }

    public void setSecureNasLocalIPUrlList(ArrayList<String> secureNasLocalIPUrlList) {
        this.secureNasLocalIPUrlList = secureNasLocalIPUrlList;
    }
}
