package com.lanmetro.common.library.util

import kotlin.jvm.JvmStatic

/**
 * Utility functions for comparing semantic version strings.
 *
 * Supports formats like `"5.6.8"` or `"5.6.8beta"`,
 * where ASCII letters are removed and only the numeric parts are used in comparison.
 *
 * For general use cases, [QCL_VersionUtils.isCompatibleWith] can be used as an
 * infix extension function to compare two version strings in a readable manner.
 */
object QCL_VersionUtils {
    /**
     * Compares two semantic version strings.
     *
     * Supports versions in the form "x.y.z" or "x.y" (e.g., "5.6", "5.6.8").
     *
     * @param version1 The first version string to compare.
     * @param version2 The second version string to compare.
     * @param padShortVersion If true, pads the shorter version with 0s so that
     *        versions like "5.6" and "5.6.0" are considered equal. If false,
     *        "5.6" is considered less than "5.6.0".
     * @param predicate Optional predicate to validate version segments.
     *        By default, only requires at least one segment.
     * @return `-1` if [version1] is less than [version2],
     *         `0` if [version1] is equal to [version2],
     *         `1` if [version1] is greater than [version2].
     * @throws IllegalArgumentException if either version string is invalid
     *         (e.g., contains non-numeric parts, negative numbers, is empty,
     *         or does not pass the predicate validation).
     */
    @JvmStatic
    fun compare(
        version1: String,
        version2: String,
        padShortVersion: Boolean = false,
        predicate: QCL_VersionValidator = { parts -> parts.isNotEmpty()}
    ): Int {
        // Whitespace-only strings pass this check but fail later in toInt, after trimming.
        if (version1.isEmpty() || version2.isEmpty()) {
            throw IllegalArgumentException("Version strings must not be empty")
        }

        val parts1 = try {
            normalizeVersion(version1)
        } catch (e: NumberFormatException) {
            // Both formats are rethrown as IllegalArgumentException so callers catch a single
            // type.
            throw IllegalArgumentException("Invalid version string format: $version1 or $version2", e)
        } catch (e: IllegalArgumentException) {
            throw IllegalArgumentException("Invalid version string format: $version1 or $version2", e)
        }

        val parts2 = try {
            normalizeVersion(version2)
        } catch (e: NumberFormatException) {
            throw IllegalArgumentException("Invalid version string format: $version1 or $version2", e)
        } catch (e: IllegalArgumentException) {
            throw IllegalArgumentException("Invalid version string format: $version1 or $version2", e)
        }

        // The default predicate never fails, since split always yields at least one part.
        if (!predicate(parts1) || !predicate(parts2)) {
            throw IllegalArgumentException("Invalid version string format, version segment didn't pass given predicate: $version1 or $version2")
        }

        val maxLength = maxOf(parts1.size, parts2.size)

        for (i in 0 until maxLength) {
            // Missing trailing parts count as 0, so "5.6" versus "5.6.1" compares 0 with 1 and
            // returns -1.
            val part1 = parts1.getOrElse(i) { 0 }
            val part2 = parts2.getOrElse(i) { 0 }
            val cmp = part1.compareTo(part2)
            if (cmp != 0) return cmp
        }

        // All parts equal: decide based on padShortVersion
        return if (padShortVersion) 0 else parts1.size.compareTo(parts2.size)
    }

    /**
     * Normalizes a version string into a list of integers.
     *
     * - Removes ASCII letters (e.g., "beta", "rc") using a regex.
     * - Trims leading and trailing whitespace.
     * - Splits by '.' and converts each part to a non-negative integer.
     *
     * Accepts:
     * - Versions like "1", "1.2.3", "5.6beta"
     *
     * @param version The version string to normalize.
     * @return List of integers representing the version.
     * @throws IllegalArgumentException If the version contains invalid parts or negative numbers.
     */
    @JvmStatic
    fun normalizeVersion(version: String): List<Int> {
        // Remove ASCII letters
        val cleaned = Regex("[a-zA-Z]").replace(version, "").trim()

        // Letters are stripped everywhere, so "5.6beta2" becomes "5.62", giving [5, 62]; an empty
        // part such as "5..6" throws.
        return cleaned.split('.')
            .map { part ->
                val num = part.toInt() // throws NumberFormatException automatically
                // toInt accepts a leading minus, so "-1" parses and is rejected here.
                require(num >= 0) { "Version parts must be non-negative: $num" }
                num
            }
    }

    // --------------------------------------------------------------------------------------------
    // Convenience extension functions
    // --------------------------------------------------------------------------------------------
    /**
     * Checks whether [this] (current/app version) is compatible with [target] (minimum/target version).
     *
     * Compatibility is defined as `[this] >= [target]`. Common use case:
     * `appVersion isCompatibleWith minReleaseVersion` returns `true` if the app meets the minimum
     * release version, and `false` otherwise.
     *
     * @param target The minimum or target version string to compare against.
     * @return `true` if [this] is greater than or equal to [target], `false` otherwise,
     *         including when either version string is invalid.
     */
    @JvmStatic
    infix fun String.isCompatibleWith(target: String): Boolean =
        try {
            // Uses the defaults: no padding, so "5.6" isCompatibleWith "5.6.0" is false.
            QCL_VersionUtils.compare(this, target) >= 0
        } catch (_: Exception) {
            // Invalid input on either side counts as incompatible rather than throwing.
            false
        }

}

/**
 * A predicate type used to validate version segments.
 *
 * For example, to accept only versions with at least 2 segments:
 *
 * ```
 * val predicate: QCL_VersionValidator = { it.size >= 2 }
 * ```
 */
typealias QCL_VersionValidator = (List<Int>) -> Boolean
