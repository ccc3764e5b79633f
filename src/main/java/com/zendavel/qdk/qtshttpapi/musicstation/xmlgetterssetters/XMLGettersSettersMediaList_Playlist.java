/*
 * Collects a paged playlist listing from SAX end-element callbacks into parallel string lists, one
 * list per per-item field, plus four scalar fields for status and paging. parserEndElement matches
 * each closing element name without regard to case and either overwrites a scalar or appends to
 * the matching list. When a data element closes, dataCount goes up and fillEmptyString appends ""
 * to any list shorter than the count, so index i in every list refers to the same item. Callers
 * read the results through the getters, which hand back the live lists rather than snapshots.
 */
package com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class XMLGettersSettersMediaList_Playlist implements QCL_BaseSaxXMLParser {
    /**
     * Scalar fields hold the text of the last matching element seen and stay "" until one arrives.
     */
    private String status = "";
    private String totalCounts = "";
    private String currentPage = "";
    private String pageSize = "";
    /**
     * Each list gains one entry per closed data block, either from its element or from padding, so
     * all lists share an index for the same item as long as each element appears at most once per
     * block.
     */
    private ArrayList<String> fileName = new ArrayList<>();
    private ArrayList<String> fileType = new ArrayList<>();
    private ArrayList<String> title = new ArrayList<>();
    private ArrayList<String> linkID = new ArrayList<>();
    private ArrayList<String> imagePath = new ArrayList<>();
    private ArrayList<String> expiration = new ArrayList<>();
    private ArrayList<String> isExpired = new ArrayList<>();
    private ArrayList<String> owner = new ArrayList<>();
    private ArrayList<String> shared = new ArrayList<>();
    private ArrayList<String> publicValue = new ArrayList<>();
    private ArrayList<String> editbyo = new ArrayList<>();
    private ArrayList<String> plType = new ArrayList<>();
    private ArrayList<String> dateCreated = new ArrayList<>();
    /**
     * Number of data elements closed so far; fillEmptyString compares every list size against it.
     */
    private int dataCount = 0;
    /**
     * Filter lists are filled from the Smart_* elements and padded like the other per-item lists.
     */
    private ArrayList<String> filterFolder = new ArrayList<>();
    private ArrayList<String> filterTitle = new ArrayList<>();
    private ArrayList<String> filterArtist = new ArrayList<>();
    private ArrayList<String> filterAlbum = new ArrayList<>();
    private ArrayList<String> filterGenre = new ArrayList<>();
    private ArrayList<String> filterYear = new ArrayList<>();
    private ArrayList<String> filterRating = new ArrayList<>();
    private ArrayList<String> filterYearOperator = new ArrayList<>();
    private ArrayList<String> filterRatiogOperator = new ArrayList<>();
    private ArrayList<String> allowDownload = new ArrayList<>();
    private ArrayList<String> songCount = new ArrayList<>();
    private ArrayList<String> password = new ArrayList<>();
    private ArrayList<String> ssl = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotalCounts() {
        return totalCounts;
    }

    public void setTotalCounts(String totalCounts) {
        this.totalCounts = totalCounts;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Returns the internal list itself, so a caller that modifies it changes what this object
     * holds and what fillEmptyString later compares against dataCount.
     */
    public ArrayList<String> getFileName() {
        return fileName;
    }

    /**
     * Appends rather than replaces: each call adds one entry, and the same holds for every
     * list-backed setter in this class.
     */
    public void setFileName(String fileName) {
        this.fileName.add(fileName);
    }

    public ArrayList<String> getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType.add(fileType);
    }

    public ArrayList<String> getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title.add(title);
    }

    public ArrayList<String> getLinkID() {
        return linkID;
    }

    public void setLinkID(String linkID) {
        this.linkID.add(linkID);
    }

    public ArrayList<String> getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath.add(imagePath);
    }

    public ArrayList<String> getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration.add(expiration);
    }

    public ArrayList<String> getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(String isExpired) {
        this.isExpired.add(isExpired);
    }

    public ArrayList<String> getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner.add(owner);
    }

    public ArrayList<String> getShared() {
        return shared;
    }

    public void setShared(String shared) {
        this.shared.add(shared);
    }

    public ArrayList<String> getPublicValue() {
        return publicValue;
    }

    public void setPublicValue(String publicValue) {
        this.publicValue.add(publicValue);
    }

    public ArrayList<String> getEditbyo() {
        return editbyo;
    }

    public void setEditbyo(String editbyo) {
        this.editbyo.add(editbyo);
    }

    public ArrayList<String> getPlType() {
        return plType;
    }

    public void setPlType(String plType) {
        this.plType.add(plType);
    }

    public ArrayList<String> getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated.add(dateCreated);
    }

    public int getDataCount() {
        return dataCount;
    }

    /**
     * Called when a data element closes; the increment must come before padding so the count
     * includes the block just finished.
     */
    public void increaseDataCount() {
        this.dataCount++;
    }

    /**
     * Sets the count back to zero without clearing any list, so padding then compares the old list
     * sizes against the new count; for example, with three entries already in fileName and no new
     * FileName elements, fileName is not padded again until a fourth data block closes after the
     * reset.
     */
    public void ResetDataCount(){
        this.dataCount = 0;
    }

    public void setFilterFolder(String foler) {
        filterFolder.add(foler);
    }

    public void setFilterTitle(String title) {
        filterTitle.add(title);
    }

    public void setFilterArtist(String artist) {
        filterArtist.add(artist);
    }

    public void setFilterAlbum(String album) {
        filterAlbum.add(album);
    }

    public void setFilterGenre(String genre) {
        filterGenre.add(genre);
    }

    public void setFilterYear(String year) {
        filterYear.add(year);
    }

    public void setFilterRating(String rating) {
        filterRating.add(rating);
    }

    public void setFilterYearOperator(String yearOperator) {
        filterYearOperator.add(yearOperator);
    }

    /**
     * Feeds the filterRatiogOperator list, which is read back through getFilterRatiogOperator.
     */
    public void setFilterRatingOperator(String ratingOperator) {
        filterRatiogOperator.add(ratingOperator);
    }

    public ArrayList<String> getFilterFolder() {
        return filterFolder;
    }

    public ArrayList<String> getFilterTitle() {
        return filterTitle;
    }

    public ArrayList<String> getFilterArtist() {
        return filterArtist;
    }

    public ArrayList<String> getFilterAlbum() {
        return filterAlbum;
    }

    public ArrayList<String> getFilterGenre() {
        return filterGenre;
    }

    public ArrayList<String> getFilterYear() {
        return filterYear;
    }

    public ArrayList<String> getFilterRating() {
        return filterRating;
    }

    public ArrayList<String> getFilterYearOperator() {
        return filterYearOperator;
    }

    public ArrayList<String> getFilterRatiogOperator() {
        return filterRatiogOperator;
    }

    public ArrayList<String> getAllowDownload() {
        return allowDownload;
    }

    public void setAllowDownload(String allowDownload) {
        this.allowDownload.add(allowDownload);
    }

    public ArrayList<String> getSongCount() {
        return songCount;
    }

    public void setSongCount(String songCount) {
        this.songCount.add(songCount);
    }

    public ArrayList<String> getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password.add(password);
    }

    public ArrayList<String> getSsl() {
        return ssl;
    }

    public void setSsl(String ssl) {
        this.ssl.add(ssl);
    }

    /**
     * Start events carry nothing this class keeps; all capture happens when an element ends.
     */
    @Override
    public void parserStartElement(String uri, String localName, String qName, String value) {

    }

    /**
     * Matching is on localName without regard to case and the first matching branch wins; names
     * that match no branch are ignored. Child elements close before their enclosing data element,
     * so when the data branch runs every value from that block has already been appended.
     */
    @Override
    public void parserEndElement(String uri, String localName, String qName, String value) {
        if (localName.equalsIgnoreCase("status")) {
            // Scalars are overwritten, so if status appears more than once only the last value is
            // kept.
            setStatus(value);
        } else if (localName.equalsIgnoreCase("TotalCounts")) {
            setTotalCounts(value);
        } else if (localName.equalsIgnoreCase("CurrPage")) {
            setCurrentPage(value);
        } else if (localName.equalsIgnoreCase("PageSize")) {
            setPageSize(value);
        } else if (localName.equalsIgnoreCase("data")) {
            // Order matters: the count must rise first so fillEmptyString pads against the block
            // that just closed.
            increaseDataCount();
            fillEmptyString();
        } else if (localName.equalsIgnoreCase("FileName")) {
            setFileName(value);
        } else if (localName.equalsIgnoreCase("FileType")) {
            setFileType(value);
        } else if (localName.equalsIgnoreCase("Title")) {
            setTitle(value);
        } else if (localName.equalsIgnoreCase("LinkID")) {
            setLinkID(value);
        } else if (localName.equalsIgnoreCase("ImagePath")) {
            setImagePath(value);
        } else if (localName.equalsIgnoreCase("expiration")) {
            setExpiration(value);
        } else if (localName.equalsIgnoreCase("isExpired")) {
            setIsExpired(value);
        } else if (localName.equalsIgnoreCase("owner")) {
            setOwner(value);
        } else if (localName.equalsIgnoreCase("shared")) {
            setShared(value);
        } else if (localName.equalsIgnoreCase("Public")) {
            setPublicValue(value);
        } else if (localName.equalsIgnoreCase("editbyo")) {
            setEditbyo(value);
        } else if (localName.equalsIgnoreCase("pl_type")) {
            setPlType(value);
        } else if (localName.equalsIgnoreCase("DateCreated")) {
            setDateCreated(value);
        } else if (localName.equalsIgnoreCase("Smart_Folder")) {
            setFilterFolder(value);
        } else if (localName.equalsIgnoreCase("Smart_Title")) {
            setFilterTitle(value);
        } else if (localName.equalsIgnoreCase("Smart_Artist")) {
            setFilterArtist(value);
        } else if (localName.equalsIgnoreCase("Smart_Album")) {
            setFilterAlbum(value);
        } else if (localName.equalsIgnoreCase("Smart_Genre")) {
            setFilterGenre(value);
        } else if (localName.equalsIgnoreCase("Smart_Year")) {
            setFilterYear(value);
        } else if (localName.equalsIgnoreCase("Smart_Rating")) {
            setFilterRating(value);
        } else if (localName.equalsIgnoreCase("Smart_Year_Operator")) {
            setFilterYearOperator(value);
        } else if (localName.equalsIgnoreCase("Smart_Rating_Operator")) {
            setFilterRatingOperator(value);
        } else if (localName.equalsIgnoreCase("AllowDownload")) {
            setAllowDownload(value);
        } else if (localName.equalsIgnoreCase("song_count")) {
            setSongCount(value);
        } else if (localName.equalsIgnoreCase("password")) {
            setPassword(value);
        } else if (localName.equalsIgnoreCase("ssl")) {
            setSsl(value);
        }
    }

    // Pads every list with "" so entries stay aligned when an element was missing from a <data> block.
    private void fillEmptyString(){
        // Each list gets at most one "" per call, which is enough because this runs once per
        // closed block. Example: after the second data block closes dataCount is 2; if that block
        // had no owner element, owner has size 1, so one "" is appended and owner index 1 lines up
        // with fileName index 1.
        int dataCount = getDataCount();

        // A list already at or above the count is left alone, so an element repeated within one
        // block leaves its list one entry longer, and later padding never shrinks it back.
        if(getFileName().size() < dataCount){
            setFileName("");
        }

        if(getFileType().size() <dataCount){
            setFileType("");
        }

        if(getTitle().size() <dataCount){
            setTitle("");
        }

        if(getLinkID().size() < dataCount){
            setLinkID("");
        }

        if(getImagePath().size() < dataCount){
            setImagePath("");
        }

        if(getExpiration().size() < dataCount){
            setExpiration("");
        }

        if(getIsExpired().size() < dataCount){
            setIsExpired("");
        }

        if(getOwner().size() < dataCount){
            setOwner("");
        }

        if(getShared().size() < dataCount){
            setShared("");
        }

        if(getPublicValue().size() < dataCount){
            setPublicValue("");
        }

        if(getEditbyo().size() < dataCount){
            setEditbyo("");
        }

        if(getPlType().size() < dataCount){
            setPlType("");
        }

        if(getDateCreated().size() < dataCount){
            setDateCreated("");
        }

        if(getFilterFolder().size() < dataCount){
            setFilterFolder("");
        }

        if(getFilterTitle().size() < dataCount){
            setFilterTitle("");
        }

        if(getFilterArtist().size() < dataCount){
            setFilterArtist("");
        }

        if(getFilterAlbum().size() < dataCount){
            setFilterAlbum("");
        }

        if(getFilterGenre().size() < dataCount){
            setFilterGenre("");
        }

        if(getFilterYear().size() < dataCount){
            setFilterYear("");
        }

        if(getFilterRating().size() < dataCount){
            setFilterRating("");
        }

        if(getFilterYearOperator().size() < dataCount){
            setFilterYearOperator("");
        }

        if(getFilterRatiogOperator().size() < dataCount){
            setFilterRatingOperator("");
        }

        if(getAllowDownload().size() < dataCount){
            setAllowDownload("");
        }

        if(getSongCount().size() < dataCount){
            setSongCount("");
        }

        if(getPassword().size() < dataCount){
            setPassword("");
        }

        if(getSsl().size() < dataCount){
            setSsl("");
        }
    }
}
