/*
 * Turns the device's first locale into a language suffix, reads chosen values out of key=value
 * text, and builds a QCL_Server from a SharedFormViewModel's fields. The three helpers share no
 * state and can be called in any order.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import android.content.Context
import com.lanmetro.common.library.datastruct.QCL_Server
import java.util.Locale

object QBU_NasInitUtils {
    private fun getCurrentLocale(context: Context?): Locale? {
        return context?.resources?.configuration?.locales?.get( 0 )
    }

    fun getCurrentLanguageToNas(context: Context?): String {
        val _Locale = getCurrentLocale(context) ?: return ""

        // A null context or locale also gives "", so "" stands for English and unknown. Any other
        // language gives an underscore plus its code, e.g. "de" gives "_de".
        if( _Locale.language == "en" ){
            return ""
        }else if( _Locale.language == "sv" ){
            return "_sv_SE"
        }else if( _Locale.language == "zh" ){
            if( _Locale.country == "TW" ){
                return "_zh_TW"
            }else if( _Locale.country == "CN" ){
                return "_zh_CN"
            }
            // Any other Chinese region gives "_zh_" plus the country,
            // and an empty country gives just "_zh_".
            return "_zh_" + _Locale.country
        }else{
            return "_" + _Locale.language
        }
    }

    fun getValuesFromProperties(raw: String, keys: List<String>): List<String> {
        val keyValueMap = raw.lineSequence()
            .map { it.trim() }
            .filter { it.isNotEmpty() && !it.startsWith("#") }
            .mapNotNull { line ->
                val parts = line.split("=", limit = 2).map { it.trim() }
                if (parts.size == 2) {
                    val key = parts[0]
                    val value = parts[1]
                    key to value
                } else null
            }
            .toMap()

        // Missing keys are skipped, not filled, so the result can be shorter than keys and its
        // positions may not match them.
        val results = keys.mapNotNull { key ->
            keyValueMap[key]
        }

        return results
    }

    fun createServerBySharedVM( sharedVM: SharedFormViewModel?, ): QCL_Server{
        // Each missing field, or a null sharedVM, falls back to "".
        val nasName = sharedVM?.nasName ?: ""
        val hostIp = sharedVM?.hostIp ?: ""
        val userName = sharedVM?.userName ?: ""
        val password = sharedVM?.password ?: ""
        val _Server = QCL_Server( "", nasName, hostIp, userName, password )
        // A null sharedVM or null isSSL counts as not SSL, giving "0".
        if( sharedVM?.isSSL == true ){
            _Server.setSSL( "1" )
        }else{
            _Server.setSSL( "0" )
        }
        // A null sharedVM or null port gives an empty string here.
        _Server.setPort( sharedVM?.port?.toString() ?: "" )
        _Server.setPWUIShown( true )

        return _Server
    }
}
