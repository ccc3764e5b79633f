/*
 * Jackson binding target for a product listing: data holds entries, each with a product_url and a
 * list of attributes given as a code, a name and a list of string values.
 */
package com.zendavel.qdk.qtshttp.system.appcenter;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

/**
 * Jackson reads and writes the public fields directly and ignores getters and setters, so JSON
 * keys must match field names such as product_url.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class QpkgProductList {
    public List<Data> data;

    public static class Data {

        public List<Attributes> attributes;

        public String product_url;


    }

    public static class Attributes {
        public String code;
        public String name;
        public List<String> value;

    }
}
