/*
 * Describes one mail as plain values: numeric ids, header texts, size, time, folder and state
 * flags. Every field has a default of 0, an empty string or false, so an entry filled in only in
 * part reads without nulls unless a setter is given null. No field is derived from another, and
 * each getter returns only what its setter last stored.
 */
package com.zendavel.qdk.qtshttp.mailstation;

/** SKELETON */
public class MMSMailEntry {
    /**
     * These three are separate ints, and none is checked against or computed from the others.
     */
    private int zoneType = 0;
    private int id = 0;
    private int uid = 0;
    private String subject = "";
    /**
     * Each address header is a single string, so several recipients stay in one unsplit text.
     */
    private String from = "";
    private String to = "";
    private String cc = "";
    private String bcc = "";
    private String replyTo = "";
    /**
     * The date text and timeStamp are stored independently, so setting one leaves the other
     * unchanged.
     */
    private String date = "";
    /**
     * Size and timeStamp are longs, so values beyond the int range of 2147483647 are kept whole.
     */
    private long size = 0;
    /**
     * Encoding, charset and content type are kept as the text given, and nothing here uses them to
     * decode the subject or body.
     */
    private String encoding = "";
    private String charset = "";
    private String contentType = "";
    private long timeStamp = 0;
    private String priority = "";
    /**
     * The folder is kept as a text name and is not looked up against MMSAccountFolderInfo here.
     */
    private String folder = "";
    /**
     * The state flags all start false and are set one by one. For example, setIsDeleted(true)
     * leaves isSeen and isFlagged as they were.
     */
    private boolean hasAttachment = false;
    private boolean isSeen = false;
    private boolean isFlagged = false;
    private boolean isSelected = false;
    private boolean isDeleted = false;

    public int getZoneType() {
        return zoneType;
    }

    public void setZoneType(int zoneType) {
        this.zoneType = zoneType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getBcc() {
        return bcc;
    }

    public void setBcc(String bcc) {
        this.bcc = bcc;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public boolean getHasAttachment() {
        return hasAttachment;
    }

    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public boolean getIsSeen() {
        return isSeen;
    }

    public void setIsSeen(boolean isSeen) {
        this.isSeen = isSeen;
    }

    public boolean getIsFlagged() {
        return isFlagged;
    }

    public void setIsFlagged(boolean isFlagged) {
        this.isFlagged = isFlagged;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

}
