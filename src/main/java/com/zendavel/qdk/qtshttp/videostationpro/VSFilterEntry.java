/*
 * Pairs a filter id with a display name, both held as Strings that start empty and are stored as
 * given.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

/** SKELETON */
public class VSFilterEntry {
    private String id = "";
    private String name = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
