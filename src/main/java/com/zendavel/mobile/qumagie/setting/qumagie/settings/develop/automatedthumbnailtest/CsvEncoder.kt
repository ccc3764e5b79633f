/*
 * Encodes values into one comma-separated row: null becomes an empty cell, numbers and booleans
 * are quoted only when needed, and other values also get formula-prefix protection.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

internal object CsvEncoder {

    fun row(values: List<Any?>): String = values.joinToString(",") { value ->
        when (value) {
            null -> ""
            is Number, is Boolean -> escape(value.toString())
            else -> escapeString(value.toString())
        }
    }

    /**
     * Quotes the value and doubles inner quotes only when it holds a comma, quote, CR or LF: a,"b
     * becomes "a,""b".
     */
    fun escape(value: String): String {
        val needsExcelEscaping = value.any { it == ',' || it == '"' || it == '\r' || it == '\n' }
        return if (!needsExcelEscaping) {
            value
        } else {
            "\"" + value.replace("\"", "\"\"") + "\""
        }
    }

    // Prefixes text that a spreadsheet would treat as a formula with an apostrophe.
    private fun escapeString(value: String): String =
        escape(if (value.isNotEmpty() && value[0] in FORMULA_PREFIXES) "'$value" else value)

    private val FORMULA_PREFIXES = setOf('=', '+', '-', '@')

}
