/*
 * Declares the Download Station requests a caller can make: server and NAS facts, folder listing,
 * login and config, task listing and control, add-on search, RSS feeds and jobs, and target
 * accounts. Every method takes a QtsHttpCancelController and declares throws Exception, so a
 * caller can cancel each call and must handle its failure. The entry types in this package are
 * what these methods take and return.
 */
package com.zendavel.qdk.qtshttp.downloadstation;

import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import java.util.ArrayList;

/**
 * What QtsHttpServer.openDownloadStation() hands out: the Download Station requests.
 */
public interface DownloadStationInterface {
    String getMACAddress0(QtsHttpCancelController cancelController) throws Exception;
    DSServerInfo getDownloadStationInfo(QtsHttpCancelController cancelController) throws Exception;
    DSNasInfo getDomainIPList(QtsHttpCancelController cancelController) throws Exception;
    DSFolderListInfo getFolderList(String path, QtsHttpCancelController cancelController) throws Exception;
    /**
     * login takes only the cancel controller and returns nothing, so its parameters carry no
     * account data.
     */
    void login(QtsHttpCancelController cancelController) throws Exception;
    DSConfig getDownloadStationConfig(QtsHttpCancelController cancelController) throws Exception;
    void setDownloadStationConfig(DSConfig config, QtsHttpCancelController cancelController) throws Exception;
    /**
     * statusType and taskType are plain ints that getTaskCount, getAllTaskList and getTaskList
     * share; the interface defines no constants or range for them.
     */
    int getTaskCount(int statusType, int taskType, QtsHttpCancelController cancelController) throws Exception;
    DSTaskInfo getAllTaskList(int statusType, int taskType, QtsHttpCancelController cancelController) throws Exception;
    /**
     * getTaskList adds a pageNumber to the filters of getAllTaskList; the interface does not say
     * whether pages count from 0 or 1.
     */
    DSTaskInfo getTaskList(int pageNumber, int statusType, int taskType, QtsHttpCancelController cancelController) throws Exception;
    /**
     * Takes a list of URLs, the temp and move folder strings, a user name and password, and
     * configFileName; addTorrentTask takes a filePath with the same temp and move pair.
     */
    void addURLTask(ArrayList<String> urlList, String temp, String move, String userName, String password, String configFileName, QtsHttpCancelController cancelController) throws Exception;
    DSFileInfo addTorrentTask(String filePath, String temp, String move, QtsHttpCancelController cancelController) throws Exception;
    DSTotalTaskStatus getTotalTaskStatus(QtsHttpCancelController cancelController) throws Exception;
    /**
     * startTask, stopTask, pauseTask and removeTask take an all flag next to a task list; the
     * signatures don't say whether the list is read when all is true.
     */
    void startTask(boolean all, ArrayList<DSTaskEntry> taskEntryList, QtsHttpCancelController cancelController) throws Exception;
    void stopTask(boolean all, ArrayList<DSTaskEntry> taskEntryList, QtsHttpCancelController cancelController) throws Exception;
    void pauseTask(boolean all, ArrayList<DSTaskEntry> taskEntryList, int minute, QtsHttpCancelController cancelController) throws Exception;
    void setTaskPriority(DSTaskEntry taskEntry, int priority, QtsHttpCancelController cancelController) throws Exception;
    /**
     * deleteTaskOnly and deleteAll are adjacent booleans, so swapping them at a call site still
     * compiles but asks for something else.
     */
    void removeTask(boolean all, ArrayList<DSTaskEntry> taskEntryList, boolean deleteTaskOnly, boolean deleteAll, QtsHttpCancelController cancelController) throws Exception;
    ArrayList<DSAddonEntry> getAddonList(boolean hasRSS, QtsHttpCancelController cancelController) throws Exception;
    ArrayList<DSSearchBTResultEntry> getSearchBTList(DSAddonEntry entry, String keyword, String category, int limit, QtsHttpCancelController cancelController) throws Exception;
    void addRSS(DSRSSEntry entry, QtsHttpCancelController cancelController) throws Exception;
    ArrayList<DSRSSEntry> getRSSList(QtsHttpCancelController cancelController) throws Exception;
    void updateRSS(DSRSSEntry entry, QtsHttpCancelController cancelController) throws Exception;
    void removeRSS(DSRSSEntry entry, QtsHttpCancelController cancelController) throws Exception;
    ArrayList<DSRSSFeedEntry> getRSSFeedList(QtsHttpCancelController cancelController) throws Exception;
    void updateRSSFeed(DSRSSEntry entry, QtsHttpCancelController cancelController) throws Exception;
    void addRSSJob(DSRSSJobEntry entry, QtsHttpCancelController cancelController) throws Exception;
    ArrayList<DSRSSJobEntry> getRSSJobList(DSRSSEntry entry, QtsHttpCancelController cancelController) throws Exception;
    void updateRSSJob(DSRSSJobEntry entry, QtsHttpCancelController cancelController) throws Exception;
    void removeRSSJob(DSRSSJobEntry entry, QtsHttpCancelController cancelController) throws Exception;
    ArrayList<DSTargetAccountEntry> getTargetAccountList(QtsHttpCancelController cancelController) throws Exception;
    void addTargetAccount(DSTargetAccountEntry entry, QtsHttpCancelController cancelController) throws Exception;
    void updateTargetAccount(DSTargetAccountEntry entry, QtsHttpCancelController cancelController) throws Exception;
    void removeTargetAccount(DSTargetAccountEntry entry, QtsHttpCancelController cancelController) throws Exception;
}
