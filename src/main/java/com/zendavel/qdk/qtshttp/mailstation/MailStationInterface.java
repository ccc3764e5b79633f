/*
 * Declares the operations a mail station client offers over HTTP. These cover logging in and out,
 * listing accounts, folders and mail, and reading content and attachments. They also cover
 * composing, replying, forwarding and drafting; moving, copying, archiving, deleting and restoring
 * mail; browsing NAS files to attach; and registering devices for push notifications. Every method
 * except getStationInformation and logout takes a cancel controller, and every method except
 * getStationInformation declares Exception. The three transfer calls also take a progress
 * listener.
 */
package com.zendavel.qdk.qtshttp.mailstation;

import com.zendavel.qdk.qtshttp.IQtsHttpTransferedProgressListener;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.lanmetro.common.library.datastruct.QCL_FileItem;

import java.util.ArrayList;
import java.util.Map;

public interface MailStationInterface{

    /**
     * Takes a source account and a separate target account ID.
     */
    public void archiveMail(ArrayList<MMSMailEntry> mailList, int accountID, int targetAccountID, QtsHttpCancelController cancelController)throws Exception;
    /**
     * Returns a list of attachment entries for the compose session named by composeID, and reports
     * transfer progress through the listener.
     */
    public ArrayList<MMSMailAttachmentEntry> attachNasFile(int accountID, String composeID, ArrayList<QCL_FileItem> fileItemList, String share, boolean shareLink, QtsHttpCancelController cancelController, IQtsHttpTransferedProgressListener tranferedProgressListener)throws Exception;
    /**
     * Shares the composeID parameter with attachNasFile and uploadAttachment, whose returned
     * entries also carry a compose ID.
     */
    public void composeMail(int accountID, MMSBasicMailEntry basicMail, String composeID, String to, boolean isTextMode, String htmlContent, QtsHttpCancelController cancelController)throws Exception;
    public void copyMail(ArrayList<MMSMailEntry> mailList, int accountID, String targetFolder, int targetAccountID, QtsHttpCancelController cancelController)throws Exception;
    /**
     * Takes both an APNs token and an Android GCM token and returns a String; the other device
     * calls identify a device by a String deviceID.
     */
    public String createDevice(String deviceName, String UDID, String language, String accounIDs, String APNsToken, String directory, String hash, String androidGCMToken, QtsHttpCancelController cancelController)throws Exception;
    public boolean deleteDevice(String deviceID, QtsHttpCancelController cancelController)throws Exception;
    /**
     * Names the folder by a numeric ID, whereas copyMail and moveMail name the target folder by
     * string.
     */
    public void deleteMail(ArrayList<MMSMailEntry> mailList, int accountID, int folderID, QtsHttpCancelController cancelController)throws Exception;
    /**
     * Writes the fetched content to localFilePath and reports progress through the listener.
     */
    public void downloadFile(String url, String localFilePath, QtsHttpCancelController cancelController, IQtsHttpTransferedProgressListener tranferedProgressListener)throws Exception;

