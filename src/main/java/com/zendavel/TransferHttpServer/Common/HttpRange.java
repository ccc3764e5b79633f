/*
 * Parses the byte range of an HTTP Range header and turns it into the numbers a partial response
 * needs: start offset, content length and Content-Range value. A position of -1
 * (INVALID_RANGE_VALUE) means that end was not given, so "bytes=100-" keeps only a first position
 * and "bytes=-500" keeps only a last one, read as a suffix length.
 */
package com.zendavel.TransferHttpServer.Common;

import com.lanmetro.debugtools.DebugLog;

import org.apache.http.Header;
import org.apache.http.HttpRequest;

public class HttpRange {
	public static final long INVALID_RANGE_VALUE = -1;
	public static final String RANGE = "Range";
	public static final String HOST = "HOST";
	
	public static HttpRange getHttpRequestRange(HttpRequest request)
	{
		HttpRange range = new HttpRange();
		if(request == null) {
			return range;
		}
		// Only the first header named Range, in any letter case, is read; with none, or without
		// "bytes=", both positions stay -1.
		for(Header h : request.getAllHeaders())
    	{
    		if(h.getName().equalsIgnoreCase(RANGE))
    		{
    			String value = h.getValue();
    			
    			String tag = "bytes=";
    			int index = value.indexOf(tag);
    			if(index == -1)
    				return range;
    			
    			value = value.substring(index+tag.length());
    			
    			// String.split drops a trailing empty part, so "100-" gives one element and the
    			// last position stays unset, while "-500" gives an empty first element; a
    			// non-numeric part makes Long.parseLong throw NumberFormatException.
    			String[] rangeValues = value.split("-");
    			if(rangeValues.length > 0) {
    				String tempValue = rangeValues[0];
    				if(tempValue == null || tempValue.isEmpty()) {
    					range.mFirstBytePos = HttpRange.INVALID_RANGE_VALUE;
    				}
    				else {
    					range.mFirstBytePos = Long.parseLong(rangeValues[0]);
    				}
    				DebugLog.log("Http Request Range: rangeFirstBytePos=" + range.mFirstBytePos );	
    			}
    			if(rangeValues.length > 1) {
    				String tempValue = rangeValues[1];
    				if(tempValue == null || tempValue.isEmpty()) {
    					range.mLastBytePos = HttpRange.INVALID_RANGE_VALUE;
    				}
    				else {
    					range.mLastBytePos = Long.parseLong(rangeValues[1]);
    				}	
    				DebugLog.log("Http Request Range: rangeLastBytePos=" + range.mLastBytePos );
    			}
    			
    			break;
    		}
    	}
		return range;
	}
	
	/**
	 * Both default to -1, which isExisting reads as no range at all.
	 */
	public long mFirstBytePos = INVALID_RANGE_VALUE;
	public long mLastBytePos = INVALID_RANGE_VALUE;
	
	public HttpRange()
	{
		
	}
	
	public HttpRange(long first, long last)
	{
		mFirstBytePos = first;
		mLastBytePos = last;
	}
	
	/**
	 * Rejects a reversed range and any position at or past the file end; a position of -1 passes
	 * both checks.
	 */
	public boolean isValid(long fileLength)
	{
		if( mFirstBytePos != INVALID_RANGE_VALUE && mLastBytePos != INVALID_RANGE_VALUE)
		{
			if(mFirstBytePos > mLastBytePos)
				return false;
		}

		if( mFirstBytePos >= fileLength || mLastBytePos >= fileLength)
			return false;
		
		return true;
	}
	
	/**
	 * True as soon as either position is set.
	 */
	public boolean isExisting() {
		if( this.mFirstBytePos == INVALID_RANGE_VALUE && this.mLastBytePos == INVALID_RANGE_VALUE) {
			return false;
		}
		else {
			return true;
		}
	}
	
	public long getContentLength(long fileLength)
	{
		long length = 0;
		if(!isExisting())
		{
			length = fileLength;
		}
		else if(mFirstBytePos == INVALID_RANGE_VALUE)
		{
			// With only a last position, it is a suffix length: -500 gives the last 500 bytes.
			length = Math.min(mLastBytePos, fileLength);
		}
		else if(mLastBytePos == INVALID_RANGE_VALUE)
		{
			// From a start to the end of file: first 100 of a 1000-byte file gives 900 bytes.
			length = fileLength - mFirstBytePos;
		}
		else
		{
			// Both ends are inclusive, so 100-199 is 100 bytes.
			length = mLastBytePos - mFirstBytePos + 1;
		}
		return length;
	}

	public String getContentRange(long fileLength)
	{
		String value = null;
		// With no range there is no Content-Range value, so null is returned.
		if(!isExisting()) {
			return value;
		}
		if(mFirstBytePos == INVALID_RANGE_VALUE)
		{
			// A suffix is rewritten as absolute offsets: the last 500 of 1000 bytes gives "bytes
			// 500-999/1000".
			value = "bytes " + String.valueOf(fileLength - getContentLength(fileLength)) + "-" + String.valueOf(fileLength-1) + "/" + String.valueOf(fileLength);
		}
		else if(mLastBytePos == INVALID_RANGE_VALUE)
		{
			value = "bytes " + String.valueOf(mFirstBytePos) + "-" + String.valueOf(fileLength-1) + "/" + String.valueOf(fileLength);
		}
		else
		{
			value = "bytes " + String.valueOf(mFirstBytePos) + "-" + String.valueOf(mLastBytePos) + "/" + String.valueOf(fileLength);
		}
		return value;

	}
	
	/**
	 * Offset to start reading from: 0 with no range, the first position when set, or fileLength
	 * minus the suffix length.
	 */
	public long getFistBytePos(long fileLength) {
		if(!isExisting()) {
			return 0;
		}
		else {
			if(mFirstBytePos != INVALID_RANGE_VALUE) {
				return mFirstBytePos;
			}
			else {
				return fileLength - getContentLength(fileLength);
			}
		}
	}
}
