/*
 * Defines the shared string constants for AI intent execution: action names, parameter keys, one
 * target type, navigation destination names, and three sets that group the action names.
 */
package com.zendavel.mobile.qumagieV2.ui.aichat.executor

/**
 * Action type constants, parameter key constants, and navigation route constants
 * for AI intent execution and navigation.
 */
object ActionConstants {
    // Action types
    const val ACTION_UPLOAD = "upload"
    const val ACTION_SEARCH = "search"
    const val ACTION_SHARE = "share"
    const val ACTION_ADD_TAG = "add_tag"
    const val ACTION_ADD_TO_FAVORITES = "add_to_favorites"
    const val ACTION_ADD_TO_ALBUM = "add_to_album"
    const val ACTION_PAUSE_AUTO_UPLOAD = "pause_auto_upload"
    const val ACTION_RESUME_AUTO_UPLOAD = "resume_auto_upload"
    const val ACTION_ENABLE_SLEEP_MODE = "enable_sleep_mode"
    const val ACTION_FREE_UP_SPACE = "free_up_space"

    // Parameter keys
    const val PARAM_ACTION = "action"
    const val PARAM_LOCATION = "location"
    const val PARAM_TIME = "time"
    const val PARAM_PEOPLE = "people"
    const val PARAM_THING = "thing"
    const val PARAM_TAG = "tag"
    const val PARAM_ALBUM = "album"
    const val PARAM_ALBUM_SCOPE = "album_scope"
    /**
     * This key has the same string as ACTION_ENABLE_SLEEP_MODE, so a lookup by raw string alone
     * cannot tell the parameter from the action.
     */
    const val PARAM_ENABLE_SLEEP_MODE = "enable_sleep_mode"
    const val PARAM_TARGET = "target"
    const val PARAM_TYPE = "type"
    const val PARAM_UNSPECIFIED = "?"

    // Target types
    const val TARGET_SEARCH_RESULTS = "search_results"

    // Navigation destinations
    const val NAV_SEARCH_RESULTS = "SEARCH_RESULTS"
    /**
     * Destination values are upper case, unlike the lower snake case action and parameter strings,
     * so case-sensitive comparisons must match exactly.
     */
    const val NAV_BACKGROUND_TASKS = "BACKGROUND_TASKS"
    const val NAV_BACKUP_SETTINGS = "BACKUP_SETTINGS"
    const val NAV_FREE_UP_SPACE = "FREE_UP_SPACE"
    const val NAV_SLEEP_MODE_SETTINGS = "SLEEP_MODE_SETTINGS"

    // Multi-intent chain action sets
    val TIME_BASED_ACTIONS = setOf(ACTION_UPLOAD, ACTION_SEARCH, ACTION_SHARE, ACTION_ADD_TAG, ACTION_ADD_TO_FAVORITES, ACTION_ADD_TO_ALBUM)
    /**
     * Every member here also appears in TIME_BASED_ACTIONS; only upload and search are left out.
     */
    val CHAIN_INTENTS = setOf(ACTION_SHARE, ACTION_ADD_TAG, ACTION_ADD_TO_FAVORITES, ACTION_ADD_TO_ALBUM)
    /**
     * None of these commands appears in either set above.
     */
    val SYSTEM_COMMANDS = setOf(ACTION_PAUSE_AUTO_UPLOAD, ACTION_RESUME_AUTO_UPLOAD, ACTION_ENABLE_SLEEP_MODE, ACTION_FREE_UP_SPACE)
}
