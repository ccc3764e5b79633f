package com.zendavel.deviceicon.imp;

public class IconPath {
    public final String modelName;
    public final String cacheName;      // icon name + database and style versions
    public final String path;           // path of svg file

    public IconPath(String modelName, String cacheName, String path) {
        this.modelName = modelName;
        this.cacheName = cacheName;
        this.path = path;
    }
}
