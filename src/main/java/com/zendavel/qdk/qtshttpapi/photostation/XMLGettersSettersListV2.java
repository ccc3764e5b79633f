/*
 * Marked deprecated. Accumulates per-item fields as append-only string lists, plus one overwritten
 * status string and an int item counter. Setters append and getters return the live lists, except
 * the four count getters (folder, photo, video, data). Those return a new one-element list holding
 * "0" while their list is empty. A reader can thus take index 0 of a count getter before anything
 * was set. Entries of the item lists line up by index only if each setter runs once per item.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import java.util.ArrayList;

@Deprecated
public class XMLGettersSettersListV2 {
	
	/**
	 * Overwritten, not appended: "-1" stands until the first setStatus call, then only the last
	 * value set is kept.
	 */
	private String mStatus = "-1";
	/**
	 * These four lists are read through getters that substitute a fresh ["0"] while the list is
	 * empty (see getFolderCount).
	 */
	private ArrayList<String> mFolderCount = new ArrayList<String>();;
    private ArrayList<String> mPhotoCount = new ArrayList<String>();;
    private ArrayList<String> mVideoCount = new ArrayList<String>();;
    /**
     * Here the data count is a list of strings filled by setDataCount, not an int counter as in
     * the other holders. The int counter in this class is mItemCount.
     */
    private ArrayList<String> mDataCount = new ArrayList<String>();

	/**
	 * Each setter call adds one entry to its per-item list, nulls and duplicates included, and
	 * nothing in this class clears these lists.
	 */
	private ArrayList<String> mId = new ArrayList<String>();
	private ArrayList<String> mFileName = new ArrayList<String>();
	private ArrayList<String> mPictureTitle = new ArrayList<String>();
	private ArrayList<String> mComment = new ArrayList<String>();
	private ArrayList<String> mMime = new ArrayList<String>();
	private ArrayList<String> mFileSize = new ArrayList<String>();
	private ArrayList<String> mWidth = new ArrayList<String>();
	private ArrayList<String> mHeight = new ArrayList<String>();
	private ArrayList<String> mDuration = new ArrayList<String>();
	private ArrayList<String> mYearMonth = new ArrayList<String>();
	private ArrayList<String> mYearMonthDay = new ArrayList<String>();
	private ArrayList<String> mDateTime = new ArrayList<String>();
	private ArrayList<String> mItmeStatus = new ArrayList<String>();
	private ArrayList<String> mTranscodeStatus = new ArrayList<String>();	
	private ArrayList<String> mDateCreated = new ArrayList<String>();
	private ArrayList<String> mDateModified = new ArrayList<String>();
	private ArrayList<String> mAddToDbTime = new ArrayList<String>();
	private ArrayList<String> mColorLevel = new ArrayList<String>();
	private ArrayList<String> mLongitude = new ArrayList<String>();
	private ArrayList<String> mLatitude = new ArrayList<String>();
	private ArrayList<String> mLocation = new ArrayList<String>();
	private ArrayList<String> mOrientation = new ArrayList<String>();
	private ArrayList<String> mProtectionStatus = new ArrayList<String>();
	private ArrayList<String> mLensInfo = new ArrayList<String>();
	private ArrayList<String> mAperture = new ArrayList<String>();
	private ArrayList<String> mExposure = new ArrayList<String>();
	private ArrayList<String> mISO = new ArrayList<String>();
	private ArrayList<String> mMaker = new ArrayList<String>();
	private ArrayList<String> mModel = new ArrayList<String>();    
	private ArrayList<String> mFocalLength = new ArrayList<String>();
	private ArrayList<String> mWhiteBalance = new ArrayList<String>();
	private ArrayList<String> mFlashFiring = new ArrayList<String>(); 
	private ArrayList<String> mMeteringMode = new ArrayList<String>();
	private ArrayList<String> mPrefix = new ArrayList<String>();
	private ArrayList<String> mKeywords = new ArrayList<String>();
	private ArrayList<String> mRating = new ArrayList<String>();	
	private ArrayList<String> mMediaType = new ArrayList<String>();
	private ArrayList<String> mUid = new ArrayList<String>();
	private ArrayList<String> mImportYearMonthDay = new ArrayList<String>();
	private ArrayList<String> mV1080P = new ArrayList<String>();
	private ArrayList<String> mV720P = new ArrayList<String>();
	private ArrayList<String> mV480P = new ArrayList<String>();
	private ArrayList<String> mV360P = new ArrayList<String>();
	private ArrayList<String> mV240P = new ArrayList<String>();
	private ArrayList<String> mCode = new ArrayList<String>();
	private ArrayList<String> mNew = new ArrayList<String>();
	private ArrayList<String> isScanned = new ArrayList<String>();
	private ArrayList<String> mDimension = new ArrayList<String>();
	private ArrayList<String> mRealPath = new ArrayList<String>();
	
	
	/**
	 * Independent of every list: it moves only through increaseItemCount and ResetItemCount, so it
	 * can differ from getId().size().
	 */
	private int mItemCount = 0;

    /**
     * Counts increaseItemCount calls since the last ResetItemCount, not the size of any list.
     */
    public int getItemCount(){
        return mItemCount;
    }
    
    /**
     * Returns the stored list, not a copy; setMime further down appends to this same list.
     */
    public ArrayList<String> getMime(){
    	return mMime;
    }
    
    public ArrayList<String> getDuration(){
    	return mDuration;
    }    
          
    public void setDuration(String duration){
    	this.mDuration.add(duration);
    }
    
    public ArrayList<String> getItmeStatus(){
    	return mItmeStatus;
    }
    
    /**
     * The parameter shadows the field, so this. is what selects the list. Without it, add would be
     * called on the String parameter and the code would not compile.
     */
    public void setItmeStatus(String mItmeStatus){
    	this.mItmeStatus.add(mItmeStatus);
    }

    public ArrayList<String> getTranscodeStatus(){
    	return mTranscodeStatus;
    }
    
    /**
     * The name differs from its getter getTranscodeStatus, but it appends to the same list that
     * getter returns.
     */
    public void setmTranscodeStatus(String TranscodeStatus){
    	this.mTranscodeStatus.add(TranscodeStatus);
    }    
    
    /**
     * The five lists from here to setV240P are independent: setting one adds nothing to the
     * others.
     */
    public ArrayList<String> getV1080P(){
        return mV1080P;
    }
    public void setV1080P(String V1080P){
        this.mV1080P.add(V1080P);
    }
    
    public ArrayList<String> getV720P(){
        return mV720P;
    }
    public void setV720P(String V720P){
        this.mV720P.add(V720P);
    }

    public ArrayList<String> getV480P(){
        return mV480P;
    }
    public void setV480P(String V480P){
        this.mV480P.add(V480P);
    }
     
    public ArrayList<String> getV360P(){
        return mV360P;
    }
    
    public void setV360P(String V360P){
        this.mV360P.add(V360P);
    }
    
    public ArrayList<String> getV240P(){
        return mV240P;
    }
    
    public void setV240P(String V240P){
        this.mV240P.add(V240P);
    }    
    
    public ArrayList<String> getCode(){
        return mCode;
    }
    
    public void setCode(String code){
        this.mCode.add(code);
    }    

    /**
     * Backed by the isScanned field and returns that live list.
     */
    public ArrayList<String> getScanned() {
        return this.isScanned;
    }

    public void setScanned(String scanned) {
        this.isScanned.add(scanned);
    }

    /**
     * Returns the live dimension list; setDimension appends to it one entry per call.
     */
    public ArrayList<String> getDimension() {
        return this.mDimension;
    }

    public void setDimension(String dimension) {
        this.mDimension.add(dimension);
    }


    /**
     * Appends to the list getMime returns, so calls to the two can be made in any order.
     */
    public void setMime(String mime){
    	this.mMime.add(mime);
    }
    
    public ArrayList<String> getFileName(){
    	return mFileName;
    }
          
    public void setFileName(String fileName){
    	this.mFileName.add(fileName);
    }
    
    public ArrayList<String> getComment(){
    	return mComment;
    }      
    
    public void setComment(String comment){
    	this.mComment.add(comment);
    }
    
    public ArrayList<String> getFileSize(){
    	return mFileSize;
    }    
  
    public void setFileSize(String fileSize){
    	this.mFileSize.add(fileSize);
    }
    
    /**
     * Width and height are separate lists; a width at index i pairs with the height at index i
     * only if both setters ran once per item.
     */
    public ArrayList<String> getWidth(){
    	return mWidth;
    }    
    
    public void setWidth(String width){
    	this.mWidth.add(width);
    }
    
    public ArrayList<String> getHeight(){
    	return mHeight;
    }
     
    public void setHeight(String height){
    	this.mHeight.add(height);
    }
    
    public ArrayList<String> getYearMonth(){
    	return mYearMonth;
    }    
    
    public void setYearMonth(String yearMonth){
    	this.mYearMonth.add(yearMonth);
    }
    
    public ArrayList<String> getYearMonthDay(){
    	return mYearMonthDay;
    } 
    
    public void setYearMonthDay(String sYearMonthDay){
    	this.mYearMonthDay.add(sYearMonthDay);
    }    
    
    public ArrayList<String> getDateTime(){
    	return mDateTime;
    }
    
    public void setDateTime(String dateTime){
    	this.mDateTime.add(dateTime);
    }    
    
    
    public ArrayList<String> getAddToDbTime(){
    	return mAddToDbTime;
    }   
          
    public void setAddToDbTime(String sAddToDbTime){
    	this.mAddToDbTime.add(sAddToDbTime);
    } 
    
    public ArrayList<String> getColorLevel(){
    	return mColorLevel;
    }     
         
    public void setColorLevel(String sColorLevel){
    	this.mColorLevel.add(sColorLevel);
    }
    
    /**
     * Longitude and latitude are kept as strings in separate lists, so callers must parse them and
     * keep the two in step by index.
     */
    public ArrayList<String> getLongitude(){
    	return mLongitude;
    }      
           
    public void setLongitude(String sLongitude){
    	this.mLongitude.add(sLongitude);
    }
    
    
    public ArrayList<String> getLatitude(){
    	return mLatitude;
    }     
          
    public void setLatitude(String sLatitude){
    	this.mLatitude.add(sLatitude);
    }
    
    public ArrayList<String> getLocation(){
    	return mLocation;
    }    
    
    
    public void setLocation(String sLocation){
    	this.mLocation.add(sLocation);
    }
    
    
    public ArrayList<String> getOrientation(){
    	return mOrientation;
    }    

      
    public void setOrientation(String sOrientation){
    	this.mOrientation.add(sOrientation);
    }
    
    public ArrayList<String> getProtectionStatus(){
    	return mProtectionStatus;
    }    
    
    public void setProtectionStatus(String sProtectionStatus){
    	this.mProtectionStatus.add(sProtectionStatus);
    }
    
    
    public ArrayList<String> getLensInfo(){
    	return mLensInfo;
    }     
    
    public void setLensInfo(String sLensInfo){
    	this.mLensInfo.add(sLensInfo);
    }  
    
    public ArrayList<String> getAperture(){
    	return mAperture;
    }     
    
    public void setAperture(String sAperture){
    	this.mAperture.add(sAperture);
    }
    
    public ArrayList<String> getExposure(){
    	return mExposure;
    }     
    
    public void setExposure(String sExposure){
    	this.mExposure.add(sExposure);
    }

    public ArrayList<String> getISO(){
    	return mISO;
    }     
    
    public void setISO(String sISO){
    	this.mISO.add(sISO);
    }
    
    public ArrayList<String> getMaker(){
    	return mMaker;
    }    
              
    public void setMaker(String sMaker){
    	this.mMaker.add(sMaker);
    }
    
    
    public ArrayList<String> getModel(){
    	return mModel;
    }    
     
    public void setModel(String sModel){
    	this.mModel.add(sModel);
    }
    
    public ArrayList<String> getFocalLength(){
    	return mFocalLength;
    }    
    
    public void setFocalLength(String sFocalLength){
    	this.mFocalLength.add(sFocalLength);
    }
    
    public ArrayList<String> getWhiteBalance(){
    	return mWhiteBalance;
    }    
                
    public void setWhiteBalance(String sWhiteBalance){
    	this.mWhiteBalance.add(sWhiteBalance);
    }
    
    public ArrayList<String> getFlashFiring(){
    	return mFlashFiring;
    }    

                
    public void setFlashFiring(String sFlashFiring){
    	this.mFlashFiring.add(sFlashFiring);
    }  
    
    public ArrayList<String> getMeteringMode(){
    	return mMeteringMode;
    }    

                
    public void setMeteringMode(String sMeteringMode){
    	this.mMeteringMode.add(sMeteringMode);
    }

    public ArrayList<String> getKeywords(){
    	return mKeywords;
    }     
       
    public void setKeywords(String sKeywords){
    	this.mKeywords.add(sKeywords);
    }

    public ArrayList<String> getRating(){
    	return mRating;
    } 

                
    public void setRating(String sRating){
    	this.mRating.add(sRating);
    }


    public ArrayList<String> getImportYearMonthDay(){
    	return mImportYearMonthDay;
    }    

                
    public void setImportYearMonthDay(String sImportYearMonthDay){
    	this.mImportYearMonthDay.add(sImportYearMonthDay);
    }
    
    public ArrayList<String> getNew(){
    	return mNew;
    }    

                
    public void setNew(String sNew){
    	this.mNew.add(sNew);
    }
    
    
    /**
     * There is no upper bound: past Integer.MAX_VALUE the counter wraps negative under Java int
     * arithmetic.
     */
    public void increaseItemCount(){
        mItemCount++;
    }
    
    /**
     * Zeroes only the counter. Every list, including the four count lists, keeps its entries, so
     * refilling a reused instance mixes old and new items.
     */
    public void ResetItemCount(){
        mItemCount = 0;
    }    

        
    public String getStatus()
    {
        return mStatus;
    }

    /**
     * The parameter shadows the field, so this.mStatus is needed for the assignment to reach the
     * field instead of the parameter.
     */
    public void setStatus(String mStatus)
    {
        this.mStatus = mStatus;

    }
    
    /**
     * Returns the live id list; its size is the number of setId calls, which need not match
     * mItemCount.
     */
    public ArrayList<String> getId(){
    	return mId;
    }
          
    public void setId(String id){
    	this.mId.add(id);
    }    


    
    public ArrayList<String> getPictureTitle(){
    	return mPictureTitle;
    }

                
    public void setPictureTitle(String pictureTitle){
    	this.mPictureTitle.add(pictureTitle);
    }
    
    
    public ArrayList<String> getDateCreated(){
    	return mDateCreated;
    }

            
    public void setDateCreated(String dateCreated){
    	this.mDateCreated.add(dateCreated);
    }    
    
    public ArrayList<String> getDateModified(){
    	return mDateModified;
    }

                
    public void setDateModified(String dateModified){
    	this.mDateModified.add(dateModified);
    }
    
    public ArrayList<String> getPrefix(){
    	return mPrefix;
    }
          
    /**
     * As in setItmeStatus, this.mPrefix picks the field list. A plain mPrefix.add would refer to
     * the String parameter.
     */
    public void setPrefix(String mPrefix){
    	this.mPrefix.add(mPrefix);
    }
    
    public ArrayList<String> getMediaType(){
    	return mMediaType;
    }    

                
    public void setMediaType(String sMediaType){
    	this.mMediaType.add(sMediaType);
    }
    
    public ArrayList<String> getUid(){
    	return mUid;
    }   
    
    public ArrayList<String> getRealPath(){
    	return mRealPath;
    }   
    
    /**
     * Appends like the other item setters; getRealPath returns the same list.
     */
    public void setRealPath(String realPath){
        this.mRealPath.add(realPath);
    } 
          
    /**
     * The parameter shadows the field, so the this. qualifier is what reaches the list.
     */
    public void setUid(String mUid){
    	this.mUid.add(mUid);
    }

        /**
         * While nothing is set, returns a new list ["0"], so get(0) yields "0" instead of
         * throwing. That list is not stored, so anything added to it is lost and the next call
         * builds a fresh one. After setFolderCount("5") the stored list ["5"] itself is returned,
         * and a further setFolderCount("7") makes it ["5","7"].
         */
        public ArrayList<String> getFolderCount() {
            if(mFolderCount.size()==0){
                ArrayList<String> tmpList = new ArrayList<String>();
                    tmpList.add("0");
                    return tmpList;
            }else return mFolderCount;
        }
	/**
	 * Appends rather than replaces, so a caller wanting the latest count must read the last index,
	 * not index 0.
	 */
	public void setFolderCount(String mFolderCount) {
            this.mFolderCount.add(mFolderCount);
	}
        /**
         * Same fallback as getFolderCount: a fresh ["0"] when empty, the live list otherwise.
         */
        public ArrayList<String> getPhotoCount() {
            if(mPhotoCount.size()==0){
                ArrayList<String> tmpList = new ArrayList<String>();
                    tmpList.add("0");
                    return tmpList;
            }else return mPhotoCount;
	}
	public void setPhotoCount(String mPhotoCount) {
            this.mPhotoCount.add(mPhotoCount);
	}
        /**
         * Same fallback: a fresh ["0"] while no video count was set, then the stored list itself.
         */
        public ArrayList<String> getVideoCount() {
            if(mVideoCount.size()==0){
                ArrayList<String> tmpList = new ArrayList<String>();
                    tmpList.add("0");
                    return tmpList;
            }else return mVideoCount;
	}
	public void setVideoCount(String mVideoCount) {
            this.mVideoCount.add(mVideoCount);
	}
        /**
         * Same fallback. This list is fed only by setDataCount and has no tie to mItemCount or its
         * counter methods.
         */
        public ArrayList<String> getDataCount() {
            if(mDataCount.size()==0){
                ArrayList<String> tmpList = new ArrayList<String>();
                    tmpList.add("0");
                    return tmpList;
            }else return mDataCount;
	}
	/**
	 * Appends a string entry; two calls leave two entries, and the getter then returns the stored
	 * list instead of ["0"].
	 */
	public void setDataCount(String mDataCount) {
            this.mDataCount.add(mDataCount);
	}
}
