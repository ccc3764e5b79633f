/*
 * String and list helpers for paths, URLs, file names and display text. The path helpers rest on
 * trimAllSurrounding, which strips one repeated character from both ends, and toRegularPath uses
 * it to join segments with one separator between them. The other helpers percent-encode text, read
 * extensions and ports, mask phone numbers and color text with a span.
 */
package com.lanmetro.base.wrapper2.login.ext

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder

fun String.urlEncode() : String {
    return  try {
                // Form encoding turns spaces into '+', so they are swapped for %20, while a
                // literal '+' is already %2B. On an exception the input is returned.
                URLEncoder.encode(this, "UTF-8").replace("+","%20")
            }
            catch (e : Exception) {
                this
            }
}
fun String.urlDecode() : String {
    return  try {
                // Malformed escapes throw, and the input is then returned unchanged.
                URLDecoder.decode(this, "UTF-8")
            }
            catch (e : Exception) {
                this
            }
}
fun String.formatDirNoEndSeparator( sep : String = "/"): String {
    return this.removeSuffix(sep)
}

fun String.trimAllSurroundingRegex(s : String): String {
    var result = this
    // If what follows the leading run has no character outside s, the second find fails and the
    // input comes back unchanged.
    val match = Regex("($s*)(.*)").find(this)
    match?.let {
        val match1 = Regex("(.*[^$s]+)($s*)").find(match.groupValues[2])
        match1?.let {
            result = match1.groupValues[1]
        }
    }
    return result
}

fun String.trimAllSurrounding(s : String): String {
    var front = Int.MAX_VALUE
    var back = Int.MIN_VALUE
    // Only the first character of s counts. front and back end as the first and last index of any
    // other character, so "//a/b//" gives 2 and 4 and then "a/b".
    val target = s[0]
    this.forEachIndexed { index: Int, char: Char ->
        if (!char.equals(target))
            if (front > index)
                front = index
    }
    var i =  this.length-1
    while (i >= 0)
    {
        val char = this[i]
        if (!char.equals(target))
        {
            if ( back < i )
                back = i
            break
        }
        i--
    }
    if ( front < back ) {
        return this.substring(front, back+1)
    }
    else {
        // "/a/" has front and back both at 1 and gives "a". An empty or all-target string leaves
        // them at their start values and gives "".
        return if ( front==back && (this.isNotEmpty()))
            this[front].toString()
        else
            ""
    }
}

fun String.trimFileSeparator() : String {
    return this.trimAllSurrounding(File.separator)
}

fun String.toFormatFolderPath( sep: String = File.separator) : String {
    // Trims File.separator, not sep, so "a/b/" gives "/a/b" with '/'.
    return sep + this.trimAllSurrounding(File.separator)
}

/**
 * 格式化: 將路徑片段以分隔符串接.
 */
fun List<String>.toRegularPath( hasStartSep: Boolean = false, hasTailSep : Boolean = false, sep: String = File.separator) : String {
    if ( this.size==0 )
        return ""
    val sb = StringBuilder()
    if ( hasStartSep ) {
        sb.append(sep)
    }
    sb.append(this.joinToString(sep){it.trimAllSurrounding(sep)})
    if ( hasTailSep )
    {
        // [""] with both flags stops here as "/" rather than "//".
        if ( sb.length == 1 && sb.first().toString() == sep )
            return sb.toString()
        else
            sb.append(sep)
    }
    return sb.toString()
}

fun String.splitProtocol( sep: String = "/") : Pair<String?, String> {
    val find = Regex("(^[^$sep]+:$sep$sep)(.*)").find(this)
    val protocol: String? = find?.groupValues?.get(1)
    val rest: String = find?.groupValues?.get(2) ?: this
    return Pair(protocol, rest)

}

fun String.isValidateFileName() : Boolean {
    return this.trim()
                .let { fileName ->
                    fileName!="" &&
                    !fileName.contains("/") &&
                    !fileName.contains("|") &&
                    !fileName.contains("\\") &&
                    !fileName.contains(":") &&
                    !fileName.contains("?") &&
                    !fileName.contains("*") &&
                    !fileName.contains("<")  &&
                    !fileName.contains(">") &&
                    !fileName.contains("\"")
                }
}
fun String.isHiddenName() : Boolean {
    this.trim()
        .let {fileName ->
                if ( fileName.startsWith("."))
                    return true
        }
    return false
}
fun String.getPort() : Int {
    //https://192.168.33.77:443/
    val f = Regex("(.+):([0-9]+)(.*)").find(this)
    f?.let {
        return it.groupValues[2].toInt()
    }
    return -1
}
fun String.replaceAllBy( replaceTo : String) : String {
    // '.' skips line breaks, so they survive.
    return this.replace(Regex("."), replaceTo)
}
fun String.extension() : String {
    // A leading dot is not an extension: ".bashrc" gives "" and ".config.json" gives "json".
    return  if ( this.startsWith(".") )
                this.substring(1, this.length).substringAfterLast(".", "")
            else
                this.substringAfterLast(".","")
}
fun String.changeExtension( newExtension : String) : String {
    val oldExt = this.extension()
    // When there is no extension, extension() returns "" and the name is not equal to it. A dot is
    // then added before the new extension unless the name already ends with one.
    return  if ( this != oldExt ){
                // Only an empty name equals its extension. Otherwise "a.txt" changed to "md" keeps
                // "a." and gives "a.md".
                val baseName = this.substring(0, this.length-oldExt.length)
                StringBuilder().apply {
                    append(baseName)
                    if (oldExt.isEmpty() && !baseName.endsWith(".")) append(".")
                    append(newExtension)
                }.toString()
            }
            else
                this
}

fun String.keepJsonData() : String {
    val result = this
    // The match is greedy from the first '{' to the last '}' on one line, so "cb({"a":1});" yields
    // {"a":1}. Otherwise the input is returned.
    val r = Regex("(\\{.+\\})").find(result)
    r?.let {
        return it.groupValues[1]
    }
    return result
}

fun String.toColoredString(ctx: Context, colorRes: Int) =
    SpannableString(this).also {
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(ctx, colorRes))
        it.setSpan(colorSpan, 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

fun String.isValidEmail() : Boolean {
    return Patterns.EMAIL_ADDRESS.matcher(this).matches()
}
fun String.encodePhone() : String {
    var replaceText = this
    if ( replaceText.length > 4 ) {
        // Keeps two characters at each end, so "1234567890" becomes "12******90". Strings of four
        // characters or fewer stay as they are.
        replaceText = replaceText.replaceRange(2..replaceText.length-3, "*".repeat(replaceText.length-4))
    }
    return replaceText
}

fun Fragment.getStringOrDefault(@StringRes targetRes : Int , default:String) : String =
    takeIf { targetRes != 0 }
        ?.run { getString(targetRes) }
        ?:default
