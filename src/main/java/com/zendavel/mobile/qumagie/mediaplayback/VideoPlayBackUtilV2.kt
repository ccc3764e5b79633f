/*
 * Central helpers for video playback. They turn a media entry plus an integer quality code into
 * server play or HLS URLs, translate codes into labels and stored preference strings, and pick the
 * nearest available transcoded quality. They also show the quality, player and warning dialogs
 * before playback. Quality codes 0–5 stand for 240p, 360p, 480p, 720p, 1080p and origin; setting
 * bit 0x20 (adding 32) marks the realtime-transcode variant, while 64 and 128 are separate codes
 * that getQualityNameMap labels with the origin-file and always-ask strings. All state lives in
 * this singleton: label and value maps, cached entry arrays, remember flags and one shared dialog
 * slot, so every caller sees the same values. Dialog helpers move to the main looper before
 * building views and report choices through the listener interfaces declared near the end.
 */
package com.zendavel.mobile.qumagie.mediaplayback

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.zendavel.media.component.SubtitleInfoItem
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayerUIEvent
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.qdk.qtshttp.qumagiestation.QSRequestConfig
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.sdcard.QCL_Uri
import com.lanmetro.debugtools.DebugLog
import org.openintents.filemanager.util.MimeTypeParser
import org.openintents.filemanager.util.MimeTypes
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.util.Locale

object VideoPlayBackUtilV2 {

    /**
     * Short-edge threshold for isBeyond4KResolution. The comparison there is strictly greater, so
     * a short edge of exactly 2160 does not count as beyond 4K.
     */
    const val RESOLUTION_4K_MAX_SHORT_EDGE = 2160

    /**
     * Long-edge threshold for isBeyond4KResolution, also compared with strict greater-than, so
     * 3840x2160 itself is not beyond 4K.
     */
    const val RESOLUTION_4K_MIN_LONG_EDGE = 3840

    /**
     * qualityEntries is rebuilt on every getVideoQualityNameEntries call. qualityEntriesValue is
     * built only once, on the first getVideoQualityEntriesValue call, and then reused.
     */
    var qualityEntries: Array<CharSequence>? = null
    var qualityEntriesValue: Array<CharSequence>? = null

    /**
     * Realtime-transcode codes 32..36 are the 240p..1080p codes with bit 0x20 set; setRT_Qualites
     * replaces the whole array reference. Transcode_QualityList lists the pre-transcoded codes
     * from origin (5) down to 240p (0).
     */
    private var RT_Qualites = intArrayOf(32, 33, 34, 35, 36)
    private val Transcode_QualityList = intArrayOf(5, 4, 3, 2, 1, 0)

    //this list is use for create radio button in the dialog
    private var QualityDisplayNameMap = HashMap<Int, String>()

    //The list quality value is use for save user selection as preference value
    private var QualityDisplayValueMap = HashMap<Int, String>()

    /**
     * Holds the last locale string seen by getVideoQualityNameEntries; it is only written there
     * and not read anywhere in this object.
     */
    var locale = ""

    /**
     * Audio codec names that isPlayerSupportAudioFormat rejects. They are matched as
     * case-insensitive substrings, so "EAC3" also matches "AC3".
     */
    var NotSupportAudioCodec = arrayOf(
        "DTS",
        "AC3"
    )

    /**
     * Video codec fragments checked with a case-sensitive substring test. "H.264" matches through
     * "264", but a lowercase "hevc" does not match "HEVC".
     */
    var AndroidNativeSupportVideoCodec = arrayOf(
        "263",
        "264",
        "265",
        "HEVC",
        "VP8",
        "VP9",
        "MPEG-4 SP"
    )

    /**
     * MIME fragments matched as substrings against an entry's mime by
     * isNativePlayerSupportMediaFormat. The list also includes image types, so an entry whose mime
     * is image/heic passes the format check too.
     */
    var AndroidNativeSupportVideoFormat = arrayOf(
        "video/mp4",
        "video/3gp",
        "video/ts",
        "video/webm",
        "video/mkv",
        "video/quicktime",
        "image/heic",
        "image/heif",
        "image/jpeg",
        "image/bmp",
        "image/gif",
        "image/png",
        "image/webp"
    )

    var playerRadioButtonID = intArrayOf(0, 1, 2)

    /**
     * Single slot shared by showCheckboxDialog and showMultiItemDialog. While it holds a showing
     * dialog, both helpers refuse to open another one. Button handlers and closeMultiItemDialog
     * reset it to null.
     */
    private var multiItemDialog: AlertDialog? = null

    /**
     * Written by the checkbox listeners of the quality and player dialogs. Read when a choice is
     * confirmed, to decide whether the choice is saved to preferences.
     */
    private var isRememberQualitySelect = false
    private var isRememberPlayerSelect = false

    /**
     * Set once the HD playback snackbar has been requested. Nothing in this object resets it, so
     * the message appears at most once per process.
     */
    var mAlreadyShowHDVideoMsg = false

    /**
     * In-memory value of the Cayin license warning switch. The dialog checkbox flips it, and it is
     * written to SystemConfig only when that dialog's OK is pressed.
     */
    var showCayinLicenseWarning = true

    @JvmField
    val EXTRA_FROM_QUMAGIE = "fromQuMagie"

    /**
     * Entries without an id return their stored playUrl unchanged. Live photos stream their
     * livePhoto id, and motion photos ("1") use a separate URL without any quality. All other
     * entries stream their own id. For the quality argument, the realtime flag is bit 0x20:
     * quality 36 sends "1080p" with realtime true, and quality 4 sends "1080p" with realtime
     * false.
     */
    @JvmStatic
    fun getVideoPlayUrl(session: QCL_Session?, entry: QCL_MediaEntry, @SystemConfig.VideoQuality quality: Int): String {
        return if (entry.id.isNullOrEmpty()) {
            entry.playUrl
        } else if (!TextUtils.isEmpty(entry.livePhoto)) {
            QSRequestConfig.formatVideoPlayString(
                session,
                entry.livePhoto,
                getQSQualityValue(quality, false),
                (quality and 0x20) > 0,
                entry.code
            )
        } else if (entry.motionPhoto == "1") {
            QSRequestConfig.formatMotionPhotoVideoString(session, entry.id)
        } else {
            QSRequestConfig.formatVideoPlayString(
                session,
                entry.id,
                getQSQualityValue(quality, false),
                (quality and 0x20) > 0,
                entry.code
            )
        }
    }

    /**
     * Same URL building for handing a stream to another app, but it tests uid instead of id and
     * never takes the motion-photo branch. A live photo's livePhoto id takes priority over the
     * entry id.
     */
    @JvmStatic
    fun getVideoPlayUrlForOtherApp(session: QCL_Session?, entry: QCL_MediaEntry, @SystemConfig.VideoQuality quality: Int): String {
        return if (entry.uid.isNullOrEmpty()) {
            entry.playUrl
        } else {
            QSRequestConfig.formatVideoPlayStringForOtherApp(
                session,
                if (!TextUtils.isEmpty(entry.livePhoto)) {
                    entry.livePhoto
                } else {
                    entry.id
                },
                getQSQualityValue(quality, false),
                (quality and 0x20) > 0,
                entry.code
            )
        }
    }

    /**
     * Like getVideoPlayUrlForOtherApp, but always asks for the "default" quality with realtime
     * off, whatever quality is passed in, so the external app gets the untranscoded stream.
     */
    @JvmStatic
    fun getVideoPlayOriginUrlForOtherApp(session: QCL_Session?, entry: QCL_MediaEntry, @SystemConfig.VideoQuality quality: Int): String {
        return if (entry.uid.isNullOrEmpty()) {
            entry.playUrl
        } else {
            QSRequestConfig.formatVideoPlayStringForOtherApp(
                session,
                if (!TextUtils.isEmpty(entry.livePhoto)) {
                    entry.livePhoto
                } else {
                    entry.id
                },
                "default",
                false,
                entry.code
            )
        }
    }


    /**
     * Overload for SimpleMediaData. There is no playUrl fallback and no motion-photo branch, and
     * the code argument is always an empty string.
     */
    fun getVideoPlayUrl(session: QCL_Session?, data: SimpleMediaData, @SystemConfig.VideoQuality quality: Int): String {
        return if(!TextUtils.isEmpty(data.livePhoto)) {
            QSRequestConfig.formatVideoPlayString(
                session,
                data.livePhoto,
                getQSQualityValue(quality, false),
                (quality and 0x20) > 0,
                ""
            )
        } else {
            QSRequestConfig.formatVideoPlayString(
                session,
                data.id,
                getQSQualityValue(quality, false),
                (quality and 0x20) > 0,
            ""
            )
        }
    }

    /**
     * tId comes from the caller, normally getHLSTid. The quality goes through getHLSQualityValue,
     * so unknown codes such as 64 become "original" rather than "default".
     */
    @JvmStatic
    fun getVideoHLSUrl(session: QCL_Session?, entry: QCL_MediaEntry, tId: String?, @SystemConfig.VideoQuality quality: Int):String {
        return if (!TextUtils.isEmpty(entry.livePhoto)) {
            QSRequestConfig.formatHLSPlayString(
                session,
                entry.livePhoto,
                tId,
                getHLSQualityValue(quality)
            )
        } else {
            QSRequestConfig.formatHLSPlayString(
                session,
                entry.id,
                tId,
                getHLSQualityValue(quality)
            )
        }
    }

    /**
     * Takes the current millisecond clock as a decimal string and keeps its first 10 digits. With
     * today's 13-digit millisecond values, that is the whole-second count.
     */
    @JvmStatic
    fun getHLSTid():String{
        val timeTamp = System.currentTimeMillis().toString()
        return timeTamp.substring(0, 10)
    }

    /**
     * Strips the realtime bit before matching. For example, 35 has bit 0x20 set, so 35 - 32 = 3,
     * which gives "720p". Code 64 keeps its value because its 0x20 bit is clear, so it falls to
     * "default", and so does 128. Origin (5 or 37) gives the localised label when forDisplay is
     * true and "original" for URLs.
     */
    fun getQSQualityValue(@SystemConfig.VideoQuality quality: Int, forDisplay: Boolean = true): String {
        return when (quality - if ((quality and 0x20) > 0)
            32
        else
            0) {
            4 -> "1080p"
            3 -> "720p"
            2 -> "480p"
            1 -> "360p"
            0 -> "240p"
            5 -> if (forDisplay) {
                QuMagieApp.instance.getString(R.string.rule_video_quality_origin)
            } else {
                "original"
            }

            else -> "default"
        }
    }

