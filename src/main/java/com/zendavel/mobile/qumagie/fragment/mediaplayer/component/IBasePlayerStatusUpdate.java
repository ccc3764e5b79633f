package com.zendavel.mobile.qumagie.fragment.mediaplayer.component;

import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;

/**
 * Status hooks a player pushes to its UI.
 */
public interface IBasePlayerStatusUpdate
{
    /**
     * notify state change with specific params
     *
     * @param state
     * @param params
     */
    void notifyPlayStateChange(int state, Object... params);

    /**
     * notify list whether list changed
     *
     * @param playList
     */
    void notifyListUpdate(MediaPlayListV2 playList);

    /**
     * notify index change to notify index/total display update
     *
     * @param nowIndex
     * @param totalSize
     */
    void notifyIndexChange(int nowIndex, int totalSize);

    /**
     * whether UI resource is alive without any resource cleaned to avoid error occurs
     *
     * @return
     */
    boolean isUIAlive();

    /**
     * notify currently whether minimize mode entered or exited
     *
     * @param isminiMode
     */
    void notifyMiniMode(boolean isminiMode);
}
