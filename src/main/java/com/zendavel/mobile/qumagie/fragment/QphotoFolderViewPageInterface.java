package com.zendavel.mobile.qumagie.fragment;

//for folder tree view return to root button
public interface QphotoFolderViewPageInterface {
    /**
     * Brings the folder view back to the root folder.
     * @return True if the current position is not in root already, False if the current position already located in root.
     */
    public boolean backtoRoot();
}
