package com.zendavel.qdk.qtshttp.system.qmediacs;

/** SKELETON */
public class MCStatusResult {

}