    /**
     * Same reduction as getQSQualityValue, but every code other than 0..4 after stripping,
     * including 5, 37, 64 and 128, maps to "original".
     */
    fun getHLSQualityValue(@SystemConfig.VideoQuality quality: Int): String {
        return when (quality - if ((quality and 0x20) > 0)
            32
        else
            0) {
            4 -> "1080p"
            3 -> "720p"
            2 -> "480p"
            1 -> "360p"
            0 -> "240p"
            else -> "original"
        }
    }

    /**
     * Resolve a usable (width, height) pair for a video entry.
     * Prefers the structured `entry.width`/`entry.height` fields; if either is
     * missing or zero, falls back to parsing `entry.dimension` ("WxH"). Returns
     * (0, 0) when nothing can be determined.
     */
    private fun resolutionOf(entry: QCL_MediaEntry?): Pair<Int, Int> {
        // A null entry counts as unknown size, so isBeyond4KResolution returns false for it.
        if (entry == null) return 0 to 0

        var w = (entry.width ?: "").trim().toIntOrNull() ?: 0
        var h = (entry.height ?: "").trim().toIntOrNull() ?: 0

        // The fallback runs when either structured value is missing or zero. Any part of dimension
        // that parses then overwrites that value, even a non-zero one. Example: width "" and
        // height "1080" with dimension "1920x1080" gives (1920, 1080).
        if (w == 0 || h == 0) {
            try {
                // The separator regex accepts both lower and upper case x. Fewer than two parts
                // leaves w and h as they were.
                entry.dimension?.split("[xX]".toRegex())?.let { parts ->
                    if (parts.size >= 2) {
                        parts[0].trim().toIntOrNull()?.let { w = it }
                        parts[1].trim().toIntOrNull()?.let { h = it }
                    }
                }
            } catch (e: Exception) {
                DebugLog.log("dimension: " + entry.dimension)
            }
        }
        return w to h
    }

    /**
     * True when the entry's resolution exceeds the 4K threshold
     * (max edge > 3840 AND min edge > 2160).
     */
    fun isBeyond4KResolution(entry: QCL_MediaEntry?): Boolean {
        // Examples: 4096x2160 gives max 4096 > 3840, but min 2160 is not > 2160, so false.
        // 7680x4320 gives true. Orientation does not matter because max and min are taken.
        val (w, h) = resolutionOf(entry)
        return maxOf(w, h) > RESOLUTION_4K_MIN_LONG_EDGE &&
            minOf(w, h) > RESOLUTION_4K_MAX_SHORT_EDGE
    }

    /**
     * Maps an entry's pixel size to a pre-transcode code from 0 to 4; it never returns origin (5).
     * It takes the larger of two short edges: one from dimension and one from width/height.
     * Example: width "1280", height "720" and an empty dimension give resolution 720, so the
     * result is 3 (720p).
     */
    fun getQualityByResolution(entry: QCL_MediaEntry?) : Int {
        var result = 0

        val modelWidth = if(entry != null && entry.width != null && entry.width != ""){
            entry.width
        }else{
            "0"
        }

        val modelHeight = if(entry != null && entry.height != null && entry.height != ""){
            entry.height
        }else{
            "0"
        }

        var streamWidth = 0
        var streamHeight = 0
        if (entry != null) {
            try {
                // Only an uppercase "X" splits here. If dimension has no X, get(1) throws, the
                // exception is logged, streamHeight stays 0, and the dimension short edge becomes
                // 0.
                streamWidth = entry.dimension?.split("X")?.get(0)?.trim()?.toInt() ?: 0
                streamHeight = entry.dimension?.split("X")?.get(1)?.trim()?.toInt() ?: 0
            } catch (e: Exception) {
                DebugLog.log("dimension: " + entry.dimension)
                DebugLog.log(e.message)
            }
        }

        val shortEdge = Math.min(streamWidth, streamHeight)

        var width = 0
        var height: Int
        try {
            // If width fails to parse, both values end up 0. If only height fails, width keeps its
            // number and height is 0. Either way, min(width, height) is 0 and only the dimension
            // edge can count.
            width = Integer.valueOf(modelWidth)
            height = Integer.valueOf(modelHeight)
        } catch (e: NumberFormatException) {
            height = 0
        }

        // Taking the max lets whichever source parsed supply the size. With dimension "1920 X
        // 1080" and missing width/height, resolution is max(1080, 0) = 1080.
        val resolution = Math.max(shortEdge, Math.min(width, height))

        // Anything under 360, including 0 when nothing parsed, maps to 240p (0). Ranges are
        // inclusive at the low end, so 719 gives 2 and 720 gives 3.
        when {
            resolution < 240 -> result = 0
            resolution in 240..359 -> result = 0
            resolution in 360..479 -> result = 1
            resolution in 480..719 -> result = 2
            resolution in 720..1079 -> result = 3
            resolution >= 1080 -> result = 4
        }

        return result
    }

    /**
     * Returns null for non-video entries. Codes are listed from origin down to 240p. For each
     * step, a pre-transcoded file gives its plain code; otherwise, when supportRT is true, the
     * realtime code (+32) is used. Example: only 1080p and 480p files with supportRT true give
     * [37, 4, 35, 2, 33, 32]; with supportRT false they give [4, 2]. With no files and no realtime
     * support, the array is empty.
     */
    @JvmStatic
    fun getAvailableQualityArray(entry: QCL_MediaEntry, supportRT: Boolean): IntArray? {
        if (entry.mediaType != "video") {
            return null
        }
        val qualityList: MutableList<Int> = ArrayList()
        if (entry.hasVOrigin()) {
            qualityList.add(5)
        } else if (supportRT) {
            qualityList.add(37)
        }
        if (entry.hasV1080P()) {
            qualityList.add(4)
        } else if (supportRT) {
            qualityList.add(36)
        }
        if (entry.hasV720P()) {
            qualityList.add(3)
        } else if (supportRT) {
            qualityList.add(35)
        }
        if (entry.hasV480P()) {
            qualityList.add(2)
        } else if (supportRT) {
            qualityList.add(34)
        }
        if (entry.hasV360P()) {
            qualityList.add(1)
        } else if (supportRT) {
            qualityList.add(33)
        }
        if (entry.hasV240P()) {
            qualityList.add(0)
        } else if (supportRT) {
            qualityList.add(32)
        }
        // Copies the boxed list into a primitive IntArray, keeping the origin-first order.
        val array = IntArray(qualityList.size)
        for (i in array.indices) {
            array[i] = qualityList[i]
        }
        return array
    }

    fun getRT_Qualites(): IntArray {
        return RT_Qualites
    }

    /**
     * Replaces the shared array reference, so every later getRT_Qualites caller sees the new
     * array.
     */
    fun setRT_Qualites(rT_Qualites: IntArray) {
        RT_Qualites = rT_Qualites
    }

    fun getTranscode_QualityList() : IntArray{
        return Transcode_QualityList
    }

    fun getQualityDisplayNameMap(): HashMap<Int, String> {
        return QualityDisplayNameMap
    }

    /**
     * Swaps the map that getQualityNameMap fills in place. Labels written before the swap stay in
     * the old map.
     */
    fun setQualityDisplayNameMap(qualityDisplayNameMap: HashMap<Int, String>) {
        QualityDisplayNameMap = qualityDisplayNameMap
    }

    fun getQualityDisplayValueMap(): HashMap<Int, String> {
        return QualityDisplayValueMap
    }

    /**
     * getQualityValueMap fills the map only when it is empty, so a non-empty replacement is
     * returned as it is, without the standard code-to-string entries being added.
     */
    fun setQualityDisplayValueMap(qualityDisplayValueMap: HashMap<Int, String>) {
        QualityDisplayValueMap = qualityDisplayValueMap
    }

    /**
     * Reads the remembered quality as a string and converts it. It defaults to "64" when unset; a
     * stored non-numeric value makes toInt throw.
     */
    fun getQualityFromPreference(context: Context?): Int {
        return SystemConfig.getQphotoPreference(context).getString("video_playback_resolution", "64")!!.toInt()
    }

    /**
     * Same as getQualityFromPreference but reads the viewer key that onVideoQualitySelected writes
     * when the choice is not remembered.
     */
    fun getViewerQualityFromPreference(context: Context?): Int {
        return SystemConfig.getQphotoPreference(context).getString("video_playback_resolution_in_viewer", "64")!!.toInt()
    }

    /**
     * Fixed index layout that the other mapping methods rely on. Index 0 is origin and 1..5 are
     * 1080p..240p. Index 6 is origin realtime and 7..11 are 1080p..240p realtime, each with
     * "(transcode text)" appended when showTransCodeString is true. Index 12 is always-ask and 13
     * is the origin-file label. Resource strings are reread on every call, so a locale change
     * shows up on the next call.
     */
    @JvmStatic
    fun getVideoQualityNameEntries(ct: Context,showTransCodeString:Boolean = true ): Array<CharSequence> {
        val curLocal: String = ct.resources.configuration.locale.toString()
        if (locale != curLocal) {
            locale = curLocal
        }

        val transString = ct.resources.getString(R.string.rt_transcode)
        val originVideoString = ct.resources.getString(R.string.str_origin_file_quality)
        val alwaysAskMeString = ct.resources.getString(R.string.always_ask_me)
        qualityEntries = arrayOf(
            ct.getString(R.string.rule_video_quality_origin),
            "1080p",
            "720p",
            "480p",
            "360p",
            "240p",
            ct.getString(R.string.rule_video_quality_origin) + if(showTransCodeString) "($transString)" else "",
            "1080p" + if(showTransCodeString) "($transString)" else "",
            "720p" + if(showTransCodeString) "($transString)" else "",
            "480p" + if(showTransCodeString) "($transString)" else "",
            "360p" + if(showTransCodeString) "($transString)" else "",
            "240p" + if(showTransCodeString) "($transString)" else "",
            alwaysAskMeString,
            ct.getString(R.string.str_origin_file_quality),
        )
        // Returns the freshly built array that was also stored in the shared qualityEntries field.
        return qualityEntries as Array<CharSequence>
    }

