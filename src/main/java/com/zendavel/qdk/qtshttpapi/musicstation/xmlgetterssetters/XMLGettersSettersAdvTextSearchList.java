/*
 * Collects a search result from SAX-style callbacks into one list of strings per song field, plus
 * a status and the TotalCounts values. parserEndElement appends each field value to its list. At
 * every data end tag, fillEmptyString pads the lists so that index i of every field list describes
 * the same record. Per-block record counts are kept in dataCount and dataCountAry, and
 * fillEmptyString sums them to find how many records exist so far. Artist and Album values are
 * dropped until a Song start tag has been seen. The object is filled by one parse and then read
 * through the getters.
 */
package com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

/**
 * The per-field lists are parallel arrays. Entry i of title, artist, songID and the rest belongs
 * to the i-th data record, counted across all datas blocks in the order they were parsed.
 */
public class XMLGettersSettersAdvTextSearchList implements QCL_BaseSaxXMLParser {
	// Search paramter for Artist相關解析類型旗標
	private boolean isArtistTypeTag = true;
	// Search paramter for Album相關解析類型旗標
	private boolean isAlbumTypeTag = true;

	//	status
	private String status = "";

	//	TotalCounts
	private ArrayList<String> totalCounts = new ArrayList<String>();

	//	FileName
	private ArrayList<String> fileName = new ArrayList<String>();

	//	FileType
	private ArrayList<String> fileType = new ArrayList<String>();

	//	Extension
	private ArrayList<String> extension = new ArrayList<String>();

	//	LinkID
	private ArrayList<String> linkID = new ArrayList<String>();

	//	SongID
	private ArrayList<String> songID = new ArrayList<String>();

	//	ImagePath
	private ArrayList<String> imagePath = new ArrayList<String>();

	//	audio_playtime
	private ArrayList<String> audioPlayTime = new ArrayList<String>();

	//	Title
	private ArrayList<String> title = new ArrayList<String>();

	//	Artist
	private ArrayList<String> artist = new ArrayList<String>();

	//	Album
	private ArrayList<String> album = new ArrayList<String>();

	//	Tracknumber
	private ArrayList<String> trackNumber = new ArrayList<String>();

	//	Genre
	private ArrayList<String> genre = new ArrayList<String>();

	//	Year
	private ArrayList<String> year = new ArrayList<String>();

	//	favorite
	private ArrayList<String> favorite = new ArrayList<String>();

	//	Path
	private ArrayList<String> path = new ArrayList<String>();

	//	url
	private ArrayList<String> url = new ArrayList<String>();

	//	Public
	private ArrayList<String> publicValue = new ArrayList<String>();

	//	Albumartist
	private ArrayList<String> albumArtist = new ArrayList<String>();

	//	UseCount
	private ArrayList<String> useCount = new ArrayList<String>();

	//	FilePath
	private ArrayList<String> filePath = new ArrayList<String>();

	//	Formatid
	private ArrayList<String> formatID = new ArrayList<String>();
	
	//	MediaType
	private ArrayList<String> mediaType = new ArrayList<String>();

	// iOrderNr
	private ArrayList<String> iOrderNr = new ArrayList<String>();
	
	//  did
	private ArrayList<String> did = new ArrayList<String>();
	
	//  Rating
	private ArrayList<String> rating = new ArrayList<String>();
	
	// Disc
	private ArrayList<String> disc = new ArrayList<String>();
	
	// Order
	private ArrayList<String> order = new ArrayList<String>();
	
	// prefix
	private ArrayList<String> prefix = new ArrayList<String>();
	
	// FileSize
	private ArrayList<String> fileSize = new ArrayList<String>();
	
	// realpath
	private ArrayList<String> realPath = new ArrayList<String>();
	
	// 儲存資料的個數，用於決定型態為陣列的資料長度
	private ArrayList<Integer> dataCountAry = new ArrayList<Integer>();
	// 程式解析中用來解析data個數
	private int dataCount = 0;

	// End private member variable


