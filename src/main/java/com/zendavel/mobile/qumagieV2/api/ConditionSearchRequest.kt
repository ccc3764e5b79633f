/*
 * Requests can only be made through the Builder, which holds the optional filters in mutable
 * fields and copies them into a ConditionSearchBody when build is called. Every setter stores its
 * value and returns the same builder, so calls chain, and a repeated call keeps the last value.
 * Filters that are never set stay null in the body. The builder never sets h, m, fw, fh, fs, p or
 * c, so h keeps its default of 3 and the others stay null.
 */
package com.zendavel.mobile.qumagieV2.api

import java.io.Serializable

/**
 * The private constructor leaves Builder.build as the only way to create a request. The body is a
 * read-only property that is fixed at construction.
 */
class ConditionSearchRequest private constructor(val body: ConditionSearchBody) : Serializable {

    /**
     * build can be called more than once, and each call makes a new body from the fields set so
     * far.
     */
    class Builder {
        private var type: String? = null
        private var dateRange: String? = null
        private var objectIds: String? = null
        private var objectRel: String? = null
        private var face: List<String>? = null
        private var faceRel: String? = null
        private var keywords: String? = null
        private var keywordMode: String? = null
        private var maker: String? = null
        private var title: String? = null
        private var albums: String? = null
        private var regionId: List<String>? = null
        private var location: List<String>? = null
        private var dirAll: List<String>? = null

        fun type(type: String) = apply {
            this.type = type
        }

        fun dateRange(range: String) = apply {
            this.dateRange = range
        }

        fun objectIds(ids: String) = apply {
            this.objectIds = ids
        }

        fun objectRel(rel: String) = apply {
            this.objectRel = rel
        }

        /**
         * Stores the caller's list reference as it is given. The same holds for regionId, location
         * and dirAll.
         */
        fun faceIds(ids: List<String>) = apply {
            this.face = ids
        }

        fun faceRel(rel: String) = apply {
            this.faceRel = rel
        }

        fun keywords(tags: String) = apply {
            this.keywords = tags
        }

        fun keywordMode(mode: String) = apply {
            this.keywordMode = mode
        }

        fun maker(maker: String) = apply {
            this.maker = maker
        }

        fun title(text: String) = apply {
            this.title = text
        }

        fun albums(ids: String) = apply {
            this.albums = ids
        }

        fun regionId(ids: List<String>) = apply {
            this.regionId = ids
        }

        fun location(ids: List<String>) = apply {
            this.location = ids
        }

        fun dirAll(paths: List<String>) = apply {
            this.dirAll = paths
        }

        /**
         * Named arguments map builder names onto the body's short JSON keys: dateRange goes to r,
         * keywords to k, keywordMode to km and title to mt.
         */
        fun build() = ConditionSearchRequest(
            ConditionSearchBody(
                type = type,
                r = dateRange,
                objectIds = objectIds,
                objectRel = objectRel,
                face = face,
                faceRel = faceRel,
                k = keywords,
                km = keywordMode,
                maker = maker,
                mt = title,
                albums = albums,
                regionId = regionId,
                location = location,
                dirAll = dirAll
            )
        )
    }
}
