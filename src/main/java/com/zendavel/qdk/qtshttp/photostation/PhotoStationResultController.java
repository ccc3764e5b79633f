/*
 * Keeps one shared ResultController and a set of connection settings in static fields, and builds
 * the controller lazily from a Context. The overloads that take server details overwrite those
 * settings and drop the current controller, so the next build creates a fresh instance.
 */
package com.zendavel.qdk.qtshttp.photostation;

import android.content.Context;

import com.zendavel.qdk.qtshttp.QtsHttpServerInfo;
import com.zendavel.qdk.qtshttpapi.photostation.ResultController;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;

public class PhotoStationResultController
{
    private static ResultController mController = null;

    private static QtsHttpServerInfo mServer = null;
    private static int mPortNum= QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF_INT;
    private static String mServerHost = "";
    private static String mSid = "";
    private static String mServerFWversion = "";
    private static boolean mIsSSL = false;
    /**
     * The private constructor means all access goes through the static methods.
     */
    private PhotoStationResultController(){

    }

    public static ResultController getResultController(Context context){
        // The controller is created on the first call only. A later call with another Context
        // still returns the instance built from the first one, until an overload resets it.
        if(mController == null){
            mController = new ResultController(context);
        }
        return mController;
    }

    public static ResultController getResultController(Context context , QtsHttpServerInfo server , String serverHost, int portNumber, boolean isSSL, String serverFWVersion, String sid){
        mServer = server;
        mController = null;
        mServerHost = serverHost;
        mPortNum = portNumber;
        mIsSSL = isSSL;
        mServerFWversion = serverFWVersion;
        mSid = sid;
        return getResultController(context);
    }

    public static ResultController getResultController(Context context , QtsHttpServerInfo server , String sid, int portNumber, boolean isSSL){

        mServer = server;
        mController = null;
        mPortNum = portNumber;
        mIsSSL = isSSL;
        return getResultController(context);
    }
}
