/*
 * Small file helpers for the transfer server: a MIME type from a file's extension, size, delete
 * and rename by path, the ".tmp" name used while a file is cached, and logging through DebugLog.
 */
package com.zendavel.TransferHttpServer.Common;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.lanmetro.debugtools.DebugLog;

import java.io.File;

public class CommFunc {

	public static String getContentType(File file)
	{
		try{
			Uri uri = Uri.fromFile(file);
			String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
			String contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
			if(contentType != null)
				return contentType;
		}catch(NullPointerException e)
		{
			e.printStackTrace();
		}
		return "*/*";
	}

	public static long getFileSize(String filename)
	{	
		File file = new File(filename);
		// -1 means no regular file at the path, which callers can tell apart from an empty file
		// (0).
		if(file.exists() && file.isFile())
		{
			return file.length();
		}
		return -1;
	}

	public static boolean deleteFile(String filename)
	{
		File file = new File(filename);
		if(!file.isFile())
			return false;

		if(!file.exists()){
			return true;
		}
        return file.delete();
	}

	public static boolean renameFile(String srcFileName, String tarFileName)
	{
		File srcfile = new File(srcFileName);
		// False when the source is missing; otherwise the result of File.renameTo.
		if(!srcfile.exists())
			return false;

		File tarfile = new File(tarFileName);
        return srcfile.renameTo(tarfile);
	}

	/**
	 * Appends ".tmp", so "a.mp4" becomes "a.mp4.tmp".
	 */
	public static String getTempCacheFileName(String filename)
	{
		return filename+".tmp";
	}

	public static void log(String s){
		DebugLog.log(s);
	}
}
