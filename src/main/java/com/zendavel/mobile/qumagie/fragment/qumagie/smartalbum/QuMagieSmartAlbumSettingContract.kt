/*
 * Declares the two sides of the smart album settings screen. View has one update method per
 * criterion field, each taking a map with nullable values, plus album name, loading, completion
 * and error callbacks. Presenter covers fetching album info by ID, parsing a config string, and
 * creating or editing an album.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.smartalbum

interface QuMagieSmartAlbumSettingContract {
    interface View {
        fun showSettingFields()
        fun updateAlbumName(albumName: String)
        fun updateNameView(map: Map<String, Any?>)
        fun updateFileSizeView(map: Map<String, Any?>)
        fun updateDateTakenView(map: Map<String, Any?>)
        fun updateRatingView(map: Map<String, Any?>)
        fun updateTitleView(map: Map<String, Any?>)
        fun updateDescriptionView(map: Map<String, Any?>)
        fun updateTypeView(map: Map<String, Any?>)
        fun updateColorView(map: Map<String, Any?>)
        fun updateCameraView(map: Map<String, Any?>)
        fun updateDimensionView(map: Map<String, Any?>)
        fun updateSourcePathView(map: Map<String, Any?>)
        fun updateTagView(map: Map<String, Any?>)
        fun updateThingsView(map: Map<String, Any?>)
        fun updatePeopleView(map: Map<String, Any?>)
        fun createAlbumComplete()
        fun editAlbumComplete(albumName: String)
        fun showLoading(visible: Boolean)
        /**
         * The error argument is typed Any? and may be null.
         */
        fun setSnackBar(error: Any?)
    }

    interface Presenter {
        fun getAlbumInfo(albumId: String)
        fun hasAlbumInfo(): Boolean
        fun parseAlbumConfig(config: String)
        /**
         * Request params have non-null values, unlike the nullable maps passed to View updates.
         */
        fun createAlbum(albumName: String, params: Map<String, Any>)
        fun editAlbum(albumId: String, albumName: String, params: Map<String, Any>)
    }
}
