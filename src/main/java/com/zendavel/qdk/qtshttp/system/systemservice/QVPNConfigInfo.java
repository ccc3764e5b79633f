package com.zendavel.qdk.qtshttp.system.systemservice;

/** SKELETON */
public class QVPNConfigInfo {

}