    /**
     * Admins get all 14 labels. Other users get origin, 1080p, 720p, 480p, 360p, then the
     * origin-file label (13) and always-ask (12), in that order.
     */
    @JvmStatic
    fun getVideoQualityEntries(context: Context,isAdmin:Boolean): Array<CharSequence> {
        val ent = getVideoQualityNameEntries(context)
        if(isAdmin)
            return ent
        else
            return arrayOf(ent[0], ent[1], ent[2], ent[3], ent[4], ent[13], ent[12])
    }

    /**
     * Converts each code to a label. 64 and 128 both give the origin-file string, codes with bit
     * 0x20 get the transcode suffix, and the rest use the display form of getQSQualityValue.
     * Example: [37, 4, 33] gives origin label + "(transcode text)", "1080p", "360p(transcode
     * text)".
     */
    @JvmStatic
    fun getStringArrayFromAvailableQuality(ct: Context, availableQuality: IntArray): Array<String?> {
        val availableString = arrayOfNulls<String>(availableQuality.size)

        val transString = ct.resources.getString(R.string.rt_transcode)
        val originVideoString = ct.resources.getString(R.string.str_origin_file_quality)

        for(i in availableQuality.indices){
            when {
                availableQuality[i ] == 128 || availableQuality[i] == 64 -> {
                    availableString[i] = originVideoString
                }
                (availableQuality[i] and 0x20) > 0 -> {
                    availableString[i] = getQSQualityValue(availableQuality[i]) + "($transString)"
                }
                else -> {
                    availableString[i] = getQSQualityValue(availableQuality[i])
                }
            }
        }
        return availableString
    }

    /**
     * Single-value form of getStringArrayFromAvailableQuality with the same three cases, e.g. 34
     * gives "480p(transcode text)" and 128 gives the origin-file string.
     */
    @JvmStatic
    fun getQualityStringFromQualityValue(ct: Context, qualityValue: Int):String{
        val qualityString: String = when {
            qualityValue == 128 || qualityValue == 64 -> {
                ct.resources.getString(R.string.str_origin_file_quality)
            }
            (qualityValue and 0x20) > 0 -> {
                getQSQualityValue(qualityValue) + "(" + ct.resources.getString(R.string.rt_transcode) + ")"
            }
            else -> {
                getQSQualityValue(qualityValue)
            }
        }
        return qualityString
    }

    /**
     * Possible values:"0, 1, 2, 3, 4, 5, 32, 33, 34, 35, 36, 37, 64, 128"
     */
    @JvmStatic
    fun getVideoQualityEntriesValue(): Array<CharSequence> {
        // Built once and then cached. The value strings line up position by position with the
        // codes listed in the comment above.
        if (null == qualityEntriesValue) {
            qualityEntriesValue = arrayOf(
                0.toString(),
                1.toString(),
                2.toString(),
                3.toString(),
                4.toString(),
                5.toString(),
                32.toString(),
                33.toString(),
                34.toString(),
                35.toString(),
                36.toString(),
                37.toString(),
                64.toString(),
                128.toString(),)
        }
        return qualityEntriesValue as Array<CharSequence>
    }

    /**
     * Possible values:"0, 1, 2, 3, 4, 5, 32, 33, 34, 35, 36, 37, 64, 128"
     */
    @JvmStatic
    fun getVideoQualityEntriesValue(isAdmin:Boolean): Array<CharSequence> {
        // Non-admin subset: "0".."4", then "64" (index 12) and "128" (index 13).
        val ent = getVideoQualityEntriesValue()
        if(isAdmin)
            return ent
        else
            return arrayOf(ent[0], ent[1], ent[2], ent[3], ent[4], ent[12], ent[13])
    }

    /**
     * Writes into the shared QualityDisplayNameMap in place, so earlier holders of the map also
     * see the new labels. Each code gets its label from the index layout of
     * getVideoQualityNameEntries, e.g. 0 takes index 5 (240p) and 37 takes index 6 (origin
     * realtime). 128 gets always-ask and 64 gets the origin-file label.
     */
    fun getQualityNameMap(context: Context,showTransCodeString:Boolean = true): HashMap<Int,String>{
        val qualityDisplayEntries = getVideoQualityNameEntries(context,showTransCodeString)
        val map = getQualityDisplayNameMap()
        map.put(0, qualityDisplayEntries[5].toString())
        map.put(1, qualityDisplayEntries[4].toString())
        map.put(2, qualityDisplayEntries[3].toString())
        map.put(3, qualityDisplayEntries[2].toString())
        map.put(4, qualityDisplayEntries[1].toString())
        map.put(5, qualityDisplayEntries[0].toString())
        map.put(32, qualityDisplayEntries[11].toString())
        map.put(33, qualityDisplayEntries[10].toString())
        map.put(34, qualityDisplayEntries[9].toString())
        map.put(35, qualityDisplayEntries[8].toString())
        map.put(36, qualityDisplayEntries[7].toString())
        map.put(37, qualityDisplayEntries[6].toString())
        map.put(128, qualityDisplayEntries[12].toString())
        map.put(64, qualityDisplayEntries[13].toString())
        return  map
    }

    /**
     * Filled only the first time it is seen empty. Each value is the decimal string of its own
     * key, e.g. 35 becomes "35", because getVideoQualityEntriesValue lists the codes in the same
     * order as the keys here.
     */
    fun getQualityValueMap(): HashMap<Int, String>{
        if( getQualityDisplayValueMap().size == 0)
        {
            val qualityDisplayEntriesValues = getVideoQualityEntriesValue()
            val map = getQualityDisplayValueMap()
            map.put(0, qualityDisplayEntriesValues[0].toString())
            map.put(1, qualityDisplayEntriesValues[1].toString())
            map.put(2, qualityDisplayEntriesValues[2].toString())
            map.put(3, qualityDisplayEntriesValues[3].toString())
            map.put(4, qualityDisplayEntriesValues[4].toString())
            map.put(5, qualityDisplayEntriesValues[5].toString())
            map.put(32, qualityDisplayEntriesValues[6].toString())
            map.put(33, qualityDisplayEntriesValues[7].toString())
            map.put(34, qualityDisplayEntriesValues[8].toString())
            map.put(35, qualityDisplayEntriesValues[9].toString())
            map.put(36, qualityDisplayEntriesValues[10].toString())
            map.put(37, qualityDisplayEntriesValues[11].toString())
            map.put(64, qualityDisplayEntriesValues[12].toString())
            map.put(128, qualityDisplayEntriesValues[13].toString())
        }
        return QualityDisplayValueMap
    }

    /**
     * Builds the option list in a fixed order: origin file (64) first, then realtime origin down
     * to realtime 240p (37..32). getQualityNameMap puts all of these keys, so the !! lookups find
     * them.
     */
    fun getQualitySettingOptions(context: Context) : ArrayList<String> {
        val resolutionOptions = arrayListOf<String>()
        val nameMap = getQualityNameMap(context)
        val originQuality = 64
        resolutionOptions.add(nameMap.get(originQuality)!!)
        val rtOriginQuality = 37
        resolutionOptions.add(nameMap.get(rtOriginQuality)!!)
        val rt1080pQuality = 36
        resolutionOptions.add(nameMap.get(rt1080pQuality)!!)
        val rt720pQuality = 35
        resolutionOptions.add(nameMap.get(rt720pQuality)!!)
        val rt480pQuality = 34
        resolutionOptions.add(nameMap.get(rt480pQuality)!!)
        val rt360pQuality = 33
        resolutionOptions.add(nameMap.get(rt360pQuality)!!)
        val rt240pQuality = 32
        resolutionOptions.add(nameMap.get(rt240pQuality)!!)
        return resolutionOptions
    }

    /**
     * Acts only on play items of type 2 and needs availableQualities to be non-null. The dialog
     * offers the sorted pre-transcoded or realtime options. Confirming calls
     * onVideoQualitySelected, which reports back through the listener.
     */
    @JvmStatic
    fun showVideoQualitySelectDialog(context: Context, playItem: PlayInfo, listener: QualitySelectListener){
        if(playItem.type == 2) {
            val availableQuality = playItem.vInfo.availableQualities
            val qualityList = ArrayList<String>()
            val supportRealTimeTranscode = QPhotoManager.getInstance().nasInfoHelper.isSupportRealTimeTranscode(context)
            val displayNameMap = sortTranscodeOptions(getQualityNameMap(context), availableQuality!!, supportRealTimeTranscode)

            // Pre-checks the origin file if 64 is available, otherwise realtime origin if 37 is
            // available, otherwise origin 5. createRadioButton checks this value as a view id.
            val selectedQuality = when {
                availableQuality.contains(64) -> 64
                availableQuality.contains(37) -> 37
                else ->  5
            }

            showMultiItemDialog(context, context.resources.getString(R.string.str_on_the_fly_transcoding_resolution), displayNameMap,false,false, selectedQuality, { buttonView, isChecked ->
                isRememberQualitySelect = isChecked
            },{ v->
            }, object : SingleChoiceSelectListener {
                override fun onSelectedID(selectedQuality: Int) {
                    onVideoQualitySelected(context, selectedQuality, playItem, listener)
                }
            })

            // When the server has no realtime transcoding and no pre-transcoded file at 1080p or
            // below, there is nothing to choose from. The origin file (64) is selected right away
            // and the dialog just opened is dismissed.
            if(!supportRealTimeTranscode && !checkIsTranscodeFileExist(availableQuality)){
                onVideoQualitySelected(context, 64, playItem, listener)
                multiItemDialog?.dismiss()
            }
        }
    }

    /**
     * Walks from origin (5) down to 240p (0). Each step keeps the pre-transcoded code when it is
     * in qualityArray, otherwise the realtime code (+32) when supportRt is true, otherwise
     * nothing. Example: [4, 2] with supportRt gives keys 37, 4, 35, 2, 33, 32. Codes 64 and 128
     * are never added.
     */
    private fun sortTranscodeOptions(qualityName: HashMap<Int,String>, qualityArray: IntArray, supportRt: Boolean): HashMap<Int, String> {
        if(!supportRt){
            val qualityArrayNotRealtime = qualityArray.filter { it <= 5 }
        }
        // LinkedHashMap keeps insertion order, so the radio buttons appear from highest to lowest.
        // It subclasses HashMap, so the cast on return succeeds.
        val sortOptionMap = LinkedHashMap<Int,String?>()
        var qualityIndex = 5
        while(qualityIndex >= 0){
            if(qualityArray.contains(qualityIndex)){
                sortOptionMap[qualityIndex] = qualityName[qualityIndex]
            }else if(supportRt){
                sortOptionMap[qualityIndex+32] = qualityName[qualityIndex+32]
            }
            qualityIndex--
        }
        return sortOptionMap as HashMap<Int,String>
    }

