/*
 * Extends PlaylistConfig with smart-playlist criteria: a folder, text filters for title, artist,
 * album and genre, and year and rating filters, each with an operator that starts at "=". The year
 * setters store only values that parse as integers. isCriteriaEmpty reports whether every filter
 * except the folder still has its starting value.
 */
package com.zendavel.qdk.qtshttpapi.musicstation;

public class SmartPlaylistConfig extends PlaylistConfig{
    private String folder = "default";
    private String titleFilter = "";
    private String artistFilter = "";
    private String albumFilter = "";
    private String genreFilter = "";
    private String yearOperator = "=";
    private String yearFilter = "";
    private String ratingOperator = "=";
    private String ratingFilter = "";

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getTitleFilter() {
        return titleFilter;
    }

    public void setTitleFilter(String titleFilter) {
        this.titleFilter = titleFilter;
    }

    public String getArtistFilter() {
        return artistFilter;
    }

    public void setArtistFilter(String artistFilter) {
        this.artistFilter = artistFilter;
    }

    public String getAlbumFilter() {
        return albumFilter;
    }

    public void setAlbumFilter(String albumFilter) {
        this.albumFilter = albumFilter;
    }

    public String getGenreFilter() {
        return genreFilter;
    }

    public void setGenreFilter(String genreFilter) {
        this.genreFilter = genreFilter;
    }

    public String getYearFilter() {
        return yearFilter;
    }

    /**
     * Parsing and printing again normalises the number, so "007" becomes "7". Input that does not
     * parse, null included, is dropped and the previous filter stays.
     */
    public void setYearFilter(String yearFirst) {
        try {
            this.yearFilter = Integer.toString(Integer.parseInt(yearFirst));
        }
        catch(NumberFormatException ne){

        }
    }
    /**
     * Builds "first,second", so ("1990","2000") gives "1990,2000". If the first fails, the old
     * filter stays and the second is still appended to it; if the second fails, only the first is
     * stored.
     */
    public void setYearFilter(String yearFirst, String yearSecond) {

        try {
            yearFilter =  Integer.toString(Integer.parseInt(yearFirst));
        }
        catch(NumberFormatException ne){

        }

        try {
            yearFilter += ","+ Integer.toString(Integer.parseInt(yearSecond));
        }
        catch(NumberFormatException ne){

        }
    }

    public String getYearOperator() {
        return yearOperator;
    }

    public void setYearOperator(String yearOperator) {
        this.yearOperator = yearOperator;
    }

    public String getRatingOperator() {
        return ratingOperator;
    }

    public void setRatingOperator(String ratingOperator) {
        this.ratingOperator = ratingOperator;
    }

    public String getRatingFilter() {
        return ratingFilter;
    }

    public void setRatingFilter(String ratingFilter) {
        this.ratingFilter = ratingFilter;
    }


    /**
     * The folder is not checked, so a changed folder alone still counts as empty. An operator
     * other than "=" counts as a criterion even when its filter is "".
     */
    public boolean isCriteriaEmpty(){
        return titleFilter.isEmpty() && albumFilter.isEmpty() && artistFilter.isEmpty()
                && genreFilter.isEmpty() && yearOperator.equals("=") && yearFilter.isEmpty() && ratingOperator.equals("=") && ratingFilter.isEmpty();

    }
}
