/*
 * Holds one page of audio list results: the entries for the current page, the total count across
 * pages, the page position and size, and separate totals for artist, album and song matches of an
 * advanced text-key search. All fields are plain values set by callers; nothing here computes one
 * from another.
 */
package com.lanmetro.common.library.datastruct;

import java.util.ArrayList;

public class QCL_AudioListInfo {
    private int totalCounts = 0; //all audio entry counts
    private int curPage = 0; //current page index E.x. 0/9, 1/9, 2/9...., 8/9...
    private int pageSize = 0; //max display items
    private int advTxtKeySearchArtistTotalCounts = 0;
    private int advTxtKeySearchAlbumTotalCounts = 0;
    private int advTxtKeySearchSongsTotalCounts = 0;

    /**
     * Stays null until set and returns to null on clear, so callers must check for null rather
     * than an empty list.
     */
    private ArrayList<QCL_AudioEntry> audioEntryList = null;

    public int getTotalCounts() {
        return totalCounts;
    }

    public void setTotalCounts(int totalCounts) {
        this.totalCounts = totalCounts;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public ArrayList<QCL_AudioEntry> getAudioEntryList() {
        return audioEntryList;
    }

    public void setAudioEntryList(ArrayList<QCL_AudioEntry> audioEntryList) {
        this.audioEntryList = audioEntryList;
    }

    public int getAdvTxtKeySearchArtistTotalCounts() {
        return advTxtKeySearchArtistTotalCounts;
    }

    public void setAdvTxtKeySearchArtistTotalCounts(int advTxtKeySearchArtistTotalCounts) {
        this.advTxtKeySearchArtistTotalCounts = advTxtKeySearchArtistTotalCounts;
    }

    public int getAdvTxtKeySearchAlbumTotalCounts() {
        return advTxtKeySearchAlbumTotalCounts;
    }

    public void setAdvTxtKeySearchAlbumTotalCounts(int advTxtKeySearchAlbumTotalCounts) {
        this.advTxtKeySearchAlbumTotalCounts = advTxtKeySearchAlbumTotalCounts;
    }

    public int getAdvTxtKeySearchSongsTotalCounts() {
    	return advTxtKeySearchSongsTotalCounts;
    }

    public void setAdvTxtKeySearchSongsTotalCounts(int advTxtKeySearchSongsTotalCounts){
    	this.advTxtKeySearchSongsTotalCounts = advTxtKeySearchSongsTotalCounts;
    }

    /**
     * Resets every field to its initial value, dropping the list reference instead of emptying the
     * list, so a list handed out earlier is left untouched.
     */
    public void clear(){
        this.totalCounts = 0;
        this.curPage = 0;
        this.pageSize = 0;
        this.audioEntryList = null;
        this.advTxtKeySearchArtistTotalCounts = 0;
        this.advTxtKeySearchAlbumTotalCounts = 0;
        this.advTxtKeySearchSongsTotalCounts = 0;
    }
}
