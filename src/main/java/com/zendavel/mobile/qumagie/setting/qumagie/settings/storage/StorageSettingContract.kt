/*
 * Declares the storage settings screen's view/presenter pair: the presenter works out folder and
 * cache sizes and applies the user's choices, and it reports sizes back as ready-made strings
 * through the view setters.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.storage

interface StorageSettingContract {

    interface View {

        fun setDownloadFolderSize(folderSize: String)

        fun setDownloadFolderUsedSize(folderSize: String)

        fun setCacheSize(cacheSize: String)
    }

    interface Presenter {

        fun startGetDownloadFolderUsedSizeThread()

        fun setDownloadFolderLimit(select: Int)

        /**
         * Index into the folder-limit choices, used as the dialog's pre-checked item.
         */
        val downloadFolderLimitSelection: Int

        fun clearCache()

        fun startGetCahceSizeThread()
    }
}
