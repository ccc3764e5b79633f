/*
 * Records which mail fields a search should cover, with one boolean per field, all false at first.
 * Each setter changes only its own flag.
 */
package com.zendavel.qdk.qtshttp.mailstation;

/** SKELETON */
public class MMSSearchFilterEntry {
    /**
     * searchAll is a flag of its own: setting it true does not set the six per-field flags. With
     * searchAll false and all six flags false, nothing is selected.
     */
    private boolean searchAll = false;
    private boolean searchSubject = false;
    private boolean searchContent = false;
    private boolean searchFrom = false;
    private boolean searchTo = false;
    private boolean searchCc = false;
    private boolean searchBcc = false;

    /**
     * Reads the stored flag only, and does not compute it from the per-field flags.
     */
    public boolean isSearchAll() {
        return searchAll;
    }

    public void setSearchAll(boolean searchAll) {
        this.searchAll = searchAll;
    }

    public boolean isSearchSubject() {
        return searchSubject;
    }

    public void setSearchSubject(boolean searchSubject) {
        this.searchSubject = searchSubject;
    }

    public boolean isSearchContent() {
        return searchContent;
    }

    public void setSearchContent(boolean searchContent) {
        this.searchContent = searchContent;
    }

    public boolean isSearchFrom() {
        return searchFrom;
    }

    public void setSearchFrom(boolean searchFrom) {
        this.searchFrom = searchFrom;
    }

    public boolean isSearchTo() {
        return searchTo;
    }

    public void setSearchTo(boolean searchTo) {
        this.searchTo = searchTo;
    }

    public boolean isSearchCc() {
        return searchCc;
    }

    public void setSearchCc(boolean searchCc) {
        this.searchCc = searchCc;
    }

    public boolean isSearchBcc() {
        return searchBcc;
    }

    public void setSearchBcc(boolean searchBcc) {
        this.searchBcc = searchBcc;
    }

}
