package com.zendavel.qdk.qtshttp.system.qne;

/** SKELETON */
public class QneSystemInfo {

}
