/*
 * Holds two layout settings as strings, both empty by default.
 */
package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct.qumagie

data class QCA_DisplaySettingInfo(var gallery_pages_layout:String = "", var other_pages_layout:String = "")
