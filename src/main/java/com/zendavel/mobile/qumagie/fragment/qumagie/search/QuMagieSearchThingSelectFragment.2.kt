package com.zendavel.mobile.qumagie.fragment.qumagie.search

import com.google.common.base.Predicates
import com.google.common.collect.Collections2

import java.util.ArrayList
import java.util.regex.Pattern

/**
 * Keeps entries containing keyword as a literal substring, case-sensitive; quoting stops regex
 * characters in the keyword from acting as patterns. An empty keyword matches every entry.
 */
fun filterThingsByKeyword(things: List<String>, keyword: String): List<String> {
    val itemListTemp = Collections2.filter(
        things,
        Predicates.containsPattern(Pattern.quote(keyword))
    )
    // Collections2.filter returns a live view, so it is copied into an independent list.
    val things = ArrayList(itemListTemp)
    return things
}
