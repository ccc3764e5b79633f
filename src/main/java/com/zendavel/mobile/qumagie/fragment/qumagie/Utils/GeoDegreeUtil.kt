/*
 * Reads the GPS latitude and longitude strings from an ExifInterface once, in the constructor, and
 * turns them into signed decimal degrees stored in latitude and longitude. The private parser
 * splits each degrees/minutes/seconds rational string. The E6 getters depend on that parse having
 * run. Two formatters work the other way, turning decimal coordinates into an EXIF rational string
 * or a readable DMS string.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.Utils

import androidx.exifinterface.media.ExifInterface
import kotlin.math.abs

class GeoDegreeUtil(exif: ExifInterface) {
    var latitude: Float? = null
    var longitude: Float? = null
    /**
     * Set to true as soon as both coordinate strings exist, even when a hemisphere reference is
     * missing.
     */
    var isValid = false

    init {
        val attrLATITUDE = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
        val attrLATITUDE_REF = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)
        val attrLONGITUDE = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)
        val attrLONGITUDE_REF = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)
        if (attrLATITUDE != null && attrLONGITUDE != null) {
            isValid = true
            // Any reference other than "N", including a missing one, makes the latitude negative;
            // the longitude check below does the same with "E".
            if (attrLATITUDE_REF != null && attrLATITUDE_REF == "N") {
                latitude = convertToDegree(attrLATITUDE)
            } else {
                latitude = 0 - convertToDegree(attrLATITUDE)
            }
            if (attrLONGITUDE_REF != null && attrLONGITUDE_REF == "E") {
                longitude = convertToDegree(attrLONGITUDE)
            } else {
                longitude = 0 - convertToDegree(attrLONGITUDE)
            }
        }
    }

    // Parses an EXIF rational "d/1,m/1,s/1" string into decimal degrees
    private fun convertToDegree(stringDMS: String): Float {
        var result: Float? = null
        // The limit of 3 keeps any further commas inside the seconds part, so that part's number
        // parse fails; fewer than three parts throws an index exception.
        val DMS: Array<String> = stringDMS.split(",", limit = 3).toTypedArray()
        val stringD: Array<String> =
            DMS[0].split("/", limit = 2).toTypedArray()
        val D = stringD[0].toDouble() / stringD[1].toDouble()

        val stringM: Array<String> =
            DMS[1].split("/", limit = 2).toTypedArray()
        val M = stringM[0].toDouble() / stringM[1].toDouble()
        val stringS: Array<String> =
            DMS[2].split("/", limit = 2).toTypedArray()
        val S = stringS[0].toDouble() / stringS[1].toDouble()
        // For "40/1,26/1,46/1" this gives 40 + 26/60 + 46/3600 ≈ 40.4461.
        result = (D + M / 60 + S / 3600).toFloat()
        return result
    }

    override fun toString(): String {
        return "$latitude, $longitude"
    }

    /**
     * Needs isValid to be true; otherwise latitude is null and the !! throws.
     */
    fun getLatitudeE6(): Int {
        return (latitude!! * 1000000).toInt()
    }

    fun getLongitudeE6(): Int {
        return (longitude!! * 1000000).toInt()
    }

    // Formats as EXIF rational degrees/minutes/seconds
    fun convertToDMS(coordinate: Double): String {
        // The sign is dropped and each part is truncated: 40.5 becomes "40/1,30/1,0/1".
        val degrees = abs(coordinate).toInt()
        val minutes = ((abs(coordinate) - degrees) * 60.0).toInt()
        val seconds: Double = ((abs(coordinate) - degrees) * 60.0 - minutes) * 60.0

        return String.format("%d/1,%d/1,%d/1",
                degrees,minutes,seconds.toInt()
        )
    }

    companion object {

        fun convertToDMS(latitude: Double, longitude: Double): String {
            // A value of zero counts as north or east.
            val latitudeHemisphere = if (latitude >= 0) "N" else "S"
            val longitudeHemisphere = if (longitude >= 0) "E" else "W"
            return toDMS(latitude) + latitudeHemisphere + " " + toDMS(longitude) + longitudeHemisphere
        }

        /**
         * Formats the absolute value of a decimal coordinate as degrees, minutes and seconds.
         */
        fun toDMS(coordinate: Double): String {
            val degrees = abs(coordinate).toInt()
            val minutes = ((abs(coordinate) - degrees) * 60.0).toInt()
            val seconds: Double = ((abs(coordinate) - degrees) - minutes / 60.0) * 3600
            // Seconds are zero-padded to one decimal, so -33.5 gives 33°30'00.0" and the caller
            // adds the hemisphere letter.
            return String.format("%d°%02d'%04.1f\"", degrees, minutes, seconds)
        }
    }
}
