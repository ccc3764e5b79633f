/*
 * Gathers stateless helpers and shared-state helpers for the media client into one singleton. The
 * helpers cover date and size formatting, connectivity checks, local folder resolution, XML
 * access, grid sizing, view fades and feature gates. Most feature gates read server version
 * strings from one private preferences file and compare them with version thresholds declared
 * here. Several helpers read or overwrite global lists and counters in Constants, so callers share
 * that state. Folder write checks pass through the checkPathWritable variants into
 * resolvePathWritable, which either trusts a per-item flag when ACL mode is on or matches
 * normalized paths against the server's writable list.
 */
package com.zendavel.mobile.qumagie.common.util

import android.app.AlertDialog
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.component.FileItem
import com.zendavel.mobile.qumagie.controller.FileController
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.PhotoUtil
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.user.CustomPermission
import com.zendavel.mobile.qumagie.network.model.user.UserInfo
import com.zendavel.mobile.qumagie.network.model.user.Users
import com.zendavel.mobile.qumagieV2.common.ext.supportAICoreFaceParsing
import com.zendavel.mobile.qumagieV2.data.file.toRealPath
import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieLoginInfo
import com.zendavel.qdk.qtshttpapi.photostation.XMLFileItem
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2
import com.lanmetro.base.wrapper.utility.QBW_ChooseFolderWithPermission
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.sdcard.QCL_StorageHelper
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil
import com.lanmetro.common.library.util.QCL_NetworkCheck
import com.lanmetro.common.library.util.QCL_VersionUtils
import com.lanmetro.debugtools.DebugLog
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.StringReader
import java.math.BigInteger
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.LinkedList
import java.util.Locale
import java.util.Random
import java.util.regex.Pattern
import javax.net.ssl.HttpsURLConnection
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.coroutines.resume
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.apache.commons.codec.binary.Base64
import org.apache.http.NameValuePair
import org.apache.http.auth.AuthScope
import org.apache.http.auth.UsernamePasswordCredentials
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.client.methods.HttpPost
import org.apache.http.client.params.ClientPNames
import org.apache.http.client.params.CookiePolicy
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.message.BasicNameValuePair
import org.apache.http.params.BasicHttpParams
import org.apache.http.params.HttpConnectionParams
import org.json.JSONException
import org.json.JSONObject
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.xml.sax.InputSource

/**
 * A singleton object, so every member is shared process-wide; the mutable currentFolderPath and
 * the Constants lists it touches have no synchronization.
 */
object Utils {
    private const val TAG = "Utils"

    /**
     * Date patterns for callers; convertTimeToDate formats with DATE_FORMAT_1.
     */
    const val DATE_FORMAT_1 = "yyyy-MM-dd"
    const val DATE_FORMAT_2 = "yyyy/MM/dd"

    /**
     * Version threshold exposed for callers to compare against the server web version.
     */
    const val QUMAGIE_WEB_SUPPORT_FOLDER_ALL_MEDIA_API = "2.7.0"

    /**
     * Threshold used by isSupportSearchLocationAndFolderScope against the stored web version.
     */
    const val QUMAGIE_WEB_SUPPORT_FEATURE_API = "2.9.0"

    /**
     * Thresholds passed to isQpkgVersionValid or QCL_VersionUtils; the MMC ones are compared
     * against the mmc_version preference or the user's media library version rather than the web
     * version.
     */
    private const val SUPPORT_SHARE_LINK_ALLOW_UPLOAD_QUMAGIE_VERSION="2.5.0"
    private const val SUPPORT_SHARE_LINK_ALLOW_UPLOAD_MMC_VERSION="2.7.0"
    private const val SUPPORT_DISPLAY_HEADER_FILE_INFO_VERSION = "2.3.0"
    private const val SUPPORT_YEAR_GROUP_VERSION = "2.3.0"
    private const val SUPPORT_OCR_QSIRCH_VERSION = "5.5.0"
    private const val SUPPORT_OCR_MMC_VERSION ="2.9.0"
    private const val SUPPORT_CREATE_RENAME_FOLDER_QUMAGIE_VERSION="2.5.0"
    private const val SUPPORT_CREATE_RENAME_FOLDER_MMC_VERSION="2.8.0"
    private const val SUPPORT_FILENAME_SORT_SEARCH_QUMAGIE_VERSION="2.7.0"
    private const val SUPPORT_UPLOAD_FACE_API_MMC_VERSION = "2.10.0"



    /**
     * isSupportMSPType splits this on dots and compares it part by part, so it must keep three
     * numeric parts.
     */
    val SUPPORT_MSP_TYPE_VER: String = "2.3.0"
    /**
     * Holds the list passed to setCurrentFolderPath by reference; currentFolderPathList hands out
     * copies and getCurrentFolderPath concatenates it.
     */
    private var currentFolderPath: LinkedList<String>? = null

    /**
     * MIME types for which isSupportOCR returns false before any server check.
     */
    val OCR_NOT_SUPPORT_FORMAT_MINE_TYPE = listOf(
        "image/heif",
        "image/heic",
        "image/webp",
        "image/x-canon-cr3",
        "image/pef",
    )
    /**
     * Checked by qsirchNotSupportImageSearchFormat; exact, case-sensitive string matches.
     */
    val QSIRCH_NOT_SUPPORT_IMAGE_SEARCH_MINE_TYPE = listOf(
        "image/x-canon-cr3",
        "image/pef",
    )

    const val APP_NAME = "QuMagie"

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; isSupportOCR rejects entries larger than this.
     */
    const val QCR_FILE_SIZE_LIMIT = 10 * 1024 * 1024L  //Unit is Byte
    const val TIMEOUT = 30000
    const val VIDEO_HD_VALUE = 720
    const val COUNT_ONE_PAGE = 99
    /**
     * Integer division: 99 / 10 = 9.
     */
    const val COUNT_ONE_PAGE_PRELOAD = COUNT_ONE_PAGE / 10
    /**
     * Private preferences file that every version gate and checkIsDarkMode read from.
     */
    private const val PREFERENCES_NAME = "qumagie_preferences"
    const val PREFERENCE_THEME_SETTINGS = "PREFERENCE_THEME_SETTINGS"

    /**
     * Values stored under PREFERENCE_THEME_SETTINGS and interpreted by checkIsDarkMode.
     */
    const val DEFAULT_MODE_INDEX = "DEFAULT"
    const val LIGHT_MODE_INDEX = "LIGHT"
    const val DARK_MODE_INDEX = "DARK"

    /**
     * Digit alphabet for getRandomNo.
     */
    private const val RANDOM_TEMPLATE_NUMERNIC = "1234567890"

    const val CAYIN_LICENSE_NONE = "none"
    const val CAYIN_LICENSE_BASIC = "basic"
    const val CAYIN_LICENSE_PLUS = "plus"

    /**
     * Pattern used by getCurrentDateTime with the default locale.
     */
    private const val DATEFORMAT = "yyyy/MM/dd HH:mm"
    /**
     * Computed on every access, so each read gives the current time.
     */
    val date: Date
        get() {
            val cal = Calendar.getInstance()
            return cal.time
        }
    /**
     * Counts occurrences by the length lost when every c is removed; for "a/b/c" and '/' that is 5
     * - 3 = 2.
     */
    fun countChar(string: String, c: Char): Int {
        return string.length - string.replace(c.toString(), "").length
    }

    /**
     * Builds a new SimpleDateFormat per call in the default locale and time zone; the class is not
     * thread-safe, so instances are not shared.
     */
    fun getTodayStringInFormat(format: String?): String {
        val outputFormat = SimpleDateFormat(format)
        return outputFormat.format(Calendar.getInstance().time)
    }

    @JvmStatic
    fun readableFileSize(fileSize: Long): String {
        if (fileSize <= 0) {
            return "0"
        }
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // digitGroups is the whole base-1024 exponent: for 1,572,864 bytes log10 gives about 2.06,
        // so 2, and the size becomes 1,572,864 / 1024^2 = 1.5 with unit "MB".
        val digitGroups = (log10(fileSize.toDouble()) / log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(fileSize / 1024.0.pow(digitGroups.toDouble()))+" "+units[digitGroups]
    }

    /**
     * Parses in the default time zone and lets ParseException propagate. The month in the returned
     * Time is Calendar's zero-based month, so March gives 2.
     */
    fun convertFormatDateToLong(strDate: String): Time {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = sdf.parse(strDate)
        val cal = GregorianCalendar()
        cal.time = date
        return Time(
            cal[Calendar.YEAR],
            cal[Calendar.MONTH],
            cal[Calendar.DAY_OF_MONTH],
            cal[Calendar.HOUR_OF_DAY],
            cal[Calendar.MINUTE],
            cal[Calendar.SECOND]
        )
    }

    /**
     * Returns 0 when the text does not match the pattern, so callers cannot tell a parse failure
     * from the epoch.
     */
    fun convertFormatDateToMilliseconds(strDate: String): Long {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            val date: Date? = sdf.parse(strDate)
            return date?.time ?: 0L
        } catch (e: ParseException) {
            DebugLog.log(e)
        }
        return 0L
    }

    @JvmStatic
    fun convertTime(time: Long): String {
        val date = Date(time)
        val format = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        return format.format(date).toString()
    }

    /**
     * Convert a UNIX time in seconds to the yyyy-MM-dd date format (default locale)
     */
    @JvmStatic
    fun convertTimeToDate(time: Long): String {
        val date = Date(time * 1000)
        val format = SimpleDateFormat(DATE_FORMAT_1)
        return format.format(date).toString()
    }

    /**
     * Takes seconds, multiplies by 1000 for Date, and formats hours and minutes in the default
     * time zone.
     */
    fun convertTimeOfDay(time: Long): String {
        val date = Date(time * 1000)
        val format = SimpleDateFormat("HH:mm")
        return format.format(date).toString()
    }

