/*
 * Gives every path-provider operation a do-nothing default, so subclasses override only what they
 * support. The getters return null, addFolder reports ADD_FOLDER_FAILED, and confirmPathSelected
 * ignores its argument. getFolderInfo has no default here, so each concrete subclass must supply
 * it.
 */
package com.zendavel.mobile.qumagie.fragment.pathselector;

import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieLoginInfo;

import java.util.ArrayList;
import java.util.LinkedList;

public abstract class BasePathProvider implements PathProviderInterface {

    /**
     * Both start null and nothing in this class fills them, so subclasses own their contents.
     */
    protected LinkedList<PathContainer> mPath = null;
    protected ArrayList<PathContainer> mCurrentFodlerList = null;

    @Override
    public LinkedList<PathContainer> getDefaultFolderPath() {
        return null;
    }

    @Override
    public int addFolder(String fullPath) {
        return ADD_FOLDER_FAILED;
    }

    @Override
    public ArrayList<PathContainer> getPathFolder(ArrayList<PathContainer> currentFolder, int Opt) {
        return null;
    }

    @Override
    public ArrayList<PathContainer> getRootPathFolder(int Opt) {
        return null;
    }

    @Override
    public void confirmPathSelected(String fullPath) {

    }

    @Override
    public QuMagieLoginInfo getUserInfo() {
        return null;
    }
}
