/*
 * Declares what a host screen lets its drawer and menu code do: set the title, server name and
 * account text, report a file click with its server and session, go to the root or a chosen
 * folder, and check or close the drawers. It also gets and sets the server through IServer.
 */
package com.zendavel.mobile.qumagie.Interface;

import android.graphics.drawable.Drawable;
import android.view.Menu;

import com.zendavel.mobile.qumagie.common.component.FileItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;

import java.util.LinkedList;

public interface IDrawerSetInfo extends IServer {
    void setTitle(String str);

    void setServerName(String str);

    void setServerAccount(String str);

    void setDisplayFixSlideMenuOnLandscapeMode(boolean isVisible);

    void enableAutoUploadStatus(boolean enable);

    void notifyFileInfoClick(boolean active, int position, FileItem item, Drawable drawable, QCL_Server server, QCL_Session session, boolean isFromSearch);

    void goToRoot();

    void goToSelectFolder(LinkedList<String> linkedList, int folder_type, String str);

    void jumpToSelectFolder(int folder_type);

    boolean isDrawersOpen();

    void closeDrawers();

    void hideAllMenuItems(Menu menu);
}
