package com.zendavel.qdk.util;

import com.lanmetro.common.library.parser.QCL_JsonParser;

/**
 * Reads values out of a JSON answer by key; the library's QCL_JsonParser under the name the
 * stations use.
 */
public class JsonParser extends QCL_JsonParser {
    public JsonParser(String jsonString) {
        super(jsonString);
    }
}
