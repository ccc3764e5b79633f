/*
 * ViewModel holding a mutable string-to-string map that survives configuration changes.
 */
package com.zendavel.mobile.qumagie.network.model.photos.search

import androidx.lifecycle.ViewModel

class SearchThingViewModel : ViewModel() {
    var thingsMap: HashMap<String, String> = HashMap()
}
