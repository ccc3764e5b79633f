package com.zendavel.mobile.qumagieV2.common.ext

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.zendavel.media.R
import com.zendavel.mobile.qumagie.QuMagieApp
import com.lanmetro.base.wrapper2.login.ext.ParsePathResult
import com.lanmetro.common.library.util.QCL_PasswordEncode
import com.lanmetro.debugtools.DebugLog
import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder

/**
 *
 * Extends api for String
 *
 */

/**
 * Function to encode a string - URLEncoder.encode(), with "+" turned into "%20"
 * */
fun String.urlEncode(): String {
    return try {
        // Form encoding turns a space into "+" and a literal "+" into "%2B", so this replace only
        // changes spaces; if encoding throws, the input is returned unchanged.
        URLEncoder.encode(this, "UTF-8").replace("+", "%20")
    } catch (e: Exception) {
        this
    }
}

/**
 * Function to decode a input string
 * */
fun String.urlDecode(): String {
    try {
        // Decoding turns "+" into a space; a malformed escape such as a lone "%" throws, and the
        // input is returned unchanged.
        return URLDecoder.decode(this, "UTF-8")
    } catch (e: Exception){ }
    return this
}

fun String.formatDirNoEndSeparator(sep:String = "/") : String{
    // Only one trailing separator is removed, so "a//" gives "a/".
    return this.removeSuffix(sep)
}

/**
 *
 * Trims all leading and trailing [s] by regular expressions
 *
 */
fun String.trimAllSurroundingRegex(s:String): String {
    var nResult = this
    // s goes into the pattern unescaped; group 2 is the text after the leading run of s, e.g.
    // "//a/b//" gives "a/b//".
    var t = Regex("(${s}*)(.*)").find(this)
    if( t != null ){
        // Group 1 must end with a character other than s, giving "a/b"; a string made only of s
        // never matches here and is returned unchanged.
        t = Regex("(.*[^${s}]+)(${s}*)").find(t.groupValues[2])
        if( t != null ){
            nResult = t.groupValues[1]
        }
    }
    return nResult
}


fun String.trimAllSurrounding(s:String): String {
    var n_begin = this.length
    var n_end = 0
    // Only the first character of s is used, and an empty s throws.
    val t = s[0]
    for( n in 0 until this.length ){
        if( this[n] != t ){
            n_begin = n
            break
        }
    }
    for( n in this.length-1 downTo 0 ){
        if( this[n] != t ){
            n_end = n
            break
        }
    }
    // Traces: "//ab/" gives begin 2, end 3 and "ab"; "/a/" gives begin = end = 1 and "a"; "///"
    // leaves begin 3, end 0 and gives ""; "" gives "".
    return if( n_begin < n_end ){
        this.substring(n_begin..n_end)
    }else if( n_begin == n_end && this.length > 0 ){
        this[n_begin].toString()
    }else{
        ""
    }
}

fun String.trimFileSeparator(): String{
    return trimAllSurrounding(File.separator)
}

fun String.toFormatFolderPath(sep:String = File.separator): String{
    // The trim always uses File.separator, whatever sep is passed.
    return "${sep}${trimAllSurrounding(File.separator)}"
}

fun List<String>.toRegularPath( hasStartSep:Boolean = false, hasTailSep:Boolean = false, sep:String = File.separator ): String{
    if(this.size == 0){
        return ""
    }
    val sbResult = StringBuilder()
    if(hasStartSep){
        sbResult.append(sep)
    }
    // Each element loses its surrounding separators before joining, e.g. ["a", "/b/"] with both
    // flags gives "/a/b/".
    sbResult.append(this.joinToString(sep){ it.trimAllSurrounding(sep) })
    if(hasTailSep){
        // When the builder holds only the start separator, e.g. [""] with both flags, no second
        // separator is added, so the result is "/" rather than "//".
        if( sbResult.length == 1 ){
            if( sbResult.first().toString().equals(sep) ){
                return sbResult.toString()
            }
        }
        sbResult.append(sep)
    }
    return sbResult.toString()
}

fun String.splitProtocol( sep:String = "/" ): Pair<String?, String>{
    val ret = Regex("(^[^${sep}]+:${sep}${sep})(.*)").find(this)
    if(ret != null){
        return Pair<String, String>(ret.groupValues[1], ret.groupValues[2])
    }
    return Pair<String?, String>(null, this)
}

