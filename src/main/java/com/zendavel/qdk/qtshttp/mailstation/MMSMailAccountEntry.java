/*
 * Holds one mail account's ID, names, server unique ID, signature name and a list that maps
 * special-folder types to display names. addSpecialInfo fills that list and getSpecialFolderName
 * looks a type up in it, giving an empty string when there is no match. A null signature is stored
 * as an empty string.
 */
package com.zendavel.qdk.qtshttp.mailstation;

import java.util.ArrayList;

public class MMSMailAccountEntry {
    private int accountID;
    private String accountName;
    private String displayName;
    private String serverUniqueId;
    /**
     * Starts empty, and setSignatureName never stores null in it.
     */
    private String signatureName = "";
    /**
     * Entries are appended in call order, and the same type may appear more than once.
     */
    private ArrayList<MMSSpecialFolderInfo> specialFolderInfos = new ArrayList<>();

    public int getAccountID() {
        return accountID;
    }

    public void setAccountID(int accountID) {
        this.accountID = accountID;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setServerUniqueId(String serverUniqueId) {
        this.serverUniqueId = serverUniqueId;
    }

    public String getServerUniqueId() {
        return serverUniqueId;
    }


    /**
     * Ignores a null or empty type, stores displayName as given (null included), and does not
     * check for duplicates.
     */
    public void addSpecialInfo(String folderType, String displayName) {
        if (folderType == null || folderType.isEmpty()) {
            return;
        }

        if (specialFolderInfos == null) {
            specialFolderInfos = new ArrayList<>();
        }

        if (specialFolderInfos != null) {
            MMSSpecialFolderInfo specialFolderInfo = new MMSSpecialFolderInfo(folderType, displayName);
            specialFolderInfos.add(specialFolderInfo);
        }
    }

    /**
     * Linear search that returns the first entry whose type matches, so among duplicates the
     * earliest one added wins. addSpecialInfo never adds an entry with a null or empty type.
     */
    public String getSpecialFolderName(String folderType) {
        if (specialFolderInfos == null) {
            return "";
        }
        for (int i = 0; i < specialFolderInfos.size(); i++) {
            if (specialFolderInfos.get(i).getFolderType().equals(folderType)){
                return specialFolderInfos.get(i).getFolderDisplayName();
            }
        }

        return "";
    }

    public String getSignatureName() {
        return signatureName;
    }

    public void setSignatureName(String innerSignatureName) {
        if (innerSignatureName == null) {
            innerSignatureName = "";
        }
        this.signatureName = innerSignatureName;
    }

}
