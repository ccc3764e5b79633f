package com.zendavel.qdk.qtshttp.hybridbackupsync30;

/** SKELETON */
public class HBS30ListJobs {

}
