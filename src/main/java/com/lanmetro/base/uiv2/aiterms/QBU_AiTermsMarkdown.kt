package com.lanmetro.base.uiv2.aiterms

import android.content.res.Resources

/**
 * Parses the agreement-body markdown into rendered lines, supporting the small subset the
 * terms use: `### ` headings and escaped dots (`\.`).
 */
internal object QBU_AiTermsMarkdown {

    /** One rendered body line: the unescaped [text] and whether to draw it as a heading. */
    data class Line(val text: String, val isHeading: Boolean)

    private const val HEADING_PREFIX = "### "
    /**
     * This is the two-character literal backslash-dot; replace matches it as plain text, not as a
     * regex.
     */
    private const val ESCAPED_DOT = "\\."

    /** Parses the markdown into heading / body lines. */
    fun parse(markdown: String): List<Line> =
        markdown.replace("\r\n", "\n")
            .split('\n')
            .map { raw ->
                val isHeading = raw.startsWith(HEADING_PREFIX)
                // Strip only the heading prefix; other `#`s surface literally.
                val body = if (isHeading) raw.substring(HEADING_PREFIX.length) else raw
                // Unescaping runs after the prefix strip, so an escaped dot inside a heading is
                // still turned into a plain dot.
                Line(text = unescape(body), isHeading = isHeading)
            }

    /**
     * Parses the body then flattens it to plain, newline-joined, prefix-stripped text.
     * Heading-ness is dropped.
     */
    fun toPlainText(markdown: String): String =
        parse(markdown).joinToString("\n") { it.text }

    /** Reads the raw agreement markdown for [rawRes] from [resources] as UTF-8. */
    fun readBody(resources: Resources, rawRes: Int): String =
        resources.openRawResource(rawRes).bufferedReader().use { it.readText() }

    /**
     * Only escaped dots are handled; any other backslash sequence stays in the text literally.
     */
    private fun unescape(text: String): String =
        text.replace(ESCAPED_DOT, ".")
}
