@file:JvmName("DiskInfoKt")

package com.zendavel.mobile.qumagieV2.data

import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.DiskVol
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.usb_disk

/**
 * diskNum is copied directly from Disk_Num, while diskSelected holds its text form.
 */
fun usb_disk.Func.Disk_Info.toDiskInfo() = DiskInfo(
    diskList = Disk_List,
    diskSelected = Disk_Selected.toString(),
    diskManufacture = Disk_Manufacture,
    diskModel = Disk_Model,
    diskSizeInfo = Disk_Size_Info,
    diskNum = Disk_Num
)

/**
 * Fields not mapped here stay at their defaults. diskNum is parsed from the text of Disk_Selected,
 * so "3" gives 3 and a non-numeric value gives -1.
 */
fun DiskVol.toDiskInfo() = DiskInfo(
    diskList = Disk_List,
    diskSelected = Disk_Selected.toString(),
    diskManufacture = Disk_Manufacture,
    diskModel = Disk_Model,
    diskSizeInfo = Disk_Size_Info,
    volLabel = Vol_Label,
    shareFolder = Share_Folder,
    diskNum = Disk_Selected.toIntOrNull() ?: -1
)
