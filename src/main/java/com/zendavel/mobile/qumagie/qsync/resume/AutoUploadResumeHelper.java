/*
 * Static entry points for adding, deleting and reading auto-upload resume data. Each one builds a
 * fresh AutoUploadResumeController, delegates to it and turns any exception into a logged failure,
 * returning false or null.
 */
package com.zendavel.mobile.qumagie.qsync.resume;

import android.content.Context;

import com.lanmetro.debugtools.DebugLog;

public class AutoUploadResumeHelper {
    public static Boolean addResumeData(Context context, AutoUploadResumeData resumeData){
        Boolean isSuccessful = false;
        // A null context or null data skips the controller and returns false.
        if(context != null && resumeData != null){
            try{
                AutoUploadResumeController controller = new AutoUploadResumeController(context);
                isSuccessful = controller.addAutoUploadResumeData(resumeData);
            }catch(Exception e){
                DebugLog.log(e);
            }
        }
        return isSuccessful;
    }
    public static Boolean deleteResumeData(Context context, int resumeType){
        Boolean isSuccessful = false;
        // resumeType is not range-checked here; it goes to the controller unchanged.
        if(context == null) return isSuccessful;
        try{
            AutoUploadResumeController controller = new AutoUploadResumeController(context);
            isSuccessful = controller.deleteAutoUploadResumeData(resumeType);
        }catch(Exception e){
            DebugLog.log(e);
        }

        return isSuccessful;
    }
    public static AutoUploadResumeData getResumeDate(Context context, int resumeType){
        AutoUploadResumeData resumeData = null;
        // Returns null for a null context, on an exception, or when the controller finds nothing.
        if(context == null) return resumeData;
        try{
            AutoUploadResumeController controller = new AutoUploadResumeController(context);
            resumeData = controller.getResumeData(resumeType);
        }catch (Exception e){
            DebugLog.log(e);
        }
        return resumeData;
    }
}
