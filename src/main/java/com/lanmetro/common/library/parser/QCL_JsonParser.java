package com.lanmetro.common.library.parser;

import com.lanmetro.debugtools.DebugLog;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads the top-level values of a JSON object text; text that is no JSON object reads as empty. */
public class QCL_JsonParser {
    private JSONObject json;

    public QCL_JsonParser(String jsonString) {
        try {
            json = new JSONObject(jsonString);
        } catch (Exception e) {
            DebugLog.log(e);
            json = new JSONObject();
        }
    }

    public boolean hasTagValue(String tag) {
        return json.has(tag) && !json.isNull(tag);
    }

    /** The value as text ("" when absent); objects and arrays as their JSON text. */
    public String getTagValue(String tag) {
        return hasTagValue(tag) ? json.opt(tag).toString() : "";
    }

    /** The value as a number; 0 when absent or not a number. */
    public int getTagIntegerValue(String tag) {
        return json.optInt(tag, 0);
    }

    public JSONArray getJsonArray(String tag) {
        return json.optJSONArray(tag);
    }
}