fun String.isValidateFileName(): Boolean{
    val nKeyword = this.trim()
    // The name is trimmed first, so a name of only spaces is rejected.
    return nKeyword != "" && !nKeyword.contains("/") && !nKeyword.contains("|") && !nKeyword.contains("\\")
            && !nKeyword.contains(":") && !nKeyword.contains("?") && !nKeyword.contains("*")
            && !nKeyword.contains("<") && !nKeyword.contains(">") && !nKeyword.contains("\"")
}

fun String.isHiddenName(): Boolean{
    return this.trim().startsWith(".")
}

fun String.parentPath(sep:String = "/"): String{
    val nResult = this.substringBeforeLast(sep)
    // With no separator the whole string is returned; "/a" also returns "/a" because its prefix is
    // empty, and "a/b/" gives "a/b".
    return nResult.ifEmpty {
        this
    }
}

fun String.getPort(): Int{
    // The greedy first group picks the last ":digits" run, so "a:1:2" gives 2; a digit run too
    // large for Int makes toInt throw NumberFormatException, and no match gives -1.
    val r = Regex("(.+):([0-9]+)(.*)").find(this)
    if( r != null ){
        return r.groupValues[2].toInt()
    }
    return -1
}

fun String.parsePath(sep:String = "/"):ParsePathResult{
    // Protocol splitting always uses "/", not sep.
    val p = this.splitProtocol()
    val prot = p.first ?: ""
    return ParsePathResult(
        prot,
        p.second.trimAllSurrounding(sep).split(sep).filter { it.length > 0 },
        sep
    )
}

fun String.isParenPathOf(input: String): Boolean{
    return this.parsePath().isParenPathOf(input.parsePath())
}

/**
 * Behaves like parentPath: with no separator, or with a separator only at the end, the whole
 * string is returned.
 */
fun String.getName(sep:String = "/"): String{
    val nResult = this.substringAfterLast(sep)
    return nResult.ifEmpty {
        this
    }
}

fun String.isParenPathOf(input: ParsePathResult): Boolean{
    return this.parsePath().isParenPathOf(input)
}

fun ParsePathResult.isParenPathOf(input:ParsePathResult): Boolean{
    if( this.protocol.length > 0 && input.protocol.length > 0 && this.protocol != input.protocol ){
        return false
    }
    if( input.path.size < this.path.size ){
        return false
    }
    // The comparison is segment by segment, so "/a/b" is not a parent of "/a/bc", while a path
    // counts as a parent of itself.
    for( n in 0 until this.path.size ){
        if( this.path[n] != input.path[n] ){
            return false
        }
    }
    return true
}

fun String.toBase64(): String{
    return QCL_PasswordEncode.ezEncode(this)
}

fun String.parseBase64(): String{
    return QCL_PasswordEncode.ezDecode(this)
}
fun String.replaceAllBy(replaceTo:String):String{
    // "." skips line breaks, and replaceTo is a regex replacement, so "$" and "\" in it are
    // treated specially; "abc" with "*" gives "***".
    return Regex(".").replace(this,replaceTo)
}
fun String.extension(): String {
    return if (this.startsWith(".")) {
        // A leading dot marks a hidden name, so ".bashrc" has no extension, while ".a.tar.gz"
        // gives "gz" as a name without the leading dot would.
        val noLeaderStr = this.substring(1,this.length)
        noLeaderStr.substringAfterLast(".","")
    } else {
        this.substringAfterLast(".","")
    }
}
fun String.removeExtension(): String {
    return if (this.startsWith(".")) {
        val noLeaderStr = this.substring(1,this.length)
        // For a hidden name the leading dot is dropped from the result, e.g. ".a.txt" gives "a";
        // a hidden name with no extension, e.g. ".bashrc", is returned unchanged.
        noLeaderStr.substringBeforeLast(".",this)
    } else {
        this.substringBeforeLast(".",this)
    }
}

fun String.changeExtension(newExtension:String): String {
    val e = this.extension()
    // extension() returns "" when there is none, so this branch still runs and a dot is added
    // before newExtension unless the name already ends with one.
    return if(this!=e){
        // "a.txt" with "jpg" gives "a.jpg"; "readme" gives "readme.jpg"; only "" makes this equal
        // to its extension and is returned as is.
        this.substring(0 until (this.length-e.length))+(if(e.isEmpty() && !this.endsWith(".")) "." else "")+newExtension
    }else{
        this
    }
}

