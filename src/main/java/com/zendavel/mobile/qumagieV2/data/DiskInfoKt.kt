@file:JvmName("DiskInfoKt")

package com.zendavel.mobile.qumagieV2.data

import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.DiskVol
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.usb_disk

/**
 * diskNum is copied directly from disk_Num, while diskSelected holds its text form.
 */
fun usb_disk.Func.Disk_Info.toDiskInfo() = DiskInfo(
    diskList = disk_List,
    diskSelected = disk_Selected.toString(),
    diskManufacture = disk_Manufacture,
    diskModel = disk_Model,
    diskSizeInfo = disk_Size_Info,
    diskNum = disk_Num
)

/**
 * Fields not mapped here stay at their defaults. diskNum is parsed from the text of disk_Selected,
 * so "3" gives 3 and a non-numeric value gives -1.
 */
fun DiskVol.toDiskInfo() = DiskInfo(
    diskList = disk_List,
    diskSelected = disk_Selected.toString(),
    diskManufacture = disk_Manufacture,
    diskModel = disk_Model,
    diskSizeInfo = disk_Size_Info,
    volLabel = vol_Label,
    shareFolder = share_Folder,
    diskNum = disk_Selected.toIntOrNull() ?: -1
)
