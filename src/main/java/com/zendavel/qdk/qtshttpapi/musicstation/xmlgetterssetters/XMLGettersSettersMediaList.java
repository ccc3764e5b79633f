/*
 * Turns a paged media-list response into column-style lists, one per media field, through the
 * end-element callback of the parser interface it implements. Four page-level values (status,
 * total count, current page and page size) are single strings that the last matching element
 * overwrites. Every other recognised element is appended to its field's list. When a data element
 * closes, the entry counter rises and each list that got nothing for that entry is padded with an
 * empty string, so index i across the padded lists belongs to the i-th entry. The get methods
 * return the live lists.
 */
package com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class XMLGettersSettersMediaList implements QCL_BaseSaxXMLParser {

    /**
     * Page-level values start as empty strings, not null, so a response lacking one of these
     * elements reads back as "". A repeated element keeps only its last text.
     */
    private String status;
    private String totalCounts;
    private String currentPage;
    private String pageSize;
    /**
     * Per-entry columns. After each closing data element, each of these lists holds at least
     * dataCount items, with missing ones padded as "", as long as nothing removes items through
     * the getters.
     */
    private ArrayList<String> fileName;
    private ArrayList<String> fileType;
    private ArrayList<String> extension;
    private ArrayList<String> linkID;
    private ArrayList<String> songID;
    private ArrayList<String> imagePath;
    private ArrayList<String> audioPlayTime;
    private ArrayList<String> title;
    private ArrayList<String> artist;
    private ArrayList<String> album;
    private ArrayList<String> trackNumber;
    private ArrayList<String> genre;
    private ArrayList<String> year;
    private ArrayList<String> favorite;
    private ArrayList<String> path;
    private ArrayList<String> url;
    private ArrayList<String> publicValue;
    private ArrayList<String> albumArtist;
    private ArrayList<String> useCount;
    private ArrayList<String> filePath;
    private ArrayList<String> formatID;
    private ArrayList<String> mediaType;
    private ArrayList<String> iOrderNr;
    private ArrayList<String> did;
    private ArrayList<String> rating;
    private ArrayList<String> disc;
    private ArrayList<String> order;
    private ArrayList<String> prefix;
    private ArrayList<String> fileSize;
    private ArrayList<String> realPath;
    private ArrayList<String> plId;
    /**
     * Number of closing data elements seen; fillEmptyString compares each list's size against it.
     */
    private int dataCount;


    /**
     * Lists start empty and the counter at zero, which is the state the size comparisons in
     * fillEmptyString rely on for the first entry.
     */
    public XMLGettersSettersMediaList(){
        status = "";
        totalCounts = "";
        currentPage = "";
        pageSize = "";
        // Each per-entry list is appended to by its setter and padded by fillEmptyString. Nothing
        // here clears them, so values from every response parsed into this instance accumulate in
        // the same lists.
        fileName = new ArrayList<String>();
        fileType = new ArrayList<String>();
        extension = new ArrayList<String>();
        linkID = new ArrayList<String>();
        songID = new ArrayList<String>();
        imagePath = new ArrayList<String>();
        audioPlayTime = new ArrayList<String>();
        title = new ArrayList<String>();
        artist = new ArrayList<String>();
        album = new ArrayList<String>();
        trackNumber = new ArrayList<String>();
        genre = new ArrayList<String>();
        year = new ArrayList<String>();
        favorite = new ArrayList<String>();
        path = new ArrayList<String>();
        url = new ArrayList<String>();
        publicValue = new ArrayList<String>();
        albumArtist = new ArrayList<String>();
        useCount = new ArrayList<String>();
        filePath = new ArrayList<String>();
        formatID = new ArrayList<String>();
        mediaType = new ArrayList<String>();
        iOrderNr = new ArrayList<String>();
        did = new ArrayList<String>();
        rating = new ArrayList<String>();
        disc = new ArrayList<String>();
        order = new ArrayList<String>();
        prefix = new ArrayList<String>();
        fileSize = new ArrayList<String>();
        realPath = new ArrayList<String>();
        plId = new ArrayList<String>();
        this.dataCount = 0;
    }

    /**
     * Returns the last status text seen, or "" if no status element has closed.
     */
    public String getStatus() {
        return this.status;
    }

    /**
     * Overwrites rather than appends, unlike the per-entry setters, so only the most recent status
     * text is kept.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Live list, not a copy. Removing items from it breaks the alignment that fillEmptyString
     * keeps.
     */
    public ArrayList<String> getFileName() {
        return this.fileName;
    }

    /**
     * Appends. A second FileName inside one data entry leaves this list one item ahead of the
     * others, and fillEmptyString never trims it back, so later entries sit one index further on
     * in this list.
     */
    public void setFileName(String sFileName) {
        this.fileName.add(sFileName);
    }

    public ArrayList<String> getFileType() {
        return this.fileType;
    }

    public void setFileType(String sFileType) {
        this.fileType.add(sFileType);
    }

    public ArrayList<String> getYear() {
        return this.year;
    }

    public void setYear(String sYear) {
        this.year.add(sYear);
    }

    public ArrayList<String> getTitle() {
        return this.title;
    }

    public void setTitle(String sTitle) {
        this.title.add(sTitle);
    }

    public ArrayList<String> getArtist() {
        return this.artist;
    }

    public void setArtist(String sArtist) {
        this.artist.add(sArtist);
    }

    public ArrayList<String> getExtension() {
        return this.extension;
    }

    public void setExtension(String sExtension) {
        this.extension.add(sExtension);
    }

    public ArrayList<String> getLinkID() {
        return this.linkID;
    }

    public void setLinkID(String sLinkID) {
        this.linkID.add(sLinkID);

    }

    public ArrayList<String> getSongID() {
        return this.songID;
    }

    public void setSongID(String sSongID) {
        this.songID.add(sSongID);
    }

    public ArrayList<String> getImagePath() {
        return this.imagePath;
    }

    public void setImagePath(String sImagePath) {
        this.imagePath.add(sImagePath);
    }

    public ArrayList<String> getAudioPlayTime() {
        return this.audioPlayTime;
    }

    public void setAudioPlayTime(String sAudioPlayTime) {
        this.audioPlayTime.add(sAudioPlayTime);
    }

    public ArrayList<String> getAlbum() {
        return this.album;
    }

    public void setAlbum(String sAlbum) {
        this.album.add(sAlbum);
    }

    public ArrayList<String> getTrackNumber() {
        return this.trackNumber;
    }

    public void setTrackNumber(String sTrackNumber) {
        this.trackNumber.add(sTrackNumber);
    }

    public ArrayList<String> getGenre() {
        return this.genre;
    }

    public void setGenre(String sGenre) {
        this.genre.add(sGenre);
    }

    public ArrayList<String> getFavorite() {
        return this.favorite;
    }

    public void setFavorite(String sFavorite) {
        this.favorite.add(sFavorite);
    }

    public ArrayList<String> getPath() {
        return this.path;
    }

    public void setPath(String sPath) {
        this.path.add(sPath);
    }

    public ArrayList<String> getURL() {
        return this.url;
    }

    public void setURL(String sURL) {
        this.url.add(sURL);
    }

    public ArrayList<String> getPublicValue() {
        return this.publicValue;
    }

    public void setPublicValue(String sPublic) {
        this.publicValue.add(sPublic);
    }

    public ArrayList<String> getAlbumArtist() {
        return this.albumArtist;
    }

    public void setAlbumArtist(String sAlbumArtist) {
        this.albumArtist.add(sAlbumArtist);
    }

    /**
     * Returned as raw text with no conversion to a number. Callers parse it themselves and must
     * handle "" when the element was absent.
     */
    public String getTotalCounts() {
        return this.totalCounts;
    }

    public void setTotalCounts(String totalCounts) {
        this.totalCounts = totalCounts;
    }

    public String getCurrentPage() {
        return this.currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Equals the number of data entries closed so far. Because of the padding, it is also the
     * smallest size any per-entry list can have at that point.
     */
    public int getDataCount() {
        return this.dataCount;
    }

    public void increaseDataCount() {
        this.dataCount++;
    }

    /**
     * Resets only the counter. The lists keep their entries, so padding resumes only once the
     * count again exceeds each list's size.
     */
    public void ResetDataCount() {
        this.dataCount = 0;
    }


    public ArrayList<String> getUseCount() {
        return this.useCount;
    }

    public void setUseCount(String useCount) {
        this.useCount.add(useCount);
    }

    public ArrayList<String> getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath.add(filePath);
    }

    /**
     * The getter is spelled getFormatId while the setter is setFormatID; both use the same list.
     */
    public ArrayList<String> getFormatId() {
        return this.formatID;
    }

    public void setFormatID(String formatID) {
        this.formatID.add(formatID);
    }

    public ArrayList<String> getMediaType() {
        return this.mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType.add(mediaType);
    }

    public ArrayList<String> getIOrderNr() {
        return this.iOrderNr;
    }

    public void setIOrderNr(String iOrderNr) {
        this.iOrderNr.add(iOrderNr);
    }

    public ArrayList<String> getDid() {
        return this.did;
    }

    public void setDid(String did) {
        this.did.add(did);
    }

    public ArrayList<String> getRating() {
        return this.rating;
    }

    public void setRating(String rating) {
        this.rating.add(rating);
    }

    public ArrayList<String> getDisc() {
        return this.disc;
    }

    public void setDisc(String disc) {
        this.disc.add(disc);
    }

    public ArrayList<String> getOrder() {
        return this.order;
    }

    public void setOrder(String order) {
        this.order.add(order);
    }

    public ArrayList<String> getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix.add(prefix);
    }

    public ArrayList<String> getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize.add(fileSize);
    }

    public ArrayList<String> getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath.add(realPath);
    }

    public ArrayList<String> getPlId() {
        return plId;
    }

    public void setPlId(String plId) {
        this.plId.add(plId);
    }

    /**
     * Does nothing, so every value is taken in parserEndElement as its element closes.
     */
    @Override
    public void parserStartElement(String namespaceURI, String localName, String qName, String tempString) {
    }

    /**
     * Called for each closing element with its name and collected text. Page-level names are
     * checked first, then data, then the per-entry fields, and the first match wins.
     */
    @Override
    public void parserEndElement(String namespaceURI, String localName, String qName, String tempString) {
        // There is no null check here. localName is dereferenced, so a null name throws
        // NullPointerException, while a null text is stored as null in the matching field.
        if(localName.equalsIgnoreCase("status")) {
            this.setStatus(tempString);
        } else if (localName.equalsIgnoreCase("TotalCounts")) {
            this.setTotalCounts(tempString);
        } else if (localName.equalsIgnoreCase("CurrPage")) {
            this.setCurrentPage(tempString);
        } else if (localName.equalsIgnoreCase("PageSize")) {
            this.setPageSize(tempString);
        } else if (localName.equalsIgnoreCase("data")) {
            this.increaseDataCount();
            this.fillEmptyString();
            //go to the next data
        } else if (localName.equalsIgnoreCase("Title")) {
            this.setTitle(tempString);
        } else if (localName.equalsIgnoreCase("Artist")) {
            this.setArtist(tempString);
        } else if (localName.equalsIgnoreCase("Album")) {
            this.setAlbum(tempString);
        } else if (localName.equalsIgnoreCase("FileName")) {
            this.setFileName(tempString);
        } else if (localName.equalsIgnoreCase("FileType")) {
            this.setFileType(tempString);
        } else if (localName.equalsIgnoreCase("Extension")) {
            this.setExtension(tempString);
        } else if (localName.equalsIgnoreCase("audio_playtime")) {
            this.setAudioPlayTime(tempString);
        } else if (localName.equalsIgnoreCase("favorite")) {
            this.setFavorite(tempString);
        } else if (localName.equalsIgnoreCase("Genre")) {
            this.setGenre(tempString);
        } else if (localName.equalsIgnoreCase("ImagePath")) {
            this.setImagePath(tempString);
        } else if (localName.equalsIgnoreCase("LinkID")) {
            this.setLinkID(tempString);
        } else if (localName.equalsIgnoreCase("Path")) {
            this.setPath(tempString);
        } else if (localName.equalsIgnoreCase("SongID")) {
            this.setSongID(tempString);
        } else if (localName.equalsIgnoreCase("Tracknumber")) {
            this.setTrackNumber(tempString);
        } else if (localName.equalsIgnoreCase("Year")) {
            this.setYear(tempString);
        } else if (localName.equalsIgnoreCase("url")) {
            this.setURL(tempString);
        } else if (localName.equalsIgnoreCase("Public")) {
            this.setPublicValue(tempString);
        } else if (localName.equalsIgnoreCase("Albumartist")) {
            this.setAlbumArtist(tempString);
        } else if (localName.equalsIgnoreCase("UseCount")) {
            this.setUseCount(tempString);
        } else if (localName.equalsIgnoreCase("FilePath")) {
            this.setFilePath(tempString);
        } else if (localName.equalsIgnoreCase("Formatid")) {
            this.setFormatID(tempString);
        } else if (localName.equalsIgnoreCase("MediaType")) {
            this.setMediaType(tempString);
        } else if (localName.equalsIgnoreCase("iOrderNr")) {
            this.setIOrderNr(tempString);
        } else if (localName.equalsIgnoreCase("did")) {
            this.setDid(tempString);
        } else if (localName.equalsIgnoreCase("Rating")) {
            this.setRating(tempString);
        } else if (localName.equalsIgnoreCase("Disc")) {
            this.setDisc(tempString);
        } else if (localName.equalsIgnoreCase("Order")) {
            this.setOrder(tempString);
        } else if (localName.equalsIgnoreCase("prefix")) {
            this.setPrefix(tempString);
        } else if (localName.equalsIgnoreCase("FileSize")) {
            this.setFileSize(tempString);
        } else if (localName.equalsIgnoreCase("realpath")) {
            this.setRealPath(tempString);
        } else if (localName.equalsIgnoreCase("pl_id")) {
            this.setPlId(tempString);
        }
    }

    // Pads every list that got no value for the finished entry, so all lists stay aligned by index.
    private void fillEmptyString() {
        // Example: the first entry has only Title and Artist. When its data element closes the
        // count becomes 1. Title and Artist already have size 1 and are left alone, while Album,
        // FileName and the rest have size 0 and each receive "", ending at size 1. Each list gains
        // at most one item per call, a list already longer than the count is not touched, and the
        // four page-level strings are not part of this.
        int data_ct = this.getDataCount();
        // Every check below compares against the same data_ct read once at the top, so padding one
        // list does not affect the checks on the others.
        if(this.getTitle().size() < data_ct){
            this.setTitle("");
        }
        if(this.getAlbum().size() < data_ct){
            this.setAlbum("");
        }
        if(this.getArtist().size() < data_ct){
            this.setArtist("");
        }
        if(this.getFileName().size() < data_ct){
            this.setFileName("");
        }
        if(this.getFileType().size() < data_ct){
            this.setFileType("");
        }
        if(this.getExtension().size() < data_ct){
            this.setExtension("");
        }
        if(this.getAudioPlayTime().size() < data_ct){
            this.setAudioPlayTime("");
        }
        if(this.getFavorite().size() < data_ct){
            this.setFavorite("");
        }
        if(this.getGenre().size() < data_ct){
            this.setGenre("");
        }
        if(this.getImagePath().size() < data_ct){
            this.setImagePath("");
        }
        if(this.getLinkID().size() < data_ct){
            this.setLinkID("");
        }
        if(this.getPath().size() < data_ct){
            this.setPath("");
        }
        if(this.getSongID().size() < data_ct){
            this.setSongID("");
        }
        if(this.getTrackNumber().size() < data_ct){
            this.setTrackNumber("");
        }
        if(this.getYear().size() < data_ct){
            this.setYear("");
        }
        if(this.getURL().size() < data_ct){
            this.setURL("");
        }
        if(this.getPublicValue().size() < data_ct){
            this.setPublicValue("");
        }
        if(this.getAlbumArtist().size() < data_ct){
            this.setAlbumArtist("");
        }
        if(this.getUseCount().size() < data_ct){
            this.setUseCount("");
        }
        if(this.getFilePath().size() < data_ct){
            this.setFilePath("");
        }
        if(this.getFormatId().size() < data_ct){
            this.setFormatID("");
        }
        if(this.getMediaType().size() < data_ct){
            this.setMediaType("");
        }
        if(this.getIOrderNr().size() < data_ct){
            this.setIOrderNr("");
        }
        if(this.getDid().size() < data_ct){
            this.setDid("");
        }
        if(this.getRating().size() < data_ct){
            this.setRating("");
        }
        if(this.getDisc().size() < data_ct){
            this.setDisc("");
        }
        if(this.getOrder().size() < data_ct){
            this.setOrder("");
        }
        if(this.getPrefix().size() < data_ct){
            this.setPrefix("");
        }
        if(this.getFileSize().size() < data_ct){
            this.setFileSize("");
        }
        if(this.getRealPath().size() < data_ct) {
            this.setRealPath("");
        }
        // A new per-entry field needs both a branch in parserEndElement and a check here. A field
        // left out of this method is never padded and drifts out of line with the rest.
        if(this.getPlId().size() < data_ct) {
            this.setPlId("");
        }
    }
}
