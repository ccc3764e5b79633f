/*
 * Binds per-application naming data: a status plus a map from key to Data. Each Data has
 * per-language AppName strings, named categories, an Info block and a free-form icon.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.nc.api;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.HashMap;
import java.util.Map;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_app_name {
    /**
     * Only field visibility is set, so default getter and setter detection remains; the class has
     * neither, so only its fields are bound.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class AppName {
        public String CZE;
        public String DAN;
        public String DUT;
        public String ENG;
        public String ESM;
        public String FIN;
        public String FRE;
        public String GER;
        public String GRK;
        public String HUN;
        public String ITA;
        public String JPN;
        public String KOR;
        public String NOR;
        public String POL;
        public String POR;
        public String ROM;
        public String RUS;
        public String SCH;
        public String SPA;
        public String SWE;
        public String TCH;
        public String THA;
        public String TUR;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class Info {
        public String display_name;
        /**
         * Primitive booleans read as false when their keys are missing.
         */
        public boolean builtin;
        public boolean removed;
        public boolean private_rule;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class Data {
        /**
         * Starts as an empty HashMap, so a response without categories leaves an empty map instead
         * of null; a present key replaces it.
         */
        public Map<String, AppName> categories = new HashMap<>();
        public AppName app_name;
        public Info info;
        /**
         * Object, so whatever JSON shape arrives is kept as maps, lists or scalars.
         */
        public Object icon;
    }

    public int status;
    /**
     * Same empty-map default as categories, so callers can iterate without a null check when data
     * is absent.
     */
    public Map<String, Data> data = new HashMap<>();
}
