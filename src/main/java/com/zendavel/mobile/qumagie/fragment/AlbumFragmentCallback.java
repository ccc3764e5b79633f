/*
 * Callbacks for album selection and for a finished album add, on top of the inherited paging and
 * data callbacks.
 */
package com.zendavel.mobile.qumagie.fragment;

public interface AlbumFragmentCallback extends ViewPageFragmentCallback
{
    void onAlbumSelected(int albumtype, String title, String teamFolderName, String subpath, int file_count, String albumPath, boolean setDefaultAl2bum);
    void onAddAlbumFinish(String albumTitle, String albumPath);
}