	// Start public method
	public String getStatus() {
		return status;
	}
	/**
	 * Unlike the other setters, this one replaces the value, so a later status tag overwrites an
	 * earlier one.
	 */
	public void setStatus(String value) {
		status = value;
	}
	/**
	 * Getters hand out the live list rather than a copy. A caller that adds or removes entries
	 * changes the sizes that fillEmptyString compares against.
	 */
	public ArrayList<String> getFileName() {
		return fileName;
	}
	/**
	 * Every list setter appends one entry instead of replacing anything. Calling one outside
	 * parsing shifts that list out of step with the others.
	 */
	public void setFileName(String value) {
		this.fileName.add(value);
	}
	public ArrayList<String> getFileType() {
		return fileType;
	}
	public void setFileType(String value) {
		this.fileType.add(value);
	}
	public ArrayList<String> getYear() {
		return year;
	}
	public void setYear(String value) {
		this.year.add(value);
	}
	public ArrayList<String> getTitle() {
		return title;
	}
	public void setTitle(String value) {
		this.title.add(value);
	}
	public ArrayList<String> getArtist() {
		return artist;
	}
	public void setArtist(String value) {
		this.artist.add(value);
	}
	public ArrayList<String> getExtension() {
		return extension;
	}
	public void setExtension(String value) {
		this.extension.add(value);
	}
	public ArrayList<String> getLinkID() {
		return linkID;
	}
	public void setLinkID(String value) {
		this.linkID.add(value);
	}
	public ArrayList<String> getSongID() {
		return songID;
	}
	public void setSongID(String value) {
		this.songID.add(value);
	}
	public ArrayList<String> getImagePath() {
		return imagePath;
	}
	public void setImagePath(String value) {
		this.imagePath.add(value);
	}
	public ArrayList<String> getAudioPlayTime() {
		return audioPlayTime;
	}
	public void setAudioPlayTime(String value) {
		this.audioPlayTime.add(value);
	}
	public ArrayList<String> getAlbum() {
		return album;
	}
	public void setAlbum(String value) {
		this.album.add(value);
	}
	public ArrayList<String> getTrackNumber() {
		return trackNumber;
	}
	public void setTrackNumber(String value) {
		this.trackNumber.add(value);
	}
	public ArrayList<String> getGenre() {
		return genre;
	}
	public void setGenre(String value) {
		this.genre.add(value);
	}
	public ArrayList<String> getFavorite() {
		return favorite;
	}
	public void setFavorite(String value) {
		this.favorite.add(value);
	}
	public ArrayList<String> getPath() {
		return path;
	}
	public void setPath(String value) {
		this.path.add(value);
	}
	public ArrayList<String> getURL() {
		return url;
	}
	public void setURL(String value) {
		this.url.add(value);
	}
	public ArrayList<String> getPublicValue() {
		return publicValue;
	}
	public void setPublicValue(String value) {
		this.publicValue.add(value);
	}
	public ArrayList<String> getAlbumArtist() {
		return albumArtist;
	}
	public void setAlbumArtist(String value) {
		this.albumArtist.add(value);
	}
	public ArrayList<String> getTotalCounts() {
		return totalCounts;
	}
	public void setTotalCounts(String value) {
		this.totalCounts.add(value);
	}
	/**
	 * Gives the number of data records closed so far in the datas block being parsed, not the
	 * overall total.
	 */
	public int getDataCount()
	{
		return dataCount;
	}
	/**
	 * Called at each data end tag before fillEmptyString, so the count already includes the record
	 * being closed.
	 */
	public void increaseDataCount()
	{
		this.dataCount ++;
	}
	public ArrayList<Integer> getDataCountAry()
	{
		return dataCountAry;
	}
	/**
	 * Gets one entry per finished datas block, plus a 0 for each TotalCounts of "0". The sum of
	 * its entries is the number of records in blocks that are already finished.
	 */
	public void setDataCountAry(int count)
	{
		this.dataCountAry.add(count);
	}
	/**
	 * Must follow storing the block size. Without it the next block would start from the old
	 * count, and fillEmptyString would count those records twice.
	 */
	public void resetDataCount()
	{
		this.dataCount = 0;
	}
	public ArrayList<String> getUseCount() {
		return useCount;
	}
	public void setUseCount(String value) {
		this.useCount.add(value);
	}
	public ArrayList<String> getFilePath() {
		return filePath;
	}
	public void setFilePath(String value) {
		this.filePath.add(value);
	}
	public ArrayList<String> getFormatId() {
		return formatID;
	}
	public void setFormatID(String value) {
		this.formatID.add(value);
	}
	public ArrayList<String> getMediaType() {
		return mediaType;
	}
	public void setMediaType(String value) {
		this.mediaType.add(value);
	}
	public ArrayList<String> getIOrderNr() {
		return iOrderNr;
	}
	public void setIOrderNr(String value) {
		this.iOrderNr.add(value);
	}
	public ArrayList<String> getDid() {
		return did;
	}
	public void setDid(String value) {
		this.did.add(value);
	}
	public ArrayList<String> getRating() {
		return rating;
	}
	public void setRating(String value) {
		this.rating.add(value);
	}
	public ArrayList<String> getDisc() {
		return disc;
	}
	public void setDisc(String value) {
		this.disc.add(value);
	}
	public ArrayList<String> getOrder() {
		return order;
	}
	public void setOrder(String value) {
		this.order.add(value);
	}
	public ArrayList<String> getPrefix() {
		return prefix;
	}
	public void setPrefix(String value) {
		this.prefix.add(value);
	}
	public ArrayList<String> getFileSize() {
		return fileSize;
	}
	public void setFileSize(String value) {
		this.fileSize.add(value);
	}
	public ArrayList<String> getRealPath() {
		return realPath;
	}
	public void setRealPath(String value) {
		this.realPath.add(value);
	}
	// End public method

