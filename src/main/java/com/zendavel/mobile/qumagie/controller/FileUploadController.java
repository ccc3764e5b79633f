/*
 * Keeps a local upload queue in SharedPreferences, builds target files under external storage for
 * camera photos and videos, and scans gallery folders into FileItem objects. addUploadFile appends
 * to three delimited strings, getUploadFileList splits them back and pairs them by index, and both
 * deleteFromPreference overloads rewrite them, so all of them must keep the three strings aligned
 * entry for entry. The camera methods call createDefaultUploadExternalSystemDictories first and
 * return null when it fails. Gallery scanning recurses into subfolders and classifies each file by
 * its lowercase extension through the MimeHelper tables. The methods that read and rewrite the
 * preference strings are static synchronized, so those read-modify-write steps don't interleave
 * within the process.
 */
package com.zendavel.mobile.qumagie.controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.zendavel.mobile.qumagie.common.component.FileItem;
import com.zendavel.mobile.qumagie.common.util.MimeHelper;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class FileUploadController {
	
	/**
	 * Gallery folders relative to external storage; the trailing slash matters because
	 * getGalleryAllFileList appends child folder names directly to the path it is given.
	 */
	private static String[] defaultExternalPhotoPath = {"DCIM/","Images/"};
	
	// The upload list is kept as three parallel "--!--"-separated strings in preferences.
	public static synchronized boolean addUploadFile(FileItem item,Context ct){
		 SharedPreferences  preferences = ct.getSharedPreferences("PreferencesUploadList", Activity.MODE_PRIVATE);
    	 String listPath = preferences.getString("PreferencesUploadListPath", "");
    	 String listContent = preferences.getString("PreferencesUploadListContent", "");
    	 String listName = preferences.getString("PreferencesUploadListName", "");
    	 // The "Path" key stores the original path, while the "Content" key stores getPath();
    	 // getUploadFileList later measures the file named by the Content value.
    	 listPath = listPath = listPath.concat(item.getOriginalPath()+"--!--");
    	 listContent = listContent.concat(item.getPath()+"--!--");
    	 listName = listName.concat(item.getName()+ "--!--");
 	    	 
    	 preferences.edit().putString("PreferencesUploadListContent", listContent)
		    	            .putString("PreferencesUploadListPath", listPath)
		    	            .putString("PreferencesUploadListName", listName)
		    	            .apply();
		return true;
	}
	
	/**
	 * Returns only a path in QuMagie/tmp named after the current time; nothing here creates the
	 * file or the tmp folder. Any exception is logged and turned into null.
	 */
	public static File getCameraUploadFile(QCL_Session session,Context ct){
		
		try {
		
		if(createDefaultUploadExternalSystemDictories(session)){
			File rootSDPath = new File(Environment.getExternalStorageDirectory()+"/QuMagie/tmp");
			// The name uses a 24-hour clock, so 09:15:30 and 21:15:30 on the same day give
			// different names.
			String date = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss",Locale.TAIWAN).format(new Date());
			// Two calls within the same second produce the same name.
			String destPath = date + ".jpg";
			Log.e("destPath",destPath);
			File photoUploadFile = new File(rootSDPath,destPath);
			DebugLog.log("getCameraUploadFile"+
			              "photoUploadFile.getAbsolutePath(): "+photoUploadFile.getAbsolutePath()+
			              " photoUploadFile.getPath(): "+photoUploadFile.getPath()
						  );
			return photoUploadFile;
		}else {
			return null;
		}
		
		}catch(Exception e){
		DebugLog.log(e);
		return null;
		}
	}
	
	/**
	 * Same naming as getCameraUploadFile but with ".mp4", and without a try/catch, so exceptions
	 * reach the caller.
	 */
	public static File getVideoCameraUploadFile(QCL_Session session,Context ct){
		if(createDefaultUploadExternalSystemDictories(session)){
			File rootSDPath = new File(Environment.getExternalStorageDirectory()+"/QuMagie/tmp");
			String date = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss",Locale.TAIWAN).format(new Date());
			 String destPath = date + ".mp4";
			 DebugLog.log("destPath: "+destPath);
			File videoUploadFile = new File(rootSDPath,destPath);
			DebugLog.log("getVideoCameraUploadFile"+
		              "photoUploadFile.getAbsolutePath(): "+videoUploadFile.getAbsolutePath()+
		              " photoUploadFile.getPath(): "+videoUploadFile.getPath()
					  );
			return videoUploadFile;
		}else {
			return null;
		}
	}
	
	/**
	 * QuMagie/ is made only when absent, but mkdir for the per-server folder runs on every call
	 * with no existence check, so its result alone decides the return value after the root step.
	 */
	public static synchronized boolean createDefaultUploadExternalSystemDictories(QCL_Session session){
		
		if (session==null) return false;
			DebugLog.log("session host: "+ session.getServerHost() );
		if(!FileController.isFileExist("QuMagie/")){
			if(!FileController.mkdir("QuMagie/")){
				
				return false;
			}
			
		}
		if(!FileController.mkdir("QuMagie/"+session.getServerName()+"/")){
			return false;
		}
		return true;
	}
	
	/**
	 * Returns null rather than an empty list when nothing is queued. split drops trailing empty
	 * strings, so the final separator adds no entry; empty entries in the middle are skipped.
	 */
	public static synchronized ArrayList<FileItem> getUploadFileList(Context ct){
		ArrayList<FileItem> result = new ArrayList<FileItem>();
		SharedPreferences  preferences = ct.getSharedPreferences("PreferencesUploadList", Activity.MODE_PRIVATE);
		 String listContent = preferences.getString("PreferencesUploadListContent", "");
		 String listPath = preferences.getString("PreferencesUploadListPath", "");
		 String listName = preferences.getString("PreferencesUploadListName", "");
	   if(listContent.equals("")){
		   return null;
	   }
	   String[] contentList = listContent.split("--!--");
	   String[] pathList = listPath.split("--!--");
	   String[] nameList = listName.split("--!--");
	   int count=0;
		for (int i=0;i<contentList.length;i++){
			 if(contentList[i].equals("")){
				count++;
			 }else{
				 // Name and path are read at index i, so those strings must have at least as many
				 // entries as the Content string.
				 result.add(new FileItem(nameList[i],"","",contentList[i],pathList[i]));
				 // count is the number of skipped empty entries, so i-count is the item just
				 // added; e.g. content "a--!----!--b--!--" splits to ["a","","b"], and at i=2
				 // count=1 gives index 1. File.length() yields 0 for a missing file.
				 result.get(i-count).setSize(""+ new File(contentList[i]).length());
			 }
		 }
		return result;
		
	}
	
	public static synchronized String[] getGalleryPath(){
		return defaultExternalPhotoPath;
	}
	
	/**
	 * Returns the existence check from FileController unchanged.
	 */
	public static synchronized boolean checkGalleryExternalSystemDictories(String destPath){
		if(!FileController.isFileExist(destPath)){
			return false;
		}
		return true;
	}
	
	/**
	 * Returns null for a directory or for an extension that is in neither the photo table nor the
	 * video table.
	 */
	public static FileItem convertToMediaFileItem(String filePath) {
        File mFile = new File(filePath);
        if (!mFile.isDirectory()) {
            String file_name = mFile.getName();
            String file_extension = "";

            int fileExtensionDot = file_name.lastIndexOf('.');
            // The dot must be neither first nor last: "IMG.JPG" gives "jpg", while ".nomedia" and
            // "a." leave the extension empty, which then matches no table.
            if (fileExtensionDot > 0 && fileExtensionDot < file_name.length() - 1) {
                file_extension = file_name.substring(fileExtensionDot + 1).toLowerCase();
                DebugLog.log("local media file extention: " + file_extension);
            }
            if (MimeHelper.PHOTO_TYPE_LIST.get(file_extension) != null) {
                DebugLog.log("local photo file type: ");
                String file_type = MimeHelper.PHOTO_TYPE_LIST.get(file_extension);
                return new FileItem(file_name, file_extension, file_type, mFile.getAbsolutePath(), mFile.getParent());
            } else if (MimeHelper.VIDEO_TYPE_LIST.get(file_extension) != null) {
                DebugLog.log("local video file type: ");
                String file_type = MimeHelper.VIDEO_TYPE_LIST.get(file_extension);
                return new FileItem(file_name, file_extension, file_type, mFile.getAbsolutePath(), mFile.getParent());
            }
        }
        return null;
    }
	
	/**
	 * Returns null when the folder doesn't exist, but an empty list when it can't be listed. path
	 * must end with "/" because subfolder names are appended to it.
	 */
	public static ArrayList<FileItem> getGalleryAllFileList(String path){
		ArrayList<FileItem> fileList = new ArrayList<FileItem>();
		if (checkGalleryExternalSystemDictories(path)){
			File rootSDPath = Environment.getExternalStorageDirectory();
			File currentSDPath = new File(rootSDPath, path);

			File[] files = currentSDPath.listFiles();
			// listFiles() returns null when the path is not a readable directory; an empty list is
			// returned in that case.
			if (files == null) {
				return fileList;
			}
			String file_type = "";
			String file_extension = "";
			FileItem fileItem = null;
			for (File mFile : files) {
				String file_name;
				if (!mFile.isDirectory()) {
					file_name = mFile.getName();
					DebugLog.log("local photo file name: " + mFile.getName());
					file_extension = "";

					int fileExtensionDot = file_name.lastIndexOf('.');
					if (fileExtensionDot > 0 && fileExtensionDot < file_name.length() - 1) {
						file_extension = file_name.substring(fileExtensionDot + 1).toLowerCase();
						DebugLog.log("local photo file extention: " + file_extension);
					}
					if (MimeHelper.PHOTO_TYPE_LIST.get(file_extension) != null) {
						DebugLog.log("local photo file type:" + file_type);
						file_type = MimeHelper.PHOTO_TYPE_LIST.get(file_extension);
						// The parent path here ends with '/', unlike the getParent() value used by
						// convertToMediaFileItem and getGalleryMediaFileItem.
						fileItem = new FileItem(file_name, file_extension, file_type, currentSDPath.getAbsolutePath() + "/" + file_name, currentSDPath.getAbsolutePath() + '/');
						fileList.add(fileItem);
						DebugLog.log("add local photo file: " + currentSDPath.getAbsolutePath() + "/" + file_name);
					} else if (MimeHelper.VIDEO_TYPE_LIST.get(file_extension) != null) {
						DebugLog.log("local photo file type: " + file_type);
						file_type = MimeHelper.VIDEO_TYPE_LIST.get(file_extension);
						fileItem = new FileItem(file_name, file_extension, file_type, currentSDPath.getAbsolutePath() + "/" + file_name, currentSDPath.getAbsolutePath() + '/');
						fileList.add(fileItem);
						DebugLog.log("add local video file: " + currentSDPath.getAbsolutePath() + "/" + file_name);
					}
				} else {
					// Only folders named exactly ".thumbnails" are skipped; every other subfolder,
					// hidden ones included, is scanned recursively and its results appended.
					if (!mFile.getName().equals(".thumbnails")) {
						DebugLog.log("local photo file name: " + mFile.getName());
						DebugLog.log("local photo file type: " +  file_type);
						fileList.addAll(getGalleryAllFileList(path + mFile.getName() + "/"));
					}
				}
			}
			return fileList;
		}else {
			return null;
		}		
	}

	/**
	 * Returns null for a missing path, a directory or an unsupported extension; otherwise builds
	 * the same item as convertToMediaFileItem.
	 */
	public static FileItem getGalleryMediaFileItem(String filePath) {
		FileItem fileItem = null;
		if (FileController.isPathFileExist(filePath)) {
			File mFile = new File(filePath);
			if (!mFile.isDirectory()) {
				String file_name = mFile.getName();
				String file_extension = "";
				int fileExtensionDot = file_name.lastIndexOf('.');
				if (fileExtensionDot > 0 && fileExtensionDot < file_name.length() - 1) {
					file_extension = file_name.substring(fileExtensionDot + 1).toLowerCase();
				}
				String file_type = "";
				if (MimeHelper.PHOTO_TYPE_LIST.get(file_extension) != null) {
					file_type = MimeHelper.PHOTO_TYPE_LIST.get(file_extension);
					fileItem = new FileItem(file_name, file_extension, file_type, mFile.getAbsolutePath(), mFile.getParent());

				} else if (MimeHelper.VIDEO_TYPE_LIST.get(file_extension) != null) {
					file_type = MimeHelper.VIDEO_TYPE_LIST.get(file_extension);
					fileItem = new FileItem(file_name, file_extension, file_type, mFile.getAbsolutePath(), mFile.getParent());

				}
                if (fileItem != null) {
                    DebugLog.log("add local media: type=" + file_type + " path=" + mFile.getAbsolutePath());
                } else {
                    DebugLog.log("skip local media (unsupported extension): " + mFile.getAbsolutePath());
                }
			}
		}
		return fileItem;
	}


	
	/**
	 * No dot check here: with no '.' in the name, lastIndexOf gives -1 and +1 gives 0, so "README"
	 * becomes its own extension.
	 */
	public static FileItem getPickFile(File mFile){
		FileItem fileItem = null;
		if(mFile.exists()){
			String file_type = "";
			DebugLog.log("local photo file type: ");
			// The type slot gets a coarse category from filterType rather than a value from the
			// MIME tables.
			file_type = filterType(mFile.getName().substring((mFile.getName().lastIndexOf(".")+1)));
			fileItem = new FileItem(mFile.getName(), mFile.getName().substring((mFile.getName().lastIndexOf(".")+1)), file_type, mFile.getAbsolutePath(), mFile.getParent());
			DebugLog.log("add local photo file: " + mFile.getAbsolutePath() + "/" + mFile.getName());
		}
		return fileItem;
	}
	
	/**
	 * Tables are checked in the order audio, video, photo, document, so an extension found in
	 * several tables gets the first match; an unknown one gives "".
	 */
	private static String filterType(String extension){
		if(MimeHelper.AUDIO_TYPE_LIST.get(extension)!=null){
			return "audio";
		}else if(MimeHelper.VIDEO_TYPE_LIST.get(extension)!=null){
			return "video";
		}else if(MimeHelper.PHOTO_TYPE_LIST.get(extension)!=null){
			return "image";
		}else if(MimeHelper.DOCUMENT_TYPE_LIST.get(extension)!=null){
			return "document";
		}else{
			return "";
		}
	}
	
	/**
	 * Each of the three strings is edited independently, so the lists stay aligned only when the
	 * given name, content and path belong to the same entry.
	 */
	public static synchronized void deleteFromPreference(Context ct,String name,String content,String path){
		SharedPreferences  preferences = ct.getSharedPreferences("PreferencesUploadList", Activity.MODE_PRIVATE);
		String listPath = preferences.getString("PreferencesUploadListPath", "");
		String listContent = preferences.getString("PreferencesUploadListContent", "");
		String listName = preferences.getString("PreferencesUploadListName", "");
		// The name and path are quoted so they match literally; only the first occurrence of each
		// is removed.
		listContent = listContent.toString().replaceFirst(Pattern.quote(content.toString()+"--!--"), "");
		listPath = listPath.replaceFirst(Pattern.quote(path+"--!--"), "");
		listName = listName.replaceFirst(Pattern.quote(name+"--!--"), "");
		preferences.edit().putString("PreferencesUploadListPath", listPath)
        .putString("PreferencesUploadListContent", listContent)
        .putString("PreferencesUploadListName", listName)
        .apply();
		
	}
	
	/**
	 * Removes the entry at position, then rewrites all three strings with only the entries that
	 * are kept. If position is not below the shortest length, nothing is cleared, but the strings
	 * are still rewritten.
	 */
	public static synchronized void deleteFromPreference(Context ct,int position){

		SharedPreferences  preferences = ct.getSharedPreferences("PreferencesUploadList", Activity.MODE_PRIVATE);
		String listPath = preferences.getString("PreferencesUploadListPath", "");
		String listContent = preferences.getString("PreferencesUploadListContent", "");
		String listName = preferences.getString("PreferencesUploadListName", "");
		
		String[] pathArray = listPath.split("--!--");
		String[] contentArray = listContent.split("--!--");
		String[] nameArray = listName.split("--!--");
		
		String newListPath = "";
		String newListConetnt = "";
		String newListName = "";
		
		
		// Entries with an empty path are dropped from all three arrays at the same index, so
		// position counts only non-empty entries.
		for(int i=0;i<pathArray.length;i++){
			if(pathArray[i].equals("")){
				pathArray = removeString(pathArray, i);
				contentArray = removeString(contentArray, i);
				nameArray = removeString(nameArray, i);
			}
		}
		
		// The shortest array bounds the rebuild so that no index runs past any array; entries
		// beyond it are not written back.
		int length = Math.min(pathArray.length, contentArray.length);
		length = Math.min(length, nameArray.length);

		
		// The chosen entry is blanked and then skipped by the rebuild loop; e.g. path
		// "p1--!--p2--!--" with position 1 becomes "p1--!--".
		if(position<length){
			pathArray[position] = "";
			contentArray[position] = "";
			nameArray[position] = "";
		}
		
				
		for(int i=0;i<length;i++){
			if(!pathArray[i].equals("")){
				newListPath = newListPath + pathArray[i]+ "--!--";
				newListConetnt = newListConetnt + contentArray[i]+ "--!--";
				newListName = newListName + nameArray[i]+ "--!--";
			}
		}

        preferences.edit().putString("PreferencesUploadListPath", newListPath)
                .putString("PreferencesUploadListContent", newListConetnt)
                .putString("PreferencesUploadListName", newListName)
                .apply();

	}
	
	/**
	 * Copies every element except the one at index into an array one shorter; e.g. ["a","","b"]
	 * with index 1 gives ["a","b"]. index must be within the array.
	 */
	private static String[] removeString(String[] removeStringList,int index){
		
		String[] result = new String[removeStringList.length-1];
		int count=0;
		for(int i=0;i<removeStringList.length;i++){
			if(index>i){
				result[count]=removeStringList[i];
				count++;
			}else if(index<i){
				result[count]=removeStringList[i];
				count++;
			}
		}
		
		return result;
	}
}