    public void forwardMail(MMSMailEntry mailEntry, int accountID, boolean isTextMode, MMSBasicMailEntry basicMail, String to, String cc, String bcc, boolean keepAttachment, String composeID, QtsHttpCancelController cancelController)throws Exception;
    public MMSPushNotificationInfo getAccountConfig(QtsHttpCancelController cancelController)throws Exception;
    public MMSAccountFolderInfo getAccountFolderList(int accountID, String category, QtsHttpCancelController cancelController)throws Exception;
    public MMSMailAccountInfo getAccountInfoList(QtsHttpCancelController cancelController)throws Exception;
    public MMSCloudLinkInfo getCloudLinkStatus(int accountID, QtsHttpCancelController cancelController)throws Exception;
    public String getDeviceStatus(String deviceID,QtsHttpCancelController cancelController)throws Exception;
    public Map<String, String> getDomainList(QtsHttpCancelController cancelController)throws Exception;
    /**
     * The long uid and int attachmentID match the types of getUid and getMimeID on
     * MMSMailAttachmentEntry.
     */
    public String getDownloadFileURL(long uid, int accountID, int attachmentID, int folderID, String fileName, QtsHttpCancelController cancelController)throws Exception;
    public String getMacAddress0(QtsHttpCancelController cancelController)throws Exception;
    public MMSMailAttachmentInfo getMailAttachmentList(long uid, int accountID, String folder, QtsHttpCancelController cancelController)throws Exception;
    public String getMailContent(long uid, int accountID, String folder, int folderID, String language, int timeZoneOffset, QtsHttpCancelController cancelController)throws Exception;
    /**
     * startIndex and limit select a range. The returned MMSMailInfo holds its total apart from the
     * list.
     */
    public MMSMailInfo getMailList(int accountID, int folderID, int filter, int startIndex, int limit, String sortField, int unreadFirst, QtsHttpCancelController cancelController)throws Exception;
    /**
     * Returns an MMSNASFileInfo whose file list and total are filled separately.
     */
    public MMSNASFileInfo getNASFileListInFolder(String folder, int op, int start, int limit, int sortType, boolean getDir, QtsHttpCancelController cancelController)throws Exception;
    public MMSNASFileInfo getNASShareRootFolderList(QtsHttpCancelController cancelController)throws Exception;
    public String getPushServiceStatus(QtsHttpCancelController cancelController)throws Exception;
    public ArrayList<MMSSignatureInfo> getSignatureInfo(int accountID, QtsHttpCancelController cancelController)throws Exception;
    /**
     * The only method that takes no cancel controller and declares no exception.
     */
    public MMSStationInfo getStationInformation();
    public void login(QtsHttpCancelController cancelController)throws Exception;
    public void logout()throws Exception;

    public void markMail(ArrayList<MMSMailEntry> mailList, int accountID, String action, QtsHttpCancelController cancelController)throws Exception;
    /**
     * Like copyMail, takes a folder name string and a destination account ID.
     */
    public void moveMail(ArrayList<MMSMailEntry> mailList, int accountID, String targetFolder, int destAccount, QtsHttpCancelController cancelController)throws Exception;

    public void replyMail(MMSMailEntry mailEntry, int accountID, String replyMode, boolean isTextMode, MMSBasicMailEntry basicMail, String to, String cc, boolean keepAttachment, String composeID, QtsHttpCancelController cancelController)throws Exception;
    public void restoreMail(ArrayList<MMSMailEntry> mailList, int accountID, String sourceFolder, QtsHttpCancelController cancelController)throws Exception;

    public void saveMailToDraft(int accountID, MMSBasicMailEntry basicMail, String composeID, String to, QtsHttpCancelController cancelController)throws Exception;
    public MMValidateResult saveTokenToAccount(int accountID, String UDID, QtsHttpCancelController cancelController)throws Exception;
    /**
     * Returns the same MMSMailInfo type as getMailList, which also has a field for a backup mail
     * list.
     */
    public MMSMailInfo searchMail(int accountID, String category, int option, int dateType, String startDate, MMSSearchFilterEntry filter, int keep_backup, int folderID, int startIndex, int limit, QtsHttpCancelController cancelController)throws Exception;
    public void sendDraftMail(String mailID,int accountID, MMSBasicMailEntry basicMail, String composeID, String category, String folderPath, boolean isTextMode, String content, QtsHttpCancelController cancelController)throws Exception;
    /**
     * Takes the same MMSPushNotificationInfo type that getAccountConfig returns, so settings can
     * be read, edited and written back as one object.
     */
    public boolean setAccountConfig(MMSPushNotificationInfo info, QtsHttpCancelController cancelController)throws Exception;
    public String setDeviceStatus(String deviceID, boolean enabled, QtsHttpCancelController cancelController)throws Exception;
    /**
     * Returns a single attachment entry, unlike attachNasFile, which returns a list.
     */
    public MMSMailAttachmentEntry uploadAttachment(int accountID, String mode, String folderPath, String fileName, String composeID, boolean isTextMode, QtsHttpCancelController cancelController, IQtsHttpTransferedProgressListener tranferedProgressListener)throws Exception;

}