	public XMLGettersSettersAdvTextSearchList() {
		super();
	}

	/**
	 * Only an exact, case-sensitive "Song" turns both flags off. Nothing turns them back on, so
	 * Artist and Album are collected for the rest of this object's life.
	 */
	@Override
	public void parserStartElement(String uri, String localName,
			String qName, String attributes) {
		// 當需要解析出Song的相關資料時，將為Album、Artist 之差異旗標改為false
		if (localName.equals("Song")) {
			isArtistTypeTag = false;
			isAlbumTypeTag = false;
		}
	}

	/**
	 * Tag names are compared case-insensitively, and each branch returns after its first match. A
	 * tag that matches no branch leaves every field unchanged.
	 */
	@Override
	public void parserEndElement(String uri, String localName,
			String qName, String value) {
		if (localName.equalsIgnoreCase("status")) {
			setStatus(value);
			return;
		}
		if (localName.equalsIgnoreCase("TotalCounts")) {
			setTotalCounts(value);
			// An empty result stores a 0 block size. This marks the block in dataCountAry but adds
			// nothing to the totals used for padding.
			if(value.equals("0")){
				// 當TotalCount為 0，則代表此為空查詢結果，不需要解 datas 與 data tag
				setDataCountAry(0);
				return;
			}
			return;
		}
		// data tag 結束前將遞增dataCount
	
		if (localName.equalsIgnoreCase("data")) {
			// The increment must come before fillEmptyString. Otherwise totalData would leave out
			// the record that has just ended, and its missing fields would not be padded.
			increaseDataCount();
			fillEmptyString();
			return;
		}

		// datas結束前，代表有幾筆資料
		if (localName.equalsIgnoreCase("datas")) {
			// The block size is stored before the reset. For example, three data end tags followed
			// by a datas end tag append 3 and set dataCount back to 0.
			setDataCountAry(this.getDataCount());
			resetDataCount();
			return;
		}


		if (localName.equalsIgnoreCase("Title")) {
			setTitle(value);
			return;
		}
		// While the flag is still on, Artist values are skipped. fillEmptyString still pads artist
		// with "" at each data end tag, so the list stays in step with the other lists.
		if (true != isArtistTypeTag && localName.equalsIgnoreCase("Artist")) {
			setArtist(value);
			return;	
		}
		// Album is gated by its own flag in the same way, and it is padded with "" while skipped.
		if (true != isAlbumTypeTag && localName.equalsIgnoreCase("Album")) {
			setAlbum(value);
			return;	
		}
		if (localName.equalsIgnoreCase("FileName")) {
			setFileName(value);
			return;
		}
		if (localName.equalsIgnoreCase("FileType")) {
			setFileType(value);
			return;
		}
		if (localName.equalsIgnoreCase("Extension")) {
			setExtension(value);
			return;
		}
		if (localName.equalsIgnoreCase("audio_playtime")) {
			setAudioPlayTime(value);
			return;
		}
		if (localName.equalsIgnoreCase("favorite")) {
			setFavorite(value);
			return;
		}
		if (localName.equalsIgnoreCase("Genre")) {
			setGenre(value);
			return;
		}
		if (localName.equalsIgnoreCase("ImagePath")) {
			setImagePath(value);
			return;
		}
		if (localName.equalsIgnoreCase("LinkID")) {
			setLinkID(value);
			return;
		}
		// equalsIgnoreCase matches the whole name, so FilePath and realpath never land in the path
		// list, and each keeps its own branch.
		if (localName.equalsIgnoreCase("Path")) {
			setPath(value);
			return;
		}
		if (localName.equalsIgnoreCase("SongID")) {
			setSongID(value);
			return;
		}
		if (localName.equalsIgnoreCase("Tracknumber")) {
			setTrackNumber(value);
			return;
		}
		if (localName.equalsIgnoreCase("Year")) {
			setYear(value);	
			return;
		}
		if (localName.equalsIgnoreCase("url")) {
			setURL(value);	
			return;
		}
		if (localName.equalsIgnoreCase("Public")) {
			setPublicValue(value);	
			return;
		}
		if (localName.equalsIgnoreCase("Albumartist")) {
			setAlbumArtist(value);	
			return;
		}
		if (localName.equalsIgnoreCase("UseCount")) {
			setUseCount(value);	
			return;
		}
		if (localName.equalsIgnoreCase("FilePath")) {
			setFilePath(value);	
			return;
		}
		if (localName.equalsIgnoreCase("Formatid")) {
			setFormatID(value);	
			return;
		}
		if (localName.equalsIgnoreCase("MediaType")) {
			setMediaType(value);	
			return;
		}
		if (localName.equalsIgnoreCase("iOrderNr")) {
			setIOrderNr(value);	
			return;
		}
		if (localName.equalsIgnoreCase("did")) {
			setDid(value);	
			return;
		}
		if (localName.equalsIgnoreCase("Rating")) {
			setRating(value);
			return;
		}
		if (localName.equalsIgnoreCase("Disc")) {
			setDisc(value);
			return;
		}
		if (localName.equalsIgnoreCase("Order")) {
			setOrder(value);
			return;
		}	
		if (localName.equalsIgnoreCase("prefix")) {
			setPrefix(value);
			return;
		}
		if (localName.equalsIgnoreCase("FileSize")) {
			setFileSize(value);
			return;
		}
		// This is the last known tag; anything after it in a data element is ignored.
		if (localName.equalsIgnoreCase("realpath")) {
			setRealPath(value);
			return;
		}
	}
	
