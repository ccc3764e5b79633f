/*
 * Holds one saved auto-upload configuration as plain fields whose defaults match the resume
 * table's column defaults (source 1, subfolder 0, upload rule 2, naming 1, conflict 1). Most
 * setters check their input and silently ignore null or out-of-range values, so a value read from
 * storage cannot replace a default with null or with a number the setter rejects.
 * AutoUploadResumeController reads one of these on insert and rebuilds one from a cursor row.
 */
package com.zendavel.mobile.qumagie.qsync.resume;

import com.zendavel.mobile.qumagieV2.common.QuMagieSharedPreferenceDefine;

public class AutoUploadResumeData {

    /**
     * Record kinds; 1 to 3 is the range that the type checks in the controller and in this class
     * accept.
     */
    public static final int TYPE_NAS_AUTOUPLOAD = 1;
    public static final int TYPE_QGENIE_AUTOUPLOAD = 2;
    public static final int TYPE_NAS_MONITOR = 3;

    /**
     * Result codes kept with the data; RESUME_SUCCESS (999) lies outside the 0 to 3 error range,
     * so it never equals an error code.
     */
    public static final int RESUME_ERROR_NONE = 0;
    public static final int RESUME_SUCCESS = 999;
    public static final int RESUME_ERROR_SERVERDATA = 1;
    public static final int RESUME_ERROR_MOBILESOURCE = 2;
    public static final int RESUME_ERROR_NASFOLDER = 3;

    private int dataType = TYPE_NAS_AUTOUPLOAD;
    private String serverUUID = "";
    private String serverHost = "";
    private String serverAccount = "";
    private int sourceSelectType = 1;
    private String targetPath = "";
    private String targetDisplayPath = "";
    private int createSubfolder = 0;
    /**
     * Defaults to 2, the rule for which AutoUploadResumeController.getResumeData deletes the
     * stored record instead of returning it.
     */
    private int uploadRule = 2;
    private String specificDate = "";
    private int namingRule = 1;
    private int conflictRule = 1;

    public int getDataType(){
        return dataType;
    }

    public void setDataType(int type){
        if(type < AutoUploadResumeData.TYPE_NAS_AUTOUPLOAD || type > AutoUploadResumeData.TYPE_NAS_MONITOR){
            return;
        }
        dataType = type;
    }

    public String getServerUUID(){
        return serverUUID;
    }

    public void setServerUUID(String uuid){
        if(uuid == null){
            return;
        }
        serverUUID = uuid;
    }

    public String getServerHost(){
        return serverHost;
    }

    public void setServerHost(String host){
        if(host == null){
            return;
        }
        serverHost = host;
    }

    public String getServerAccount(){
        return serverAccount;
    }

    public void setServerAccount(String account){
        if(account == null){
            return;
        }
        serverAccount = account;
    }

    public int getSourceSelectType(){
        return sourceSelectType;
    }

    /**
     * The bounds reuse the record-type constants, so only 1, 2 or 3 is accepted here, even though
     * the value is a source selection rather than a record type.
     */
    public void setSourceSelectType(int type){
        if(type < AutoUploadResumeData.TYPE_NAS_AUTOUPLOAD || type > AutoUploadResumeData.TYPE_NAS_MONITOR){
            return;
        }
        sourceSelectType = type;
    }

    public String getTargetPath(){
        return targetPath;
    }

    public void setTargetPath(String path){
        if(path == null){
            return;
        }
        targetPath = path;
    }

    public String getTargetDisplayPath(){
        return targetDisplayPath;
    }

    public void setTargetDisplayPath(String path){
        if(path == null){
            return;
        }
        targetDisplayPath = path;
    }

    public int getCreateSubfolder(){
        return createSubfolder;
    }

    /**
     * Unlike the other int setters, this one stores any value, including negatives.
     */
    public void setCreateSubfolder(int enable){
        createSubfolder = enable;
    }

    public int getUploadRule(){
        return uploadRule;
    }

    /**
     * Accepts 0 to 2; e.g. 3 is ignored and the previous rule, initially 2, is kept.
     */
    public void setUploadRule(int rule){
        if(rule < 0 || rule > 2){
            return;
        }
        uploadRule = rule;
    }

    public String getSpecificDate(){
        return specificDate;
    }

    public void setSpecificDate(String date){
        if(date == null){
            return;
        }
        specificDate = date;
    }

    public int getNamingRule(){
        return namingRule;
    }

    /**
     * QuMagieSharedPreferenceDefine.NamingRule.isValid decides validity; a rejected value keeps
     * the current rule, initially 1.
     */
    public void setNamingRule(int rule){
        if(!QuMagieSharedPreferenceDefine.NamingRule.isValid(rule)){
            return;
        }
        namingRule = rule;
    }

    public int getConflictRule(){
        return conflictRule;
    }

    public void setConflictRule(int conflictRule){
        if(conflictRule < 0 || conflictRule > 2){
            return;
        }
        this.conflictRule = conflictRule;
    }
}
