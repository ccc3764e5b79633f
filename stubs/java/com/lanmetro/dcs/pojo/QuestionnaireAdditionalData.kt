// Stand-in for the data collection service (DCS) client library (the vendor's feedback and report
// service, a library that no registry serves): the usage figures sent with a questionnaire, one per
// constructor parameter.
package com.lanmetro.dcs.pojo

data class QuestionnaireAdditionalData(
    val identity: String,
    val share_count: Int,
    val login_count_accum: Int,
    val login_count_30d: Int,
    val shared_file_count: Int,
    val device_name: String
)
