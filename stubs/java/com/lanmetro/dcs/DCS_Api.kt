// Stand-in for the data collection service (DCS) client library (the vendor's feedback and report
// service, a library that no registry serves): the site its calls go to.
package com.lanmetro.dcs

object DCS_Api {
    @JvmStatic
    var domain: String = ""
}
