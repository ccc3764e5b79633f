/*
 * Builds the analytics upload JSON by string concatenation. getJsonData joins a context object of
 * OS, device, hashed ID, app version and language with a records array, and each record's map
 * entries become key/value pairs. Only String values are escaped, with Jackson's
 * JsonStringEncoder. Keys and other values go in raw through toString.
 */
package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.fasterxml.jackson.core.io.JsonStringEncoder;
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct.QCA_RecordDataMap;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class QCA_BaseJsonTransfer {
    public static final String TAG = "JsonTransfer";
    /**
     * Placed between items only, never after the last one.
     */
    public static final String COMMA = ",";
    /**
     * Builds {"context":{...},"records":[...]} by concatenation; text values are escaped, keys are
     * written as given. Empty or null records give "".
     */
    public static String getJsonData(Context context, List<QCA_RecordDataMap> records)
    {
        String JsonData = "";

        if(records != null && !records.isEmpty()) {
            JsonData = "{";
            // The context object is always written, even for a null context, since the Build and
            // Locale fields do not need it.
            JsonData += getContextJson(context);
            JsonData += COMMA;
            JsonData += getRecoredsJson(records);
            JsonData += "}";
        }

        return JsonData;
    }

    private static String getContextJson(Context context){
        String subJsonData = "\"context\":" + "{" ;

        try {
            PackageInfo pkgInfo = null;
            if(context != null) {
                // Flags 0 asks for basic package info. Only versionName is read below.
                pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            }

            subJsonData += getRecordSubDataJson("os_name","Android");
            subJsonData += COMMA;
            subJsonData += getRecordSubDataJson("os_version","Android "+ Build.VERSION.RELEASE);
            subJsonData += COMMA;
            subJsonData += getRecordSubDataJson("device_name",Build.MANUFACTURER + " " + Build.MODEL);
            subJsonData += COMMA;
            // May be "" for a null context, or "null" text if Settings returns no ID.
            subJsonData += getRecordSubDataJson("device_uuid",QCA_AnalyticsHelper.getEncodeAndroidId(context));
            subJsonData += COMMA;
            // A null context leaves pkgInfo null, giving an empty app_version.
            subJsonData += getRecordSubDataJson("app_version",pkgInfo != null ? pkgInfo.versionName : "");
            subJsonData += COMMA;
            subJsonData += getRecordSubDataJson("app_language",Locale.getDefault().getLanguage());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

        subJsonData += "}" ;
        return subJsonData;
    }

    private static String getRecoredsJson(List<QCA_RecordDataMap> records){
        String subJsonData = "";
        if(records != null && !records.isEmpty()) {
            int size = records.size();
            // Spaces around the colon are still valid JSON.
            subJsonData = "\"records\" : [";
            for (int i = 0; i < size; ++i){
                QCA_RecordDataMap map = records.get(i);
                subJsonData += getRecoredJson(map);

                // A comma follows each record except the last.
                if(i < size-1){
                    subJsonData += COMMA;
                }
            }

            subJsonData += "]";
        }

        return subJsonData;
    }

    private static String getRecoredJson(QCA_RecordDataMap recordDataMap){
        String subJsonData = "";

        // A null record or an empty map yields "".
        if(recordDataMap != null && !recordDataMap.objectMap.isEmpty()) {
            Map<String,Object> map = recordDataMap.objectMap;
            int size = map.size();
            subJsonData = "{";

            int index = 0;
            // Entry order follows the map's own iteration order.
            for(String key : map.keySet()){
                Object value = map.get(key);
                try {
                    // Only String values take the escaped overload. The static type is Object, so
                    // Integer, Boolean and null all go to the Object overload, never the int or
                    // boolean ones.
                    if(value instanceof String){
                        subJsonData += getRecordSubDataJson(key,(String)value);
                    }else {
                        subJsonData += getRecordSubDataJson(key, value);
                    }
                    // The comma is skipped after the last entry. If an entry throws, both it and
                    // its comma are skipped, but index still advances.
                    if(index < (size - 1)) {
                        subJsonData += COMMA;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                ++index;
            }
            subJsonData += "}";
        }
        return subJsonData;
    }

    private static String getRecordSubDataJson(String key,String value){
        // Escaping turns a"b into "key":"a\"b". String.valueOf makes a null value the quoted text
        // "null".
        String data = "\""+ key + "\":"+"\"" + new String(JsonStringEncoder.getInstance().quoteAsString(String.valueOf(value))) + "\"";
        return data;
    }

    private static String getRecordSubDataJson(String key,int value){
        String data = "\""+ key + "\":"+ value;
        return data;
    }

    private static String getRecordSubDataJson(String key,boolean value){
        String data = "\""+ key + "\":"+ value;
        return data;
    }

    /**
     * Inserted unquoted via toString: Integer 3 gives "n":3, true gives "f":true, and null gives
     * "k":null.
     */
    private static String getRecordSubDataJson(String key,Object value){
        String data = "\""+ key + "\":"+ value;
        return data;
    }
}
