/*
 * Jackson XML model for a QDocRoot disk report. The root holds version, action, an integer
 * externalEncryption and a model, and Func nests the Disk_Info entries. Each entry has integer
 * indices and flags, an optional Disk_Usage block with enable and checked strings, and descriptive
 * fields kept as raw strings.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty

@JsonRootName("QDocRoot")
class usb_disk {
    var version= ""
    var action = ""
    var externalEncryption = 0
    var model : Model? = null
    /**
     * The func element binds to f only through this annotation.
     */
    @JsonProperty("func")
    var f : Func? = null

    class Func{

        var name = ""

        /**
         * Disk_Info elements are read from inside an ownContent wrapper element. When that wrapper
         * is missing, disks stays null.
         */
        @JacksonXmlElementWrapper(localName = "ownContent")
        @JacksonXmlProperty(localName = "Disk_Info")
        var disks: List<Disk_Info>? = null

        class Disk_Info {

            var Disk_Num = 0
            var Disk_Selected = 0
            var Qraid1_Recover = 0

            @JsonProperty("Disk_Usage")
            var usage: Disk_Usage? = null

            var SupportEXT4 = ""
            var SupportHFSPLUS = ""
            var Disk_List = ""
            var Disk_Manufacture = ""
            var Disk_Model = ""
            var Disk_Type = ""
            var Disk_Size_Info = ""
            var Disk_File_System = ""
            var Disk_Status = ""
            var Disk_Format_Progress = ""

            class Disk_Usage{
                @JsonProperty("Qraid1")
                var qRaid1: Qraid1? = null

                /**
                 * The annotation is required because the Data_Sharing element name differs from
                 * the daraShare1 property.
                 */
                @JsonProperty("Data_Sharing")
                var daraShare1: Data_Sharing? = null
                data class Qraid1(
                    var enable : String = "",
                    var checked : String = "",
                )
                data class Data_Sharing(
                    var enable : String = "",
                    var checked : String = "",
                )
            }
        }
    }
}
