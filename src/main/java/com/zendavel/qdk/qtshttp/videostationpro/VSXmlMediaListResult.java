/*
 * Holds one parsed media-list reply as a set of string lists, one per field, where each per-item
 * list gets one entry per FileItem when every item carries at most one of each tag. Every list
 * setter appends a value instead of replacing one, and every list getter returns the live list, so
 * appends made later are visible through earlier references. A scalar status starting at -1 and an
 * item counter sit beside the lists; VSXmlMediaListParser compares status with -1 to tell the
 * reply status from item statuses, and compares list sizes with the counter to decide what to pad.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import java.util.ArrayList;

public class VSXmlMediaListResult {
	/**
	 * -1 marks that no reply status has been read yet; the parser relies on this exact value to
	 * route the first status tag here.
	 */
	private String mStatus = "-1";
	/**
	 * Folder and video counts are lists like the rest, but the parser never pads them to the item
	 * count.
	 */
	private ArrayList<String> mFolderCount = new ArrayList<String>();
	private ArrayList<String> mVideoCount = new ArrayList<String>();
	private ArrayList<String> mMediaType = new ArrayList<String>();
	private ArrayList<String> mId = new ArrayList<String>();
	private ArrayList<String> mFileName = new ArrayList<String>();
	private ArrayList<String> mPictureTitle = new ArrayList<String>();
	private ArrayList<String> mComment = new ArrayList<String>();
	private ArrayList<String> mMime = new ArrayList<String>();
	private ArrayList<String> mFileSize = new ArrayList<String>();
	private ArrayList<String> mWidth = new ArrayList<String>();
	private ArrayList<String> mHeight = new ArrayList<String>();
	private ArrayList<String> mDuration = new ArrayList<String>();
	private ArrayList<String> mDateCreated = new ArrayList<String>();
	private ArrayList<String> mDateModified = new ArrayList<String>();
	private ArrayList<String> mAddToDbTime = new ArrayList<String>();
	private ArrayList<String> mYearMonth = new ArrayList<String>();
	private ArrayList<String> mYearMonthDay = new ArrayList<String>();
	private ArrayList<String> mDateTime = new ArrayList<String>();
	/**
	 * Filled from every status tag after the first, one entry per tag, with no padding, so its
	 * length can differ from the item count.
	 */
	private ArrayList<String> mItmeStatus = new ArrayList<String>();
	private ArrayList<String> mTranscodeStatus = new ArrayList<String>();
	private ArrayList<String> mColorLevel = new ArrayList<String>();
	private ArrayList<String> mOrientation = new ArrayList<String>();
	private ArrayList<String> mMask = new ArrayList<String>();
	private ArrayList<String> mPrefix = new ArrayList<String>();
	private ArrayList<String> mKeywords = new ArrayList<String>();
	private ArrayList<String> mRating = new ArrayList<String>();
	private ArrayList<String> mUid = new ArrayList<String>();
	private ArrayList<String> mImportYearMonthDay = new ArrayList<String>();
	/**
	 * Voriginal and the V1080P to V240P lists get 0 when an item lacks the tag, while most other
	 * padded lists get an empty string.
	 */
	private ArrayList<String> mVoriginalRTT = new ArrayList<String>();
	private ArrayList<String> mV1080P = new ArrayList<String>();
	private ArrayList<String> mV720P = new ArrayList<String>();
	private ArrayList<String> mV480P = new ArrayList<String>();
	private ArrayList<String> mV360P = new ArrayList<String>();
	private ArrayList<String> mV240P = new ArrayList<String>();
	private ArrayList<String> mNew = new ArrayList<String>();
	private ArrayList<String> mRealPath = new ArrayList<String>();
	private ArrayList<String> mPosterPath = new ArrayList<String>();
	private ArrayList<String> mVideoCodec = new ArrayList<String>();
    private ArrayList<String> mAudioCodec = new ArrayList<String>();
    private ArrayList<String> mEpisodeOrder = new ArrayList<String>();
    private ArrayList<String> mExtSeason = new ArrayList<String>();
	private ArrayList<String> mProjectionType = new ArrayList<String>();
    private ArrayList<String> mExtYear = new ArrayList<String>();
    private ArrayList<String> mExtOutline = new ArrayList<String>();
    private ArrayList<String> mExtRating = new ArrayList<String>();
	/**
	 * Number of FileItem tags closed so far; it is the target length the parser pads each per-item
	 * list to.
	 */
	private int mItemCount = 0;
	//*-----------------------------------------------------------*
	//*                       Getters                             *
	//*-----------------------------------------------------------*
	public int getItemCount(){
		return mItemCount;
	}
	/**
	 * Returns the live list, not a copy, so a caller that adds or removes entries changes what
	 * every other reader of this result sees.
	 */
	public ArrayList<String> getMime(){
		return mMime;
	}
	public ArrayList<String> getDuration(){
		return mDuration;
	}
	
	public ArrayList<String> getItmeStatus(){
		return mItmeStatus;
	}
	
	public ArrayList<String> getTranscodeStatus(){
		return mTranscodeStatus;
	}
	public ArrayList<String> getVoriginalRTT(){
		return mVoriginalRTT;
	}
	public ArrayList<String> getV1080P(){
		return mV1080P;
	}
	public ArrayList<String> getV720P(){
		return mV720P;
	}
	public ArrayList<String> getV480P(){
		return mV480P;
	}
	public ArrayList<String> getV360P(){
		return mV360P;
	}
	public ArrayList<String> getV240P(){
		return mV240P;
	}

	/**
	 * Like every setter for a list field here, this appends one entry; calling it twice for one
	 * item leaves that list out of step with the item count.
	 */
	public void setDuration(String newDuration){
		this.mDuration.add(newDuration);
	}
	
	public void setItmeStatus(String newItmeStatus){
		this.mItmeStatus.add(newItmeStatus);
	}
	
	/**
	 * Named with the field's m prefix, unlike the other setters; it appends to the transcode
	 * status list.
	 */
	public void setmTranscodeStatus(String newTranscodeStatus){
		this.mTranscodeStatus.add(newTranscodeStatus);
	}
	public void setVoriginalRTT(String newVoriginalRTT){
		this.mVoriginalRTT.add(newVoriginalRTT);
	}
	public void setV1080P(String newV1080P){
		this.mV1080P.add(newV1080P);
	}
	public void setV720P(String newV720P){
		this.mV720P.add(newV720P);
	}
	public void setV480P(String newV480P){
		this.mV480P.add(newV480P);
	}
	public void setV360P(String newV360P){
		this.mV360P.add(newV360P);
	}
	public void setV240P(String newV240P){
		this.mV240P.add(newV240P);
	}
	public void setMime(String newMime){
		this.mMime.add(newMime);
	}
	
	public ArrayList<String> getFileName(){
		return mFileName;
	}
	public void setFileName(String newFileName){
		this.mFileName.add(newFileName);
	}
	public ArrayList<String> getComment(){
		return mComment;
	}
	public void setComment(String newComment){
		this.mComment.add(newComment);
	}
	public ArrayList<String> getFileSize(){
		return mFileSize;
	}
	public void setFileSize(String newFileSize){
		this.mFileSize.add(newFileSize);
	}
	public ArrayList<String> getWidth(){
		return mWidth;
	}
	public void setWidth(String newWidth){
		this.mWidth.add(newWidth);
	}
	public ArrayList<String> getHeight(){
		return mHeight;
	}
	public void setHeight(String newHeight){
		this.mHeight.add(newHeight);
	}
	
	/**
	 * YearMonth and YearMonthDay are filled from separate tags and padded separately.
	 */
	public ArrayList<String> getYearMonth(){
		return mYearMonth;
	}
	public void setYearMonth(String newYearMonth){
		this.mYearMonth.add(newYearMonth);
	}
	public ArrayList<String> getYearMonthDay(){
		return mYearMonthDay;
	}
	public void setYearMonthDay(String newYearMonthDay){
		this.mYearMonthDay.add(newYearMonthDay);
	}
	public ArrayList<String> getDateTime(){
		return mDateTime;
	}
	public void setDateTime(String newDateTime){
		this.mDateTime.add(newDateTime);
	}
	
	public ArrayList<String> getAddToDbTime(){
		return mAddToDbTime;
	}
	public void setAddToDbTime(String newAddToDbTime){
		this.mAddToDbTime.add(newAddToDbTime);
	}
	public ArrayList<String> getColorLevel(){
		return mColorLevel;
	}
	public void setColorLevel(String newColorLevel){
		this.mColorLevel.add(newColorLevel);
	}
	public ArrayList<String> getOrientation(){
		return mOrientation;
	}
	public void setOrientation(String newOrientation){
		this.mOrientation.add(newOrientation);
	}
	public ArrayList<String> getMask(){
		return mMask;
	}
	public void setMask(String newMask){
		this.mMask.add(newMask);
	}
	public ArrayList<String> getKeywords(){
		return mKeywords;
	}
	public void setKeywords(String newKeywords){
		this.mKeywords.add(newKeywords);
	}
	public ArrayList<String> getRating(){
		return mRating;
	}
	public void setRating(String newRating){
		this.mRating.add(newRating);
	}
	public ArrayList<String> getImportYearMonthDay(){
		return mImportYearMonthDay;
	}
	public void setImportYearMonthDay(String newValue){
		this.mImportYearMonthDay.add(newValue);
	}
	public ArrayList<String> getNew(){
		return mNew;
	}
	public void setNew(String newNew){
		this.mNew.add(newNew);
	}
	/**
	 * Real path and poster path are separate lists fed by the realpath and PosterPath tags.
	 */
	public ArrayList<String> getRealPath(){
		return mRealPath;
	}
	public void setRealPath(String newRealPath){
		this.mRealPath.add(newRealPath);
	}
	/**
	 * Called once per closed FileItem before padding, so after n items it reads n.
	 */
	public void increaseItemCount(){
		this.mItemCount++;
	}
	/**
	 * Sets the counter to 0 but leaves every list as it is; later padding then compares full lists
	 * against a smaller count and adds nothing until the count catches up.
	 */
	public void ResetItemCount(){
		this.mItemCount = 0;
	}
	public String getStatus() {
		return mStatus;
	}
	/**
	 * The only setter here that overwrites instead of appending.
	 */
	public void setStatus(String newStatus) {
		this.mStatus = newStatus;
	}
	public ArrayList<String> getId() {
		return mId;
	}
	/**
	 * Id is one of the per-item lists padded with an empty string when an item has no id tag.
	 */
	public void setId(String newId) {
		this.mId.add(newId);
	}
	public ArrayList<String> getPictureTitle() {
		return mPictureTitle;
	}
	public void setPictureTitle(String newPictureTitle) {
		this.mPictureTitle.add(newPictureTitle);
	}
	public ArrayList<String> getDateCreated() {
		return mDateCreated;
	}
	public void setDateCreated(String newDateCreated) {
		this.mDateCreated.add(newDateCreated);
	}
	public ArrayList<String> getDateModified() {
		return mDateModified;
	}
	public void setDateModified(String newDateModified) {
		this.mDateModified.add(newDateModified);
	}
	public ArrayList<String> getPrefix() {
		return mPrefix;
	}
	public void setPrefix(String newPrefix) {
		this.mPrefix.add(newPrefix);
	}
	public ArrayList<String> getMediaType() {
		return mMediaType;
	}
	public void setMediaType(String newMediaType) {
		this.mMediaType.add(newMediaType);
	}
	public ArrayList<String> getUid() {
		return mUid;
	}
	public void setUid(String newUid) {
		this.mUid.add(newUid);
	}
	public ArrayList<String> getFolderCount() {
		// With nothing read, returns a new one-entry list holding 0; adding to that list does not
		// change this object, but once a value has been set the real list is returned.
		if (mFolderCount.size() == 0){
			ArrayList<String> nullFolderCount = new ArrayList<String>();
			nullFolderCount.add("0");
			
			return nullFolderCount; 
		}else{
			return mFolderCount;
		}
	}
	public void setFolderCount(String newFolderCount) {
		this.mFolderCount.add(newFolderCount);
	}
	public ArrayList<String> getVideoCount() {
		// Same fallback as folder count: an empty store yields a fresh list containing 0.
		if (mVideoCount.size() == 0){
			ArrayList<String> nullVideoCount = new ArrayList<String>();
			nullVideoCount.add("0");			
			return nullVideoCount; 
		}else{
			return mVideoCount;
		}
	}
	public void setVideoCount(String newVideoCount) {
		this.mVideoCount.add(newVideoCount);
	}
	/**
	 * Poster path, codecs, episode order, season and outline pad with empty strings; projection
	 * type, ext year and ext rating pad with 0.
	 */
	public ArrayList<String> getPosterPath() {
		return mPosterPath;
	}
	public void setPosterPath(String newPosterPath) {
		this.mPosterPath.add(newPosterPath);
	}
	
	public ArrayList<String> getVideoCodec() {
		return mVideoCodec;
	}
	public void setVideoCodec(String newVideoCodec) {
		this.mVideoCodec.add(newVideoCodec);
	}
	public ArrayList<String> getAudioCodec() {
		return mAudioCodec;
	}
	public void setAudioCodec(String newAudioCodec) {
		this.mAudioCodec.add(newAudioCodec);
	}
	
	public ArrayList<String> getEpisodeOrder() {
		return mEpisodeOrder;
	}
	
	public void setEpisodeOrder(String newEpisodeOrder) {
		this.mEpisodeOrder.add(newEpisodeOrder);
	}
	public ArrayList<String> getExtSeason() {
		return mExtSeason;
	}
	public void setExtSeason(String newSeason) {
		this.mExtSeason.add(newSeason);
	}

	public ArrayList<String> getProjectionType() {
		return mProjectionType;
	}

	/**
	 * Appended once per ProjectionType tag and filled with 0 for items lacking it.
	 */
	public void setProjectionType(String newProjectionType) {
		this.mProjectionType.add(newProjectionType);
	}

	public ArrayList<String> getExtYear() {
		return mExtYear;
	}

	public void setExtYear(String newYear) {
		this.mExtYear.add(newYear);
	}

	public ArrayList<String> getExtOutline() {
		return mExtOutline;
	}

	public void setExtOutline(String newOutline) {
		this.mExtOutline.add(newOutline);
	}

	public ArrayList<String> getExtRating() {
		return mExtRating;
	}

	/**
	 * Holds values from extRating tags only; the plain rating tag goes to the separate mRating
	 * list.
	 */
	public void setExtRating(String newRating) {
		this.mExtRating.add(newRating);
	}
}
