/*
 * Pairs a folder type, meant to be one of the five mailbox-name constants, with the name shown for
 * that folder.
 */
package com.zendavel.qdk.qtshttp.mailstation;

public class MMSSpecialFolderInfo {
    public static final String SPECIAL_FOLDER_DEFAULT = "default_mbox";
    public static final String SPECIAL_FOLDER_DRAFT = "drafts_mbox";
    public static final String SPECIAL_FOLDER_JUNK = "junk_mbox";
    public static final String SPECIAL_FOLDER_SENT = "sent_mbox";
    public static final String SPECIAL_FOLDER_TRASH = "trash_mbox";


    private String folderDisplayName;
    private String folderType;

    public MMSSpecialFolderInfo(String type, String displayName) {
        // A null type falls back to the default mailbox and a null display name to an empty
        // string. The setters skip these checks and store null as given.
        folderType = type==null? SPECIAL_FOLDER_DEFAULT:type;
        folderDisplayName = displayName==null?"":displayName;
    }

    public String getFolderDisplayName() {
        return folderDisplayName;
    }

    public void setFolderDisplayName(String folderDisplayName) {
        this.folderDisplayName = folderDisplayName;
    }
    public String getFolderType() {
        return folderType;
    }
    public void setFolderType(String folderType) {
        this.folderType = folderType;
    }

}
