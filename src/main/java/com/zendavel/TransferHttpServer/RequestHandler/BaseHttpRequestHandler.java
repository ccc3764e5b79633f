/*
 * Provides shared steps for Apache HttpCore request handlers of the transfer server. Subclasses
 * can parse query parameters with getUrlRequestParams and answer from a local file through
 * responseFileInputStream, which honours a Range header and streams a LocalFileInputStream. They
 * can also relay an upstream resource by opening a URLConnection with createURLConnection and
 * copying its status and headers with the URLConnection helpers. responseError writes a short
 * non-cacheable text body for failures.
 */
package com.zendavel.TransferHttpServer.RequestHandler;

import com.zendavel.TransferHttpServer.Common.CommFunc;
import com.zendavel.TransferHttpServer.Common.HttpRange;
import com.zendavel.TransferHttpServer.InputStream.LocalFileInputStream;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.util.HttpRequestSSLUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public abstract class BaseHttpRequestHandler implements HttpRequestHandler
{
	/**
	 * Marks an unset end of an HttpRange, matching the checks in createURLConnection.
	 */
	protected final static long INVALID_RANGE_VALUE = -1;

	
	/**
	 * Returns the query parameters of a URI containing "/transfer" with values URL-decoded as
	 * UTF-8, or null when the URI lacks that text or a "?", or when parsing throws;
	 * "/transfer?id=5&name=a%20b" gives {id=5, name=a b}.
	 */
	protected HashMap<String, String> getUrlRequestParams(HttpRequest request)
	{
		if(request==null)
		{
			return null;
		}

		try
		{
			String requestLine = request.getRequestLine().getUri();
			if(requestLine!=null && requestLine.length()>0)
			{
				DebugLog.log("requestLine: " + requestLine);
				
				if(!requestLine.contains("/transfer"))
				{
					return null;
				}
				
				int pos = requestLine.indexOf("?");
				if(pos==-1)
				{
					return null;
				}
				
				String subStr = requestLine.substring(pos + 1);
				String[] params = subStr.split("&");
				if(params==null)
				{
					return null;
				}
				HashMap<String, String> paramMap = new HashMap<String, String>();

				for(int i=0; i<params.length; i++)
				{
					if (params[i] == null || params[i].length()<=0)
					{
						continue;
					}
					// Pairs must split into exactly two parts, so "a=" (one part, as split drops
					// trailing empties) and "a=b=c" are skipped; a repeated key keeps its last
					// non-empty value.
					String[] result = params[i].split("=");
					if(result==null || result.length!=2)
					{
						continue;
					}
					
					String key = result[0];
					// A malformed escape such as "%zz" makes decode throw
					// IllegalArgumentException, which drops the whole map and returns null.
					String value = URLDecoder.decode(result[1], "UTF-8");

					if(key!=null && key.length()>0 && value!=null && value.length()>0)
					{
						DebugLog.log("Param: " + key + "=" + value);
						paramMap.put(key, value);
					}
				}
				return paramMap;
			}
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
		catch (PatternSyntaxException e)
		{
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		} 
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	protected boolean responseFileInputStream(HttpRequest request, HttpResponse response, HttpContext context, String filePath)
	{
		return responseFileInputStream(request, response, context, filePath, true);
	}
	
	protected boolean responseFileInputStream(HttpRequest request, HttpResponse response, HttpContext context, String filePath, boolean setupHeaders)
	{
		return responseFileInputStream(request, response, context, filePath, setupHeaders, null, null, null);
	}
	
	/**
	 * Returns false when the file size is zero or less or its stream cannot be opened, so the
	 * caller still has to answer; an unsatisfiable range counts as handled after writing 416.
	 */
	protected boolean responseFileInputStream(HttpRequest request, HttpResponse response, HttpContext context,
											  String filePath, boolean setupHeaders,
											  TransferRequestHandler requestHandler, String cacheFileKey, String cacheFileName)
	{
		long fileSize = CommFunc.getFileSize(filePath);
		if (fileSize <= 0)
		{
			return false;
		}
		
		HttpRange httpRequestRange = HttpRange.getHttpRequestRange(request);
		if (!httpRequestRange.isValid(fileSize))
		{
			responseError(response, 416); // 416 Requested Range Not Satisfiable
			return true;
		}

		// Without a Range header these defaults stay: offset 0, the full size, status 200.
		long fileOffset = 0;
		int statusCode = 200;
		long contentLength = fileSize;

		if (httpRequestRange != null && httpRequestRange.isExisting())
		{
			fileOffset = httpRequestRange.getFistBytePos(fileSize);
			contentLength = httpRequestRange.getContentLength(fileSize);
			statusCode = 206;

			String contentRange = httpRequestRange.getContentRange(fileSize);
			if (contentRange != null)
			{
				DebugLog.log("Content-Range: " + contentRange);
				response.addHeader("Content-Range", contentRange);
			}
		}
		DebugLog.log("statusCode: " + statusCode + ", fileOffset: " + fileOffset + ", contentLength: " + contentLength);

		if(setupHeaders)
		{
			// The value is the range unit supported for this file.
			response.addHeader("Accept-Ranges", "bytes");
			response.addHeader("Connection", "Keep-Alive");
			response.addHeader("Pragma", "private");

			String name = filePath;

			if(filePath.lastIndexOf(File.separator)!=-1)
			{
				// Only the part after the last path separator is sent as the file name, so
				// "/data/a.mp4" gives a.mp4 on a system using "/".
				name = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
			}
			if(name!=null)
			{
				DebugLog.log("name: " + name);
				response.addHeader("Content-Disposition", "filename=\"" + name + "\"");
			}

			String contentType = CommFunc.getContentType(new File(filePath));
			if (contentType != null)
			{
				DebugLog.log("Content-Type: " + contentType);
				response.addHeader("Content-Type", contentType);
			}
		}
		
		InputStream inputStream = null;

		LocalFileInputStream localFileInputStream = LocalFileInputStream.build(filePath, fileOffset, requestHandler, cacheFileKey, cacheFileName);
		if(localFileInputStream==null)
		{
			return false;
		}
		else
		{
			inputStream = localFileInputStream;
		}
		DebugLog.log("responseFileInputStream: use LocalFileInputStream");
		
		if(context!=null && inputStream!=null)
		{
			// The stream, which implements the client-disconnected listener interface, is stored
			// in the context under this attribute name.
			context.setAttribute("ClientDisconnectedListenerAttrName", inputStream);
		}
		
		response.setStatusCode(statusCode);
		// The entity length is contentLength, not the bytes left in the file, so a ranged reply
		// sends just the requested span.
		response.setEntity(new InputStreamEntity(inputStream, contentLength));
		return true;
	}
	
	
	public static URLConnection createURLConnection(String url, Header[] headers, String cgiIP)
	{
		return BaseHttpRequestHandler.createURLConnection(url, headers, null, cgiIP);
	}
	
	/**
	 * Opens, but does not yet connect, a connection to url; HTTPS connections are configured
	 * through HttpRequestSSLUtil with cgiIP. Returns null on a malformed URL or I/O error.
	 */
	public static URLConnection createURLConnection(String url, Header[] headers, HttpRange httpRange, String cgiIP)
	{
		try
		{
			URLConnection urlConnection = new URL(url).openConnection();
			
			if(urlConnection instanceof HttpsURLConnection)
			{
				new HttpRequestSSLUtil(null, cgiIP, false).setConnectionInfo((HttpsURLConnection)urlConnection);
			}
			
			if(headers!=null && headers.length>0)
			{
				for(Header header : headers)
				{
					// Client headers are copied except those with null parts and Host, which the
					// connection derives from the URL; a client Range is dropped when httpRange
					// replaces it.
					if( header.getName()==null || header.getValue()==null
					    || header.getName().equalsIgnoreCase("HOST")
					    || (header.getName().equalsIgnoreCase("Range") && (httpRange!=null && httpRange.isExisting())) )
					{
						continue;
					}
					
					DebugLog.log("request: header = " + header.getName() + " - " + header.getValue());
					urlConnection.addRequestProperty(header.getName(), header.getValue());
				}
			}
			
			if(httpRange!=null && httpRange.isExisting())
			{
				DebugLog.log("request: range = " + httpRange.mFirstBytePos + " - " + httpRange.mLastBytePos);
				// The range becomes bytes=first-last, bytes=first- or bytes=-last depending on
				// which ends are set; first 100 with last unset gives "bytes=100-", and with both
				// unset no Range is sent.
				if(httpRange.mFirstBytePos!=INVALID_RANGE_VALUE && httpRange.mLastBytePos!=INVALID_RANGE_VALUE)
				{
					urlConnection.addRequestProperty("Range", "bytes=" + httpRange.mFirstBytePos + "-" + httpRange.mLastBytePos);
				}
				else if(httpRange.mFirstBytePos!=INVALID_RANGE_VALUE)
				{
					urlConnection.addRequestProperty("Range", "bytes=" + httpRange.mFirstBytePos + "-");
				}
				else if(httpRange.mLastBytePos!=INVALID_RANGE_VALUE)
				{
					urlConnection.addRequestProperty("Range", "bytes=" + "-" + httpRange.mLastBytePos);
				}
			}
			return urlConnection;
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Copies every upstream header into response and returns the larger of contentLength and each
	 * Content-Length value, which itself is not copied; Transfer-Encoding is dropped.
	 */
	protected long responseHeadersFromURLConnection(HttpResponse response, URLConnection urlConnection, long contentLength)
	{
		Map<String, List<String>> headers = urlConnection.getHeaderFields();
		if(headers==null)
		{
			return contentLength;
		}
		
		for (Map.Entry<String, List<String>> entry : headers.entrySet())
		{
			String key = entry.getKey();
			List<String> values = entry.getValue();
			for(String value : values)
			{
				DebugLog.log("Response: key=" + key + ", value=" + value);
			}

			// HttpURLConnection reports the status line under a null key, so it is skipped.
			if (key == null)
			{
				continue;
			}
			else if (key.equalsIgnoreCase("Content-Length"))
			{
				// update contentLength
				for(String value : values)
				{
					long tempLength = Long.parseLong(value);
					DebugLog.log("header-contentLength: " + tempLength);
					contentLength = Math.max(contentLength, tempLength);
				}
			}
			else if ( key.equalsIgnoreCase("Transfer-Encoding") )
			{
				// don't add Transfer-Encoding header
			}
			else if (key.equalsIgnoreCase("Content-Disposition"))
			{
				for(String value : values)
				{
					// The file name inside Content-Disposition is URL-encoded, so filename="a
					// b.txt" becomes filename="a+b.txt"; the quoted form ends at the next quote,
					// the bare form at the next semicolon or the end.
					int pos = value.indexOf("filename=\"");
					int from = -1;
					int to = -1;
					if(pos!=-1)
					{
						from = pos + "filename=\"".length();
						to = value.indexOf("\"", pos + 1 + "filename=\"".length());
					}
					else
					{
						pos = value.indexOf("filename=");
						from = pos==-1 ? -1 : pos + "filename=".length();
						to = value.indexOf(";", pos + 1);
						if(to==-1)
						{
							to = value.length();
						}
					}
					
					if(from>=0 && from<to)
					{
						String str = value.substring(from, to);
						try
						{
							String dest = URLEncoder.encode(str, "UTF-8");
							// replace swaps every occurrence of the name in the header value, not
							// only the one inside the filename parameter.
							value = value.replace(str, dest);
						}
						catch (UnsupportedEncodingException e)
						{
							e.printStackTrace();
						}
					}
					response.addHeader(key, value);
				}
			}
			else
			{
				for(String value : values)
				{
					response.addHeader(key, value);
				}
			}
		}
		
		return contentLength;
	}
	
	/**
	 * Same max rule as the Content-Length handling above, but stops after the first Content-Length
	 * key and copies nothing.
	 */
	public static long getContentLengthFromURLConnection(URLConnection urlConnection, long contentLength)
	{
		Map<String, List<String>> headers = urlConnection.getHeaderFields();
		if(headers==null)
		{
			return contentLength;
		}

		for (Map.Entry<String, List<String>> entry : headers.entrySet())
		{
			String key = entry.getKey();
			List<String> values = entry.getValue();
			if (key == null)
			{
				continue;
			}
			else if (key.equalsIgnoreCase("Content-Length"))
			{
				// update contentLength
				for(String value : values)
				{
					long tempLength = Long.parseLong(value);
					DebugLog.log("header-contentLength: " + tempLength);
					contentLength = Math.max(contentLength, tempLength);
				}
				break;
			}
		}
		
		return contentLength;
	}
	
	/**
	 * Returns the first non-empty Content-Type value, or an empty string when there is none or no
	 * header map.
	 */
	public static String getContentTypeFromURLConnection(URLConnection urlConnection)
	{
		Map<String, List<String>> headers = urlConnection.getHeaderFields();
		if(headers==null)
		{
			return "";
		}
		
		for (Map.Entry<String, List<String>> entry : headers.entrySet())
		{
			String key = entry.getKey();
			if (key == null)
			{
				continue;
			}
			else if (key.equalsIgnoreCase("Content-Type"))
			{
				List<String> values = entry.getValue();
				for(String value : values)
				{
					if(value!=null && value.length()>0)
					{
						return value;
					}
				}
			}
		}
		
		return "";
	}
	
	/**
	 * A null connection or an I/O error while reading the status is reported as 404.
	 */
	protected int getResponseCodeFromURLConnection(URLConnection urlConnection)
	{
		if(urlConnection==null)
		{
			return 404;
		}
		
		try
		{
			if(urlConnection instanceof HttpURLConnection)
			{
				return ((HttpURLConnection)urlConnection).getResponseCode();
			}
			else
			{
				return ((HttpsURLConnection)urlConnection).getResponseCode();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return 404;
	}
	
	protected void responseError(HttpResponse response, int statusCode)
	{
		String reason = null;
		// Only 404 and 416 get a reason text; any other code falls back to "Unknown Error" in the
		// next method.
		switch(statusCode)
		{
			case 404:
				reason = "404 Not Found";
				break;
				
			case 416:
				reason = "416 Requested Range Not Satisfiable";
				break;
		}

		responseError(response, statusCode, reason);
	}
	
	protected void responseError(HttpResponse response, int statusCode, String reason)
	{
		if(response==null)
		{
			return;
		}
		
		if(reason==null || reason.length()<=0)
		{
			reason = "Unknown Error";
		}
		
		// Error replies carry the reason as a UTF-8 text body and headers that forbid caching.
		response.setStatusCode(statusCode);
		response.addHeader("Content-Type", "text/html");
		
		response.addHeader("Cache-Control", "no-store, no-cache, must-revalidate, pre-check=0, post-check=0, max-age=0");
		response.addHeader("Cache-Control", "private");
		response.addHeader("Pragma", "no-cache");
		response.addHeader("Expires", "-1");
		
		try
		{
			response.setEntity(new StringEntity(reason, "UTF-8"));
		}
		catch (UnsupportedCharsetException e)
		{
			e.printStackTrace();
		}
	}
}
