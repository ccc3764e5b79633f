/*
 * Pairs a view that redraws the selected source paths and is told a newly included path's index
 * with a presenter that adds, removes or replaces paths.
 */
package com.zendavel.mobile.qumagie.quamgie.smartalbum

class SmartAlbumSettingSourcePathContract {
    interface View {
        fun updateSourcePathArea(selectedSourcePaths: List<String>)
        fun notifyNewSourcePathIncluded(pathIndex: Int)
    }

    interface Presenter {
        fun addNewSelectedSourcePath(newSourcePath: String)
        fun removeSelectedSourcePath(sourcePath: String)
        fun setSelectedSourcePaths(sourcePaths: ArrayList<String>)
    }
}
