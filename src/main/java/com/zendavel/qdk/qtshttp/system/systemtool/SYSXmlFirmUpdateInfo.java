package com.zendavel.qdk.qtshttp.system.systemtool;

/** SKELETON */
public class SYSXmlFirmUpdateInfo {

}
