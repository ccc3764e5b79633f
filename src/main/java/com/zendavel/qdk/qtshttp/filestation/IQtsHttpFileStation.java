package com.zendavel.qdk.qtshttp.filestation;

/**
 * What QtsHttpServer.openFileStation() hands out once File Station has logged in.
 */
public interface IQtsHttpFileStation {
    boolean isLogin();
}
