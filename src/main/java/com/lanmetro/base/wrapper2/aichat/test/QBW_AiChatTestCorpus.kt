/*
 * Turns UTF-8 corpus text into CorpusRow records plus per-line ParseErrors. Both load overloads
 * end in parse. Parse first regroups the text into logical lines with splitLogicalLines, then
 * splits each line into columns with parseCsvLine, then turns the fourth column into a string map
 * through jsonObjectToMap. The two splitters share one quoting rule: splitLogicalLines keeps every
 * quote character so that parseCsvLine can strip them and collapse doubled quotes afterwards. A
 * bad line is recorded and skipped, and parsing of the remaining lines goes on.
 */
package com.lanmetro.base.wrapper2.aichat.test

import android.content.Context
import android.net.Uri
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

/**
 * Loads + parses the regression test corpus CSV.
 *
 * - The first line is a header and is skipped.
 * - Columns: id, input, expected_action, expected_params_json, notes
 *   (at least four are required; notes is optional).
 * - Double-quoted fields; embedded quotes are doubled (`""`).
 * - Newlines inside quoted fields stay part of the same row.
 */
object QBW_AiChatTestCorpus {

    data class CorpusRow(
        val id             : String,
        val input          : String,
        val expectedAction : String,
        val expectedParams : Map<String, String>,
        val notes          : String,
    )

    data class LoadResult(
        val rows         : List<CorpusRow>,
        /** Lines that could not be parsed. */
        val parseErrors  : List<ParseError>,
    )

    data class ParseError(val lineNumber: Int, val rawLine: String, val reason: String)

    fun load(context: Context, uri: Uri): LoadResult {
        /**
         * A null stream from the resolver becomes an IllegalStateException rather than an empty
         * result; an opened stream is closed by the other overload's use block.
         */
        val stream  = context.contentResolver.openInputStream(uri)
            ?: throw IllegalStateException("Unable to open corpus stream for $uri")
        return load(stream)
    }

    fun load(stream: InputStream): LoadResult {
        val reader = BufferedReader(InputStreamReader(stream, StandardCharsets.UTF_8))
        // The whole stream is read into memory so that quoted fields spanning several lines can be
        // rejoined before any row is parsed.
        return reader.use { parse(it.readText()) }
    }

    fun parse(content: String): LoadResult {
        val rows   = mutableListOf<CorpusRow>()
        val errors = mutableListOf<ParseError>()
        val lines  = splitLogicalLines(content)
        if (lines.isEmpty()) return LoadResult(rows, errors)
        // Index 0 is the header row — skip.
        for (i in 1 until lines.size) {
            val line = lines[i]
            if (line.isBlank()) continue
            val cols = parseCsvLine(line)
            if (cols.size < 4) {
                errors += ParseError(i + 1, line, "expected at least 4 columns, got ${cols.size}")
                continue
            }
            val id            = cols[0].trim()
            val input         = cols[1]
            val expectedAction = cols[2].trim()
            val paramsJson    = cols.getOrElse(3) { "" }.trim()
            // Only notes may be absent, and then it is stored as an empty string.
            val notes         = cols.getOrElse(4) { "" }

            // An empty column or the literal {} gives an empty map without invoking the JSON
            // parser; for example, {"speed":3} yields speed -> "3".
            val paramsMap: Map<String, String> = if (paramsJson.isEmpty() || paramsJson == "{}") {
                emptyMap()
            } else {
                try {
                    jsonObjectToMap(JSONObject(paramsJson))
                } catch (e: JSONException) {
                    errors += ParseError(i + 1, line, "malformed expected_params_json: ${e.message}")
                    // The row is dropped entirely, so malformed params show up only in errors,
                    // never in rows.
                    continue
                }
            }

            rows += CorpusRow(id, input, expectedAction, paramsMap, notes)
        }
        return LoadResult(rows, errors)
    }

    /**
     * Splits the content into lines but treats a quoted CSV field as a
     * single unit, so newlines inside quotes stay in the same logical line.
     * Doubled quotes are kept as-is for [parseCsvLine].
     */
    private fun splitLogicalLines(content: String): List<String> {
        val out        = mutableListOf<String>()
        val buffer     = StringBuilder()
        var inQuotes   = false
        var i          = 0
        while (i < content.length) {
            val ch = content[i]
            when {
                // A doubled quote inside quotes is consumed as a pair so that it does not flip
                // inQuotes, and "a""b" stays one quoted run.
                ch == '"' && inQuotes && i + 1 < content.length && content[i + 1] == '"' -> {
                    buffer.append('"').append('"'); i += 2
                }

                ch == '"' -> {
                    inQuotes = !inQuotes
                    buffer.append(ch)
                    i++
                }

                (ch == '\n' || ch == '\r') && !inQuotes -> {
                    // A CRLF pair ends one line, not two: the \r is skipped here and the \n by the
                    // i++ below.
                    if (ch == '\r' && i + 1 < content.length && content[i + 1] == '\n') i++
                    out += buffer.toString()
                    buffer.clear()
                    i++
                }

                else -> {
                    buffer.append(ch)
                    i++
                }
            }
        }
        // Text after the last newline still forms a line, while a trailing newline adds nothing;
        // blank lines in between become empty strings that parse skips.
        if (buffer.isNotEmpty()) out += buffer.toString()
        return out
    }

    private fun parseCsvLine(line: String): List<String> {
        val out      = mutableListOf<String>()
        val buffer   = StringBuilder()
        var inQuotes = false
        var i        = 0
        while (i < line.length) {
            val c = line[i]
            when {
                // The pair collapses to one literal quote, and this i++ plus the loop's own i++
                // step past both characters.
                c == '"' && inQuotes && i + 1 < line.length && line[i + 1] == '"' -> {
                    buffer.append('"')
                    i++
                }

                // Quote characters are dropped, so quoted and unquoted text within one field
                // simply concatenate.
                c == '"'              -> inQuotes = !inQuotes
                c == ',' && !inQuotes -> {
                    out += buffer.toString()
                    buffer.clear()
                }

                else -> buffer.append(c)
            }
            i++
        }
        // The last field is always appended, so n unquoted commas give n+1 columns and an empty
        // line gives one empty column.
        out += buffer.toString()
        return out
    }

    private fun jsonObjectToMap(obj: JSONObject): Map<String, String> {
        val out = LinkedHashMap<String, String>(obj.length())
        val keys = obj.keys()
        while (keys.hasNext()) {
            val k = keys.next()
            // Coerce every value to String.
            out[k] = obj.get(k).toString()
        }
        return out
    }
}