fun String.trimExtension(): String {
    // Cuts at the first dot, so "a.tar.gz" gives "a" and ".bashrc" gives "".
    return this.substringBefore(".")
}

fun String.getCopyName(idx: Int = 1, ctx:Context = QuMagieApp.instance.applicationContext): String {
    val n_start = this.lastIndexOf(".")
    var nName = this
    var nExt = ""
    if( n_start != -1 ){
        nName = this.substring(0,n_start)
        nExt = this.substring(n_start,this.length)
        // A dot at index 0, as in ".bashrc", makes the whole name the base, so the suffix goes at
        // the end instead of before the dot.
        if( nName.length == 0 ){
            nName = nExt
            nExt = ""
        }
    }
    // "photo.jpg" with idx 2 gives "photo-" plus the menu_copy string, then "(2).jpg".
    return nName+"-"+ctx.getString(R.string.menu_copy)+"($idx)"+nExt
}

/**
 * Keeps only the outermost {...} block of the string, or the string itself when there is none
 * */
fun String.keepJsonData(): String{
    // The greedy match runs from a "{" to the last "}" on the same line, because "." skips line
    // breaks; "{}" does not match.
    var ret = Regex("(\\{.+\\})").find(this)
    return ret?.groupValues?.get(1) ?: this
}

fun String.toColoredString(ctx: Context, colorRes: Int): SpannableString {
    val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(ctx, colorRes))
    val spannable = SpannableString(this)
    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge uncolored.
    spannable.setSpan(
        foregroundColorSpan,
        0,
        this.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannable
}

fun String.isValidEmail(): Boolean{
    return Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun String.encodePhone(): String{
    return if(length > 4){
        // Keeps two characters at each end, e.g. "1234567890" gives "12******90"; four characters
        // or fewer are returned unchanged.
        replaceRange(2 until length - 2, "*".repeat(length - 4)).toString()
    } else{
        return this
    }
}

fun Fragment.getStringOrDefault(@StringRes targetRes:Int, default: String): String{
    // requireContext throws IllegalStateException if the fragment is not attached.
    return requireContext().getStringOrDefault(targetRes, default)
}
fun Context.getStringOrDefault(@StringRes targetRes:Int, default: String): String{
    // A resource id of 0 means no resource and yields default.
    return if(targetRes == 0){ default }else{ getString(targetRes) ?: default }
}
fun String.toHtmlUrl(url:String): String{
    // Both values are inserted verbatim, without HTML escaping.
    return "<a href=\"$url\">$this</a>"
}
fun String.removeFirstSplashAndAddLastSplash(): String{
    var url = this
    if(url.startsWith("/")){
        // Only one leading slash is removed: "//a" gives "/a/", and "" gives "/".
        url = url.substring(1 )
    }
    if(!url.endsWith("/")){
        url += "/"
    }
    return url
}
fun String.containsDownloadTempFileNamePattern(): Boolean{
    // Matches ".download" anywhere in the string, not only as a suffix.
    return this.contains(".download")
}
inline fun <reified T> String.parseJson():T?{
    return try {
        // A new mapper is built on each call, and T::class.java carries no generic type arguments.
        ObjectMapper().apply {
            configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
        }.readValue(this@parseJson, T::class.java)
    }catch (e:Exception){
        DebugLog.log(e)
        null
    }
}

fun String.updateLastPathSegment(newSegment: String, separator: String = "/"): String {
    if (this.isEmpty()) return "$newSegment$separator"

    val isFolder = this.endsWith(separator)
    // "a/b/" with "c" trims to "a/b", keeps "a/" and gives "a/c/"; a name without separators is
    // replaced whole.
    val trimmed = if (isFolder) this.dropLast(1) else this
    val lastSlashIndex = trimmed.lastIndexOf(separator)
    val withoutLast = if (lastSlashIndex != -1) trimmed.substring(0, lastSlashIndex + 1) else ""

    return withoutLast + newSegment + if (isFolder) separator else ""
}

fun String.appendPathSegment(
    segment: String,
    separator: String = "/"
): String {
    var result = this

    // 確保原始路徑以 / 結尾
    if (!result.endsWith(separator)) {
        result += separator
    }
    // "a" with "b" gives "a/b/"; an empty receiver gives "/b/".
    result += segment + separator
    return result
}