    /**
     * True when any code is 0..4, meaning a pre-transcoded file at 1080p or lower exists. Origin
     * (5) and realtime codes of 32 and above do not count.
     */
    private fun checkIsTranscodeFileExist(qualityArray: IntArray):Boolean{
        for(option in qualityArray){
            if(option <= 4){
                return true
            }
        }
        return false
    }

    /**
     * Applies a confirmed quality: it may store it, sets it on the play item, logs it, writes it
     * to the remembered or viewer preference key, refreshes SystemConfig, and finally notifies the
     * listener. The listener is told whether the stored remember flag was on.
     */
    fun onVideoQualitySelected(context: Context, selectedQuality: Int, playItem: PlayInfo, listener:QualitySelectListener){
        // When the dialog checkbox was ticked, the remember flag and the raw code are saved first,
        // so the remember check below sees true in the same call.
        if (isRememberQualitySelect) {
            val editor = SystemConfig.getQphotoPreference(context).edit()
            editor.putBoolean("remember_video_playback_resolution", isRememberQualitySelect)
            editor.putString("video_playback_resolution", selectedQuality.toString())
            editor.apply()
        }

        playItem.vInfo.quality = selectedQuality
        DebugLog.log("Select Quality :" + getQSQualityValue(selectedQuality))

        var isRememberQuailty = false
        // Converts the code to its stored string through getQualityValueMap, e.g. 35 becomes "35".
        // A code that is not a key yields null.
        var qualityValue = getQualityValueMap()[selectedQuality]

        // The persisted remember flag, not only this dialog's checkbox, chooses the target. If it
        // is set, the general playback key is overwritten; otherwise only the viewer key changes
        // and the general setting stays as it was.
        if (SystemConfig.getQphotoPreference(context).getBoolean("remember_video_playback_resolution", false)) {
            isRememberQuailty = true
            val editor = SystemConfig.getQphotoPreference(context).edit()
            editor.putString("video_playback_resolution", qualityValue)
            editor.apply()
        } else {
            val editor = SystemConfig.getQphotoPreference(context).edit()
            editor.putString("video_playback_resolution_in_viewer",qualityValue )
            editor.apply()
        }
        SystemConfig.updateVideoQualitySetting(context)
        listener.OnQualitySelect(selectedQuality, isRememberQuailty)
    }

    /**
     * Local files never trigger the message. For origin-file playback (64), the real height is
     * estimated with getQualityByResolution, so a 1920x1080 original counts as 1080p. The snackbar
     * is only posted when the context is a QuMagieMainActivity.
     */
    @JvmStatic
    fun showPlayingHDVideoToast(context: Context?, playItem: PlayInfo){
        if(!playItem.isLocalFile) {
            var playingQuality = playItem.vInfo.quality
            if (playingQuality == 64) {
                playingQuality = getQualityByResolution(playItem.entry)
            }

            // The flag is set even when the context is not the main activity, so in that case the
            // message is skipped for the rest of the process.
            if (isHDResolution(playingQuality) && !mAlreadyShowHDVideoMsg) {
                mAlreadyShowHDVideoMsg = true
                if (context is QuMagieMainActivity) {
                    (context as QuMagieMainActivity).setSnackbar(R.string.str_play_hd_video_msg)
                }
            }
        }
    }

    /**
     * 64 and 128 are never counted as HD. Other codes lose the realtime bit and count as HD at
     * 1080p (4) or origin (5): 36 → 4 → true, 35 → 3 → false, 37 → 5 → true.
     */
    fun isHDResolution(@SystemConfig.VideoQuality quality:Int): Boolean{
        if(quality == 64 || quality == 128){
            return false
        }
        return (quality - if ((quality and 0x20) > 0)
            32
        else
            0) >= 4
    }

    /**
     * True only when the upstream result was a 404 and the entry is not beyond 4K. For example,
     * (true, false) gives true and (true, true) gives false.
     */
    fun shouldShowHighResTranscodeMessage(isUpstream404: Boolean, isBeyond4K: Boolean): Boolean {
        return !isBeyond4K && isUpstream404
    }

    /**
     * Shows the HD warning unless the user turned it off, then continues. For realtime playback it
     * chains into the realtime-transcoding warning; otherwise it calls positive. negtive is only
     * called from the Cancel button.
     */
    fun showHighDefinitionQulityWarningMessage(
        context: Context,
        isRT: Boolean,
        positive: DialogInterface.OnClickListener,
        negtive: DialogInterface.OnClickListener
    ) {
        val pref: SharedPreferences = SystemConfig.getQphotoPreference(context)
        // The preference defaults to 1 (show). The checkbox writes 0 as soon as it is ticked, so
        // even a later Cancel leaves the warning turned off.
        if (pref.getInt("show_video_hd_quality_message", 1) == 1) {
            QBU_DialogManagerV2.showCheckboxMessageDialog(
                context,
                0,
                context.resources.getString(R.string.warning),
                context.resources.getString(R.string.str_open_high_quality_video_message),
                true,
                context.resources.getString(R.string.str_do_not_show_this_message_again),
                { buttonView, isChecked ->
                    //Remember the user preferences here
                    val editor = pref.edit()
                    editor.putInt(
                        "show_video_hd_quality_message",
                        if (isChecked) 0 else 1
                    )
                    editor.apply()
                },
                context.resources.getString(R.string.ok),
                { dialog, which ->
                    if (isRT) {
                        // Closes the current dialog through QBU_DialogMgr before opening the
                        // second warning, so the two warnings do not stack.
                        QBU_DialogMgr.getInstance().closeDialog()
                        showRealtimeTranscodingWarningMessageDialog(context, positive, negtive)
                    } else {
                        positive.onClick(dialog, which)
                    }
                },
                context.resources.getString(R.string.cancel),
                { dialog, which ->
                    dialog.dismiss()
                    negtive.onClick(dialog, which)
                },
            )
        } else {
            // With the HD warning suppressed, the realtime path still goes through the realtime
            // warning. The direct path calls positive with a null dialog and which 0, so listeners
            // must accept a null dialog.
            if (isRT) {
                this.showRealtimeTranscodingWarningMessageDialog(context, positive, negtive)
            } else {
                positive.onClick(null, 0)
            }
        }
    }

    /**
     * Same show-once pattern under its own preference key. OK calls positive and then dismisses;
     * Cancel dismisses and then calls negtive. When suppressed, positive is called at once with a
     * null dialog.
     */
    fun showRealtimeTranscodingWarningMessageDialog(
        context: Context,
        positive: DialogInterface.OnClickListener,
        negtive: DialogInterface.OnClickListener
    ) {
        val pref: SharedPreferences = SystemConfig.getQphotoPreference(context)
        if (pref.getInt("show_realtime_transcode_warning_message", 1) == 1) {
            QBU_DialogManagerV2.showCheckboxMessageDialog(
                context,
                0,
                context.resources.getString(R.string.warning),
                context.resources.getString(R.string.use_other_resource_warning),
                true,
                context.resources.getString(R.string.str_do_not_show_this_message_again),
                { buttonView, isChecked ->
                    DebugLog.log("isChecked: $isChecked")
                    //Remember the user preferences here
                    val editor = pref.edit()
                    editor.putInt(
                        "show_realtime_transcode_warning_message",
                        if (isChecked) 0 else 1
                    )
                    editor.apply()
                },
                context.resources.getString(R.string.ok),
                { dialog, which ->
                    positive.onClick(dialog, which)
                    dialog.dismiss()
                },
                context.resources.getString(R.string.cancel),
                { dialog, which ->
                    dialog.dismiss()
                    negtive.onClick(dialog, which)
                }
            )
        } else {
            positive.onClick(null, 0)
        }
    }

