/*
 * One result row from getSearchBTList: name, category, three link strings, a time string, peer and
 * seed counts, and a size.
 */
package com.zendavel.qdk.qtshttp.downloadstation;

/** SKELETON */
public class DSSearchBTResultEntry {
    private String name = "";
    private String category = "";
    /**
     * The fields getLink, getWebPage and getSrc already start with get, so their accessors are
     * getGetLink, getGetWebPage and getGetSrc, with setters such as setGetLink.
     */
    private String getLink = "";
    private String getWebPage = "";
    private String getSrc = "";
    /**
     * time is kept as text and is not parsed here.
     */
    private String time = "";
    private int peers = 0;
    private int seeds = 0;
    /**
     * size is a double, so large values are not cut to the int range; the class does not give its
     * unit.
     */
    private double size = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getGetLink() {
        return getLink;
    }

    public void setGetLink(String getLink) {
        this.getLink = getLink;
    }

    public String getGetWebPage() {
        return getWebPage;
    }

    public void setGetWebPage(String getWebPage) {
        this.getWebPage = getWebPage;
    }

    public String getGetSrc() {
        return getSrc;
    }

    public void setGetSrc(String getSrc) {
        this.getSrc = getSrc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getPeers() {
        return peers;
    }

    public void setPeers(int peers) {
        this.peers = peers;
    }

    public int getSeeds() {
        return seeds;
    }

    public void setSeeds(int seeds) {
        this.seeds = seeds;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

}
