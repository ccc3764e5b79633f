/*
 * Wraps one Face under the JSON key face, which is the shape of each PeopleSuggestionsList entry.
 */
package com.zendavel.mobile.qumagie.network.model.albums.people

data class Faces(
    val face: Face
)