    /**
     * Runs only with a non-null context and only when the shared dialog slot is free. If another
     * dialog from this object is showing, the call does nothing and neither listener ever runs. OK
     * calls its listener before dismissing; Cancel dismisses first.
     */
    fun showCheckboxDialog(
        ct: Context?,
        title: String?,
        message: String?,
        checkboxDescriptor: String?,
        rememberSettingShow: Boolean,
        isRememberSetting: Boolean,
        rememberSettingChangeListener: CompoundButton.OnCheckedChangeListener?,
        okBtnClickListener: DialogInterface.OnClickListener,
        cancelBtnClickListener: DialogInterface.OnClickListener?
    ) {
        if(ct == null)
            return

        try {
            // Dialog creation is wrapped in a Runnable so it can be run directly or posted to the
            // main thread, because views can only be built there.
            val showDialog = Runnable {
                if(ct.applicationContext == null)
                    return@Runnable

                if(multiItemDialog != null && multiItemDialog!!.isShowing){
                    return@Runnable
                }

                val dialog = View.inflate(ct, R.layout.video_resolution_dialog, null)

                val dividerHorizontal = dialog.findViewById<View>(R.id.divider)
                // This layout is shared with the radio-button dialog, so the divider used above
                // the radio list is hidden here.
                dividerHorizontal.visibility = View.GONE

                val RememberSetting_Descriptor: TextView = dialog.findViewById(R.id.textView_RememberSetting_Descriptor)
                RememberSetting_Descriptor.text = checkboxDescriptor

                val RememberSetting: CheckBox = dialog.findViewById(R.id.checkBox_RememberSetting)
                RememberSetting.isChecked = isRememberSetting
                // Forwards checkbox changes to the optional listener; nothing is stored here.
                RememberSetting.setOnCheckedChangeListener { buttonView, isChecked ->
                    rememberSettingChangeListener?.onCheckedChanged(buttonView, isChecked)
                }
                RememberSetting.isFocusable = true

                if (rememberSettingShow) {
                    dialog.findViewById<RelativeLayout>(R.id.relativeLayout_RememberSetting).visibility = View.VISIBLE
                } else {
                    dialog.findViewById<RelativeLayout>(R.id.relativeLayout_RememberSetting).visibility = View.GONE
                }

                val builder = AlertDialog.Builder(ct, R.style.AlertDialogTheme)
                builder.setTitle(title)
                builder.setMessage(message)
                builder.setCancelable(false)
                // Clears the shared slot before calling the listener, so a listener that opens
                // another dialog from this object is not blocked by this one.
                builder.setPositiveButton(R.string.ok) { dialog, which ->
                    multiItemDialog = null
                    okBtnClickListener.onClick(dialog, which)
                    dialog.dismiss()
                }

                builder.setNegativeButton(R.string.cancel) { dialog, which ->
                    multiItemDialog = null
                    dialog.dismiss()
                    cancelBtnClickListener?.onClick(dialog, which)
                }

                // Creating the dialog also stores it in the shared slot, which blocks further
                // dialogs until a button clears it.
                multiItemDialog = builder.setView(dialog).create()
                multiItemDialog!!.show()
            }
            // On the main thread the dialog is built at once. Otherwise an Activity context posts
            // through runOnUiThread, and any other context posts to a main-looper Handler.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                showDialog.run()
            } else {
                if (ct is Activity) {
                    ct.runOnUiThread(showDialog)
                } else {
                    Handler(Looper.getMainLooper()).post(showDialog)
                }
            }
        }catch (e: Exception){
            DebugLog.log(e)
        }
    }

    /**
     * Dismiss errors, such as a window already gone, are only logged. The slot is cleared in every
     * case, so the next dialog can open.
     */
    private fun closeMultiItemDialog(){
        try {
            multiItemDialog?.dismiss()
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        multiItemDialog = null
    }

    /**
     * Shows one radio button per map entry, using the map key as the button id. Confirm reports
     * checkedRadioButtonId, which is a map key or -1 when nothing is checked. Cancel passes null
     * to its listener. Uses the same slot and threading rules as showCheckboxDialog.
     */
    fun showMultiItemDialog(context: Context?, title: String?, arrayItemList: HashMap<Int,String>, rememberSettingShow: Boolean, isRememberSetting: Boolean, defaultSelectIndex:Int, rememberSettingChangeListener: CompoundButton.OnCheckedChangeListener?, cancelBtnClickListener: View.OnClickListener?, singleChoiceSelectListener: SingleChoiceSelectListener) {
        context?: return

        try {
            val showDialog = Runnable {
                if (context == null)
                    return@Runnable

                // A dialog already showing in the shared slot makes this call do nothing, and
                // singleChoiceSelectListener is never called.
                if (multiItemDialog != null && multiItemDialog!!.isShowing) {
                    return@Runnable
                }

                val dialog = View.inflate(context, R.layout.video_resolution_dialog, null)
                val radioGroup = dialog.findViewById<RadioGroup>(R.id.rg_player)
                createRadioButton(context, arrayItemList, radioGroup, defaultSelectIndex)

                val RememberSetting: CheckBox = dialog.findViewById(R.id.checkBox_RememberSetting)
                RememberSetting.isChecked = isRememberSetting
                RememberSetting.setOnCheckedChangeListener { buttonView, isChecked ->
                    rememberSettingChangeListener?.onCheckedChanged(buttonView, isChecked)
                }
                RememberSetting.isFocusable = true

                if (rememberSettingShow) {
                    dialog.findViewById<RelativeLayout>(R.id.relativeLayout_RememberSetting).visibility = View.VISIBLE
                } else {
                    dialog.findViewById<RelativeLayout>(R.id.relativeLayout_RememberSetting).visibility = View.GONE
                }

                val builder = AlertDialog.Builder(context, R.style.AlertDialogTheme)
                builder.setTitle(title)
                builder.setCancelable(false)
                // The slot is cleared before calling the selection listener, so the handler can
                // open the next dialog, as onVideoQualitySelected flows may.
                builder.setPositiveButton(R.string.confirm) { dialog, which ->
                    multiItemDialog = null
                    singleChoiceSelectListener.onSelectedID(radioGroup.checkedRadioButtonId)
                    dialog.dismiss()
                }

                builder.setNegativeButton(R.string.cancel) { dialog, which ->
                    multiItemDialog = null
                    dialog.dismiss()
                    cancelBtnClickListener?.onClick(null)
                }

                multiItemDialog = builder.setView(dialog).create()
                multiItemDialog?.show()
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                showDialog.run()
            } else {
                if (context is Activity) {
                    context.runOnUiThread(showDialog)
                } else {
                    Handler(Looper.getMainLooper()).post(showDialog)
                }
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    /**
     * Adds buttons in the map's iteration order. That order is insertion order for a LinkedHashMap
     * and hash order for a plain HashMap. The tint list colours the checked state primary and the
     * unchecked state secondary.
     */
    private fun createRadioButton(context: Context, radioButtons: HashMap<Int,String>, radioGroup: RadioGroup, defaultSelectIndex: Int) {
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))
        val colors = intArrayOf(
            context.getResources().getColor(R.color.primary_color),
            context.getResources().getColor(R.color.textview_color_secondary)
        )

        val colorStateList = ColorStateList(states, colors)
        for (id  in  radioButtons.keys) {
            val params = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
            params.topMargin = Utils.convertDpToPixels(context, 12f)
            params.bottomMargin = Utils.convertDpToPixels(context, 12f)
            params.leftMargin = Utils.convertDpToPixels(context, 24f)
            params.rightMargin = Utils.convertDpToPixels(context, 24f)
            val radioButton = RadioButton(context)
            // The quality or player code is used directly as the view id. That lets
            // checkedRadioButtonId return the code itself, and check(defaultSelectIndex) select by
            // code.
            radioButton.id = id
            radioButton.text = radioButtons[id]
            radioButton.textSize = 16f
            radioButton.setTextColor(context.getColor(R.color.textview_color_secondary))
            radioButton.setPadding(Utils.convertDpToPixels(context, 16f), 0, 0, 0)
            radioButton.buttonTintList = colorStateList
            radioButton.layoutParams = params
            radioGroup.addView(radioButton)
        }
        // If no button carries this id, nothing ends up checked and confirming reports -1.
        radioGroup.check(defaultSelectIndex)
    }

    /**
     * Builds and shows the settings dialog and returns it, so the caller can dismiss it later. The
     * view holder is created with all lists and indexes plus the listener, and handles the row
     * clicks.
     */
    @JvmStatic
    fun showPlayContentOption(context: Context, videoQuality: Array<String>?, qualityIdx: Int, audioTrackList: Array<String>?, audioIdx: Int,
                              subtitleList: Array<String>?, subTittleIdx:Int,  playerList: Array<String>?, playerIdx:Int, listener:VideoSettingListener):AlertDialog{
        val view = LayoutInflater.from(context).inflate(R.layout.adv_setting,null)
        val dialog = AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .setTitle(R.string.qbu_settings)
                .setView(view)
                .create()

        val viewHolder: VideoSettingViewHolder = VideoPlayBackUtilV2ShowPlayContentOptionViewHolderClosure(
            view, context, videoQuality, qualityIdx, audioTrackList, audioIdx,
            subtitleList, subTittleIdx, playerList, playerIdx, dialog, listener
        )
        // A row is hidden when its list is null. playerList does not affect visibility, and the
        // character row is always hidden by updateItemShowHide.
        viewHolder.updateItemShowHide(videoQuality != null, audioTrackList != null, subtitleList != null)

        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        return dialog
    }

    /**
     * Converts milliseconds to whole seconds by truncating and appends them as another query
     * parameter, so url must already contain a query string. Example: 90500 ms appends "&ss=90".
     */
    @JvmStatic
    fun appendRealTimeSeekPosition(url: String, seekTimeMs: Long): String {
        return url + "&ss=" + seekTimeMs / 1000
    }

    fun downloadSubtitle(context: Context?, session: QCL_Session?, entry: QCL_MediaEntry?, seekTimeMs: Long):  ArrayList<SubtitleInfoItem> {
        return ArrayList<SubtitleInfoItem>()
    }

    /**
     * Player index 3, or 2 when playMode is 2, opens a chooser dialog. Any other stored index is
     * used directly: MediaPlayerManagerV2 and MiniPlayerFragment keep their current internal
     * player when the index is 2, and the listener receives the index as it is. The dialog slot is
     * cleared first so an older dialog cannot block this one.
     */
    @JvmStatic
    fun showVideoPlayerSelectDialog(context: Context, videoQuality: Int, entry: QCL_MediaEntry, playMode: Int = 0, listener:PlayerSelectListener){
        try {
            closeMultiItemDialog()
            val player = SystemConfig.getPlayerIndex(context)
            val suggestedPlayer = suggestedVideoPlayer(entry)
            if (player == 3 || (player == 2 && playMode == 2)) {
                val playerList = HashMap<Int, Int>()
                val playerRadioButton =  ArrayList<RadioButton>()
                val viewedPlayerButtons = HashMap<Int, String>()
                var qumagiePlayButton = context.resources.getString(R.string.str_qumagie_player)
                viewedPlayerButtons.put(0, qumagiePlayButton)
                playerList.put(0, 0)

                var nativePlayerButton = context.resources.getString(R.string.str_native_player)
                viewedPlayerButtons.put(1, nativePlayerButton)
                playerList.put(1, 1)

                // In playMode 2 the other-app option is left out, so only the two internal players
                // are offered.
                if(playMode != 2) {
                    var anotherPlayerButton = context.resources.getString(R.string.other_video_player)
                    viewedPlayerButtons.put(2, anotherPlayerButton)
                    playerList.put(2, 2)
                }
                // Inside this branch the condition above is always true, so the suggested player
                // (0 or 1) from suggestedVideoPlayer is pre-checked.
                var preSelectPlayer = if(player == 3 || (player == 2 && playMode == 2)) suggestedPlayer else player
                // The stored index here is 3, or 2 while the pre-selection is 0 or 1, so the
                // remember box always starts unchecked.
                isRememberPlayerSelect = if(player == 3 || player != preSelectPlayer){
                    false
                }else {
                    true
                }
                showMultiItemDialog(context, context.resources.getString(R.string.please_select_the_video_player), viewedPlayerButtons,true,isRememberPlayerSelect, preSelectPlayer, { buttonView, isChecked ->
                    isRememberPlayerSelect = isChecked
                },{ v->
                }, object : SingleChoiceSelectListener {
                        override fun onSelectedID(id: Int) {
                            // Saves the chosen id as the default player only when the remember box
                            // was ticked before confirming.
                            if (isRememberPlayerSelect) {
                                SystemConfig.setPlayerIndex(context, playerList[id] !!)
                            }
                            // Ids 0 and 1 also switch MediaPlayerManagerV2's internal player. Id 2
                            // only notifies the listener, so the internal player stays as it was.
                            when (id) {
                                0 -> {
                                    MediaPlayerManagerV2.instance.player = 0
                                    listener.OnPlayerSelect(0)
                                }
                                1 -> {
                                    MediaPlayerManagerV2.instance.player = 1
                                    listener.OnPlayerSelect(1)
                                }
                                2 -> {
                                    listener.OnPlayerSelect(2)
                                }
                            }
                        }
                    }
                )
            } else {
                MediaPlayerManagerV2.instance.player = internalPlayerAfterSelection(MediaPlayerManagerV2.instance.player, player)
                MiniPlayerFragment.selectedPlayer = internalPlayerAfterSelection(MiniPlayerFragment.selectedPlayer, player)
                listener.OnPlayerSelect(player)
            }
        } catch (e: ActivityNotFoundException) {
            // Starting an external player can throw this when no app handles the intent. The user
            // then sees a suggestion toast, while other exceptions are only logged.
            DebugLog.log(e)
            Toast.makeText(context, R.string.str_open_video_suggestion_message, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    /**
     * Sends the entry's playUrl to any app that handles ACTION_VIEW, with a MIME type from
     * getVideoMimeType. Unlike playByOtherPlayerExcludeQuMagie, this app may handle the intent
     * itself, and exceptions reach the caller.
     */
    @JvmStatic
    fun playByOtherPlayer(context: Context, playInfo: PlayInfo) {
        val intent = Intent(Intent.ACTION_VIEW)
        val data: Uri = QCL_Uri.parse(playInfo.entry.playUrl, context, intent)
        // By default, set the type to video/* if you are not sure the type (the else side.)
        val type = getVideoMimeType(context, playInfo)
        DebugLog.log("[playByOtherPlayer] data = " + data + ", type = " + type)
        // Marks the intent so that, if this app receives it back, isSelfBounceIntent can tell it
        // apart from outside view intents.
        intent.putExtra(VideoPlayBackUtilV2.EXTRA_FROM_QUMAGIE, true)
        intent.setDataAndType(data, type)
        // NEW_TASK lets the activity start from a non-Activity context such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * True only for ACTION_VIEW intents carrying the EXTRA_FROM_QUMAGIE flag. Reading extras can
     * throw while unpacking them; such a failure is logged and treated as false.
     */
    @JvmStatic
    fun isSelfBounceIntent(intent: Intent?): Boolean {
        if (intent != null && Intent.ACTION_VIEW == intent.action) {
            try {
                return intent.getBooleanExtra(VideoPlayBackUtilV2.EXTRA_FROM_QUMAGIE, false)
            } catch (e: RuntimeException) {
                DebugLog.log(e)
            }
        }
        return false
    }

    /**
     * 1. Find the applications that have provided supporting video file format
     * 2. Exclude the QuMagie application and let user select one of the the other providing applications
     */
    @JvmStatic
    fun playByOtherPlayerExcludeQuMagie(context: Context, playInfo: PlayInfo) {
        // Finds every activity of this app's own package that would handle the view intent and
        // passes them as excluded components to the chooser. The user then picks only among other
        // apps. Any failure, including no matching app, shows a toast.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(getVideoUri(context, intent, playInfo), getVideoMimeType(context, playInfo))
            val pm = context.packageManager
            val list = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL)
            val currentPackageName = context.applicationInfo.packageName
            val componentNames = ArrayList<ComponentName>()
            for (info in list) {
                val packageName = info.activityInfo.packageName
                if (packageName == currentPackageName) {
                    componentNames.add(ComponentName(packageName, info.activityInfo.name))
                }
            }
            val excludingIntent =
                Intent.createChooser(intent, context.getString(R.string.please_select_the_video_player))
            // EXTRA_EXCLUDE_COMPONENTS must be set on the chooser intent, not on the inner view
            // intent, for the exclusion to apply.
            excludingIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, componentNames.toTypedArray())
            excludingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(excludingIntent)
        } catch (e: Exception) {
            DebugLog.log(e)
            Toast.makeText(context, R.string.str_please_check_you_have_appropriate_application_to_open_it, Toast.LENGTH_SHORT).show()
        }
    }

    private fun getVideoUri(context: Context, intent: Intent, playInfo: PlayInfo): Uri {
        return QCL_Uri.parse(playInfo.entry.playUrl, context, intent)
    }

    private fun getVideoMimeType(context: Context, playInfo: PlayInfo): String {
        val parser = MimeTypeParser()
        var mimeTypes: MimeTypes? = null
        try {
            mimeTypes = parser.fromXmlResource(context.getResources().getXml(R.xml.mimetypes))
        } catch (e: XmlPullParserException) {
            DebugLog.log(e)
        } catch (e: IOException) {
            DebugLog.log(e)
        }

        var  mimeType = if (playInfo.vInfo.quality == 64) {
            if(mimeTypes != null) mimeTypes.getMimeType(playInfo.entry.fileName)
            else "video/*"
        } else if (playInfo.vInfo.isRealTime) {
            "video/flv"
        } else {
                "video/mp4"
        }
        if (mimeType.isEmpty() || mimeType == "*/*") {
            mimeType = "video/*"
        }

        if(playInfo.entry.livePhoto != null && playInfo.entry.livePhoto.isNotEmpty()) {
            mimeType = "video/*"
        }

        return mimeType
    }

    /**
     * Case-sensitive substring match against the list. "H.265" matches through "265", while "hevc"
     * in lowercase does not; isH265Codec is the case-insensitive check.
     */
    fun isNativePlayerSupportMediaCodec(videoCodec: String): Boolean {
        for (item in AndroidNativeSupportVideoCodec) {
            if (videoCodec.contains(item)) {
                return true
            }
        }
        return false
    }

    /**
     * Substring test of a MIME string against the list. "video/mp4" matches, while
     * "video/x-matroska" does not because only "video/mkv" is listed.
     */
    fun isNativePlayerSupportMediaFormat(videoCodec: String): Boolean {
        for (item in AndroidNativeSupportVideoFormat) {
            if (videoCodec.contains(item)) {
                return true
            }
        }
        return false
    }

    /**
     * Returns false when the codec contains any listed name, ignoring case. For example, "E-AC3"
     * and "dts-hd" are unsupported, and "aac" is supported.
     */
    fun isPlayerSupportAudioFormat(audioCodec: String) : Boolean{
        for (item in NotSupportAudioCodec) {
            if (audioCodec.lowercase(Locale.getDefault()).contains(item.lowercase(Locale.getDefault()))) {
                return false
            }
        }
        return true
    }

    /**
     * Returns 1 (the native player option) only when the mime is a supported format and either
     * vcodec or, failing that, livePhotoCodec is a supported codec. Every other case returns 0.
     * Example: mime video/mp4 with vcodec "H.264" gives 1; video/mp4 with an unlisted vcodec and
     * no live-photo codec gives 0.
     */
    fun suggestedVideoPlayer(entry: QCL_MediaEntry) : Int{
        var supportNativePlayer = 0
        var isLivePhotoSupportByAndroidCodec = false

        DebugLog.log("live photo codec = " + entry.livePhotoCodec)
        DebugLog.log("video codec = " + entry.vcodec)
        DebugLog.log("mime type = " + entry.mime)

        if (!TextUtils.isEmpty(entry.mime) && isNativePlayerSupportMediaFormat(entry.mime)) {
            isLivePhotoSupportByAndroidCodec = !TextUtils.isEmpty(entry.vcodec) && isNativePlayerSupportMediaCodec(entry.vcodec)
            if (!isLivePhotoSupportByAndroidCodec && !TextUtils.isEmpty(entry.livePhotoCodec)) {
                isLivePhotoSupportByAndroidCodec = isNativePlayerSupportMediaCodec(entry.livePhotoCodec)
            }
            supportNativePlayer = if(isLivePhotoSupportByAndroidCodec) 1 else 0
        }

        DebugLog.log("supportNativePlayer = " + (supportNativePlayer != 0))
        return supportNativePlayer
    }

    /**
     * If the user has not turned the prompt off (stored 0), a checkbox dialog is shown and
     * onConfirm runs only from OK. Cancel just closes it. Once turned off (1), onConfirm runs at
     * once. When the shared dialog slot is busy, nothing shows and onConfirm is not called.
     */
    @JvmStatic
    fun showRecommendAppDialog(context: Context, recommendPlayerDialogSelectListener: RecommendPlayerDialogSelectListener){
        val pref: SharedPreferences = SystemConfig.getQphotoPreference(context)
        var isChecked = false
        if(pref.getInt("show_recommend_other_app_message", 0) == 0){
            showCheckboxDialog(
                context,
                context.resources.getString(R.string.str_choose_application),
                context.resources.getString(R.string.str_open_video_suggestion_message),
                context.resources.getString(R.string.str_do_not_show_this_message_again), true, false,
                { buttonView, isCheck ->
                    isChecked = isCheck
                },
                { dialog, which ->
                    recommendPlayerDialogSelectListener.onConfirm()
                    val editor = pref.edit()
                    // The checkbox only updates the local flag, so the don't-show choice is saved
                    // only when the user presses OK.
                    editor.putInt("show_recommend_other_app_message", if (isChecked) 1 else 0)
                    editor.apply()
                    dialog.dismiss()
                },
                { dialog, which ->
                    dialog.dismiss()
                })
        }else{
            recommendPlayerDialogSelectListener.onConfirm()
        }
    }

    /**
     * The checkbox flips the in-memory showCayinLicenseWarning at once, but only OK writes it
     * through SystemConfig. After Cancel, the field keeps its flipped value while the stored
     * setting does not.
     */
    fun showCayinLicenseWarningDialog(mContext: Context){
        QBU_DialogManagerV2.showCheckboxMessageDialog(mContext, 0,
            mContext.getString(R.string.warning),
            mContext.getString(R.string.str_transcode_need_cayin_license_msg),
            true,
            mContext.getString(R.string.str_do_not_show_this_message_again),
            { buttonView, isChecked -> showCayinLicenseWarning = !isChecked },
            mContext.getString(R.string.ok),
            { dialog, which ->
                SystemConfig.setCayinLicenseCheckWarning(mContext,showCayinLicenseWarning)
                dialog?.dismiss()
            },
            mContext.getString(R.string.cancel),
            { dialog, which ->
                dialog?.dismiss()
            }
        )
    }

    /**
     * One-button warning. isSupportCayinMediaView selects the media-viewer-license message;
     * otherwise the format-cannot-open message is shown. OK only dismisses.
     */
    @JvmStatic
    fun showCayinPlayerWarningDialog(context: Context, isSupportCayinMediaView: Boolean = true){
        QBU_DialogManagerV2.showMessageDialog_1Btn(context, 0,
            context.getString(R.string.warning),
            if(isSupportCayinMediaView) context.getString(R.string.str_transcode_need_cayin_media_viewer_license_msg) else context.getString(R.string.str_media_file_format_cannot_open),
            true,
            null,
            R.string.ok
        ){ dialog, which ->
                dialog.dismiss()
        }
    }

    /**
     * Same dialog and message choice as showCayinPlayerWarningDialog, under a different parameter
     * name.
     */
    @JvmStatic
    fun showMediaFormatCannotOpenDialog(context: Context, isCayinMediaView: Boolean = true){
        QBU_DialogManagerV2.showMessageDialog_1Btn(context, 0,
            context.getString(R.string.warning),
            if(isCayinMediaView) context.getString(R.string.str_transcode_need_cayin_media_viewer_license_msg) else context.getString(R.string.str_media_file_format_cannot_open),
            true,
            null,
            R.string.ok
        )
        { dialog, _ ->
            dialog.dismiss()
        }
    }

    /**
     * Asks Utils.checkTranscodingCapability about the selected session and codec, and returns true
     * only for the results 2 and 4.
     */
    @JvmStatic
    suspend fun canTranscodeVideo(vcodec: String?): Boolean {
        var flag = false
        val qcl_Session = CommonResource.getSelectedSession()
        val transcodingCapability = Utils.checkTranscodingCapability(qcl_Session, vcodec)
        Log.d("VideoPlayBack", "[canTranscodeVideo] transcodingCapability= $transcodingCapability")
        if (transcodingCapability == 2) {
            flag = true
        } else if (transcodingCapability == 4) {
            flag = true
        }
        return flag
    }

    /**
     * Returns the raw capability value from the same check, so callers can tell apart the cases
     * that canTranscodeVideo merges.
     */
    @JvmStatic
    suspend fun getTransCodeStatus(vcodec: String?): Int {
        val qcl_Session = CommonResource.getSelectedSession()
        val transcodingCapability = Utils.checkTranscodingCapability(qcl_Session, vcodec)
        Log.d("VideoPlayBack", "[getTransCodeStatus] transcodingCapability= $transcodingCapability")
        return transcodingCapability
    }


    /**
     * A null entry or null codec counts as supported. Only codecs containing "ac3" or "dts" in any
     * case are rejected, the same names as NotSupportAudioCodec.
     */
    fun isAudioCodecSupport(entry: QCL_MediaEntry?) : Boolean {
        if(entry?.acodec?.lowercase(Locale.ROOT)?.contains("ac3") == true){
            return false
        }
        if(entry?.acodec?.lowercase(Locale.ROOT)?.contains("dts") == true){
            return false
        }
        return true
    }

    /**
     * Case-insensitive check for "265" or "hevc". A null codec gives false.
     */
    fun isH265Codec(vcodec: String?): Boolean {
        return vcodec?.contains("265",true) == true || vcodec?.contains("hevc",true) == true
    }

    /**
     * Called once the user accepts the external-app suggestion, or at once when that prompt is
     * turned off.
     */
    interface RecommendPlayerDialogSelectListener {
        fun onConfirm()
    }

    /**
     * Receives the chosen quality code and whether the remember preference was on when it was
     * applied.
     */
    interface QualitySelectListener {
        fun OnQualitySelect(selectQuality: Int, isChangeSaved: Boolean)
    }

    /**
     * Offers the internal, native and other-app players from SystemConfig.PLAYER_LIST, with the
     * current MiniPlayerFragment player pre-selected. The item click only records the choice; the
     * confirm handler applies it.
     */
    @JvmStatic
    fun showSelectPlayerDialogInternal(mContext: Context){
        val curPlayer = MiniPlayerFragment.selectedPlayer
        // The label array has room for exactly three items, matching the three player indexes used
        // in this object.
        val itemStringList = Array<String?>(3){null}
        for (i in SystemConfig.PLAYER_LIST.indices) {
            itemStringList[i] = mContext.getString(SystemConfig.PLAYER_LIST[i])
        }
        var selectPlayer: Int = curPlayer
        // Choosing 2 launches the other app but keeps the current internal player, because of
        // internalPlayerAfterSelection.
        QBU_DialogManagerV2.showSingleChoiceDialog(mContext, 0, mContext.getString(R.string.please_select_the_video_player),null,itemStringList ,curPlayer, true,{ dialog, which -> selectPlayer = which},{ dialog, which ->
            MiniPlayerFragment.selectedPlayer = internalPlayerAfterSelection(MiniPlayerFragment.selectedPlayer, selectPlayer)
            // Only the other-app choice calls playWithOtherPlayer. It is skipped for the internal
            // choices.
            if (selectPlayer == 2) {
                MediaPlayerManagerV2.instance.playWithOtherPlayer()
            }
            // The native and other-app players reset the viewer resolution. The internal player
            // (0) instead gets "64" (origin file) and the everAutoChangeToNativePlayer flag.
            if (selectPlayer == 1 || selectPlayer == 2) {
                SystemConfig.resetVideoResInViewer(mContext)
            }
            if (selectPlayer == 0) {
                SystemConfig.setVideoResInViewer(mContext, "64")
                MiniPlayerFragment.everAutoChangeToNativePlayer = true
            }
            // The UI refresh event is posted only when playback stays inside the app.
            if (selectPlayer != 2) {
                MediaPlayerManagerV2.instance.postEvent(PlayerUIEvent(1, null))
            }
            dialog.dismiss()},{ dialog, which ->
                dialog.dismiss()
        })
    }

    /**
     * Selection 2 (other app) leaves the internal player unchanged, and any other value replaces
     * it. Example: (1, 2) gives 1 and (1, 0) gives 0.
     */
    @JvmStatic
    fun internalPlayerAfterSelection(currentPlayer: Int, selected: Int): Int =
        if (selected == 2) currentPlayer else selected

    /**
     * Playback started from another app always uses the origin file (64), whatever quality was
     * asked for.
     */
    @JvmStatic
    fun resolveEffectiveQuality(isFromOtherApp: Boolean, @SystemConfig.VideoQuality requestedQuality: Int): Int =
        if (isFromOtherApp) 64 else requestedQuality

    @JvmStatic
    @JvmOverloads
    fun showSelectPlayerDialog(
        mContext: Context,
        disableCurFailPlayer: Boolean = false,
        mediaType: Int? = 0
    ) {
        if (disableCurFailPlayer) {
            showSelectPlayerDialogWithDisableOption(mContext, mediaType)
        } else {
            showSelectPlayerDialogInternal(mContext)
        }
    }

    /**
     * Receives the key of the checked radio button, or -1 when none was checked.
     */
    interface SingleChoiceSelectListener{
        fun  onSelectedID(id: Int)
    }

    /**
     * type is one of the constants below, naming which settings row was tapped.
     */
    interface VideoSettingListener{
        fun OnSettingSelect(type : Int, selectIndex: Int)
        companion object{
            const val QUALITY = 0
            const val AUDIO_TRACK =1
            const val SUBTIITLE_TRACK = 2
            const val CHARACTER = 3
            const val CHANGE_PLAYER = 4
        }
    }

    /**
     * Receives the chosen player index: 0, 1 or 2.
     */
    interface PlayerSelectListener {
        fun OnPlayerSelect(selectPlayer: Int)
    }

    /**
     * Binds the four setting rows of the given layout and routes their clicks to
     * onQualityItemClick with a VideoSettingListener type. The layout must contain all four ids or
     * the casts in init fail.
     */
    abstract class VideoSettingViewHolder(rootView: View) : View.OnClickListener{

        private var rootView: View
        private lateinit var qualitySetting: ViewGroup
        private lateinit var audioTrackSetting: ViewGroup
        private lateinit var subTittleSetting: ViewGroup
        private lateinit var characterSetting: ViewGroup

        /**
         * Each row uses this holder as its click listener, so onClick must switch on the view id.
         */
        init {
            this.rootView = rootView
            qualitySetting = rootView.findViewById<View>(R.id.quality_layout) as ViewGroup
            qualitySetting.setOnClickListener(this)
            audioTrackSetting = this.rootView.findViewById<View>(R.id.audio_layout) as ViewGroup
            audioTrackSetting.setOnClickListener(this)
            subTittleSetting = this.rootView.findViewById<View>(R.id.subtitle_layout) as ViewGroup
            subTittleSetting.setOnClickListener(this)
            characterSetting = this.rootView.findViewById<View>(R.id.character_set_layout) as ViewGroup
            characterSetting.setOnClickListener(this)
        }

        fun getRootView(): View {
            return rootView
        }

        /**
         * The setters only replace stored references. No click listener is attached to a view
         * passed in, and updateItemShowHide then acts on the new view.
         */
        fun setRootView(rootView: View) {
            this.rootView = rootView
        }

        fun getQualitySetting(): ViewGroup {
            return qualitySetting
        }

        fun setQualitySetting(qualitySetting: ViewGroup) {
            this.qualitySetting = qualitySetting
        }

        fun getAudioTrackSetting(): ViewGroup {
            return audioTrackSetting
        }

        fun setAudioTrackSetting(audioTrackSetting: ViewGroup) {
            this.audioTrackSetting = audioTrackSetting
        }

        fun getSubTittleSetting(): ViewGroup {
            return subTittleSetting
        }

        fun setSubTittleSetting(subTittleSetting: ViewGroup) {
            this.subTittleSetting = subTittleSetting
        }


        fun getCharacterSetting(): ViewGroup {
            return characterSetting
        }

        fun setCharacterSetting(characterSetting: ViewGroup) {
            this.characterSetting = characterSetting
        }

        /**
         * The character-set row is always hidden, whatever the arguments are.
         */
        fun updateItemShowHide(showQuality:Boolean, showAudioTrack:Boolean, showSubTittle:Boolean){
            qualitySetting.visibility = if (showQuality) View.VISIBLE else View.GONE
            audioTrackSetting.visibility =  if (showAudioTrack) View.VISIBLE else View.GONE
            subTittleSetting.visibility = if (showSubTittle) View.VISIBLE else View.GONE
            characterSetting.visibility = View.GONE

        }

        /**
         * Maps each row id to its VideoSettingListener type. Views with other ids are ignored.
         */
        override fun onClick(v: View){
            when (v.id) {
                R.id.quality_layout -> {
                    onQualityItemClick(VideoSettingListener.QUALITY)
                }
                R.id.audio_layout -> {
                    onQualityItemClick(VideoSettingListener.AUDIO_TRACK)
                }
                R.id.subtitle_layout -> {
                    onQualityItemClick(VideoSettingListener.SUBTIITLE_TRACK)
                }
                R.id.character_set_layout -> {
                    onQualityItemClick(VideoSettingListener.SUBTIITLE_TRACK)
                    onQualityItemClick(VideoSettingListener.CHANGE_PLAYER)
                }
            }
        }


        abstract fun onQualityItemClick(type: Int)
    }

    /**
     * Chooses a playable code for the entry. It starts from the setting or value0 and returns that
     * code at once if its pre-transcoded file exists. Otherwise it searches the same resolution,
     * then lower ones, then higher ones, then origin. If nothing matches, it falls back to
     * realtime (+32) or, for selectedPlayer 1, the origin file (64). Example: a setting of 3 with
     * only 480p and 1080p files returns 2.
     */
    @SystemConfig.VideoQuality
    fun findClosestTranscodeQuality(
        context: Context, entry: QCL_MediaEntry, valueFromSetting: Boolean = true,
        @SystemConfig.VideoQuality value0: Int = 0, mInfo: PlayInfo? = null, z: Boolean, selectedPlayer: Int = 1
    ): Int {
        var value = value0

        // The setting string must be numeric, otherwise toInt throws.
        if (valueFromSetting) {
            val videoQtySetting: String = SystemConfig.getVideoQualitySetting(context)
            value = videoQtySetting.toInt()
        }


        if (value == 5 && entry.hasVOrigin()
            || value == 4 && entry.hasV1080P()
            || value == 3 && entry.hasV720P()
            || value == 2 && entry.hasV480P()
            || value == 1 && entry.hasV360P()
            || value == 0 && entry.hasV240P()
        ) {
            return value
        }

        when (value) {
            // If the origin file is missing but smaller transcodes exist, the entry's short edge
            // is mapped to the nearest ladder step, and the search restarts with that step as
            // value0. The restart starts from a code 0..4 while at least one file exists, so it
            // returns from the branches below. Example: 1280x720 gives res 720 and index 3, so
            // 720p is used if present, otherwise 480p and lower.
            5, 37 -> {
                if (entry.hasVOrigin()) return 5
                if (entry.hasV1080P() || entry.hasV720P() || entry.hasV480P()
                    || entry.hasV360P() || entry.hasV240P()
                ) {
                    val w = entry.width?.toIntOrNull() ?: 0
                    val h = entry.height?.toIntOrNull() ?: 0
                    // width and height are used only when both parse to non-zero numbers;
                    // otherwise the dimension field is consulted.
                    val res = if (w != 0 && h != 0) {
                        w.coerceAtMost(h)
                    } else if (entry.dimension.isNotEmpty()) {
                        // Splits dimension on uppercase "X" only and trims whitespace and control
                        // characters. A result without exactly two non-empty parts uses 1080 as
                        // the edge.
                        entry.dimension.split("X").map { it.trim { c -> c <= ' ' } }.let {
                            if (it.size != 2) 1080
                            else if (TextUtils.isEmpty(it[0]) || TextUtils.isEmpty(it[1])) 1080
                            else Math.min(it[0].toInt(), it[1].toInt())
                        }
                    } else 1080

                    return findClosestTranscodeQuality(
                        context = context,
                        entry = entry,
                        valueFromSetting = false,
                        value0 = findClosestResIndex(res),
                        mInfo = mInfo,
                        z = z,
                        selectedPlayer = selectedPlayer
                    )
                }
            }

            // 1080p requests step down through smaller files and take origin only when no
            // transcode exists. The branches below follow the same rule: same step, then lower,
            // then higher, then origin.
            36, 4 -> {
                if (entry.hasV1080P()) return 4
                if (entry.hasV720P()) return 3
                if (entry.hasV480P()) return 2
                if (entry.hasV360P()) return 1
                if (entry.hasV240P()) return 0
                if (entry.hasVOrigin()) return 5
            }
            35, 3 -> {
                if (entry.hasV720P()) return 3
                if (entry.hasV480P()) return 2
                if (entry.hasV360P()) return 1
                if (entry.hasV1080P()) return 4
                if (entry.hasV240P()) return 0
                if (entry.hasVOrigin()) return 5
            }
            34, 2 -> {
                if (entry.hasV480P()) return 2
                if (entry.hasV360P()) return 1
                if (entry.hasV240P()) return 0
                if (entry.hasV720P()) return 3
                if (entry.hasV1080P()) return 4
                if (entry.hasVOrigin()) return 5
            }

            33, 1 -> {
                if (entry.hasV360P()) return 1
                if (entry.hasV240P()) return 0
                if (entry.hasV480P()) return 2
                if (entry.hasV720P()) return 3
                if (entry.hasV1080P()) return 4
                if (entry.hasVOrigin()) return 5
            }
            32, 0 -> {
                if (entry.hasV240P()) return 0
                if (entry.hasV360P()) return 1
                if (entry.hasV480P()) return 2
                if (entry.hasV720P()) return 3
                if (entry.hasV1080P()) return 4
                if (entry.hasVOrigin()) return 5
            }
            // The origin-file code stays 64 for the native player (1). For the internal player (0)
            // it stays 64 unless the codec is H.265 and z is true, in which case realtime origin
            // (37) is returned. Other player values fall through to the fallback below.
            64 -> {
                if (selectedPlayer == 1) return 64
                if (selectedPlayer == 0) {
                    var vcodec: String? = null
                    // Type 3 play items are checked against their livePhotoCodec, and everything
                    // else against the entry's vcodec.
                    if (mInfo != null && mInfo.type == 3) {
                        vcodec = mInfo.entry?.livePhotoCodec
                    } else {
                        vcodec = mInfo?.entry?.vcodec
                    }
                    if (!isH265Codec(vcodec)) return 64
                    return if (z) 37 else 64
                }
            }
        }

        // No suitable transcoded file: fall back to realtime transcoding or the native player
        if (z && selectedPlayer == 0) {
            // Adds the realtime bit only when it is not already set. For example, 3 becomes 35,
            // while 37 passes through unchanged to the final return.
            if ((value and 0x20) <= 0) {
                return value + 32
            }
        } else {
            // The native player without a transcode gets the origin file (64), whatever resolution
            // was asked for.
            if (selectedPlayer == 1) {
                return 64
            }
            if ((value and 0x20) <= 0) {
                return value + 32
            }
        }
        // Reached when the value already carries the realtime bit, such as 37 with no files
        // available.
        return value
    }

    /**
     * Like showSelectPlayerDialogInternal, but Confirm starts disabled and dimmed to half alpha
     * until a player other than the current one is picked. Confirming applies the same choice
     * rules, and for media type 3 it sends true as the refresh event payload.
     */
    private fun showSelectPlayerDialogWithDisableOption(mContext: Context, mediaType: Int?) {
        var alertDialog: AlertDialog? = null

        val builder = AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
        builder.setTitle(R.string.please_select_the_video_player)

        val curPlayer = MiniPlayerFragment.selectedPlayer

        var itemStringList = Array<String?>(3){null}
        for (i in SystemConfig.PLAYER_LIST.indices) {
            itemStringList[i] = mContext.getString(SystemConfig.PLAYER_LIST[i])
        }

        var selectPlayer = curPlayer
        builder.setSingleChoiceItems(
            VideoPlayBackUtilV2ShowSelectPlayerDialogWithDisableOptionAdapterClosure(mContext, itemStringList, curPlayer), curPlayer
        ) { dialog: DialogInterface, index: Int ->
            selectPlayer = index
            // alertDialog is assigned after the builder is set up, but item clicks only happen
            // after it is shown, so the button lookup finds it.
            val confirmButton: Button? = alertDialog?.getButton(AlertDialog.BUTTON_POSITIVE)
            confirmButton?.isEnabled = selectPlayer != curPlayer
            confirmButton?.alpha = if (confirmButton?.isEnabled == true) 1.0f else 0.5f
        }
        builder.setNegativeButton(R.string.cancel) { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
        // Choosing 2 leaves MiniPlayerFragment.selectedPlayer unchanged and launches the other
        // app; 0 and 1 switch the internal player.
        builder.setPositiveButton(R.string.confirm) { dialogInterface: DialogInterface?, i: Int ->
            if (selectPlayer != 2) {
                MiniPlayerFragment.selectedPlayer = selectPlayer
            }
            if (selectPlayer == 2) {
                MediaPlayerManagerV2.instance.playWithOtherPlayer()
            }
            if (selectPlayer == 1 || selectPlayer == 2) {
                SystemConfig.resetVideoResInViewer(mContext)
            }
            if (selectPlayer == 0) {
                SystemConfig.setVideoResInViewer(
                    mContext,
                    "64"
                )
                MiniPlayerFragment.everAutoChangeToNativePlayer = true
            }
            if (selectPlayer != 2) {
                MediaPlayerManagerV2.instance.postEvent(
                    PlayerUIEvent(
                        1,
                        if (mediaType == 3) true else null
                    )
                )
            }
        }
        alertDialog = builder.create()
        // Sets the initial Confirm state when the dialog appears, because getButton returns null
        // before the dialog is shown.
        alertDialog.setOnShowListener { dialog: DialogInterface? ->
            val positiveButton: Button =
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton.isEnabled = (
                    selectPlayer != curPlayer
                    )
            positiveButton.alpha = if (positiveButton.isEnabled) 1.0f else 0.5f
        }
        alertDialog.show()
    }

    /**
     * Returns the index 0..4 of the nearest step in 240, 360, 480, 720, 1080, which is also that
     * step's quality code. Only a strictly smaller difference moves the index, so ties keep the
     * lower step. Example: 600 is 120 away from both 480 and 720 and gives 2. Values of 2160 or
     * more give 4, and 0 gives 0.
     */
    private fun findClosestResIndex(res: Int): Int {
        val resList = arrayListOf<Int>(240, 360, 480, 720, 1080)
        var idx = 0
        var minDiff = Integer.MAX_VALUE
        resList.forEachIndexed { i, resTmp ->
            val lastMinDiff = minDiff
            minDiff = minOf(Math.abs(resTmp - res), minDiff)
            if (lastMinDiff != minDiff) {
                idx = i
            }
        }
        return idx
    }
}
