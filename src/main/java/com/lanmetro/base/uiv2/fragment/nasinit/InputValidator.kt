/*
 * Stateless checks for wizard form input, each returning true when a NAS name, username or
 * password meets its rule.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

object InputValidator {
    /**
     * Rejects only a leading or trailing dash, so an empty name passes.
     */
    fun isNasNameValidUseDashAtStartAndEnd(name: String): Boolean {
        return !name.startsWith('-') && !name.endsWith('-')
    }
    fun isNasNameValid(name: String): Boolean {
        // The length must be 1 to 14, and the loop then allows only letters, digits and dashes and
        // needs at least one letter, so "nas-01" passes and "1234" fails.
        return if (name.length !in 1..14) {
            false
        } else {
            var hasLetter = false
            name.forEach { ch ->
                if (ch.isLetter()) {
                    hasLetter = true
                }
                if (!ch.isLetterOrDigit() && ch != '-') return@isNasNameValid false
            }

            if (!hasLetter) return@isNasNameValid false
            // Only the dash cases can fire here, because dots and spaces already failed in the
            // loop.
            if (name.startsWith('-') || name.startsWith('.') || name.startsWith(' ')) return@isNasNameValid false
            if (name.endsWith('-') || name.endsWith('.') || name.endsWith(' ')) return@isNasNameValid false

            true
        }
    }

    fun isUsernameValidLength(username: String): Boolean = username.length in 1..32

    fun isUsernameValidStarChar(username: String): Boolean = !(username.startsWith("-") || username.startsWith("#") || username.startsWith("@"))

    /**
     * Any whitespace, or any one of these symbols such as a slash or a quote, anywhere in the name
     * makes it invalid.
     */
    private val forbiddenUsernameChars = Regex("[`*=+\\[\\]\\\\|;:'\",<>/?%{}$\\s]")

    fun isUsernameValidSpecialChar(username: String): Boolean = !forbiddenUsernameChars.containsMatchIn(username)

    /**
     * Lower-cased first, so "Admin" is rejected just like "admin".
     */
    fun isUsernameValidNotUseReservedAccount(username: String): Boolean {
        return !(disallowedUsernames.contains(username.lowercase()))
    }

    /**
     * Needs 8 to 64 characters with an ASCII letter and a digit, so "abcdefg1" passes and
     * "abcdefgh" fails.
     */
    fun isPasswordValid(password: String): Boolean {
        return (password.length in 8..64) &&
                password.contains(Regex("[a-zA-Z]")) &&
                password.contains(Regex("[0-9]"))
    }

    fun isPasswordConfirmed(password: String, confirm: String): Boolean {
        return password == confirm
    }

    private val disallowedUsernames = setOf(
        "anonymous",
        "root",
        "guest",
        "httpdusr",
        "timemachine",
        "admin",
        "xmail",
        "ssods",
        "dovecot")
}
