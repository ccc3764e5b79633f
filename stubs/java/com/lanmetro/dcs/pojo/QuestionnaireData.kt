// Stand-in for the data collection service (DCS) client library (the vendor's feedback and report
// service, a library that no registry serves): what a questionnaire result holds.
package com.lanmetro.dcs.pojo

class QuestionnaireData {
    /** One answer, to the question with this id. */
    data class Answer(val uuid: String, val reversed: String, val answer: String)

    /** A named fact about the user's system sent beside the answers. */
    data class SysAddtionInfo(val _tag: String, val _Info: String)

    /** The NAS the user asks about. */
    class NasModel(nas_modelName: String, nas_modelDisplayname: String, nas_modelUrl: String, fw_version: String) {
        val modelName: String = nas_modelName
        val modelDisplayName: String = nas_modelDisplayname
        val modelUrl: String = nas_modelUrl
        val fwVersion: String = fw_version
    }
}
