/*
 * Creates a new Gson per call that leaves HTML characters like < and & unescaped.
 */
package com.zendavel.mobile.qumagie.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtil
{
    public static Gson getGson()
    {
        return new GsonBuilder().disableHtmlEscaping()
                                .create();
    }
}
