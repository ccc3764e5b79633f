/*
 * Maps an XML reply rooted at QDocRoot via Jackson. Disk_Vol is read from repeated unwrapped
 * elements and has no default, so unlike every other field it must always be passed.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo

import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper

@JsonRootName("QDocRoot")

data class external_get_all(
    var DiskManageModel: String = "",
    var Disk_Num: Int = 0,
    @JacksonXmlElementWrapper(useWrapping = false)
    var Disk_Vol: List<DiskVol>?,
    var EnabledEXFAT: String = "",
    var SupportEXFAT: String = "",
    var SupportEXT4: String = "",
    var SupportHFSPLUS: String = "",
    var result: String = ""
)
