/*
 * Builds the fixed list of helpdesk language choices, each a QCP_DataObject that pairs a language
 * code with its display name loaded from string resources. getLanguageList calls getLanguageObject
 * once per language, so the list always holds fourteen entries in the order written, starting with
 * "en".
 */
package com.lanmetro.base.wrapper2.helpdesk.util;

import android.content.Context;

import com.lanmetro.base.wrapper2.R;
import com.lanmetro.customerportallibrary.dataStruct.QCP_DataObject;

import java.util.ArrayList;

public class QBW_HelpdeskUtil {

    /**
     * A new list is built on every call, so a caller may change it without affecting later calls.
     */
    public static ArrayList<QCP_DataObject> getLanguageList(Context context) {
        ArrayList<QCP_DataObject> courPalList = new ArrayList<>();


        courPalList.add(getLanguageObject(context, "en", R.string.language_en));
        courPalList.add(getLanguageObject(context, "zh-cn", R.string.language_zh_cn));
        courPalList.add(getLanguageObject(context, "zh-tw", R.string.language_zh_tw));
        courPalList.add(getLanguageObject(context, "cs-cz", R.string.language_cs_cz));
        courPalList.add(getLanguageObject(context, "de-de", R.string.language_de_de));
        courPalList.add(getLanguageObject(context, "es-es", R.string.language_es_es));
        courPalList.add(getLanguageObject(context, "fr-fr", R.string.language_fr_fr));
        courPalList.add(getLanguageObject(context, "it-it", R.string.language_it_it));
        courPalList.add(getLanguageObject(context, "ja-jp", R.string.language_ja_jp));
        courPalList.add(getLanguageObject(context, "ko-kr", R.string.language_ko_kr));
        courPalList.add(getLanguageObject(context, "pl-pl", R.string.language_pl_pl));
        courPalList.add(getLanguageObject(context, "sv-se", R.string.language_sv_se));
        courPalList.add(getLanguageObject(context, "nl-nl", R.string.language_nl_nl));
        courPalList.add(getLanguageObject(context, "pt-pt", R.string.language_pt_pt));

        return courPalList;
    }

    /**
     * The label comes from context.getString, so it follows the resources of the given context,
     * such as its current locale, while the code string is stored exactly as given.
     */
    private static QCP_DataObject getLanguageObject(Context context, String API_KEY, int VALUE_REF) {
        QCP_DataObject courPalObj = new QCP_DataObject();
        courPalObj.setAPI_KEY(API_KEY);
        courPalObj.setVALUE(context.getString(VALUE_REF));
        return courPalObj;
    }
}
