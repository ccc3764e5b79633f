/*
 * One folder in a DSFolderListInfo list: its name and path as separate strings, plus the temporary
 * and writtable flags, both false until set. The flag getters use a get prefix, as getTemporary
 * and getWrittable.
 */
package com.zendavel.qdk.qtshttp.downloadstation;

/** SKELETON */
public class DSFolderEntry {
    private String name = "";
    private String path = "";
    private boolean temporary = false;
    private boolean writtable = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean getTemporary() {
        return temporary;
    }

    public void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }

    public boolean getWrittable() {
        return writtable;
    }

    public void setWrittable(boolean writtable) {
        this.writtable = writtable;
    }

}
