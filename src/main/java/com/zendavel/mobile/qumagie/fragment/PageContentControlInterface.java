/*
 * Lets a page be told to refresh or show its contents, with the refresh kind chosen by one of
 * three int constants.
 */
package com.zendavel.mobile.qumagie.fragment;

public interface PageContentControlInterface
{
    final int CONTENT_REFRESH = 0;
    final int CONTENT_LOAD_MORE = 1;
    final int CONTENT_REFRESH_DATA_FROM_MEMORY = 2;
    void refreshContents(int refresh_type);
    void showContents();
}
