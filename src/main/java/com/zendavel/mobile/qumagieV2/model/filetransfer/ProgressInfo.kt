/*
 * Immutable snapshot of one task's transfer progress, speed and display text.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer

data class ProgressInfo(val taskId:Long,val progress:Int, val max:Int, val avgSpeed:Double, val title:String = "", val message:String = "")
