package com.zendavel.qdk.qtshttp.system;

/** SKELETON */
public class NASInfo {

}
