// Stand-in for the data collection service (DCS) client library (the vendor's feedback and report
// service, a library that no registry serves): the token the service hands out.
package com.lanmetro.dcs.pojo

data class TokenResult(val token: String = "")
