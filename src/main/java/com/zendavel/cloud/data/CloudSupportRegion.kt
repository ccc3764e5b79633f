/*
 * Region-list reply; every field has a default, so missing keys give empty values.
 */
package com.zendavel.cloud.data

class CloudSupportRegion(val code:String="",val message:String="",val result: List<Result> = emptyList())
