/*
 * Holds the metadata for one file, folder or transfer task, and can be sent through an Android
 * Parcel: names and paths, media tags, video transcoding info, remote mount and team folder
 * details, and transfer state. Items come from the field-by-field constructors, the copy
 * constructor, the two static factories that inspect a local java.io.File, or a Parcel through
 * CREATOR. writeToParcel and the Parcel constructor must handle fields in the same sequence. They
 * flatten the transcoding map and the receiver list into delimited strings through private helper
 * pairs. Several getters substitute defaults for null fields, and several path setters ignore null
 * or empty input.
 */
package com.zendavel.mobile.qumagie.common.component;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.component.autoupload.ReceiverItem;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FileItem implements Parcelable
{
	// transfer status
	public static final int WAITING = 0;
	/**
	 * Codes 0 to 19 for mTransferStatus; this class only stores and parcels the number and never
	 * checks that it lies in this range.
	 */
	public static final int UPLOADING = 1;
	public static final int DONE_SUCCESS = 2;
	public static final int DONE_FAILED = 3;
	public static final int DOWNLOADING = 4;
	public static final int STOPPED = 5;
	public static final int SKIPPED = 6;
	public static final int DONE_FAILED_WIFI_ONLY = 7;
	public static final int DONE_FAILED_PERMISSION_DENIED = 8;
	public static final int DONE_FAILED_AUTHENTICATION_FAILURE = 9;
	public static final int DONE_FAILED_SSLCERTIFICATE_FAILURE = 10;
	public static final int DONE_FAILED_TWOSTEP_VERIFY_FAILURE = 11;
	public static final int DONE_FAILED_NOREMEMBER_PASSWORD_FAILURE = 12;
	public static final int DONE_FAILED_FILE_DELETE = 13;
	public static final int DONE_FAILED_NO_SPACE = 14;
	public static final int DONE_FAILED_OVER_LIMITATION = 15;
	public static final int DOWNLOADING_CHECK_OVER_LIMITE = 16;
	public static final int DONE_FAILED_REMOTEFOLDER_PERMISSION_ERROR = 17;
	public static final int DONE_FAILED_NO_SYSTEM_STORAGE_PERMISSION = 18;
	public static final int DONE_FAILED_NO_NETWORK = 19;

	// download detail status
	public static final int DOWNLOAD_START_CHECK_SIZE_LIMIT = 0;
	/**
	 * Values for mDownloadDetailStatus, which starts at DOWNLOAD_END_CHECK_SIZE_LIMIT; that field
	 * is neither written to the Parcel nor copied by the copy constructor, so a rebuilt or copied
	 * item holds this default.
	 */
	public static final int DOWNLOAD_END_CHECK_SIZE_LIMIT = 1;

	// list type
	public static final int LIST_TYPE_TASK = 0;
	/**
	 * Values for listType; the copy constructor sets listType to 0, which is LIST_TYPE_TASK,
	 * whatever the source held.
	 */
	public static final int LIST_TYPE_INCOMPLETE_HEADER = 1;
	public static final int LIST_TYPE_COMPLETED_HEADER = 2;

	/**
	 * Public, so it can be changed without a setter; it is parceled and copied like the private
	 * fields and starts as WAITING.
	 */
	public int mTransferStatus = WAITING;
	public int mDownloadDetailStatus = DOWNLOAD_END_CHECK_SIZE_LIMIT;
	protected long itemId = 0;
	protected int cameraCount = 0;
	protected int  mAction = 0;
	/**
	 * Package-private and starts as an empty list; the Parcel constructor replaces it with a list
	 * rebuilt from a 'status,name;...' string, and setTeamFolderReceiver stores the caller's list
	 * itself rather than a copy.
	 */
	ArrayList<ReceiverItem> teamFolderReceiver = new ArrayList<ReceiverItem>();

	private String name = null;
	private String extention = null;
	private String image = null;
	private String path = null;
	/**
	 * Derived from path by converFileManagerPathToWebDavPath in every constructor that takes a
	 * path; setPath does not recompute it, so after changing path call setWebDavPath if the two
	 * must match.
	 */
	private String webDavPath = null;
	private String httpPath = null;
	private String time = null;
	private String insertTime = null;
	private String completeTime =null;
	private boolean hasSubFolder = false;
	private String type = null;
	private String searchPath = null;
	private String destName= null;

	// music
	private String album = null;
	private String artist = null;
	private String title = null;
	private String trackNumber = null;
	private String did = null;
	private String audioPlaytime = null;

	// photo + music + mediaStore audio+photo
	private String size = null;
	
	
	// video
	private String convertStatus = null;
	private boolean convertFileExist = false;
	private boolean videoSupport = false;
	private String length = null;
	private boolean isAlbumReady = false;

	// general
	private boolean isReady = false;
	private boolean isLocalFile = false;

	// share link
	private int height = 0;
	private int width = 0;
	private String description = null;
	private String originalPath = null;

	// upload
	private String mTargetPath = null;
	private String mDownloadDestPath = "";
	/**
	 * Transcoding info keyed by names such as rtt_support and mp4_720. It stays null until set,
	 * but after a Parcel round trip it is never null, because a null map is written as an empty
	 * string and read back as an empty map.
	 */
	private HashMap<String,String>videoSupportInfo = null;
	private int listType;
	private String airplayPath = null;
	private String duration = "";
	private String bitrate = "";
	private String videoCodec = "";
	private String audioCodec = "";
	private String rotate = "";
	private String folderPath = "";
	private String playlistID = "";
	private String multizoomuuid = "";
	private String upnpID = "";
	private String orderNum = "";
	/**
	 * Not copied by the copy constructor; parceled with writeValue, so the bitmap itself travels
	 * inside the Parcel.
	 */
	private Bitmap thumbnail = null;
	private boolean downloadThumbFail = false;
	/**
	 * Raised only through addThumbRetryCount; nothing in this class resets it or applies a limit.
	 */
	private int thumbRetryCount = 0;

	private String iconType = "";
	private boolean isThumbnail = false;

	private String modifiedTime = null;

	private String realPath = "";
	private String remoteOwnerName = "";
	private String remoteUuid = "";
	private String remoteProtocol = "";
	private String remoteAccount = "";
	private String remoteEmail = "";
	private String remoteDisplay = "";
	private String remoteCreationTime = "";
	private String remoteLastUmount = "";
	private String remoteUri = "";
	private String remoteFolder = "";
	private String remoteUser = "";
	private String remoteCodepage = "";

	/**
	 * remoteQnas and remoteConnectStatus default to 1, while the other remote ints default to 0.
	 */
	private int remoteOwnerUid = 0;
	private int remoteSecured = 0;
	private int remoteQnas = 1;
	private int remoteType = 0;
	private int remoteAnonymous= 0;
	private int remoteThumbnail = 0;
	private int remoteConnectStatus = 1;
	private int remoteIsCacheMount = 0;

	private String teamFolderRelatedPath = "";
	private int teamFoldertype = 0;
	private int teamFolderstatus = 0;
	private String teamFolderOwner = "";
	private String teamFolderNasId = "";
	private String teamFolderShareId = "";
	private String teamFolderParentId = "";
	private String teamFolderPath = "";
	private String teamFolderOriginalPath = "";
	private String teamFolderDescription = "";
	private int teamFolderlastAccess = 0;
	private int teamFolderExpiration = 0;
	private int teamFolderReceiverNumber = 0;


	private String mDisplayTargetPath= "";
	private String mDownloadDisplayDestPath= "";

	private String qsyncShareId = "";

	//photo
	private String thumbFolder = "0";

	private boolean isMyFavorite = false;
	private String myFavoriteFullPath = "";

	/**
	 * Stays -1 until set; is360File treats only the value 1 as a 360-degree item.
	 */
	private int projectionType = -1;
	private String ssid = "";
	private String fid = "";
	private String sharelinkPrefixUrl = "";
	/**
	 * Prefix that the display-path getters replace with a separator plus
	 * CommonResource.QSYNC_FOLDERNAME; it has no setter and is neither parceled nor copied, so
	 * every item uses this value.
	 */
	private String mQsyncFolderPath = "/home/.Qsync";

	private String albumId = "";
	private String albumName = "";
	private String fileId = "";
	private String mImageUrl = "";
	private String mImageloader_FileID = "";

	private String mUserPolicy = "0";

	/** Parcelable.Creator */
	public static final Parcelable.Creator<FileItem> CREATOR = new Parcelable.Creator<FileItem>()
	{
		// Called by the Parcelable framework to rebuild an item; it hands the Parcel straight to
		// the Parcel constructor.
		public FileItem createFromParcel(Parcel in)
		{
			return new FileItem(in);
		}

		// Typed array for the framework; its entries start as null.
		public FileItem[] newArray(int size)
		{
			return new FileItem[size];
		}
	};

	/**
	 * Leaves every field at its declared default, e.g. projectionType -1, thumbFolder "0",
	 * mUserPolicy "0" and an empty teamFolderReceiver list.
	 */
	public FileItem()
	{

	}

	/**
	 * Reads values in the sequence writeToParcel writes them, because a Parcel carries no field
	 * names. Inserting, removing or reordering a read without the matching write shifts every
	 * later field. Booleans come back true only for 1, and the transcoding map and receiver list
	 * are rebuilt from the delimited strings the writer produced.
	 */
	public FileItem(Parcel in)
	{
		name = in.readString();
		extention = in.readString();
		image = in.readString();
		path = in.readString();
		webDavPath = in.readString();
		httpPath = in.readString();
		time = in.readString();
		insertTime = in.readString();
		completeTime = in.readString();
		hasSubFolder = (in.readInt() == 1) ? true : false;
		type = in.readString();
		searchPath = in.readString();
		destName = in.readString();
		// music
		album = in.readString();
		artist = in.readString();
		title = in.readString();
		trackNumber = in.readString();
		did = in.readString();
		audioPlaytime = in.readString();
		// photo + music + mediaStore audio+photo
		size = in.readString();
		// video
		convertStatus = in.readString();
		convertFileExist = (in.readInt() == 1) ? true : false;
		videoSupport = (in.readInt() == 1) ? true : false;
		length = in.readString();
		isAlbumReady = (in.readInt() == 1) ? true : false;
		// general
		isReady = (in.readInt() == 1) ? true : false;
		isLocalFile = (in.readInt() == 1) ? true : false;
		// share link
		height = in.readInt();
		width = in.readInt();
		description = in.readString();
		originalPath = in.readString();
		mTargetPath = in.readString();
		mTransferStatus = in.readInt();
		mDownloadDestPath = in.readString();
		// ConverStringToHashMap returns an empty map for an empty string, so a null map on the
		// writing side becomes an empty, non-null map here.
		videoSupportInfo = ConverStringToHashMap(in.readString());
		listType = in.readInt();
		airplayPath = in.readString();
		duration = in.readString();
		bitrate = in.readString();
		videoCodec = in.readString();
		audioCodec = in.readString();
		rotate = in.readString();
		folderPath = in.readString();
		// written with writeValue, so read back with readValue
		thumbnail =  (Bitmap)in.readValue(Bitmap.class.getClassLoader());
		downloadThumbFail =  (in.readInt() == 1) ? true : false;
		thumbRetryCount = in.readInt();
		playlistID = in.readString();
		multizoomuuid = in.readString();
		upnpID = in.readString();
		orderNum = in.readString();

		iconType = in.readString();
		isThumbnail = (in.readInt() == 1) ? true : false;

		modifiedTime =  in.readString();

		realPath = in.readString();

		remoteOwnerName = in.readString();
		remoteUuid = in.readString();
		remoteProtocol = in.readString();
		remoteAccount = in.readString();
		remoteEmail = in.readString();
		remoteDisplay = in.readString();
		remoteCreationTime = in.readString();
		remoteLastUmount = in.readString();
		remoteUri = in.readString();
		remoteFolder = in.readString();
		remoteUser = in.readString();
		remoteCodepage = in.readString();

		remoteOwnerUid = in.readInt();
		remoteSecured = in.readInt();
		remoteQnas = in.readInt();
		remoteType = in.readInt();
		remoteAnonymous= in.readInt();
		remoteThumbnail = in.readInt();
		remoteConnectStatus = in.readInt();
		remoteIsCacheMount =in.readInt();


		teamFolderRelatedPath = in.readString();
		teamFoldertype = in.readInt();
		teamFolderstatus = in.readInt();
		teamFolderOwner = in.readString();
		teamFolderNasId = in.readString();
		teamFolderShareId = in.readString();
		teamFolderParentId = in.readString();
		teamFolderPath = in.readString();
		teamFolderOriginalPath = in.readString();
		teamFolderDescription = in.readString();
		teamFolderlastAccess =in.readInt();
		teamFolderExpiration = in.readInt();
		teamFolderReceiverNumber = in.readInt();
		// Only status and display name survive the trip, since those are the only ReceiverItem
		// values the writer encodes.
		teamFolderReceiver = ConverStringToReceiverList(in.readString());

		mDisplayTargetPath = in.readString();
		mDownloadDisplayDestPath = in.readString();
		itemId =in.readLong();
		qsyncShareId = in.readString();
		thumbFolder = in.readString();
		isMyFavorite = (in.readInt() == 1) ? true : false;
		myFavoriteFullPath = in.readString();
		projectionType = in.readByte();
		ssid = in.readString();
		fid =  in.readString();
		sharelinkPrefixUrl = in.readString();
		albumId =  in.readString();
		albumName =  in.readString();
		fileId = in.readString();
		mImageUrl = in.readString();
		mImageloader_FileID = in.readString();
		mUserPolicy = in.readString();
		cameraCount = in.readInt();
		mAction = in.readInt();
	}

	/**
	 * Copies field by field, so any new field must be added here as well as to the Parcel pair.
	 * videoSupportInfo gets its own HashMap, so later puts on either item do not affect the other.
	 * teamFolderReceiver gets its own ArrayList holding the same ReceiverItem objects. listType is
	 * forced to 0, and thumbnail and mDownloadDetailStatus are not copied, so the new item starts
	 * with a null bitmap and the default detail status.
	 */
	public FileItem(FileItem fileItem)
	{
		name = fileItem.name;
		extention = fileItem.extention;
		image = fileItem.image;
		path = fileItem.path;
		webDavPath = fileItem.webDavPath;
		httpPath = fileItem.httpPath;
		time = fileItem.time;
		insertTime = fileItem.insertTime;
		completeTime = fileItem.completeTime;
		hasSubFolder  = fileItem.hasSubFolder;
		type = fileItem.type;
		searchPath = fileItem.searchPath;
		destName = fileItem.destName;
		// music
		album = fileItem.album;
		artist = fileItem.artist;
		title = fileItem.title;
		trackNumber = fileItem.trackNumber;
		did = fileItem.did;
		audioPlaytime = fileItem.audioPlaytime;
		// photo + music + mediaStore audio+photo
		size = fileItem.size;
		// video
		convertStatus = fileItem.convertStatus;
		convertFileExist = fileItem.convertFileExist;
		videoSupport = fileItem.videoSupport;
		length = fileItem.length;
		isAlbumReady = fileItem.isAlbumReady;
		// general
		isReady = fileItem.isReady;
		isLocalFile = fileItem.isLocalFile;
		// share link
		height = fileItem.height;
		width = fileItem.width;
		description = fileItem.description;
		originalPath = fileItem.originalPath;
		mTargetPath = fileItem.mTargetPath;
		mTransferStatus = fileItem.mTransferStatus;
		mDownloadDestPath = fileItem.mDownloadDestPath;
		if(fileItem.videoSupportInfo != null)
		{
			videoSupportInfo = new HashMap<String,String>();
			videoSupportInfo.putAll(fileItem.videoSupportInfo);
		}
		listType = 0;
		airplayPath = fileItem.airplayPath;
		duration = fileItem.duration;
		bitrate = fileItem.bitrate;
		videoCodec = fileItem.videoCodec;
		audioCodec = fileItem.audioCodec;
		rotate = fileItem.rotate;
		folderPath = fileItem.folderPath;
		downloadThumbFail = fileItem.downloadThumbFail;
		thumbRetryCount = fileItem.thumbRetryCount;
		playlistID = fileItem.playlistID;
		multizoomuuid = fileItem.multizoomuuid;
		upnpID = fileItem.upnpID;
		orderNum = fileItem.orderNum;

		iconType = fileItem.iconType;
		isThumbnail = fileItem.isThumbnail;

		modifiedTime = fileItem.modifiedTime;

		realPath = fileItem.realPath;

		remoteOwnerName = fileItem.remoteOwnerName;
		remoteUuid = fileItem.remoteUuid;
		remoteProtocol = fileItem.remoteProtocol;
		remoteAccount = fileItem.remoteAccount;
		remoteEmail = fileItem.remoteEmail;
		remoteDisplay = fileItem.remoteDisplay;
		remoteCreationTime = fileItem.remoteCreationTime;
		remoteLastUmount = fileItem.remoteLastUmount;
		remoteUri = fileItem.remoteUri;
		remoteFolder = fileItem.remoteFolder;
		remoteUser = fileItem.remoteUser;
		remoteCodepage = fileItem.remoteCodepage;

		remoteOwnerUid = fileItem.remoteOwnerUid;
		remoteSecured = fileItem.remoteSecured;
		remoteQnas = fileItem.remoteQnas;
		remoteType = fileItem.remoteType;
		remoteAnonymous= fileItem.remoteAnonymous;
		remoteThumbnail = fileItem.remoteThumbnail;
		remoteConnectStatus = fileItem.remoteConnectStatus;
		remoteIsCacheMount = fileItem.remoteIsCacheMount;

		teamFolderRelatedPath = fileItem.teamFolderRelatedPath;
		teamFoldertype = fileItem.teamFoldertype;
		teamFolderstatus = fileItem.teamFolderstatus;
		teamFolderOwner = fileItem.teamFolderOwner;
		teamFolderNasId = fileItem.teamFolderNasId;
		teamFolderShareId = fileItem.teamFolderShareId;
		teamFolderParentId = fileItem.teamFolderParentId;
		teamFolderPath = fileItem.teamFolderPath;
		teamFolderOriginalPath = fileItem.teamFolderOriginalPath;
		teamFolderDescription = fileItem.teamFolderDescription;
		teamFolderlastAccess = fileItem.teamFolderlastAccess;
		teamFolderExpiration = fileItem.teamFolderExpiration;

		teamFolderReceiverNumber = fileItem.teamFolderReceiverNumber;

		// A null source list leaves the copy with its own initial empty list rather than null.
		if(fileItem.teamFolderReceiver != null)
		{
			teamFolderReceiver = new ArrayList<ReceiverItem>();
			teamFolderReceiver.addAll(fileItem.teamFolderReceiver) ;
		}


		mDisplayTargetPath = fileItem.mDisplayTargetPath;
		mDownloadDisplayDestPath = fileItem.mDownloadDisplayDestPath;
		itemId = fileItem.itemId;
		qsyncShareId = fileItem.qsyncShareId;
		thumbFolder = fileItem.thumbFolder;
		isMyFavorite = fileItem.isMyFavorite;
		myFavoriteFullPath = fileItem.myFavoriteFullPath;
		projectionType = fileItem.projectionType;
		ssid = fileItem.ssid;
		fid = fileItem.fid;
		sharelinkPrefixUrl = fileItem.sharelinkPrefixUrl;
		albumId = fileItem.albumId;
		albumName = fileItem.albumName;
		fileId = fileItem.fileId;
		mImageUrl = fileItem.mImageUrl;
		mImageloader_FileID = fileItem.mImageloader_FileID;
		mUserPolicy = fileItem.mUserPolicy;
		cameraCount = fileItem.cameraCount;
		mAction = fileItem.mAction;
	}

	/**
	 * This and the constructors below set only the fields they take and derive webDavPath from
	 * path; every other field keeps its declared default.
	 */
	public FileItem(String name, String extention, String image, String path, String convertStatus, boolean convertFileExist, boolean videoSupport, String time, String size, String length, String type)
	{
		this.name = name;
		this.extention = extention;
		this.image = image;
		this.path = path;
		this.convertStatus = convertStatus;
		this.convertFileExist = convertFileExist;
		this.videoSupport = videoSupport;
		this.time = time;
		this.size = size;
		this.length = length;
		this.type = type;
                this.webDavPath = converFileManagerPathToWebDavPath(path);
	}

	/**
	 * Variant that records hasSubFolder instead of the video conversion fields; size and
	 * transcoding info stay null.
	 */
	public FileItem(String name, String extention, String image, String path, String time, boolean hasSubFolder, String type)
	{
		this.name = name;
		this.extention = extention;
		this.image = image;
		this.path = path;
		this.time = time;
		this.hasSubFolder = hasSubFolder;
		this.type = type;
                this.webDavPath = converFileManagerPathToWebDavPath(path);
	}

	///////////////////////////////////////////////////////////////////////////
	// FileItem::FileItem()
	// Description : Empty video constructor.
	///////////////////////////////////////////////////////////////////////////
	public FileItem(String name, String extention, String image, String path, String orignPath, String time, boolean hasSubFolder, String type, String album, String artist, String title,
			String trackNo)
	{
		this.name = name;
		this.extention = extention;
		this.image = image;
		this.path = path;
		this.time = time;
		this.hasSubFolder = hasSubFolder;
		this.type = type;
		this.album = album;
		this.artist = artist;
		this.title = title;
		this.trackNumber = trackNo;
		// The argument is assigned directly and skips setOriginalPath's null-or-empty guard, so
		// null can be stored here; getOriginalPath still returns "" for it.
		this.originalPath = orignPath;
                this.webDavPath = converFileManagerPathToWebDavPath(path);
	}

	///////////////////////////////////////////////////////////////////////////
	// FileItem::FileItem()
	// Description : Empty search video constructor.
	///////////////////////////////////////////////////////////////////////////
	public FileItem(String searchPath, String name, String extention, String image, String path, String orignPath, String time, boolean hasSubFolder, String type, String album, String artist,
			String title, String trackNo)
	{
		this.name = name;
		this.extention = extention;
		this.image = image;
		this.path = path;
		this.time = time;
		this.hasSubFolder = hasSubFolder;
		this.type = type;
		this.album = album;
		this.artist = artist;
		this.title = title;
		this.trackNumber = trackNo;
		this.originalPath = orignPath;
		// searchPath comes first in the argument list, and that is what separates this overload
		// from the one above with the same remaining parameters.
		this.searchPath = searchPath;
                this.webDavPath = converFileManagerPathToWebDavPath(path);
	}

	///////////////////////////////////////////////////////////////////////////
	// FileItem::FileItem()
	// Description : Empty photo + music + mediaStore audio+photo constructor.
	///////////////////////////////////////////////////////////////////////////
	public FileItem(String searchPath, String name, String extention, String image, String path, String orignPath, String time, boolean hasSubFolder, String type,
			String album, String artist, String title, String trackNo, String size)
	{
		this.name = name;
		this.extention = extention;
		this.image = image;
		this.path = path;
		this.time = time;
		this.hasSubFolder = hasSubFolder;
		this.type = type;
		this.album = album;
		this.artist = artist;
		this.title = title;
		this.trackNumber = trackNo;
		this.originalPath = orignPath;
		this.size = size;
		this.searchPath = searchPath;
                this.webDavPath = converFileManagerPathToWebDavPath(path);
	}

	///////////////////////////////////////////////////////////////////////////
	// FileItem::FileItem()
	// Description : Empty photo + music + mediaStore audio+photo constructor.
	///////////////////////////////////////////////////////////////////////////
	public FileItem(String name, String extention, String image, String path, String orignPath, String time, boolean hasSubFolder, String type,
			String album, String artist, String title, String trackNo, String size,
			HashMap<String, String> rttInfo)
	{
		this.name = name;
		this.extention = extention;
		this.image = image;
		this.path = path;
		this.time = time;
		this.hasSubFolder = hasSubFolder;
		this.type = type;
		this.album = album;
		this.artist = artist;
		this.title = title;
		this.trackNumber = trackNo;
		this.originalPath = orignPath;
		this.size = size;
                this.webDavPath = converFileManagerPathToWebDavPath(path);
		// Stores the caller's map itself, not a copy, so later changes to rttInfo show through the
		// transcoding getters.
		videoSupportInfo = rttInfo;
	}

	///////////////////////////////////////////////////////////////////////////
	// FileItem::FileItem()
	// Description : Empty music + mediaStore audio constructor.
	///////////////////////////////////////////////////////////////////////////
	public FileItem(String did, String name, String path, String orignPath, String time, String audioPlaytime, String album, String artist, String title, String trackNumber)
	{
		// setDid and setAudioPlaytime are plain assignments; extention, image and type stay null
		// in this form.
		setDid(did);
		this.name = name;
		this.path = path;
		this.time = time;
		setAudioPlaytime(audioPlaytime);

		this.album = album;
		this.artist = artist;
		this.title = title;
		this.trackNumber = trackNumber;
		this.originalPath = orignPath;
                this.webDavPath = converFileManagerPathToWebDavPath(path);
	}

	///////////////////////////////////////////////////////////////////////////
	// FileItem::FileItem()
	// Description : Empty file manager constructor.
	///////////////////////////////////////////////////////////////////////////
	public FileItem(String name, String extention, String type, String path, String targetPath)
	{
		this.name = name;
		this.extention = extention;
		this.type = type;
		this.path = path;
		// targetPath is stored as originalPath, not mTargetPath, and the item is marked local;
		// both static factories pass the file's parent directory here.
		this.originalPath = targetPath;
		this.isLocalFile = true;
                this.webDavPath = converFileManagerPathToWebDavPath(path);
	}

	///////////////////////////////////////////////////////////////////////////
	// FileItem::FileItem()
	// Description : Empty share link constructor.
	///////////////////////////////////////////////////////////////////////////
	public FileItem(String name, String extention, String image, String path, int height, int width, String description, String time, String size, String type)
	{
		this.name = name;
		this.extention = extention;
		this.image = image;
		this.path = path;
		setHeight(height);
		setWidth(width);
		setDescription(description);
		this.time = time;
		this.size = size;
		this.type = type;
                this.webDavPath = converFileManagerPathToWebDavPath(path);
	}

	/**
	 * Builds a local item only for photo or video files: returns null for a directory, or for an
	 * extension found in neither CommonResource.PHOTO_TYPE_LIST nor VIDEO_TYPE_LIST. Photo is
	 * checked first, so an extension in both lists yields the photo type. The stored type is the
	 * list's value for the extension, not a fixed word.
	 */
	public static FileItem convertToMediaFileItem(String path)
	{
		// A path that does not exist is not a directory for java.io.File, so it passes this check
		// and is judged by its name alone.
		File file = new File(path);
		if (file.isDirectory())
			return null;

		String extention = "";
		String name = file.getName();
		// An extension is taken only when the last dot is neither the first nor the last
		// character: 'IMG_1.JPG' gives 'jpg' after lowercasing, while '.nomedia' (dot at 0) and
		// 'clip.' (dot last) go on to the list lookups with an empty extension.
		int dotPos = name.lastIndexOf('.');
		if ((0 < dotPos) && (dotPos < (name.length() - 1)))
		{
			extention = name.substring(dotPos + 1);
			extention = extention.toLowerCase();
			DebugLog.log("local media file extention: " + extention);
		}

		String type = "";
		if (CommonResource.PHOTO_TYPE_LIST.get(extention) != null)
		{
			DebugLog.log("local photo file type: ");
			type = CommonResource.PHOTO_TYPE_LIST.get(extention);
			return new FileItem(file.getName(), extention, type, file.getAbsolutePath(), file.getParent());
		}
		else if (CommonResource.VIDEO_TYPE_LIST.get(extention) != null)
		{
			DebugLog.log("local video file type: ");
			type = CommonResource.VIDEO_TYPE_LIST.get(extention);
			return new FileItem(file.getName(), extention, type, file.getAbsolutePath(), file.getParent());
		}

		return null;
	}

	/**
	 * Static method for converting File to FileItem.
	 * 
	 * @param file
	 *            file to convert
	 * @return FileItem instance that matches parameter file
	 */
	public static FileItem valueOf(File file)
	{
		// Only existence is checked; unlike convertToMediaFileItem, a directory is accepted.
		if (!file.exists())
			return null;

		// The extension is the text after the last dot and is not lowercased: 'a.MP3' gives 'MP3'.
		// A name with no dot gives the whole name, because lastIndexOf returns -1 and substring(0)
		// is the full string.
		String fileTypeStr = filterType(file.getName().substring(file.getName().lastIndexOf(".") + 1));
		return new FileItem(file.getName(), file.getName().substring(file.getName().lastIndexOf(".") + 1), fileTypeStr, file.getAbsolutePath(), file.getParent());
	}

	/**
	 * Maps an extension to one of the fixed words audio, video, image or document by checking the
	 * lists in that order, so the first list that knows the extension wins; an extension in no
	 * list gives an empty string.
	 */
	private static String filterType(String fileType)
	{
		if (CommonResource.AUDIO_TYPE_LIST.get(fileType) != null)
		{
			return "audio";
		}
		else if (CommonResource.VIDEO_TYPE_LIST.get(fileType) != null)
		{
			return "video";
		}
		else if (CommonResource.PHOTO_TYPE_LIST.get(fileType) != null)
		{
			return "image";
		}
		else if (CommonResource.DOCUMENT_TYPE_LIST.get(fileType) != null)
		{
			return "document";
		}

		return "";
	}

	/**
	 * Returns 0, which flags no special objects such as file descriptors in the flattened form.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Writes the parceled fields in a fixed sequence that the Parcel constructor reads back, so a
	 * new field must go at the same position in both. Booleans go out as 1 or 0, the transcoding
	 * map and receiver list as delimited strings, and the thumbnail through writeValue. flags is
	 * not consulted.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(name);
		out.writeString(extention);
		out.writeString(image);
		out.writeString(path);
		out.writeString(webDavPath);
		out.writeString(httpPath);
		out.writeString(time);
		out.writeString(insertTime);
		out.writeString(completeTime);
		out.writeInt(hasSubFolder ? 1 : 0);
		out.writeString(type);
		out.writeString(searchPath);
		out.writeString(destName);
		// music
		out.writeString(album);
		out.writeString(artist);
		out.writeString(title);
		out.writeString(trackNumber);
		out.writeString(did);
		out.writeString(audioPlaytime);
		// photo + music + mediaStore audio+photo
		out.writeString(size);
		// video
		out.writeString(convertStatus);
		out.writeInt(convertFileExist ? 1 : 0);
		out.writeInt(videoSupport ? 1 : 0);
		out.writeString(length);
		out.writeInt(isAlbumReady ? 1 : 0);
		// general
		out.writeInt(isReady ? 1 : 0);
		out.writeInt(isLocalFile ? 1 : 0);
		// share link
		out.writeInt(height);
		out.writeInt(width);
		out.writeString(description);
		out.writeString(originalPath);
		out.writeString(mTargetPath);
		out.writeInt(mTransferStatus);
		out.writeString(mDownloadDestPath);
		// A null map makes ConverHashMapToString throw inside its try block, which it logs before
		// returning an empty string.
		out.writeString(ConverHashMapToString(videoSupportInfo));
		out.writeInt(listType);
		out.writeString(airplayPath);
		out.writeString(duration);
		out.writeString(bitrate);
		out.writeString(videoCodec);
		out.writeString(audioCodec);
		out.writeString(rotate);
		out.writeString(folderPath);
		// writeValue also accepts a null thumbnail, which readValue on the other side returns as
		// null.
		out.writeValue(thumbnail);
		out.writeInt(downloadThumbFail? 1 : 0);
		out.writeInt(thumbRetryCount);
		out.writeString(playlistID);
		out.writeString(multizoomuuid);
		out.writeString(upnpID);
		out.writeString(orderNum);

		out.writeString(iconType);
		out.writeInt(isThumbnail ? 1 : 0);
		out.writeString(modifiedTime);
		out.writeString(realPath);

		out.writeString( remoteOwnerName);
		out.writeString( remoteUuid);
		out.writeString( remoteProtocol);
		out.writeString( remoteAccount);
		out.writeString( remoteEmail);
		out.writeString( remoteDisplay);
		out.writeString( remoteCreationTime);
		out.writeString( remoteLastUmount);
		out.writeString( remoteUri);
		out.writeString( remoteFolder);
		out.writeString( remoteUser);
		out.writeString(remoteCodepage);

		out.writeInt(remoteOwnerUid);
		out.writeInt(remoteSecured);
		out.writeInt(remoteQnas);
		out.writeInt(remoteType);
		out.writeInt(remoteAnonymous);
		out.writeInt(remoteThumbnail);
		out.writeInt(remoteConnectStatus);
		out.writeInt(remoteIsCacheMount);

		out.writeString(teamFolderRelatedPath);
		out.writeInt(teamFoldertype);
		out.writeInt(teamFolderstatus);
		out.writeString(teamFolderOwner);
		out.writeString(teamFolderNasId);
		out.writeString(teamFolderShareId);
		out.writeString(teamFolderParentId);
		out.writeString(teamFolderPath);
		out.writeString(teamFolderOriginalPath);
		out.writeString(teamFolderDescription);
		out.writeInt(teamFolderlastAccess);
		out.writeInt(teamFolderExpiration);
		out.writeInt(teamFolderReceiverNumber);
		out.writeString(ConverReceiverListToString(teamFolderReceiver));

		out.writeString(mDisplayTargetPath);
		out.writeString(mDownloadDisplayDestPath);
		out.writeLong(itemId);
		out.writeString(qsyncShareId);
		out.writeString(thumbFolder);
		out.writeInt(isMyFavorite ? 1 : 0);
		out.writeString(myFavoriteFullPath);
		out.writeInt(projectionType);
		out.writeString(ssid);
		out.writeString(fid);
		out.writeString(sharelinkPrefixUrl);
		out.writeString(albumId);
		out.writeString(albumName);
		out.writeString(fileId);
		out.writeString(mImageUrl);
		out.writeString(mImageloader_FileID);
		out.writeString(mUserPolicy);
		out.writeInt(cameraCount);
		out.writeInt(mAction);
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getExtention()
	{
		return extention;
	}

	public void setExtention(String extention)
	{
		this.extention = extention;
	}

	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	public String getPath()
	{
		return path;
	}

	/**
	 * Null or empty input is ignored, so path cannot be cleared this way, and webDavPath is left
	 * as it was.
	 */
	public void setPath(String path)
	{
		if (path == null || path.isEmpty())
			return;
		this.path = path;
	}

	public String getHttpPath()
	{
		return httpPath;
	}

	public void setHttpPath(String httpPath)
	{
		this.httpPath = httpPath;
	}

	public String getTime()
	{
		return time;
	}

	public void setTime(String time)
	{
		this.time = time;
	}

	public String getInsertTime()
	{
		return insertTime;
	}

	public void setInsertTime(String time)
	{
		insertTime = time;
	}

	public String getCompleteTime()
	{
		return completeTime;
	}

	public void setCompleteTime(String time)
	{
		completeTime = time;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getSearchPath()
	{
		return searchPath;
	}

	public void setSearchPath(String path)
	{
		searchPath = path;
	}

	public void setHasSubFolder(boolean hasSubFolder)
	{
		this.hasSubFolder = hasSubFolder;
	}

	public boolean hasSubFolder()
	{
		return hasSubFolder;
	}

	// general
	public boolean isReady()
	{
		return isReady;
	}

	public void setReady(boolean isReady)
	{
		this.isReady = isReady;
	}

	public String getAlbum()
	{
		return album;
	}

	public void setAlbum(String album)
	{
		this.album = album;
	}

	public String getArtist()
	{
		return artist;
	}

	public void setArtist(String artist)
	{
		this.artist = artist;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getTrackNumber()
	{
		return trackNumber;
	}

	public void setTrackNumber(String trackNumber)
	{
		this.trackNumber = trackNumber;
	}

	public String getDid()
	{
		return did;
	}

	public void setDid(String did)
	{
		this.did = did;
	}

	public String getAudioPlaytime()
	{
		return audioPlaytime;
	}

	public void setAudioPlaytime(String audioPlaytime)
	{
		this.audioPlaytime = audioPlaytime;
	}

	public boolean isLocalFile()
	{
		return isLocalFile;
	}

	public void setLocalFile(boolean isLocalFile)
	{
		this.isLocalFile = isLocalFile;
	}

	/**
	 * Replaces a null size with "0" and keeps it, so after the first call the field is no longer
	 * null and is parceled as "0".
	 */
	public String getSize()
	{
		if (size == null)
			size = "0";

		return size;
	}

	public void setSize(String size)
	{
		this.size = size;
	}

	public String getConvertStatus()
	{
		return convertStatus;
	}

	public void setConvertStatus(String status)
	{
		convertStatus = status;
	}

	public String getLength()
	{
		return length;
	}

	public void setLength(String length)
	{
		this.length = length;
	}

	public boolean isConvertFileExist()
	{
		return convertFileExist;
	}

	public void setConvertFileExist(boolean exist)
	{
		convertFileExist = exist;
	}

	public boolean isVideoSupport()
	{
		return videoSupport;
	}

	public void setVideoSupport(boolean support)
	{
		videoSupport = support;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	// general
	public boolean isAlbumReady()
	{
		return isAlbumReady;
	}

	public void setAlbumReady(boolean isReady)
	{
		isAlbumReady = isReady;
	}

	/**
	 * Returns "" for null without storing it, so the field itself stays null.
	 */
	public String getOriginalPath()
	{
		if (originalPath == null)
			return "";

		return originalPath;
	}

	public void setOriginalPath(String path)
	{
		if (path == null || path.isEmpty())
			return;

		this.originalPath = path;
	}

        /**
         * Holds "" when the constructor's path was null, empty or had no colon, and null after the
         * no-argument constructor.
         */
        public String getWebDavPath()
        {
		return webDavPath;
	}

        public void setWebDavPath(String webDavPath)
        {
                this.webDavPath = webDavPath;
        }

	/**
	 * mDownloadDestPath starts as "" and its setter refuses null, so it can become null only
	 * through the Parcel or copy constructors.
	 */
	public String getDownloadDestPath()
	{
		if (mDownloadDestPath == null)
			return "";

		return mDownloadDestPath;
	}

	public void setDownloadDestPath(String path)
	{
		if (path == null || path.isEmpty())
			return;

		mDownloadDestPath = path;
	}

	/**
	 * When no display path is set, this falls back to mTargetPath, not mDownloadDestPath,
	 * replacing its first match of mQsyncFolderPath with a separator plus QSYNC_FOLDERNAME. For
	 * example, '/home/.Qsync/Docs' becomes '/' + QSYNC_FOLDERNAME + '/Docs'. mTargetPath must be
	 * non-null in that case.
	 */
	public String getDownloadDisplayDestPath()
	{
		if (mDownloadDisplayDestPath == null || mDownloadDisplayDestPath.isEmpty())
			return mTargetPath.replaceFirst(mQsyncFolderPath, (File.separator+ CommonResource.QSYNC_FOLDERNAME));
		else
			return mDownloadDisplayDestPath;
	}

	public void setDownloadDisplayDestPath(String path)
	{
		if (path == null || path.isEmpty())
			return;

		mDownloadDisplayDestPath = path;
	}

	public String getTargetPath()
	{
		if (mTargetPath == null)
			return "";

		return mTargetPath;
	}

	/**
	 * Null or empty input is ignored, so once a target path is set it can only be replaced by
	 * another non-empty path; the other path setters in this class follow the same rule.
	 */
	public void setTargetPath(String path)
	{
		if (path == null || path.isEmpty())
			return;

		mTargetPath = path;
	}

	/**
	 * Same fallback as getDownloadDisplayDestPath; getDisplayTargetPath below instead returns the
	 * raw field, or "" for null, with no fallback.
	 */
	public String getTargetPathDisplay()
	{
		if (mDisplayTargetPath == null || mDisplayTargetPath.isEmpty())
			return mTargetPath.replaceFirst(mQsyncFolderPath, (File.separator+ CommonResource.QSYNC_FOLDERNAME));
		else
			return mDisplayTargetPath;
	}

	public String getDisplayTargetPath()
	{
		if (mDisplayTargetPath == null )
			return "";
		else
			return mDisplayTargetPath;
	}

	public void setDisplayTargetPath(String path)
	{
		if (path == null || path.isEmpty())
			return;

		mDisplayTargetPath = path;
	}

	/**
	 * This and the getters below each read one key of videoSupportInfo. They return "" when the
	 * map is null, the key is missing or its value is empty, so callers need only test isEmpty().
	 */
	public String getSupportRealTimeTranscoding(){
		if(videoSupportInfo != null)
		{
			String videoSupport = videoSupportInfo.get("rtt_support");
			if(videoSupport != null && ! videoSupport.isEmpty())
			{
				return videoSupport;
			}
		}
		return "";
	}

	public String getVideoTranscoded240P(){
		if(videoSupportInfo != null)
		{
			String video240P = videoSupportInfo.get("mp4_240");
			if(video240P != null && ! video240P.isEmpty())
			{
				return video240P;
			}
		}
		return "";
	}

	public String getVideoTranscoded360P(){
		if(videoSupportInfo != null)
		{
			String video360P = videoSupportInfo.get("mp4_360");
			if(video360P != null && ! video360P.isEmpty())
			{
				return video360P;
			}
		}
		return "";
	}

	public String getVideoTranscoded480P(){
		if(videoSupportInfo != null)
		{
			String video480P = videoSupportInfo.get("mp4_480");
			if(video480P != null && ! video480P.isEmpty())
			{
				return video480P;
			}
		}
		return "";
	}

	public String getVideoTranscoded720P(){
		if(videoSupportInfo != null)
		{
			String video720P = videoSupportInfo.get("mp4_720");
			if(video720P != null && ! video720P.isEmpty())
			{
				return video720P;
			}
		}
		return "";
	}

	public String getVideoTranscodedFLV720P(){
		if(videoSupportInfo != null)
		{
			String videoFlv720P = videoSupportInfo.get("flv_720");
			if(videoFlv720P != null && ! videoFlv720P.isEmpty())
			{
				return videoFlv720P;
			}
		}
		return "";
	}

	public String getVideoTranscoded1080P(){
		if(videoSupportInfo != null)
		{
			String video1080P = videoSupportInfo.get("mp4_1080");
			if(video1080P != null && ! video1080P.isEmpty())
			{
				return video1080P;
			}
		}
		return "";
	}

	/**
	 * Stores the given map itself; passing null makes every transcoding getter return "".
	 */
	public void setVideoSupportInfo(HashMap<String,String> rttInfo)
	{
		videoSupportInfo = rttInfo;
	}

	public String getDestFileName()
	{
		return destName;
	}

	public void setDestFileName(String name)
	{
		destName=name;
	}

	public int getListType()
	{
		return listType;
	}

	public void setListType(int type)
	{
		listType=type;
	}

	public String getAirplayPath() {
		return airplayPath;
	}
	public void setAirplayPath(String airplayPath) {
		this.airplayPath = airplayPath;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getBitrate() {
		return bitrate;
	}

	public void setBitrate(String bitrate) {
		this.bitrate = bitrate;
	}

	public String getVideoCodec() {
		return videoCodec;
	}

	public void setVideoCodec(String videoCodec) {
		this.videoCodec = videoCodec;
	}

	public String getAudioCodec() {
		return audioCodec;
	}

	public void setAudioCodec(String audioCodec) {
		this.audioCodec = audioCodec;
	}

	public String getRotate() {
		return rotate;
	}

	public void setRotate(String rotate) {
		this.rotate = rotate;
	}

	public String getFolderPath() {
		return folderPath;
	}

	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}

	public Bitmap getThumbnail()
	{
		return thumbnail;
	}

	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}

	public boolean getDownloadThumbnailFail()
	{
		return downloadThumbFail;
	}

	/**
	 * The Boolean parameter is unboxed on assignment, so passing null throws NullPointerException.
	 */
	public void setDownloadThumbnailFail(Boolean pFailed) {
		 downloadThumbFail = pFailed;
	}

	public int getThumbRetryCount()
	{
		return thumbRetryCount;
	}

	/**
	 * Increments by one with no upper bound applied here.
	 */
	public void addThumbRetryCount() {
		++thumbRetryCount;
	}

    private String converFileManagerPathToWebDavPath(String fileManagerPath) {
        if (fileManagerPath == null || fileManagerPath.equals(""))
            return "";

        String[] colonValues = fileManagerPath.split(":");
        String[] paramterKeyValues = fileManagerPath.split("&");
        String sourcePath = "";
        String sourceFile = "";
        // Each '&' segment is tested with contains and then cut at index 12, the length of both
        // 'source_path=' and 'source_file='. The key must therefore open its segment for the value
        // to come out intact. When a key appears more than once, the last one wins.
        for (int i = 0; i < paramterKeyValues.length; i++) {
            if (paramterKeyValues[i].contains("source_path")) {
                sourcePath = paramterKeyValues[i].substring(12);

                // Only %2F is decoded; other percent escapes in the path, and any in source_file,
                // are kept as they are.
                sourcePath = sourcePath.replace("%2F", "/");
            }

            if (paramterKeyValues[i].contains("source_file")) {
                sourceFile = paramterKeyValues[i].substring(12);
            }
        }

        // Without source_path or source_file the result still ends in '/', i.e. host and port
        // followed by a single slash.
        if (colonValues.length > 1)
            return colonValues[0] + ":" + colonValues[1] + ":" + SystemConfig.WEBDAV_PORT + sourcePath + "/" + sourceFile;
        else
            return "";
    }

	/**
	 * Encodes each receiver as 'status,displayName' and joins them with ';', with no trailing
	 * separator: statuses 1 and 0 for names A and B give '1,A;0,B'. A null or empty list gives "".
	 * The round trip through ConverStringToReceiverList holds only when display names contain
	 * neither ',' nor ';'.
	 */
	private String ConverReceiverListToString(ArrayList<ReceiverItem> itemList)
	{
		String convertStr = "";
		if(itemList == null || itemList.size() ==0)
		{
			return convertStr;
		}
		for(int i=0; i< itemList.size();i++)
		{
			ReceiverItem item= itemList.get(i);
			String displayName = item.getDisplay_name();
			String status = Integer.toString(item.getStatus());
			convertStr += status + ","+displayName;
			if(i < (itemList.size() - 1))
			{
				convertStr += ";";
			}
		}
		return convertStr;
	}

	/**
	 * Inverse of ConverReceiverListToString: '1,A;0,B' gives two ReceiverItems, status 1 with name
	 * A and status 0 with name B, and an empty string gives an empty list. Each segment must start
	 * with an integer status and contain a comma, or parseInt or the index into unitStr throws.
	 */
	private ArrayList<ReceiverItem> ConverStringToReceiverList(String sourceStr)
	{
		ArrayList<ReceiverItem> itemList = new ArrayList<ReceiverItem>();
		if(sourceStr.isEmpty())
		{
			return itemList;
		}
		String []sourceStrs = sourceStr.split(";");

		for(int i=0;i<sourceStrs.length;i++)
		{
			ReceiverItem item = new ReceiverItem();
			String[] unitStr = sourceStrs[i].split(",");
			item.setStatus(Integer.parseInt(unitStr[0]));
			item.setDisplay_name(unitStr[1]);
			itemList.add(item);
		}
		return itemList;
	}

	/**
	 * Writes each entry as 'key,value;', so every entry, including the last, ends with ';': a map
	 * holding rtt_support=1 gives 'rtt_support,1;'. Entry order follows the HashMap's iteration
	 * order.
	 */
	private String ConverHashMapToString(HashMap<String, String>convertStrs)
	{
		String convertStr = "";
		try{
			for (Map.Entry<String, String> pairs : convertStrs.entrySet())
			{
				convertStr += pairs.getKey()+","+pairs.getValue()+";";
			}
		}catch (Exception e){
			DebugLog.log(e);
		}
		return  convertStr;
	}


	/**
	 * Inverse of ConverHashMapToString. Splitting on ';' drops the trailing empty piece, and
	 * split(',', -1) keeps an empty value, so 'mp4_720,;rtt_support,1;' maps mp4_720 to "" and
	 * rtt_support to "1". A value that contains ',' is cut at its first comma, because only
	 * unitStr[1] is kept.
	 */
	private HashMap<String, String> ConverStringToHashMap(String sourceStr)
	{
		HashMap<String, String> convertholder = new HashMap<String, String>();
		// Empty input gives an empty map, which is how a null map comes back after a Parcel round
		// trip.
		if(sourceStr.isEmpty())
		{
			return convertholder;
		}
		String []sourceStrs = sourceStr.split(";");
		for(int i=0;i<sourceStrs.length;i++)
		{
			// Each segment needs at least one comma; otherwise unitStr has a single element and
			// unitStr[1] throws ArrayIndexOutOfBoundsException.
			String[] unitStr = sourceStrs[i].split(",", -1);
			convertholder.put(unitStr[0], unitStr[1]);
		}

		// Reached when the split yields no segments, e.g. input made only of ';' characters; the
		// whole input is then stored as both key and value, so the map is not empty.
		if(convertholder.size() == 0)
		{
			convertholder.put(sourceStr, sourceStr);
		}

		return convertholder;

	}

	public String getPlaylistID()
	{
		return playlistID;
	}

	public void setPlaylistID(String Ids)
	{
		playlistID = Ids;
	}

	public String getMultizoomuuid()
	{
		return multizoomuuid;
	}

	public void setMultizoomuuid(String Ids)
	{
		multizoomuuid = Ids;
	}

	public String getOrderNum(){
		return orderNum;
	}

	public void setOrderNum(String order){
		this.orderNum = order;
	}

	public String getUpnpID(){
		return upnpID;
	}

	public void setUpnpID(String id){
		this.upnpID = id;
	}

	public String getIconType()
	{
		return iconType;
	}

	public void setIconType(String type)
	{
		iconType = type;
	}

	public boolean isThumbnailImage()
	{
		return isThumbnail;
	}

	public void setIsThumbnail(boolean isThumb)
	{
		isThumbnail = isThumb;
	}

	public String getModifiedTime()
	{
		return modifiedTime;
	}

	public void setModifiedTime(String time)
	{
		modifiedTime = time;
	}

	public  String getRealPath()
	{
		return realPath;
	}

	public void setRealPath(String path)
	{
		realPath = path;
	}

	public  String getRemoteOwnerName(){
		return remoteOwnerName;
	}

	public void setRemoteOwnerName(String remoteOwnerName)
	{
		this.remoteOwnerName = remoteOwnerName;
	}

	public String getRemoteUuid(){
		return remoteUuid;
	}

	public void setRemoteUuid(String remoteUuid)
	{
		this.remoteUuid = remoteUuid;
	}

	public String getRemoteProtocol()
	{
		return remoteProtocol;
	}

	public void setRemoteProtocol(String remoteProtocol)
	{
		this.remoteProtocol = remoteProtocol;
	}

	public String getRemoteAccount()
	{
		return remoteAccount;
	}

	public void setRemoteAccount(String remoteAccount)
	{
		this.remoteAccount = remoteAccount;
	}

	public String getRemoteEmail()
	{
		return remoteEmail;
	}

	public void setRemoteEmail(String remoteEmail)
	{
		this.remoteEmail = remoteEmail;
	}

	public String getRemoteDisplay()
	{
		return remoteDisplay;
	}

	public void setRemoteDisplay(String remoteDisplay)
	{
		this.remoteDisplay = remoteDisplay;
	}

	public String getRemoteCreationTime()
	{
		return remoteCreationTime;
	}

	public void setRemoteCreationTime(String remoteCreationTime)
	{
		this.remoteCreationTime = remoteCreationTime;
	}

	public String getRemoteLastUmount()
	{
		return remoteLastUmount;
	}

	public void setRemoteLastUmount(String remoteLastUmount)
	{
		this.remoteLastUmount = remoteLastUmount;
	}

	public String getRemoteUri()
	{
		return remoteUri;
	}

	public void setRemoteUri(String remoteUri)
	{
		this.remoteUri = remoteUri;
	}

	public String getRemoteFolder()
	{
		return  remoteFolder;
	}

	public void setRemoteFolder( String remoteFolder)
	{
		this.remoteFolder = remoteFolder;
	}

	public String getRemoteUser()
	{
		return remoteUser;
	}

	public void setRemoteUser(String remoteUser)
	{
		this.remoteUser =  remoteUser;
	}

	public String getRemoteCodepage()
	{
		return  remoteCodepage;
	}

	public void setRemoteCodepage(String remoteCodepage)
	{
		this.remoteCodepage = remoteCodepage;
	}

	public int getRemoteOwnerUid()
	{
		return  remoteOwnerUid;
	}

	public void setRemoteOwnerUid(int remoteOwnerUid)
	{
		this.remoteOwnerUid = remoteOwnerUid;
	}

	public int getRemoteSecured(){
		return remoteSecured;
	}

	public void setRemoteSecured(int remoteSecured)
	{
		this.remoteSecured = remoteSecured;
	}

	public int getRemoteQnas()
	{
		return  remoteQnas;
	}

	public void setRemoteQnas(int remoteQnas)
	{
		this.remoteQnas = remoteQnas;
	}

	public int getRemoteType()
	{
		return remoteType;
	}



	public void setRemoteType(int remoteType)
	{
		this.remoteType = remoteType;
	}

	public int getRemoteAnonymous()
	{
		return remoteAnonymous;
	}

	public void setRemoteAnonymous(int remoteAnonymous)
	{
		this.remoteAnonymous = remoteAnonymous;
	}

	public int getRemoteThumbnail()
	{
		return remoteThumbnail;
	}

	public void setRemoteThumbnail(int remoteThumbnail)
	{
		this.remoteThumbnail = remoteThumbnail;
	}

	public int getRemoteConnectStatus()
	{
		return remoteConnectStatus;
	}

	public void setRemoteConnectStatus(int remoteConnectStatus)
	{
		this.remoteConnectStatus = remoteConnectStatus;
	}

	public int getRemoteIsCacheMount()
	{
		return remoteIsCacheMount;
	}

	public void setRemoteIsCacheMount(int remoteIsCacheMount)
	{
		this.remoteIsCacheMount = remoteIsCacheMount;
	}

	public String getTeamFolderRelatedPath()
	{
		return teamFolderRelatedPath;
	}

	public void setTeamFolderRelatedPath(String arg)
	{
		this.teamFolderRelatedPath = arg;
	}

	public int getTeamFoldertype()
	{
		return teamFoldertype;
	}

	public void setTeamFoldertype(int type)
	{
		this.teamFoldertype = type;
	}

	public int getTeamFolderstatus()
	{
		return teamFolderstatus;
	}

	public void setTeamFolderstatus(int status)
	{
		this.teamFolderstatus = status;
	}

	public String getTeamFolderOwner()
	{
		return teamFolderOwner;
	}

	public void setTeamFolderOwner(String owner)
	{
		this.teamFolderOwner = owner;
	}

	public String getTeamFolderNasId()
	{
		return teamFolderNasId;
	}

	public void setTeamFolderNasId(String nasId)
	{
		this.teamFolderNasId = nasId;
	}

	public String  getTeamFolderShareId()
	{
		return teamFolderShareId;
	}

	public void setTeamFolderShareId(String shareId)
	{
		this.teamFolderShareId = shareId;
	}

	public String getTeamFolderParentId()
	{
		return teamFolderParentId;
	}

	public void setTeamFolderParentId(String parentId)
	{
		this.teamFolderParentId = parentId;
	}

	public String getTeamFolderPath()
	{
		return teamFolderPath;
	}

	public void setTeamFolderPath(String path)
	{
		this.teamFolderPath = path;
	}

	public String getTeamFolderOriginalPath()
	{
		return teamFolderOriginalPath;
	}

	public void setTeamFolderOriginalPath(String path)
	{
		this.teamFolderOriginalPath = path;
	}

	public String getTeamFolderDescription()
	{
		return  teamFolderDescription;
	}

	public void setTeamFolderDescription(String description)
	{
		this.teamFolderDescription = description;
	}

	public int getTeamFolderlastAccess()
	{
		return teamFolderlastAccess;
	}

	public void setTeamFolderlastAccess(int lastAccess)
	{
		this.teamFolderlastAccess = lastAccess;
	}

	public int getTeamFolderExpiration()
	{
		return teamFolderExpiration;
	}

	public void setTeamFolderExpiration(int expiration)
	{
		this.teamFolderExpiration = expiration;
	}

	public int getTeamFolderReceiverNumber()
	{
		return teamFolderReceiverNumber;
	}

	public void setTeamFolderReceiverNumber(int receiverNum)
	{
		this.teamFolderReceiverNumber = receiverNum;
	}

	public ArrayList<ReceiverItem> getTeamFolderReceiver()
	{
		return teamFolderReceiver;
	}

	public void setTeamFolderReceiver(ArrayList<ReceiverItem> teamFolderReceiver)
	{
		this.teamFolderReceiver = teamFolderReceiver;
	}

	public long getItemId()
	{
		return itemId;
	}

	public void setItemId( long id)
	{
		itemId = id;
	}

	public String getQsyncShareId()
	{
		return  qsyncShareId;
	}

	public void setQsyncShareId(String shareId)
	{
		this.qsyncShareId = shareId;
	}

	public String getThumbFolder()
	{
		return  thumbFolder;
	}

	public void setThumbFolder(String thumbFolder)
	{
		this.thumbFolder = thumbFolder;
	}

	public boolean getIsMyFavorite()
	{
		return isMyFavorite;
	}

	public void setMyFavorite(boolean isMyFavor)
	{
		this.isMyFavorite = isMyFavor;
	}

	public String getMyFavoriteFullPath()
	{
		return myFavoriteFullPath;
	}

	public void setMyFavoriteFullPath(String favoritePath)
	{
		this.myFavoriteFullPath = favoritePath;
	}

	/**
	 * True only when projectionType is 1; the default -1 and every other value give false.
	 */
	public boolean is360File()
	{
		boolean is360 = false;
		if(projectionType == 1)
			is360 = true;

		return  is360;
	}

	public int getProjectionType()
	{
		return  projectionType;
	}

	public void setProjectionType(int projectionType)
	{
		this.projectionType = projectionType;
	}

	/**
	 * Returns "" for null without storing it.
	 */
	public String getSsid()
	{
		if(ssid == null)
		{
			return "";
		}
		return  ssid;
	}

	public void setSsid(String ssid)
	{
		this.ssid = ssid;
	}

	public String getFid()
	{
		return fid;
	}

	public void setFid(String fid)
	{
		this.fid = fid;
	}

	public String getSharelinkPrefixUrl()
	{
		return sharelinkPrefixUrl;
	}

	public void setSharelinkPrefixUrl(String sharelinkPrefixUrl)
	{
		this.sharelinkPrefixUrl = sharelinkPrefixUrl;
	}

	/**
	 * If no separator appears after index 0, as in '/Favorites' or the default empty path, '/' is
	 * returned. Otherwise the result of CommonResource.getFilePath on the full path loses its last
	 * character, and a null or empty result from that call is returned unchanged.
	 * myFavoriteFullPath must not be null here.
	 */
	public String getMyFavoriteSubPath()
	{
		int firstSplitIndex = myFavoriteFullPath.indexOf(File.separator, 1);
		if (firstSplitIndex < 0)
			return "/";

		String pathExcludeCategory = CommonResource.getFilePath(myFavoriteFullPath);
		if (pathExcludeCategory == null || pathExcludeCategory.length() <= 0)
			return pathExcludeCategory;

		return pathExcludeCategory.substring(0, (pathExcludeCategory.length() - 1));
	}

	public int getCameraCount(){
		return this.cameraCount;
	}

	public void setCameraCount(int count){
		this.cameraCount = count;
	}

	public int getAction(){
		return this.mAction;
	}

	public void setAction(int action){
		this.mAction = action;
	}

	/**
	 * Null is replaced by "0" and stored; the field starts as "", which is returned unchanged.
	 */
	public String getAlbumId(){
		if(this.albumId == null)
			this.albumId = "0";
		return this.albumId;
	}

	public void setAlbumId(String id){
		this.albumId = id;
	}

	public String getFileId(){
		return this.fileId;
	}

	public void setFileId(String id){
		this.fileId = id;
	}

	/**
	 * Replaces null with "" and keeps it; getImageloader_FileID and getAlbumName follow the same
	 * pattern.
	 */
	public String getImageUrl(){
		if(this.mImageUrl == null)
			this.mImageUrl = "";
		return this.mImageUrl;
	}

	public void setImageUrl(String url){
		this.mImageUrl = url;
	}

	public String getImageloader_FileID(){
		if(this.mImageloader_FileID == null)
			this.mImageloader_FileID = "";
		return this.mImageloader_FileID;
	}

	public void setImageloader_FileID(String id){
		this.mImageloader_FileID = id;
	}

    public String getUserPolicy() {
    	return this.mUserPolicy;
    }

    public void setUserPolicy(String policy) {
    	this.mUserPolicy = policy;
    }
	public String getAlbumName() {
		if (albumName == null)
			albumName = "";
		return albumName;
	}

	public void setAlbumName(String albumName) {
    		this.albumName = albumName;
	}

	/**
	 * Identity comparison, the same as Object.equals; hashCode is not overridden, so the two stay
	 * consistent. A copy made with the copy constructor or rebuilt from a Parcel never equals its
	 * source, so list lookups such as indexOf or remove find only the very same instance.
	 */
	@Override
	public boolean equals(Object o)
	{
		return this == o;
	}
}