    /**
     * A ParseException yields null; an invalid pattern makes the SimpleDateFormat constructor
     * throw, and that exception is not caught.
     */
    fun stringToDate(timeString: String?, format: String?): Date? {
        return try {
            val simpleDateFormat = SimpleDateFormat(format)
            simpleDateFormat.parse(timeString)
        } catch (ex: ParseException) {
            null
        }
    }

    /**
     * Formats in the default locale and time zone.
     */
    fun toFormatTime(date: Date?, format: String?): String {
        val sdf = SimpleDateFormat(format)
        return sdf.format(date)
    }

    @JvmOverloads
    fun isNetworkAvailable(context: Context?, alsoCheckInternet: Boolean = false): Boolean {
        if (!alsoCheckInternet) {
            return QCL_NetworkCheck.isNetworkAvailable(context)
        }
        return try {
            val connectivityManager =
                context?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val activeNetwork = connectivityManager?.activeNetworkInfo

            if (activeNetwork == null) {
                false
            } else {
                val capabilities = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
                capabilities?.let {
                    it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                            it.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                } ?: false
            }
        } catch (exception: Exception) {
            DebugLog.log(exception.message)
            false
        }
    }

    @JvmStatic
    fun isStringEmpty(str: String?): Boolean {
        return if (str != null) {
            "" == str.trim { it <= ' ' } || "null" == str.trim { it <= ' ' }
        } else {
            true
        }
    }

    /**
     * Unlike isStringEmpty, this matches "null" case-insensitively. Non-empty input is returned
     * untrimmed, so " a " stays " a ".
     */
    fun avoidNullString(str: String?, defaultString: String): String {
        return if (str != null) {
            if ("null" == str.lowercase(Locale.ROOT).trim { it <= ' ' }) {
                defaultString
            } else if ("" == str.trim { it <= ' ' }) {
                defaultString
            } else str
        } else {
            defaultString
        }
    }

    /**
     * Read from system properties on each access; the non-null assertion in noCRLF depends on this
     * property being set.
     */
    val lineSeparator: String?
        get() = System.getProperty("line.separator")

    /**
     * The separator is used as a regex and removed everywhere; with "\n" as the separator, a
     * "\r\n" pair leaves its "\r".
     */
    fun noCRLF(str: String): String {
        return Regex(lineSeparator!!).replace(str, "")
    }

    /**
     * BigInteger with signum 1 treats the digest as positive, and toString(16) writes no leading
     * zeros, so the hex string can be shorter than 32 characters. Returns "" only if MD5 is
     * unavailable.
     */
    fun toMD5String(str: String): String {
        try {
            val messageDigest = MessageDigest.getInstance("MD5")
            val bytes = str.toByteArray()
            messageDigest.update(bytes, 0, bytes.size)
            return BigInteger(1, messageDigest.digest()).toString(16)
        } catch (ex: NoSuchAlgorithmException) {
            DebugLog.log(ex)
        }
        return ""
    }

    /**
     * Encodes the UTF-8 bytes and decodes the Base64 output as UTF-8 text; returns "" if any step
     * throws.
     */
    fun toBase64String(str: String): String {
        val base64 = Base64()
        try {
            val bytes = str.toByteArray(Charset.forName("UTF-8"))
            return String(base64.encode(bytes), Charsets.UTF_8)
        } catch (ex: Exception) {
            DebugLog.log(ex)
            DebugLog.log("Error on toBase64String, $ex")
        }
        return ""
    }

    /**
     * Six digits drawn independently from the template, so leading zeros are possible, e.g.
     * "004219".
     */
    fun getRandomNo(): String {
        return generateString(Random(), RANDOM_TEMPLATE_NUMERNIC, 6)
    }

    /**
     * Each position is chosen uniformly from characters. Length 0 returns "", and an empty
     * characters string makes nextInt(0) throw IllegalArgumentException.
     */
    fun generateString(rng: Random, characters: String, length: Int): String {
        val text = CharArray(length)
        for (i in text.indices) {
            text[i] = characters[rng.nextInt(characters.length)]
        }
        return String(text)
    }

    // Split entries into the media list and the folder list
    @JvmStatic
    fun toMediaList(dataList: ArrayList<QCL_MediaEntry>) {
        // Both global lists are emptied first, so a call replaces them rather than appending. Each
        // entry is copied, and only media entries get pos, numbered among media alone: [folder,
        // photo, video] gives the photo pos 0 and the video pos 1.
        clearMediaList()
        var cnt = -1
        val size = dataList.size
        for (i in 0 until size) {
            val item = dataList[i]
            if (item.mediaType != "video" && item.mediaType != "photo") {
                val newEntry = QCL_MediaEntry(item)
                Constants.FOLDER_LIST.add(newEntry)
            } else {
                cnt++
                val newEntry = QCL_MediaEntry(item)
                newEntry.pos = cnt
                Constants.MEDIA_LIST.add(newEntry)
            }

        }
    }

    @JvmStatic
    fun convertDuration(videoDuration: String): String {
        var duration = videoDuration
        if (duration.isEmpty()) return duration
        var tmp = Integer.valueOf(duration).toLong()
        if (tmp < 0) {
            tmp = 0
        }
        // Example 3725: hour = 1, leaving 125; min = 2, leaving 5; so the text is "02:05", and
        // with hour > 0 it becomes "01:02:05". Negative input is clamped to 0 and gives "00:00".
        val hour = if (tmp >= 3600) tmp / 3600 else 0
        tmp -= 3600 * hour
        var min = tmp / 60
        if (min < 0) {
            min = 0
        }
        val hourStr = if (hour < 0) "" else hour.toString() + ":"
        tmp -= 60 * min
        if (tmp < 0) {
            tmp = 0
        }
        val secStr = if (tmp < 10) "0$tmp" else tmp.toString() + ""
        val minStr = if (min < 10) "0$min" else min.toString() + ""
        duration = "$minStr:$secStr"
        if (hour > 0) {
            duration = "0$hourStr$duration"
        }
        return duration
    }

    fun getUploadStatus(context: Context,type: Int): String {
        // Codes 1, 101 and 102 have their own strings; every other code falls back to txtUpload03.
        val status: String = when (type) {
            1 ->  context.getString(R.string.txtUpload02)
            101 -> context.getString(R.string.txtUpload00)
            102 -> context.getString(R.string.txtUpload01)
            else -> context.getString(R.string.txtUpload03)
        }
        return status
    }

    /**
     * Converts degrees to integer micro-degrees, e.g. "25.033" gives 25033000; text that does not
     * parse gives 0. Values within ±180 fit in an Int.
     */
    fun parseStringToIntegerForGeoPoint(geoString: String): Int {
        val geoDouble: Double = try {
            geoString.toDouble()
        } catch (e: Exception) {
            return 0
        }
        return (geoDouble * 1E6).toInt()
    }

    @JvmStatic
    fun getCameraFolder(context: Context?): String? {
        //Verify if external storage exists
        //get /mnt/sdcard/DCIM/ or /storage/emulated/0/DCIM/
        var isExternalDCIMPathWriteable: Boolean
        var selectedPathFromMediaManager: String? = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path
        if (!selectedPathFromMediaManager.isNullOrEmpty() && File(selectedPathFromMediaManager).exists()) {
            return selectedPathFromMediaManager
        }

        //get /storage/.../DCIM/
        var cursor: Cursor? = null
        try {
            val queryFields = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_MODIFIED
            )

            // SQLite LIKE matches ASCII case-insensitively, so rows under "Dcim" or "dcim" are
            // returned as well.
            cursor = context?.contentResolver?.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                queryFields,
                MediaStore.Images.Media.DATA + " LIKE '%dcim%'",
                null,
                MediaStore.Images.Media._ID
            )
            if (cursor != null) {
                val count = cursor.count
                cursor.moveToFirst()
                var shouldKeepSearch = true
                var searchCount = 0
                // Walks the rows in _ID order and stops at the first parent directory containing
                // "DCIM" in that exact case; if none does, the last row's directory remains as the
                // candidate.
                while (shouldKeepSearch && searchCount < count) {
                    shouldKeepSearch = true
                    // column 1 is DATA
                    selectedPathFromMediaManager = cursor.getString(1)
                    // Keeps everything up to and including the last '/', so
                    // ".../DCIM/Camera/img.jpg" becomes ".../DCIM/Camera/".
                    selectedPathFromMediaManager = selectedPathFromMediaManager!!.substring(
                        0, selectedPathFromMediaManager.lastIndexOf('/') + 1
                    )
                    if (selectedPathFromMediaManager.contains("DCIM")) {
                        shouldKeepSearch = false
                    }
                    cursor.moveToNext()
                    searchCount++
                }
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        } finally {
            cursor?.close()
        }
        DebugLog.log("getCameraFolder Current Write Path parse from Media.EXTERNAL_CONTENT_URI: $selectedPathFromMediaManager")

