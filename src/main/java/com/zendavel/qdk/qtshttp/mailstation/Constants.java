/*
 * Gathers in one place the string names for mail headers, message flags, MIME parts, folder totals
 * and validation results. The fields are static but not final, so an assignment anywhere changes
 * the name that all code sees.
 */
package com.zendavel.qdk.qtshttp.mailstation;

public class Constants {
	public static String FROM = "from";
	public static String TO = "to";
	public static String CC = "cc";
	public static String BCC = "bcc";
	public static String SUBJECT = "subject";
	public static String DATE = "date";
	public static String TIMESTAMP = "timestamp";
	public static String REPLY_TO = "replyto";
	public static String SIZE = "size";
	/**
	 * The name and the value differ here: UN_READ_COUNT holds "unread_size".
	 */
	public static String UN_READ_COUNT = "unread_size";
	public static String UID = "uid";
	/**
	 * The flag names are upper-case while the other names are lower-case, so lookups must keep
	 * that case.
	 */
	public static String IS_FLAGGED = "FLAGGED";
	public static String IS_SEEN = "SEEN";
	public static String IS_ANSWERED = "ANSWERED";
	public static String HAS_ATTACHMENT = "ATTACHMENT";
	public static String IS_DELETED = "DELETED";
	public static String PRIORITY = "priority";
	public static String CONTENT_TYPE = "ctype";
	public static String ENCODING ="encoding";
	public static String CHARSET = "charset";
	public static String MIME_ID = "mime_id";
	public static String FILE_NAME = "filename";
	public static String MIME_TYPE = "mimetype";
	public static String TOTAL = "total";
	public static String FOLDER = "folder";
	public static String FOLDER_NAME = "folder_name";
	public static String ID = "id";
	public static String DISPLAY_NAME = "display_name";


	/**
	 * This group names the fields of a validation result: the key, URL, validity and user name.
	 */
	public static String VALIDATE_KEY = "validate";
	public static String VALIDATE_URL = "url";
	public static String VALIDATE_VALID = "valid";
	public static String VALIDATE_USERNAME ="username";
}
