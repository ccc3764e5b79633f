/*
 * URL-encodes strings as UTF-8, turning the plus signs URLEncoder makes for spaces into %20.
 */
package com.lanmetro.common.library.util;

import com.lanmetro.debugtools.DebugLog;

import java.net.URLEncoder;

public class QCL_EncodeStringHelper {

	/**
	 *  URLEncoder.encode() will replace blank with +
	 *  1-1.  + -> %20
	 *  1-2.  URLEncoder.encode(fname, "UTF-8")
	 */
	public static String replaceBlank(String str){
		
		String afterRepBlank = "";
		// After URLEncoder, a literal plus is already %2B, so each remaining plus was a space.
		if(str.contains("+"))
			afterRepBlank = str.replace("+", "%20");
		else
			afterRepBlank = str;
		
		return afterRepBlank;
	}

	/**
	 * encode url
	 */
	public static String urlEncode(String str){
		String encodeStr = "";
		try {
			encodeStr = URLEncoder.encode(str, "UTF-8");
			encodeStr = replaceBlank(encodeStr);
		} catch (Exception e) {
			DebugLog.log(e);
		}
		return encodeStr;
	}
}
