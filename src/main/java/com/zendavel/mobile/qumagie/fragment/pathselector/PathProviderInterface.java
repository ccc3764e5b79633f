package com.zendavel.mobile.qumagie.fragment.pathselector;

import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieLoginInfo;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Contract for supplying folders to the path selector.
 */
public interface PathProviderInterface {
    /**
     * Result codes returned by addFolder; BasePathProvider returns ADD_FOLDER_FAILED when a
     * subclass does not override it.
     */
    int ADD_FOLDER_PRESENT = 0;
    int ADD_FOLDER_NOT_SOURCE = 1;
    int ADD_FOLDER_FAILED = 2;
    int ADD_FOLDER_UNVERIFIED = 3;
    int ADD_FOLDER_ALREADY_EXISTS = 4;
    int ADD_FOLDER_NO_PERMISSION = 5;

    LinkedList<PathContainer> getDefaultFolderPath();

    int addFolder(String fullPath);

    /**
     * Opt is passed through unchanged to implementations; its meaning is defined by each provider.
     */
    ArrayList<PathContainer> getPathFolder(ArrayList<PathContainer> currentFodler, int Opt);

    ArrayList<PathContainer> getRootPathFolder(int Opt);

    void confirmPathSelected(String fullPath);

    /**
     * To get the media entry info of a folder
     *
     * @param fullPath the folder's full path
     * @return the info of media entry
     */
    QCL_MediaEntry getFolderInfo(String fullPath);

    QuMagieLoginInfo getUserInfo();
}
