package com.zendavel.qdk.qtshttp.system.qne;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zendavel.qdk.qtshttp.system.BaseSystemHelper;
import com.zendavel.qdk.util.HelpUtil;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Helpers of the QNE system client: the mappers for its XML and JSON answers, the language codes
 * its requests carry, and the translation of task type tags.
 */
public class QneHelpUtils {

    /**
     * The XML mapper of the system answers: unknown elements skipped, names matched regardless
     * of case.
     */
    public static ObjectMapper getXmlObjectMapper() {
        return BaseSystemHelper.getXmlObjectMapper();
    }

    public static ObjectMapper getJsonObjectMapper() {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper;
    }

    /**
     * The device language as a language tag, such as "en-US".
     */
    public static String getLanguageMapping() {
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * The three-letter code of the language file of the background task names, such as "eng".
     */
    public static String getBackgroundTaskTransLangMapping() {
        return HelpUtil.getLanguage().toLowerCase(Locale.US);
    }

    /**
     * The translation of tag in a language table (a JSON object of tag to text); the tag itself
     * when the table does not hold it.
     */
    public static String getTranslationByTag(String tag, String langTable) {
        if (tag == null)
            return "";
        try {
            String text = new JSONObject(langTable).optString(tag, "");
            return text.isEmpty() ? tag : text;
        } catch (Exception e) {
            return tag;
        }
    }

    /**
     * QNE log levels (info, warning, error) as the numbers of the QTS logs: 0 information,
     * 1 warning, 2 error.
     */
    public static String convertQNELogTypeToQTSType(String level) {
        if (level == null)
            return "0";
        switch (level.toLowerCase(Locale.US)) {
            case "warning":
            case "warn":
                return "1";
            case "error":
                return "2";
            default:
                return "0";
        }
    }
}
