/*
 * Where a tag came from: originally present, from SOME, or from search.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model

enum class TagOrigin {
    ORIGINAL,
    FROM_SOME,
    FROM_SEARCH
}
