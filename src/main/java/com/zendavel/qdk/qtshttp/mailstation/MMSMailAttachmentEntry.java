/*
 * Describes one mail attachment: file name, MIME data, encoding, charset and size, plus state used
 * when uploading it to a compose session or tying it to a stored mail. The constructor sets every
 * string to empty, marks the entry not uploaded and makes it a plain file. The attachment kind is
 * a single int compared against three constants. For those three values exactly one of isFile,
 * isShareLink and isGoogleDrive is true; any other value makes all three false.
 */
package com.zendavel.qdk.qtshttp.mailstation;

public class MMSMailAttachmentEntry {
    private String fileName;
    private String mimeType;
    private int mimeID;
    private String encoding;
    private String charset;
    private long size;

    // variable for upload, download
    private String composeID;
    private boolean isUploaded;
    private String filePath;
    private String uploadAttachmentId;
    /**
     * Read and written through getUid and setUid. The constructor does not set it, so it starts at
     * 0.
     */
    private long mailId;

    //attachment type
    public static final int ATTACHMENT_TYPE_FILE = 0;
    public static final int ATTACHMENT_TYPE_NAS_SHARELINK = 1;
    public static final int ATTACHMENT_TYPE_GOOGLEDRIVE_LINK = 2;
    /**
     * Holds one of the ATTACHMENT_TYPE constants; setAttachmentType stores any int without
     * checking it.
     */
    private int attachmentType = 0;



    /**
     * Strings start empty rather than null, so the getters return "" until a value is set.
     */
    public MMSMailAttachmentEntry()
    {
        fileName = "";
        mimeType = "";
        mimeID = 0;
        encoding = "";
        charset = "";
        size = 0;
        isUploaded = false;
        filePath ="";
        uploadAttachmentId = "";
        composeID="";
        attachmentType = ATTACHMENT_TYPE_FILE;
    }

    public String getComposeID() {
        return composeID;
    }

    public void setComposeID(String composeID) {
        this.composeID = composeID;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUploadAttachmentId() {
        return uploadAttachmentId;
    }

    public void setUploadAttachmentId(String uploadAttachmentId) {
        this.uploadAttachmentId = uploadAttachmentId;
    }

    public long getUid() {
        return mailId;
    }

    public void setUid(long mailId) {
        this.mailId = mailId;
    }

    public String getMimeType() {
        return mimeType;
    }
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getMimeID() {
        return mimeID;
    }
    /**
     * Writes the same field that getMimeID reads; no separate attachment ID is stored.
     */
    public void setAttachmentID(int attachmentID) {
        this.mimeID = attachmentID;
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
    public long getSize() {
        return size;
    }
    public void setSize(long size) {
        this.size = size;
    }
    public String getFileName() {
        return fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isShareLink(){
        return attachmentType == ATTACHMENT_TYPE_NAS_SHARELINK;
    }

    public boolean isGoogleDrive(){
        return attachmentType == ATTACHMENT_TYPE_GOOGLEDRIVE_LINK;
    }

    public boolean isFile(){
        return attachmentType == ATTACHMENT_TYPE_FILE;
    }

    public void setAttachmentType(int attachmentType){
        this.attachmentType = attachmentType;
    }
}
