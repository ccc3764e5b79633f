/*
 * Pairs a folder's shown name with its real path and a writable flag held as a string, which stays
 * "1" unless the three-argument constructor sets it.
 */
package com.zendavel.mobile.qumagie.fragment.pathselector;

public class PathContainer {
    public String displayPath = null;
    public String realPath = null;
    public String writable = "1";
    public PathContainer(String display, String real)
    {
        displayPath = display;
        realPath = real;
    }

    public PathContainer(String display, String real, String _writable)
    {
        displayPath = display;
        realPath = real;
        writable = _writable;
    }

}
