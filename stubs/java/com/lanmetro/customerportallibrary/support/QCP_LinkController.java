// Stand-in for the customer portal client (the vendor's support-case service, which no registry
// serves and that can't be reached here): every request to the service fails (null), so no case is
// created, listed or answered. Only the country list, which ships with the app, is there.
package com.lanmetro.customerportallibrary.support;

import android.content.Context;

import com.lanmetro.customerportallibrary.dataStruct.QCP_CaseData;
import com.lanmetro.customerportallibrary.dataStruct.QCP_DataObject;
import com.lanmetro.customerportallibrary.dataStruct.QCP_ProductInfoObject;
import com.lanmetro.customerportallibrary.dataStruct.QCP_Response;
import com.lanmetro.customerportallibrary.parser.hr_create_reply_record_msg_response;
import com.lanmetro.customerportallibrary.parser.hr_get_case_information_response;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public class QCP_LinkController {

    /** The countries a case may be filed from, as QCP_RegionAPIKeyValue names them. */
    public ArrayList<QCP_DataObject> getLocalCountryList(Context context) {
        ArrayList<QCP_DataObject> list = new ArrayList<>();
        for (Field field : QCP_RegionAPIKeyValue.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                try {
                    String name = (String) field.get(null);
                    list.add(new QCP_DataObject(name, name));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return list;
    }

    public ArrayList<QCP_DataObject> getCountryList(Context context) {
        return null;
    }

    public ArrayList<QCP_DataObject> getTimezoneList(Context context) {
        return null;
    }

    public String getAidKey() {
        return "";
    }

    public ArrayList<QCP_ProductInfoObject> getProductModelList(Context context, String aidKey) {
        return null;
    }

    public QCP_Response createCase(Context context, QCP_CaseData caseData) {
        return null;
    }

    public hr_create_reply_record_msg_response createReplyRecordMsg(Context context, String caseId, String content) {
        return null;
    }

    /** Uploads a log file to the case; returns its url, or null. */
    public String uploadLog(Context context, String filePath, String caseId, String replyRecordId) {
        return null;
    }

    public hr_get_case_information_response getCaseInformation(Context context, String qid, int offset, int limit,
                                                               String sortBy, String order, String filter) {
        return null;
    }

    public hr_get_case_information_response getCaseInformation(Context context, String qid, int offset, int limit,
                                                               String sortBy, String order, String filter, boolean withReplies) {
        return null;
    }

    /** Stand-in: the case detail request fails (null), as every request to the service does. */
    public com.lanmetro.customerportallibrary.parser.hr_get_case_detial_information_response getCaseDetailInformation(Context context, String caseId, int offset, int limit) {
        return null;
    }
}
