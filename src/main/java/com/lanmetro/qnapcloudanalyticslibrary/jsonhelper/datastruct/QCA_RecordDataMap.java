/*
 * Generic record kept as a string-keyed map, seeded with "record_type" and "record_time" on
 * construction; put adds or overwrites entries.
 */
package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct;

import java.util.HashMap;
import java.util.Map;

public class QCA_RecordDataMap {
    public Map<String, Object> objectMap = new HashMap<String, Object>();

    public QCA_RecordDataMap(String recordType, String recordTime){
        objectMap.put("record_type", recordType);
        objectMap.put("record_time", recordTime);
    }

    public void put(String objectName, Object objectValue){
        if(objectMap==null)
            objectMap=new HashMap<String, Object>();
        objectMap.put(objectName,objectValue);
    }

    public Object get(String objectName){
        // objectMap is public, so it may be null here; get then returns "", while an absent key
        // returns null.
        if(objectMap==null)
            return "";
        return  objectMap.get(objectName);
    }

}
