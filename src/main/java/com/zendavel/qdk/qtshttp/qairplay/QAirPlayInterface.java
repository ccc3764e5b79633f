/*
 * Declares the AirPlay operations on the NAS: logging in, listing devices, reading a device's
 * state and playlist, adding media and controlling playback. Every method takes a
 * QtsHttpCancelController and may throw any Exception. All methods except login and getDeviceList
 * name their target by a device id string.
 */
package com.zendavel.qdk.qtshttp.qairplay;

import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import java.util.ArrayList;

/**
 * What QtsHttpServer.openQAirPlay() hands out: the AirPlay requests of the NAS.
 */
public interface QAirPlayInterface {
    void login(QtsHttpCancelController cancelCtrl) throws Exception;
    ArrayList<Device> getDeviceList(QtsHttpCancelController cancelCtrl) throws Exception;
    DeviceStatus getDeviceStatus(String deviceID, QtsHttpCancelController cancelCtrl) throws Exception;
    PlayListStatus getPlayListStatus(String deviceID, QtsHttpCancelController cancelCtrl) throws Exception;
    /**
     * Returns a PlayListStatus, as getPlayListStatus does, and takes the isPlay flag alongside the
     * media list.
     */
    PlayListStatus addMediaListToPlayList(String deviceID, ArrayList<MediaItem> mediaLists, boolean isPlay, QtsHttpCancelController cancelCtrl) throws Exception;
    void playPlayList(String deviceID, String playItemId, String plMd5, QtsHttpCancelController cancelCtrl) throws Exception;
    void pause(String deviceID, QtsHttpCancelController cancelCtrl) throws Exception;
    void resume(String deviceID, QtsHttpCancelController cancelCtrl) throws Exception;
    void stop(String deviceID, QtsHttpCancelController cancelCtrl) throws Exception;
    void seek(String deviceID, long position, QtsHttpCancelController cancelCtrl) throws Exception;
}
