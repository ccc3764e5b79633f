package com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo

/**
 * Every field is a String defaulting to empty, so an unset value reads as "" rather than null, and
 * callers cannot tell it apart from an explicitly empty one. Sizes, progress and yes/no flags such
 * as isEncrypted are kept as text, so callers must parse them and handle blanks. Because every
 * parameter has a default, Kotlin also generates a no-argument constructor.
 */
data class DiskVol(
    /**
     * The disk_stopping.
     */
    var DISK_STOPPING: String = "",
    /**
     * The Device_id.
     */
    var Device_ID: String = "",
    /**
     * The Device_type.
     */
    var Device_Type: String = "",
    /**
     * The Disk_file_system.
     */
    var Disk_File_System: String = "",
    /**
     * The Disk format Progress.
     */
    var Disk_Format_Progress: String = "",
    /**
     * The Disk is MTP
     */
    var Disk_Is_MTP: String = "",
    /**
     * The Disk is ODD.
     */
    var Disk_Is_ODD: String = "",
    /**
     * The Disk list.
     */
    var Disk_List: String = "",
    /**
     * The Disk manufacture.
     */
    var Disk_Manufacture: String = "",
    /**
     * The Disk Model.
     */
    var Disk_Model: String = "",
    /**
     * The disk path.
     */
    var Disk_Path: String = "",
    /**
     * The Disk Selected.
     */
    var Disk_Selected: String = "",
    /**
     * The Disk size Info.
     */
    var Disk_Size_Info: String = "",
    /**
     * The Disk Status.
     */
    var Disk_Status: String = "",
    /**
     * The Disk Type.
     */
    var Disk_Type: String = "",
    /**
     * The Part_no.
     */
    var Part_No: String = "",
    /**
     * The share folder.
     */
    var Share_Folder: String = "",
    /**
     * The Volume Label.
     */
    var Vol_Label: String = "",
    /**
     * The Is Volume Encrypted.
     */
    var isEncrypted: String = "",
    /**
     * The total size.
     */
    var total_size: String = "",
    /**
     * The used size.
     */
    var used_size: String = ""
)