	/**
	 * Makes every field list as long as the number of records seen so far, so a record missing a
	 * tag still takes its index. For example, after one block of 3 records, dataCountAry is [3].
	 * At the end of the second record of the next block, dataCount is 2, so totalData is 5. If
	 * that record had no Genre tag, genre holds 4 entries and gets "" appended, reaching 5.
	 */
	private void fillEmptyString(){
		int totalData = this.getDataCount();
		// Adds the sizes of all finished blocks, including any 0 stored for an empty TotalCounts.
		for(int value:this.getDataCountAry())
		{
			totalData += value;
		}
		
		// Each check appends at most one empty string, so a list is brought level only when it is
		// exactly one entry short.
		if(getTitle().size()<totalData){
			setTitle("");
		}
		if(getAlbum().size()<totalData){
			setAlbum("");
		}
		if(getArtist().size()<totalData){
			setArtist("");
		}
		if(getFileName().size()<totalData){
			setFileName("");
		}
		if(getFileType().size()<totalData){
			setFileType("");
		}
		if(getExtension().size()<totalData){
			setExtension("");
		}
		if(getAudioPlayTime().size()<totalData){
			setAudioPlayTime("");
		}
		if(getFavorite().size()<totalData){
			setFavorite("");
		}
		if(getGenre().size()<totalData){
			setGenre("");
		}
		if(getImagePath().size()<totalData){
			setImagePath("");
		}
		if(getLinkID().size()<totalData){
			setLinkID("");
		}
		if(getPath().size()<totalData){
			setPath("");
		}
		if(getSongID().size()<totalData){
			setSongID("");
		}
		if(getTrackNumber().size()<totalData){
			setTrackNumber("");
		}
		if(getYear().size()<totalData){
			setYear("");
		}
		if(getURL().size()<totalData){
			setURL("");
		}
		if(getPublicValue().size()<totalData){
			setPublicValue("");
		}
		if(getAlbumArtist().size()<totalData){
			setAlbumArtist("");
		}
		if(getUseCount().size()<totalData){
			setUseCount("");
		}
		if(getFilePath().size()<totalData){
			setFilePath("");
		}
		if(getFormatId().size()<totalData){
			setFormatID("");
		}
		if(getMediaType().size()<totalData){
			setMediaType("");
		}
		if(getIOrderNr().size()<totalData){
			setIOrderNr("");
		}
		if(getDid().size()<totalData){
			setDid("");
		}
		if(getRating().size()<totalData){
			setRating("");
		}
		if(getDisc().size()<totalData){
			setDisc("");
		}
		if(getOrder().size()<totalData){
			setOrder("");
		}
		if(getPrefix().size()<totalData){
			setPrefix("");
		}
		if(getFileSize().size()<totalData){
			setFileSize("");
		}
		// After the last check, each list that was one entry short has caught up with totalData.
		if(getRealPath().size()<totalData){
			setRealPath("");
		}

	}

}