        // The MediaStore candidate, or the untouched first-stage path when the query gave nothing,
        // is tested for write access before any fallback.
        isExternalDCIMPathWriteable = QCL_StorageHelper.canWrite(selectedPathFromMediaManager)
        if (!isExternalDCIMPathWriteable) {
            //read external storage dcim folder and write to it
            val mExternalStorageAvailable: Boolean
            val mExternalStorageWriteable: Boolean
            val state = Environment.getExternalStorageState()
            // Only MEDIA_MOUNTED allows the fallback; read-only or any other state keeps the
            // earlier candidate.
            if (Environment.MEDIA_MOUNTED == state) {
                // We can read and write the media
                mExternalStorageAvailable = true
                mExternalStorageWriteable = true
            } else if (Environment.MEDIA_MOUNTED_READ_ONLY == state) {
                // We can only read the media
                mExternalStorageAvailable = true
                mExternalStorageWriteable = false
            } else {
                // Something else is wrong. It may be one of many other states, but all we need
                //  to know is we can neither read nor write
                mExternalStorageAvailable = false
                mExternalStorageWriteable = false
            }
            if (mExternalStorageAvailable && mExternalStorageWriteable) {
                val sdCard = Environment.getExternalStorageDirectory()
                val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                if (sdCard != null) {
                    DebugLog.log("getCameraFolder getExternalStorageDirectory():  $sdCard")
                }
                if (dcim != null) {
                    DebugLog.log("getCameraFolder getExternalStoragePublicDirectory(DCIM):  $dcim")
                    selectedPathFromMediaManager = "$dcim/"
                }
            }
            isExternalDCIMPathWriteable = QCL_StorageHelper.canWrite(selectedPathFromMediaManager)
            if (!isExternalDCIMPathWriteable) {
                DebugLog.log("getCameraFolder isExternalDCIMPathWriteable = false")
            }
        }
        DebugLog.log("getCameraFolder Current Write Path: $selectedPathFromMediaManager")
        return selectedPathFromMediaManager
    }

    @JvmStatic
    fun getDownloadFolder(context: Context?): String {
        // The library chooses the path. When it does not exist yet, three folders are created
        // through FileController using relative names, and the same path is returned.
        val selectedPathFromMediaManager = QBW_ChooseFolderWithPermission.getDownloadPath(context, null)

        DebugLog.log("Only Path: $selectedPathFromMediaManager")
        if (!File(selectedPathFromMediaManager).exists()) {
            FileController.mkdir("QuMagie")
            FileController.mkdir("QuMagie/localfolder")
            FileController.mkdir("QuMagie/tmp")
        }
        return selectedPathFromMediaManager!!
    }

    @JvmStatic
    fun getDownloadTempFolder(context: Context?): String {
        val selectedPathFromMediaManager =
            context?.externalCacheDir!!.absoluteFile.toString() + "/"
        try {
            if (File(selectedPathFromMediaManager).isDirectory) {
                return selectedPathFromMediaManager
            } else {
                FileController.mkdir("/QuMagie/tmp/")
            }
        } catch (e: Exception) {
        }
        DebugLog.log("Only Path: $selectedPathFromMediaManager")
        return selectedPathFromMediaManager
    }

    @JvmStatic
    fun getFBFolder(context: Context?): String {
        val sdCard = Environment.getExternalStorageDirectory()
        val fbFolder = File(sdCard, "/QuMagie/FBfolder/")
        if (!fbFolder.exists()) {
            //create folder
            fbFolder.mkdirs()
        }
        DebugLog.log("getFBFolder Path: " + fbFolder.absolutePath)
        return fbFolder.absolutePath + "/"
    }

    @JvmStatic
    fun checkDownloadStatus(context: Context?, checkSpace: Boolean): Boolean{

        if(!QCL_NetworkCheck.networkIsAvailable(context)){
            Toast.makeText(context, com.zendavel.mobile.qumagie.R.string.noNetwork , Toast.LENGTH_LONG).show()
            return false
        }
        return true
    }

    @JvmStatic
    fun showAlertDialog(context: Context?, title: String?, message: String?, buttonTitle: String?) {
        val builder1 = AlertDialog.Builder(context)
        builder1.setTitle(title)
        builder1.setMessage(message)
        builder1.setNeutralButton(buttonTitle) { dialog, id -> }
        builder1.show()
    }

    /**
     * POSTs to imageUri with a 5 s connect timeout and a 180 s socket timeout. The three
     * name-value pairs go out as a URL-encoded form body. The response body is copied byte by byte
     * into imageSavedPath.
     */
    fun saveFileIntoCameraRoll(
        imageUri: String,
        imageSavedPath: String?
    ): Boolean {
        var result = false
        var inputStream: BufferedInputStream? = null
        var outputStream: BufferedOutputStream? = null
        try {
            val connectionParams = BasicHttpParams()
            HttpConnectionParams.setConnectionTimeout(connectionParams, 5000)
            HttpConnectionParams.setSoTimeout(connectionParams, 180000)
            val httpClient = DefaultHttpClient(connectionParams)
            httpClient.params.setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109)
            httpClient.credentialsProvider.setCredentials(
                AuthScope.ANY,
                UsernamePasswordCredentials("", "")
            )
            val nameValuePairs: MutableList<NameValuePair> = ArrayList(3)
            nameValuePairs.add(BasicNameValuePair("Connection", "close"))
            nameValuePairs.add(BasicNameValuePair("Accept", "image/jpeg"))
            nameValuePairs.add(
                BasicNameValuePair(
                    "Authorization",
                    "Basic"
                )
            )
            val postRequest = HttpPost(imageUri)
            postRequest.entity = UrlEncodedFormEntity(nameValuePairs)
            // Any failure from here on is caught and returns false; a partly written file is left
            // at imageSavedPath.
            val httpResponse = httpClient.execute(postRequest)
            val `is` = httpResponse.entity.content
            inputStream = BufferedInputStream(`is`)
            val imageFile = File(imageSavedPath)
            outputStream = BufferedOutputStream(FileOutputStream(imageFile))
            var data = inputStream.read()
            while (data != -1) {
                outputStream.write(data)
                data = inputStream.read()
            }
            outputStream.flush()
            result = true
        } catch (ex: Exception) {
            DebugLog.log("Error on saveFileIntoCameraRoll: [$imageUri], $ex")
            result = false
        } finally {
            try {
                outputStream?.close()
                inputStream?.close()
            } catch (ex: Exception) {
            }
        }
        return result
    }

    @JvmStatic
    @Throws(IOException::class)
    fun getAndGetConnection(
        strUrl: String?,
        session: QCL_Session
    ): HttpURLConnection {
        val url: URL
        val conn: HttpURLConnection
        url = URL(strUrl)

        if (session.ssl == "http://") {
            conn = url.openConnection() as HttpURLConnection
        } else {
            conn = url.openConnection() as HttpsURLConnection
            CommonResource.setConnectionInfo(
                conn as HttpsURLConnection,
                session.server.uniqueID,
                session.server.isSslCertificatePass,
                null
            )
        }
        conn.doInput = true
        conn.doOutput = false
        conn.useCaches = false
        conn.requestMethod = "GET"
        // Login methods 5 and 6 get 120 s read and connect timeouts; all others get 60 s.
        if (session.loginMethod == 5 || session.loginMethod == 6) {
            conn.readTimeout = 120000
            conn.connectTimeout = 120000
        } else {
            conn.readTimeout = 60000
            conn.connectTimeout = 60000
        }
        conn.connect()
        return conn
    }

    /**
     * Empties the same two global lists that toMediaList fills.
     */
    fun clearMediaList() {
        Constants.MEDIA_LIST.clear()
        Constants.FOLDER_LIST.clear()
    }

    /**
     * Returns the parsed Document, or null when building or parsing fails.
     */
    fun getDomElementByXML(xml: String?): Document? {
        val dbf = DocumentBuilderFactory.newInstance()
        // Do not resolve external entities or DTDs
        try {
            // setFeature throws on parsers that do not recognise these names, so each failure is
            // swallowed and parsing goes ahead with that parser's defaults.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false)
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
        } catch (ex: Exception) {
        }
        try {
            val db = dbf.newDocumentBuilder()
            val inputSource = InputSource()
            inputSource.characterStream = StringReader(xml)
            return db.parse(inputSource)
        } catch (ex: Exception) {
            DebugLog.log(ex)
            DebugLog.log("Error on getDomElementByXML, $ex")
        }
        return null
    }

    /**
     * Returns the text of the first descendant element named str; it needs at least one such
     * element, because item(0) is dereferenced directly.
     */
    fun getValue(item: Element, str: String?): String {
        val nodes = item.getElementsByTagName(str)
        if (nodes == null) {
            DebugLog.log("Node is null !")
            return ""
        }
        return nodes.item(0).textContent!!
    }

    /**
     * Returns the value of the first direct child that is a plain text node. Null elements,
     * elements with no children and elements with only element or CDATA children give "".
     */
    fun getElementValue(elem: Node?): String {
        var child: Node?
        if (elem != null) {
            if (elem.hasChildNodes()) {
                child = elem.firstChild
                while (child != null) {
                    if (child.nodeType == Node.TEXT_NODE) {
                        return child.nodeValue
                    }
                    child = child.nextSibling
                }
            }
        }
        return ""
    }

    /**
     * Takes the first matching descendant and returns its first child's value. Both must exist,
     * and for text content that first child must be a text node.
     */
    fun getTagValue(sTag: String?, eElement: Element): String {
        val nlList = eElement.getElementsByTagName(sTag).item(0).childNodes
        val nValue = nlList.item(0) as Node
        return nValue.nodeValue
    }

    /**
     * Reads only the image bounds first, then decodes again with a subsample factor, so the
     * full-size bitmap is never allocated. Only FileNotFoundException is mapped to null; other
     * errors propagate.
     */
    fun getScaledBMP(file: File?): Bitmap? {
        return try {
            var o = BitmapFactory.Options()
            o.inJustDecodeBounds = true
            FileInputStream(file).use { BitmapFactory.decodeStream(it, null, o) }
            var w_tmp = o.outWidth
            var h_tmp = o.outHeight
            var scale = 1
            // Halves both sides while both halves stay at least 100 and adds 1 to scale per
            // halving. 1600x1200 halves three times (800x600, 400x300, 200x150) and stops at
            // 100x75, giving scale 4. A failed bounds read leaves -1 sides and scale 1.
            while (true) {
                if (w_tmp / 2 < 100 || h_tmp / 2 < 100) break
                w_tmp /= 2
                h_tmp /= 2
                scale += 1
            }
            o = BitmapFactory.Options()
            o.inPurgeable = true
            o.inInputShareable = true
            // BitmapFactory rounds a sample size down to a power of two, so scale 5 decodes like
            // 4.
            o.inSampleSize = scale
            FileInputStream(file).use { BitmapFactory.decodeStream(it, null, o) }
        } catch (e: FileNotFoundException) {
            DebugLog.log(e)
            null
        }
    }

    @JvmStatic
    fun cleanSlideshowInfo() {
        Constants.CURRNETPAGE = -1
        Constants.CURRNETDISPLAYIDX = -1
    }

    @JvmStatic
    fun replaceBlank(str: String): String {
        var res = str
        if (str.contains("+")) {
            res = str.replace("+", "%20")
        }
        return res
    }

    /**
     * A dot at index 0 or at the end is ignored, so ".nomedia" and "file." stay as they are, while
     * "a.b.jpg" becomes "a.b".
     */
    fun removeExtention(fullName: String): String {
        var name = fullName
        val index = name.lastIndexOf('.')
        if (index > 0 && index < name.length - 1) {
            name = name.substring(0, index)
        }
        return name
    }

    @JvmStatic
    fun setCurrentFolderPath(path: LinkedList<String>?) {
        currentFolderPath = path
    }

    @JvmStatic
    val currentFolderPathList: LinkedList<String>
        get() {
            val list = LinkedList<String>()
            list.clear()
            if (currentFolderPath != null) {
                for (item in currentFolderPath!!) {
                    list.add(item)
                }
            }
            return list
        }

    fun getCurrentFolderPath(): String? {
        // Joins the segments with no separator, so each segment must carry its own slashes.
        // Calling this before setCurrentFolderPath throws, because of the non-null assertion.
        var path: String? = ""
        for (folder in currentFolderPath!!) {
            path += folder
        }
        return path
    }

    @JvmStatic
    fun toFileItem(item: QCL_MediaEntry): FileItem {
        val fileItem = FileItem()
        fileItem.name = item.fileName
        fileItem.isConvertFileExist = false
        val extention = item.fileName
        val index = extention.lastIndexOf(".")
        var ext = ""
        if (index >= 0) {
            ext = item.fileName.substring(index + 1)
        }
        fileItem.extention = ext
        fileItem.setHasSubFolder(false)
        fileItem.originalPath = "/" + item.prefix
        fileItem.path = "/" + item.prefix + item.fileName
        fileItem.type = if (item.mediaType == "photo") "image" else "video"
        fileItem.size = item.fileSize
        fileItem.fileId = item.id
        fileItem.imageUrl = item.imageUrl
        fileItem.imageloader_FileID = item.imageloader_FileID
        fileItem.userPolicy = SystemConfig.NOW_SELECT_POLICY
        return fileItem
    }

    @JvmStatic
    fun changeVideoFileName(fileName: String): String {
        val str2change = arrayOf(".mp4", ".mkv", ".avi")
        for (i in str2change.indices) {
            if (fileName.contains(str2change[i])) {
                return fileName.replace(str2change[i], ".JPG")
            }
        }
        return fileName
    }

    //only add entries with both coordinates set
    @JvmStatic
    fun addGPSData(latitude: String?, longitude: String?, isNewSearch: Boolean) {
        // The global list is cleared for a new search only when the pair is accepted, so a
        // rejected pair keeps the earlier entries. Only "", " " and null are rejected; other blank
        // strings pass.
        val gps = QCL_MediaEntry()
        if (latitude != null && latitude != "" && latitude != " ") {
            if (longitude != null && longitude != "" && longitude != " ") {
                gps.latitude = latitude
                gps.longitude = longitude
                if (isNewSearch) {
                    Constants.GPSINFO_LIST.clear()
                }
                Constants.GPSINFO_LIST.add(gps)
            }
        }
    }

    @JvmStatic
    fun getSelectMenuString(context: Context?, pos: Int): String {
        if (context == null || context.resources == null) {
            return ""
        }

        val selectMenuStringArray =
            context.resources.getStringArray(R.array.nas_menu_arrays)

        // Positions within the array use it; the download folder and about entries have fixed
        // strings only when they fall beyond the array.
        return if(pos < selectMenuStringArray.size){
            selectMenuStringArray[pos]

        } else if(pos == Constants.MENU_DOWNLOAD_FOLDER){
            context.resources.getString(R.string.menu_download_folder)
        } else if(pos == Constants.MENU_ABOUT){
            context.resources.getString(R.string.qbu_about)
        } else {
            ""
        }
    }

    fun checkMenuIsSelect(isGroup: Boolean, pos: Int): Boolean {
        // Group positions are offset by 8 before comparing, so group position 5 matches a selected
        // type of 13.
        val selectItem = if (isGroup) pos + 8 else pos
        return selectItem == SystemConfig.SELECTMENU_TYPE
    }

    @JvmStatic
    fun convertEntryToData(data: QCL_MediaEntry): XMLFileItem {
        val xmlFileItem = XMLFileItem()
        xmlFileItem.addToDbTime = data.addToDbTime
        xmlFileItem.aperture = data.aperture
        xmlFileItem.colorLevel = data.colorLevel
        xmlFileItem.comment = data.comment
        xmlFileItem.dateCreated = data.dateCreated
        xmlFileItem.dateModified = data.dateModified
        xmlFileItem.dateTime = data.dateTime
        xmlFileItem.duration = data.duration
        xmlFileItem.exposure = data.exposure
        xmlFileItem.fileName = data.fileName
        xmlFileItem.fileSize = data.fileSize
        xmlFileItem.flashFiring = data.flashFiring
        xmlFileItem.focalLength = data.focalLength
        xmlFileItem.folderImage = data.folderImage
        xmlFileItem.height = data.height
        xmlFileItem.setiAlbumCover(data.albumCover)
        xmlFileItem.id = data.id
        xmlFileItem.imageloader_FileID = data.imageloader_FileID
        xmlFileItem.imageUrl = data.imageUrl
        xmlFileItem.importYearMonthDay = data.importYearMonthDay
        xmlFileItem.setISO(data.getISO())
        xmlFileItem.keywords = data.keywords
        xmlFileItem.latitude = data.latitude
        xmlFileItem.lensInfo = data.lensInfo
        xmlFileItem.isLocalFile = data.isLocalFile
        xmlFileItem.location = data.location
        xmlFileItem.longitude = data.longitude
        xmlFileItem.maker = data.maker
        xmlFileItem.mediaType = data.mediaType
        xmlFileItem.meteringMode = data.meteringMode
        xmlFileItem.mime = data.mime
        xmlFileItem.model = data.model
        xmlFileItem.new = data.new
        xmlFileItem.orientation = data.orientation
        xmlFileItem.path = data.path
        xmlFileItem.pictureTitle = data.pictureTitle
        xmlFileItem.pos = data.pos
        xmlFileItem.prefix = data.prefix
        xmlFileItem.protectionStatus = data.protectionStatus
        xmlFileItem.rating = data.rating
        xmlFileItem.isSelect = data.isSelect
        xmlFileItem.uid = data.uid
        xmlFileItem.whiteBalance = data.whiteBalance
        xmlFileItem.width = data.width
        xmlFileItem.yearMonth = data.yearMonth
        xmlFileItem.yearMonthDay = data.yearMonthDay
        return xmlFileItem
    }


    @JvmStatic
    fun updateGridNumber(isLandscape: Boolean ) {
        Constants.GRID_NUMBER =  getGridNumberWithLayoutSize( isLandscape , Constants.SCREEN_SIZE)
    }

    fun getGridNumberWithLayoutSize( isLandscape: Boolean,  screenSize:String) : Int {

        var GRID_NUMBER: Int
        // Landscape adds 5, 6 or 7 to the global modifier; portrait uses fixed 3, 4 or 5. Any
        // screenSize other than "normal" or "large" is treated as the largest class.
        if (isLandscape) {
            DebugLog.log("updateGridNumber -- isLandScape:$isLandscape")
            if (screenSize == "normal") {
                DebugLog.log("updateGridNumber -- SCREEN_SIZE: NORMAL_SCREEN")
                GRID_NUMBER = Constants.GRID_NUMBER_CONDITION_MODIFIER + 5
            } else if (screenSize == "large") {
                GRID_NUMBER = Constants.GRID_NUMBER_CONDITION_MODIFIER + 6
            } else  {
                DebugLog.log("updateGridNumber -- SCREEN_SIZE: GRID_NUMBER_XLARGE_LANDSCAPE")
                GRID_NUMBER = Constants.GRID_NUMBER_CONDITION_MODIFIER + 7
            }
        } else {
            DebugLog.log("updateGridNumber -- isLandScape:$isLandscape")
            if (screenSize == "normal") {
                GRID_NUMBER = 3
                DebugLog.log("updateGridNumber -- SCREEN_SIZE: GRID_NUMBER_LARGE_LANDSCAPE")
            } else if (screenSize == "large") {
                GRID_NUMBER = 4
                DebugLog.log("updateGridNumber -- SCREEN_SIZE: GRID_NUMBER_LARGE_PORTRAIT")
            } else  {
                GRID_NUMBER = 5
                DebugLog.log("updateGridNumber -- SCREEN_SIZE: GRID_NUMBER_XLARGE_PORTRAIT")
            }
        }
        return GRID_NUMBER
    }



    @JvmStatic
    fun getPhotoVideoExtention(uri: String?): String? {
        val ext: String?
        ext = if (uri == null) {
            return null
        } else {
            val index = uri.lastIndexOf(".")
            if (index >= 0) {
                uri.substring(index + 1)
            } else {
                ""
            }
        }
        return ext
    }

    @JvmStatic
    fun getCurrentSelectMenuItem(selectMenuItem: Int): Int {
        var selectMenuItem = selectMenuItem
        // Parent group items (13 and 15 in checkIsParentGroup) are replaced by the last selected
        // menu type.
        if (checkIsParentGroup(selectMenuItem)) {
            selectMenuItem = Constants.LAST_SELECTMENU_TYPE
        }
        return selectMenuItem
    }

    @JvmStatic
    fun getFileWritableAuthority(
        session: QCL_Session,
        targetFile: QCL_MediaEntry
    ): Boolean {
        var prefix = targetFile.prefix
        // The prefix must contain '/', since the text before the first one is checked against the
        // session's writable folders; "Photos/trip/" checks "Photos".
        val index = prefix.indexOf("/")
        prefix = prefix.substring(0, index)
        return session.writable.contains(prefix)
    }

    @JvmStatic
    fun findArrayIndex(numbers: IntArray, value: Int): Int {
        // init index to 0
        var index = 0
        // loop through the numbers array
        for (number in numbers) {
            // condition to check if the element is equal the the value to find
            if (number == value) {
                return index
            }
            // increment the index
            index++
        }
        // if no matching element is found, return the array size
        return index
    }

    @JvmStatic
    fun convertDpToPixels(context: Context?, dp: Float): Int {
        // Converts through the display density and truncates, so 1.5 dp at density 3.0 gives 4 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp, context!!.resources.displayMetrics
        ).toInt()
    }

    fun convertPixelsToDp(px: Float, context: Context): Float {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // densityDpi / 160 is the scale factor; 300 px at 480 dpi gives 100 dp.
        return px / (metrics.densityDpi / 160f)
    }

    @JvmStatic
    fun getMarginBottom(v: View): Int {
        // Views whose layout params have no margins report 0.
        val layoutParams = v.layoutParams
        return if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.bottomMargin
        } else {
            0
        }
    }

    //animation
    fun fadeOutAndHideView(view: View, duration: Int) {
        // fillAfter holds alpha at 0 after the animation, and the listener sets GONE at the end,
        // so the view also stops taking layout space.
        val fadeOut = AlphaAnimation(1f, 0f)
        fadeOut.interpolator = AccelerateInterpolator()
        fadeOut.duration = duration.toLong()
        fadeOut.fillAfter = true
        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view.startAnimation(fadeOut)
    }

    fun fadeInAndShowView(view: View, duration: Int) {
        // The view becomes VISIBLE when the animation starts, not before the call returns, and
        // fillAfter keeps full opacity afterwards.
        val fadeIn = AlphaAnimation(0f, 1f)
        fadeIn.interpolator = AccelerateInterpolator()
        fadeIn.duration = duration.toLong()
        fadeIn.fillAfter = true
        fadeIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                view.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view.startAnimation(fadeIn)
    }

    /**
     * Performs a binary search to find the index of the largest element
     * that is smaller or equal to the target in a sorted list.
     *
     * @param sortedList The sorted list in which to search.
     * @param target The target element to find.
     * @return The index of the largest element smaller or equal to the target,
     *         or -1 if no such element exists.
     */
    fun <T : Comparable<T>> findIndexOfClosestSmallerOrEqual(sortedList: List<T>, target: T): Int {
        // Example with [10, 20, 30] and target 25: binarySearch returns -3, the insertion point is
        // 2, and index 1 (value 20) comes back; a target of 5 gives insertion point 0 and so -1.
        val index = sortedList.binarySearch(target)
        return if (index >= 0) {
            // The target was found in the list.
            index
        } else {
            // The target was not found; binarySearch returns -(insertion point) - 1.
            // Convert it to the index of the element just smaller than the target.
            val insertionPoint = -index - 1
            // Return the largest element smaller or equal to the target, if any.
            if (insertionPoint > 0) insertionPoint - 1 else -1
        }
    }

    /**
     * Uses the binary search result to find and return the closest smaller or equal element.
     *
     * @param sortedList The sorted list in which to search.
     * @param target The target element to find.
     * @return The largest element smaller or equal to the target, or null if no such element exists.
     */
    fun <T : Comparable<T>> findClosestSmallerOrEqualElement(sortedList: List<T>, target: T): T? {
        val index = findIndexOfClosestSmallerOrEqual(sortedList, target)
        // The range test also turns the -1 "none smaller" result into null.
        return if (index >= 0 && index < sortedList.size) sortedList[index] else null
    }

    private fun isMSPParamSupport(context: Context) : Boolean{
        // A missing web version is passed as "", which leaves the decision to the parser utility.
        return QCL_FirmwareParserUtil.validNASFWversion(
            "1.6.0",
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString("qumagie_web_version", "")
        )
    }

    fun isMSPSupport(context: Context) : Boolean{
        // Each value in this log is read again for the return statement, so preferences are
        // queried twice.
        Log.d(TAG, """
     [isMSPSupport] getShowCayinPlayerWarningDisplaySettingAgain= ${SystemConfig.getShowCayinPlayerWarningDisplaySettingAgain(context)}
     , msp support= ${isMSPParamSupport(context)}
     , msp status= ${SystemConfig.getMSPStatus(context)}
     , msp license status= ${SystemConfig.getMSPLicenseStatus(context)}
     """.trimIndent())

        // On a server below the parameter threshold the MSP status is not consulted; the license
        // status must be "1" in both cases.
        return (!isMSPParamSupport(context) || SystemConfig.getMSPStatus(context) == "1") &&
                SystemConfig.getMSPLicenseStatus(context) == "1"
    }

    fun showInstallCayinPlayerDialog(context: Context) {
        // A one-element array lets the checkbox lambda change state that the OK lambda reads; the
        // choice is saved only when OK is pressed.
        val isChecked = booleanArrayOf(false)
        QBU_DialogManagerV2.showConfirmDialogWithCheckbox(
            context
            , context.getString(com.zendavel.mobile.qumagie.R.string.warning)
            , context.resources.getString(com.zendavel.mobile.qumagie.R.string.str_hint_install_cayin_player)
            , true
            , context.getString(com.zendavel.mobile.qumagie.R.string.str_do_not_show_this_message_again)
            , { buttonView , isChecked1 ->
                isChecked[0] = isChecked1
            }
            , context.getString(com.zendavel.mobile.qumagie.R.string.ok)
            , { dialog, which ->
                SystemConfig.setCayinPlayerWarningDisplaySetting(context, isChecked[0])
                dialog.dismiss()
            }
        )
    }

    @JvmStatic
    fun calculateNoOfColumns(context: Context, columnWidthDp: Float): Int {
        val displayMetrics = context.resources.displayMetrics
        val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
        val noOfColumns = (screenWidthDp / columnWidthDp + 0.5).toInt()
        return if (noOfColumns < 1){
            1
        } else {
            noOfColumns
        }
    }

    @JvmStatic
    fun stringPatternMatcher(patternStr: String?, str: String?): Boolean {
        // matches() needs the whole string to match the pattern, not just a substring.
        val pattern = Pattern.compile(patternStr)
        val matcher = pattern.matcher(str)
        if (matcher.matches()) {
            Log.d(TAG,"[pattern]" + matcher.group() + ", folder no permission")
            return true
        }
        return false
    }

    /**
     * Check if folder is subs folder of writable folder
     * @param allWritablePath like (/^(CameraRoll|home|home/folder2)/)
     * @param targetFolderPath like /CameraRoll
     * @return true write permission is ok or false no permission
     */
    fun checkIsWritableFolder(allWritablePath: String, targetFolderPath: String): Boolean {
        // Strips the "/^(" and ")/" wrappers and the backslashes, splits on '|', and accepts a
        // target that starts with any entry: "/^(CameraRoll|home)/" becomes ["CameraRoll",
        // "home"].
        val writePathList = allWritablePath.replace("/^(", "").replace(")/", "").replace("\\", "").split("|")
        for (path in writePathList){
            if (targetFolderPath.startsWith(path)){
                return true
            }
        }
        return false
    }

    /**
     * Checks whether [path] lies under one of [writablePathList],
     * with both sides resolved through toRealPath for [myName].
     */
    @JvmStatic
    fun checkIsPathWritable(writablePathList: List<String>, path:String, myName:String):Boolean{
        // Both sides pass through toRealPath for the same user before the prefix test, so aliases
        // that resolve to the same real path compare equal.
        val targetPath = path.toRealPath(myName)
        for (writablePath in writablePathList){
            if (targetPath.startsWith(writablePath.toRealPath(myName))){
                Log.d(TAG,"[checkIsPathWritable] $path, folder permission check pass")
                return true
            }
        }
        return false
    }

    /**
     * Tri-state result of a folder-write permission check.
     *
     * - [ALLOWED]: writable list confirmed the path
     * - [DENIED]: writable list did not confirm the path
     * - [UNDETERMINED]: the decision cannot be made from the available data
     *   (no path, no login info, or an empty writable list).
     */
    enum class PathWritableResult {
        ALLOWED,
        DENIED,
        /**
         * canBeDestination is true for UNDETERMINED as well, so only DENIED produces a refusal
         * message id.
         */
        UNDETERMINED;

        /** Whether this result permits using the path as a destination. */
        val canBeDestination: Boolean
            get() = this != DENIED

        /** String resource id for the refusal message, or 0 if the path is writable. */
        val refusalMessageRes: Int
            get() = if (canBeDestination) 0 else R.string.str_folder_no_permission_or_not_content_source
    }

    /** Judges a path against an already fetched login snapshot. */
    private fun resolvePathWritable(
        acl: String?,
        writable: String?,
        userName: String,
        path: String,
        itemWritable: String?
    ): PathWritableResult {
        // In ACL mode the writable list is ignored and the per-item flag decides: a missing or
        // empty flag and "1" allow, any other value denies.
        if ("TRUE".equals(acl, ignoreCase = true)) {
            return when {
                itemWritable.isNullOrEmpty() -> PathWritableResult.ALLOWED
                itemWritable == "1" -> PathWritableResult.ALLOWED
                else -> PathWritableResult.DENIED
            }
        }
        if (writable.isNullOrEmpty()) {
            DebugLog.log("[resolvePathWritable] writable is empty")
            return PathWritableResult.UNDETERMINED
        }
        // removePrefix and removeSuffix strip the wrappers only at the ends, unlike the replace
        // calls in checkIsWritableFolder, which remove them anywhere.
        val writablePathList = writable
            .removePrefix("/^(")
            .removeSuffix(")/")
            .replace("\\", "")
            .split("|")
        // Both sides are normalized to have no leading slash and one trailing slash before
        // toRealPath. Entry "home/folder2" becomes "home/folder2/", path "/home/folder2/sub"
        // becomes "home/folder2/sub/" and is allowed, while "home/folder20" is not.
        return if (checkIsPathWritable(
                writablePathList.map { it.asComparableFolderPath() },
                path.asComparableFolderPath(),
                userName
            )
        ) PathWritableResult.ALLOWED else PathWritableResult.DENIED
    }

    private fun String.asComparableFolderPath(): String {
        // Drops one leading slash and all trailing ones, then adds one: "/a/b//" becomes "a/b/",
        // and both "" and "/" become "/".
        return removePrefix("/").trimEnd('/') + "/"
    }

    /**
     * Judge folder-write permission for a path against an already fetched [loginInfo].
     *
     * @return [PathWritableResult.ALLOWED] or [PathWritableResult.DENIED] when login info
     * is available, or [PathWritableResult.UNDETERMINED] when there is no path,
     * no login info, or an empty writable list.
     */
    @JvmStatic
    @JvmOverloads
    fun checkPathWritable(
        loginInfo: QuMagieLoginInfo?,
        userName: String,
        folderPath: String?,
        itemWritable: String? = null,
    ): PathWritableResult {
        // The missing path is checked before the missing login info; both give UNDETERMINED rather
        // than DENIED.
        if (folderPath.isNullOrEmpty()) {
            DebugLog.log("[checkPathWritable] no path to judge")
            return PathWritableResult.UNDETERMINED
        }
        if (loginInfo == null) {
            DebugLog.log("[checkPathWritable] login info is unavailable")
            return PathWritableResult.UNDETERMINED
        }

        return resolvePathWritable(loginInfo.acl, loginInfo.writable, userName, folderPath, itemWritable)
        }

    /**
     * Fetches the current user info on the IO dispatcher and judges [folderPath] against it.
     */
    suspend fun checkPathWritable(folderPath: String?, itemWritable: String? = null): PathWritableResult =
        withContext(Dispatchers.IO) {
            // Runs on the IO dispatcher and asks the server for user info on every call, because
            // getUserInfo does not cache; the user name comes from the session, not from the
            // caller.
            if (folderPath.isNullOrEmpty()) {
                DebugLog.log("[checkPathWritable] no path to judge")
                return@withContext PathWritableResult.UNDETERMINED
            }
            val info = getUserInfo()
            if (info == null) {
                DebugLog.log("[checkPathWritable] login info is unavailable")
                return@withContext PathWritableResult.UNDETERMINED
            }
            resolvePathWritable(info.info.acl, info.info.writable, info.userName, folderPath, itemWritable)
        }

    /**
     * Like [checkPathWritable], but when [loginInfo] is null the current user info
     * is fetched by blocking the calling thread.
     */
    @JvmStatic
    @JvmOverloads
    fun checkPathWritableBlocking(
        loginInfo: QuMagieLoginInfo?,
        userName: String,
        folderPath: String?,
        itemWritable: String? = null
    ): PathWritableResult {
        // With a given loginInfo this does no I/O. Otherwise runBlocking holds the calling thread
        // until the user info request answers, so a slow server stalls that thread.
        return if (loginInfo != null) {
            checkPathWritable(loginInfo, userName, folderPath, itemWritable)
        } else if (folderPath.isNullOrEmpty()) {
            DebugLog.log("[checkPathWritableBlocking] no path to judge")
            PathWritableResult.UNDETERMINED
        } else {
            val info = runBlocking {
                getUserInfo()
            }
            if (info == null) {
                DebugLog.log("[checkPathWritableBlocking] login info is unavailable")
                return PathWritableResult.UNDETERMINED
            }
            resolvePathWritable(info.info.acl, info.info.writable, info.userName, folderPath, itemWritable)
        }
    }

    /**
     * Boolean convenience over [checkPathWritable].
     * Returns true only when the path is definitively [PathWritableResult.ALLOWED].
     */
    @JvmStatic
    suspend fun isFolderWritable(folderPath: String?, itemWritable: String? = null): Boolean =
        checkPathWritable(folderPath, itemWritable) == PathWritableResult.ALLOWED

    /**
     * Pairs the fetched info with the session user name read before the request was sent.
     */
    data class FetchedLoginInfo(val info: UserInfo, val userName: String)

    @JvmStatic
    suspend fun getUserInfo(): FetchedLoginInfo? {
        val session = CommonResource.getSelectedSession() ?: return null
        val serverUniqueId = session.server?.uniqueID
        val sessionUserName = session.username ?: ""
        /**
         * Turns the callback API into a suspension: success resumes with its possibly null data
         * and an error resumes with null, so the coroutine always continues.
         */
        val loginInfo = suspendCancellableCoroutine<UserInfo?> { continuation ->
            GetPhotoAPI.getUserInfoBySid(session, object : ApiCallback<UserInfo> {
                override fun onSuccess(callBackData: UserInfo?) {
                    continuation.resume(callBackData)
                }
                override fun onError(apiErrorException: ApiErrorException) {
                    DebugLog.log(apiErrorException.cause)
                    continuation.resume(null)
                }
            })
        }
        /**
         * The server id is read again after the reply; if the user switched servers meanwhile, the
         * reply is for the old server and is dropped.
         */
        if (CommonResource.getSelectedSession()?.server?.uniqueID != serverUniqueId) {
            DebugLog.log("[getUserInfo] selected server changed while asking, discarding result")
            return null
        }
        return loginInfo?.let { FetchedLoginInfo(it, sessionUserName) }
    }

    @JvmStatic
    fun checkCayinPlayerStatus(context: Context) {
        if (CommonResource.getSelectedSession() != null) {
            GetPhotoAPI.getUserInfo(CommonResource.getSelectedSession(), object : ApiCallback<UserInfo> {
                override fun onSuccess(callBackData: UserInfo?) {
                    SystemConfig.setMSPStatus(context, callBackData?.msp)
                    SystemConfig.setMSPLicenseStatus(context, callBackData?.mspLicense)
                    checkIfShowCayinPlayerWarningDialog(context)
                }

                override fun onError(apiErrorException: ApiErrorException) {
                    checkIfShowCayinPlayerWarningDialog(context)
                }

            })
        } else {
            checkIfShowCayinPlayerWarningDialog(context)
        }
    }

    @JvmStatic
    private fun checkIfShowCayinPlayerWarningDialog(context: Context) {
        if(!SystemConfig.getShowCayinPlayerWarningDisplaySettingAgain(context)){
            if (!isMSPSupport(context)) {
                showInstallCayinPlayerDialog(context)
            }
        }
    }

    @JvmStatic
    fun calculateNoOfColumnsWithPadding(context: Context?, columnWidthDp: Int, padding: Int): Int {
        val displayMetrics = context!!.resources.displayMetrics
        val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
        return ((screenWidthDp - padding) / columnWidthDp).toInt()
    }

    @JvmStatic
    fun getDimensionFromAttribute(context: Context, attr: Int): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) {
            TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
        } else {
            0
        }
    }

    @JvmStatic
    fun isSupportSearchLocationAndFolderScope(context: Context): Boolean {
        return QCL_FirmwareParserUtil.validNASFWversion(
            QUMAGIE_WEB_SUPPORT_FEATURE_API,
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString("qumagie_web_version", "")
        )
    }

    @JvmStatic
    fun isSupportSearchThing(context: Context): Boolean {
        return QCL_FirmwareParserUtil.validNASFWversion(
            "1.6.0",
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString("qumagie_web_version", "")
        )
    }

    @JvmStatic
    fun toAlbumParams(
        isSmart: Boolean,
        albumName: String,
        albumParams: Map<String, Any?>?,
        privilege: Int
    ): Map<String, String> {
        // Privilege 0 clears both flags, 1 clears only opened, and any other value leaves both at
        // "1".
        var isOpen = "1"
        var isShare = "1"
        when (privilege) {
            1 -> isOpen = "0"
            0 -> {
                isOpen = "0"
                isShare = "0"
            }
        }
        val params = HashMap<String, String>()
        params["type"] = if (isSmart) "smart" else "default"
        params["name"] = albumName
        params["config"] = getAlbumConfig(isSmart, albumParams)
        params["qtsWall"] = "0"
        params["shared"] = isShare
        params["opened"] = isOpen
        return params
    }

    @JvmStatic
    fun toAlbumConfig(albumParams: Map<String, Any>): Map<String, String> {
        val params = HashMap<String, String>()
        params["config"] = getAlbumConfig(true, albumParams)
        return params
    }

    @JvmStatic
    fun getAlbumConfig(isSmart: Boolean, albumParams: Map<String, Any?>?): String {
        var configRule = "{}"
        if (isSmart) {
            try {
                val filter = JSONObject()
                filter.put("filters", JSONObject(albumParams))
                configRule = filter.toString()
            } catch (e: JSONException) {
                DebugLog.log(e)
            }
        }
        return configRule
    }

    @JvmStatic
    fun toUsers(customPermission: CustomPermission?): Map<String, List<Users>> {
        val users = HashMap<String, MutableList<Users>>()
        // No custom permission grants nothing.
        if (customPermission == null) return users
        for (userInfo in customPermission.users) {
            if (userInfo.id.toInt() == 0) continue
            if (userInfo.permission == "read") {
                if (users.containsKey("userRead")) {
                    users["userRead"]!!.add(userInfo)
                } else {
                    val tempList = java.util.ArrayList<Users>()
                    tempList.add(userInfo)
                    users["userRead"] = tempList
                }
            } else {
                if (users.containsKey("userManage")) {
                    users["userManage"]!!.add(userInfo)
                } else {
                    val tempList = java.util.ArrayList<Users>()
                    tempList.add(userInfo)
                    users["userManage"] = tempList
                }
            }
        }
        for (groupInfo in customPermission.group) {
            if (groupInfo.id.toInt() == 0) continue
            if (groupInfo.permission == "read") {
                if (users.containsKey("groupRead")) {
                    users["groupRead"]!!.add(groupInfo)
                } else {
                    val tempList = java.util.ArrayList<Users>()
                    tempList.add(groupInfo)
                    users["groupRead"] = tempList
                }
            } else {
                if (users.containsKey("groupManage")) {
                    users["groupManage"]!!.add(groupInfo)
                } else {
                    val tempList = java.util.ArrayList<Users>()
                    tempList.add(groupInfo)
                    users["groupManage"] = tempList
                }
            }
        }
        return users
    }


    @JvmStatic
    fun isSmartSearchSupport(context: Context): Boolean {
        return QCL_FirmwareParserUtil.validNASFWversion(
            "1.6.0",
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString("qumagie_web_version", "")
        )
    }


    fun getColorFromResource(mContext: Context,res:Int): Int {
        // Resolves the theme attribute and passes its resource id to ContextCompat.getColor, or
        // the raw data when the attribute does not point to a resource.
        val value = TypedValue()
        mContext.getTheme().resolveAttribute(res,value, true);
        return ContextCompat.getColor(mContext, if (value.resourceId != 0) value.resourceId else value.data);
    }

    @JvmStatic
    fun isSupportMergeAsTimelapseSetFeature(mContext: Context,mediaType:Int):Boolean{
        // All four must hold: web version at least "1.6.0", the all-photos folder, mediaType -1,
        // and the photo tab; the missing-preference defaults meet the folder and tab conditions.
        val sharedPreferences = mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        val qumagieWebVersion = sharedPreferences.getString("qumagie_web_version", "")
        val photoFolder = sharedPreferences.getString("photoFolder", "ALL_PHOTOS")
        val selectedItem = sharedPreferences.getString("bottom_menu_item", "item_photo")
        val itemList=  QCL_FirmwareParserUtil.validNASFWversion("1.6.0", qumagieWebVersion)&&
                photoFolder== "ALL_PHOTOS"&&
                mediaType==-1&&
                selectedItem== "item_photo"
        return itemList
    }

    @JvmStatic
    fun hideKeyboard(mContext: Context, view: View) {
        // Flag 0 hides the keyboard without any extra condition; it acts only if the view's window
        // currently has it open.
        val imm: InputMethodManager = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
    }

    fun getFormattedDate(context: Context,yearMonth:Array<String>): String {
        // yearMonth holds [year, month (1-based), optional day]. Month "3" becomes Calendar month
        // 2. Non-numeric parts throw NumberFormatException.
        val mCalendar= Calendar.getInstance()
        val year = Integer.valueOf(yearMonth[0])
        mCalendar[Calendar.YEAR] = year
        val month = Integer.valueOf(yearMonth[1])
        mCalendar[Calendar.MONTH] = month - 1
        mCalendar[Calendar.DAY_OF_MONTH] = 1
        if(yearMonth.size>2){
            val date = Integer.valueOf(yearMonth[2])
            mCalendar[Calendar.DAY_OF_MONTH] = date
        }
       // Only the language code is compared, so any default locale with language "zh" takes this
       // branch. It builds year + year string + full month name, plus the day and day string when
       // a day is given.
       if(Locale.getDefault().language == Locale.TRADITIONAL_CHINESE.language){
           val sdfYear = SimpleDateFormat("yyyy", Locale.TAIWAN)
           val sdfMonth = SimpleDateFormat("MMMM", Locale.TAIWAN)
           val sdfDay = SimpleDateFormat("dd", Locale.TAIWAN)
           var formattedDate= sdfYear.format(mCalendar.time)+context.getString(R.string.year)+sdfMonth.format(mCalendar.time)
           if(yearMonth.size>2) {
               formattedDate+=sdfDay.format(mCalendar.time)+ context.getString(R.string.day)
           }
           return formattedDate
       }else{
           // Other locales use US month abbreviations: "MMM yyyy", or "MMM dd yyyy" when a day is
           // given.
           val sdf = SimpleDateFormat("MMM yyyy", Locale.US)
           if (yearMonth.size > 2) {
               sdf.applyPattern("MMM dd yyyy")
           }
           return sdf.format(mCalendar.time)
       }

    }

    fun loadJsonFromAssert(context: Context,fileName : String): String {
        // Reads the whole asset as text; a missing or unreadable asset returns "".
        val jsonString: String
        try {
            jsonString = context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (ioException: IOException) {
            DebugLog.log(ioException)
            return ""
        }
        return jsonString
    }

    fun isUIModeChange(resources: Resources , mContext : Context) :Boolean{
        // Compares the night-mode bits of the current configuration with those stored last time,
        // then stores the current uiMode, so a second call with no change in between returns
        // false.
        var isUIModeChange = false
        val oldUIMode = ( resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ) or ( resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK )
        val newUIMode = ( SystemConfig.getUIMode(mContext) and Configuration.UI_MODE_NIGHT_MASK ) or ( SystemConfig.getUIMode(mContext) and Configuration.UI_MODE_NIGHT_MASK )

        SystemConfig.setUIMode(mContext, resources.configuration.uiMode)
        if(oldUIMode != newUIMode){
            isUIModeChange = true
        }

        return isUIModeChange
    }

    fun checkIsDarkMode(context: Context): Boolean {

        val sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        val nightModeDefaultValue = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DEFAULT_MODE_INDEX
        } else {
            LIGHT_MODE_INDEX
        }
        val nightModeFlags = sharedPreferences.getString(
            PREFERENCE_THEME_SETTINGS,
            nightModeDefaultValue
        )

        val isNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        DebugLog.log("[checkIsDarkMode] nightModeDefaultValue= $nightModeDefaultValue, nightModeFlags= $nightModeFlags, systemTheme= $isNightMode, uiMode= ${context.resources.configuration.uiMode}")

        when (nightModeFlags) {
            LIGHT_MODE_INDEX -> {
                return (isNightMode == Configuration.UI_MODE_NIGHT_YES)
            }
            DARK_MODE_INDEX -> {
                return true
            }
            DEFAULT_MODE_INDEX -> {
                return (isNightMode == Configuration.UI_MODE_NIGHT_YES)
            }
        }

        return false

    }

    /**
     * Checks transcoding capability from the user PHP information
     * (CMV, MSP and Video Station status) and the NAS firmware / QuMagie versions.
     *
     * @param session The QNAP session object
     * @param vCodec The video codec being used (optional)
     * @return 2 when transcoding is supported or cannot be checked,
     * 1 when Video Station is off (or HLS is off on older versions),
     * otherwise 0, 3, 4, 5 or 6 for the missing codec support.
     */
    @JvmStatic
    suspend fun checkTranscodingCapability(session: QCL_Session?, vCodec: String?): Int {
        // The result stays 2 unless the session's server passes isSupport(4L) and cached user info
        // exists for it. The whole user info is serialized with Gson into the debug log.
        return withContext(Dispatchers.IO) {
            var capabilityCode = 2
            Log.e(TAG, "[checkTranscodingCapability]")
            if (session != null && session.server != null && session.server.isSupport(4L)) {
                val userPhpInfo: QuMagieLoginInfo? =
                    QPhotoManager.getInstance()?.nasInfoHelper?.getInfo(session.server.uniqueID)

                val gson = Gson()
                val gsonData = gson.toJson(userPhpInfo)
                DebugLog.log("[checkTranscodingCapability] user php info= $gsonData")

                if(userPhpInfo != null){
                    val fireware =
                    (session.firmwareVersion != null &&
                            with(QCL_VersionUtils) { session.firmwareVersion.isCompatibleWith("4.5.1") })

                    val qpkg =
                    (session.nasAppVersion != null &&
                            with(QCL_VersionUtils) { session.nasAppVersion.isCompatibleWith("1.6.0") })
                // Codec checks need firmware compatible with "4.5.1" and an app version compatible
                // with "1.6.0"; with either missing, only a disabled HLS changes the result, to 1.
                if (fireware && qpkg) {
                    if (userPhpInfo.videoStation != 0) {
                        val isHEVC = vCodec == "HEVC" || vCodec != null && vCodec.contains("265")
                        // Non-HEVC passes with licensed CMV or any MSP type other than "none";
                        // HEVC, meaning "HEVC" or any codec containing "265", needs licensed CMV
                        // or MSP type "plus". Failures return 6 or 5 when cmv is not -1.
                        capabilityCode = if (!isHEVC) {
                            if ((userPhpInfo.cmv == 1 && userPhpInfo.cmvLicense == 1) || (userPhpInfo.msp == 1 && userPhpInfo.mspType != "none")) {
                                2
                            } else if (userPhpInfo.cmv != -1) {
                                6
                            } else {
                                0
                            }
                        } else {
                            if ((userPhpInfo.cmv == 1 && userPhpInfo.cmvLicense == 1) || (userPhpInfo.msp == 1 && userPhpInfo.mspType == "plus")) {
                                2
                            } else if (userPhpInfo.mspType.isEmpty() && userPhpInfo.mspLicense == 1) {
                                4
                            } else if (userPhpInfo.cmv != -1) {
                                5
                            } else {
                                3
                            }
                        }
                    } else {//video station is off
                        capabilityCode = 1
                    }
                } else { //Firmware not be supported
                    if(userPhpInfo.getHLSEnable() == 0){//, check HLS enable
                        capabilityCode = 1
                    }
                }
            }
            }
            capabilityCode
        }
    }

    fun getCurrentDateTime(): String {
        // Formats the current time with DATEFORMAT in the default locale.
        return SimpleDateFormat(DATEFORMAT, Locale.getDefault()).format(Date())
    }

    fun mapPhotoFolder(photoFolder: Constants.PhotoFolder?): String =
        when (photoFolder) {
            Constants.PhotoFolder.ALL_PHOTOS -> "3"
            Constants.PhotoFolder.SHARED_PHOTOS -> "0"
            Constants.PhotoFolder.PRIVATE_COLLECTION -> "1"
            Constants.PhotoFolder.QSYNC -> "2"
            else -> "3"
        }

    fun isSupportMSPType(context: Context) : Boolean{
        // Parses the stored version by hand rather than through QCL_VersionUtils, comparing major,
        // then minor, then patch: with threshold 2.3.0, "2.10.1" passes on minor 10 > 3, and
        // "2.3.0" passes on the equal patch.
        val qumagieVersion= context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString("qumagie_web_version", "") + ""
        val MinSupportMSPTypeArray = SUPPORT_MSP_TYPE_VER.split(".").toTypedArray()
        val qumagieVersionArray = qumagieVersion.split(".").toTypedArray()
        if (qumagieVersion != "") {
            if (qumagieVersionArray[0].toInt() > MinSupportMSPTypeArray[0].toInt()) {
                return true
            } else if (qumagieVersionArray[0].toInt() == MinSupportMSPTypeArray[0].toInt()) {
                if (qumagieVersionArray[1].toInt() > MinSupportMSPTypeArray[1].toInt()) {
                    return true
                } else if(qumagieVersionArray[1].toInt() == MinSupportMSPTypeArray[1].toInt()) {
                    if (qumagieVersionArray[2].toInt() >= MinSupportMSPTypeArray[2].toInt()) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun isSupportYearGroup(context: Context): Boolean {
        // Delegates to isQpkgVersionValid, so a missing web version returns false.
        return isQpkgVersionValid(context, "qumagie_web_version", SUPPORT_YEAR_GROUP_VERSION)
    }

    fun isSupportDisplayHeaderFileInfo(context: Context): Boolean {
        return isQpkgVersionValid(context, "qumagie_web_version", SUPPORT_DISPLAY_HEADER_FILE_INFO_VERSION)
    }

    fun isSupportShareLinkAllowUpload(context: Context): Boolean {
        // Both the web version and the mmc_version preference must meet their thresholds.
        return isQpkgVersionValid(context,"qumagie_web_version", SUPPORT_SHARE_LINK_ALLOW_UPLOAD_QUMAGIE_VERSION) &&
               isQpkgVersionValid(context,"mmc_version", SUPPORT_SHARE_LINK_ALLOW_UPLOAD_MMC_VERSION)
    }

    fun isSupportOCR(info: PlayInfo?): Boolean {
        // Rejects cheaply first: no info, local files, type 2, files over the 10 MiB limit and
        // listed MIME types. The later lookup asserts a selected session exists.
        if (info == null || info.isLocalFile || info.type == 2 || info.entry.fileSize.toLong() > QCR_FILE_SIZE_LIMIT || OCR_NOT_SUPPORT_FORMAT_MINE_TYPE.contains(info.entry.mime)) {
            return false
        }
        val userSessionLib = QPhotoManager.getInstance()?.nasInfoHelper
        val userInfo = userSessionLib?.getInfo((CommonResource.getSelectedSession()!!.server.uniqueID))
        // Then the cached user info for the selected server needs search enabled, a media library
        // version compatible with 2.9.0 and a search service version compatible with 5.5.0.
        return userInfo != null &&
                userInfo.isQsirchEnabled &&
                userInfo.mediaLibVersion != null &&
                with(QCL_VersionUtils) { userInfo.mediaLibVersion.isCompatibleWith(SUPPORT_OCR_MMC_VERSION) } &&
                userInfo.qsirchVersion != null &&
                with(QCL_VersionUtils) { userInfo.qsirchVersion.isCompatibleWith(SUPPORT_OCR_QSIRCH_VERSION) }
    }

    private fun isQpkgVersionValid(context: Context, key: String, versionMeetCondition: String): Boolean {
        //Check if versionMeetCondition <= current Qpkg Version
        //If true, return True to activate it
        val sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        // A missing or empty stored value returns false rather than being treated as the lowest
        // version.
        val qumagieVersion = sharedPreferences.getString(key, "")
        return !qumagieVersion.isNullOrEmpty() &&
                with(QCL_VersionUtils) { qumagieVersion.isCompatibleWith(versionMeetCondition) }
    }

    @JvmStatic
    fun isLivePhotoOrMotionPhoto(entity: QCL_MediaEntry?): Boolean {
        // A null entity returns false: TextUtils.isEmpty(null) is true and null is not "1".
        return !TextUtils.isEmpty(entity?.livePhoto) || entity?.motionPhoto == "1"
    }

    fun supportAICoreFaceParsing(session: QCL_Server?,userInfo: QuMagieLoginInfo?): Boolean{

        // A mobileFaceData of "1" returns true at once. Otherwise the server must support face
        // parsing, the media library must be available and enabled at version 2.10.0 or later, and
        // the AI core must be present and in state "1".
        if(userInfo?.mobileFaceData != "1"){
            if (session !=null && session.supportAICoreFaceParsing() &&
                userInfo != null &&
                userInfo?.mediaLibAvail == 1 && userInfo?.mediaLib == "1" &&
                (userInfo?.mediaLibVersion != null && with(QCL_VersionUtils) { (userInfo?.mediaLibVersion)!!.isCompatibleWith(SUPPORT_UPLOAD_FACE_API_MMC_VERSION) }) &&
                (userInfo?.aiCoreVersion != "0" && userInfo?.aiCoreState == "1")){

                return true
            }

            return false
        }

        return true
    }

    fun supportEditVideoFaceTag(userInfo: QuMagieLoginInfo?): Boolean{
        // True only for the exact string "1"; null info gives false.
        return userInfo?.videoFace == "1"
    }

    fun supportCreateOrRenameFolder(context: Context): Boolean{
        // Requires both the web version and the mmc_version preference at their thresholds.
        return isQpkgVersionValid(context, "qumagie_web_version", SUPPORT_CREATE_RENAME_FOLDER_QUMAGIE_VERSION) &&
                isQpkgVersionValid(context, "mmc_version", SUPPORT_CREATE_RENAME_FOLDER_MMC_VERSION)
    }

    fun supportFilenameSortSearch(context: Context): Boolean{
        return isQpkgVersionValid(context, "qumagie_web_version", SUPPORT_FILENAME_SORT_SEARCH_QUMAGIE_VERSION)
    }

    fun supportImageSearch(info: QuMagieLoginInfo?) :Boolean{
        return false
    }

    fun qsirchNotSupportImageSearchFormat(mime: String): Boolean{
        // Exact string membership in QSIRCH_NOT_SUPPORT_IMAGE_SEARCH_MINE_TYPE.
        return QSIRCH_NOT_SUPPORT_IMAGE_SEARCH_MINE_TYPE.contains(mime)
    }

    fun checkIsParentGroup(selectMenuItem: Int): Boolean {
        // getCurrentSelectMenuItem uses this test to swap these two items for the last selected
        // type.
        return selectMenuItem == 13 ||
                selectMenuItem == 15
    }

    /**
     * Month follows Calendar's zero-based numbering, as filled by convertFormatDateToLong.
     */
    data class Time(val year: Int, val month: Int, val day: Int, val hour: Int, val min: Int, val sec: Int)

    /**
     * Gives every item the same inset on all four sides, space minus PhotoUtil.dip2px(1), so two
     * neighbouring items are separated by twice that amount.
     */
    class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View,
                                    parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = space - PhotoUtil.dip2px( 1 )
            outRect.top = space - PhotoUtil.dip2px( 1 )
            outRect.right = space - PhotoUtil.dip2px( 1 )
            outRect.bottom = space - PhotoUtil.dip2px( 1 )
        }
    }
    /**
     * The index of the value nearest to target in an ascending list, the first one on a tie; 0
     * for an empty list.
     */
    @JvmStatic
    fun findClosestIndexInArray(values: List<Int>, target: Int): Int {
        var best = 0
        for (i in values.indices) {
            // The strict < keeps the first index on a tie: [10, 20, 30] with target 15 gives 0. An
            // empty list skips the loop and returns 0, which is not a valid index.
            if (Math.abs(values[i] - target) < Math.abs(values[best] - target)) best = i
        }
        return best
    }

    /**
     * Reads a boolean from the named private preferences file, returning defaultValue when the key
     * is absent.
     */
    @JvmStatic
    fun getSharedPreferenceBoolean(context: Context, prefName: String, key: String, defaultValue: Boolean): Boolean =
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getBoolean(key, defaultValue)
}
