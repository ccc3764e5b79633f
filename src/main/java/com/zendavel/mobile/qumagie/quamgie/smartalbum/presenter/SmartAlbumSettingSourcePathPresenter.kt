/*
 * Keeps the list of chosen source paths for a smart album and pushes each change to the view.
 * Additions are pruned so that, going by isUnderPath, no added path sits under another stored
 * path.
 */
package com.zendavel.mobile.qumagie.quamgie.smartalbum.presenter

import com.zendavel.mobile.qumagie.quamgie.smartalbum.SmartAlbumSettingSourcePathContract

class SmartAlbumSettingSourcePathPresenter(private val mView: SmartAlbumSettingSourcePathContract.View) : SmartAlbumSettingSourcePathContract.Presenter
{

    private var mSelectedSourcePaths = ArrayList<String>()

    // Keeps the caller's list object itself, so removeSelectedSourcePath later removes from that
    // same list.
    override fun setSelectedSourcePaths(sourcePaths: ArrayList<String>)
    {
        mSelectedSourcePaths = sourcePaths
        mView.updateSourcePathArea(sourcePaths)
    }

    // With ["/a/b", "/c"], adding "/a" drops "/a/b", giving ["/c", "/a"] and a full refresh. With
    // ["/a"], adding "/a" or "/a/b" leaves ["/a"] and reports index 0 instead. The index is the
    // last matching position in the list as it stood before this call.
    override fun addNewSelectedSourcePath(newSourcePath: String)
    {
        val indexOfNoNeedRemoveList = ArrayList<String>()
        var indexOfAlreadyIncluded = -1

        for((index, originalPath) in mSelectedSourcePaths.withIndex())
        {
            if(originalPath == newSourcePath)
            {
                indexOfNoNeedRemoveList.add(originalPath)
                indexOfAlreadyIncluded = index
            }
            else
            {
                // paths under the new path are dropped
                if(!isUnderPath(originalPath, newSourcePath))
                {
                    indexOfNoNeedRemoveList.add(originalPath)
                }
            }

            // the new path is already covered by an existing one
            if(isUnderPath(newSourcePath, originalPath))
            {
                indexOfAlreadyIncluded = index
            }
        }

        if(indexOfAlreadyIncluded == -1)
            indexOfNoNeedRemoveList.add(newSourcePath)

        mSelectedSourcePaths = indexOfNoNeedRemoveList

        if(indexOfAlreadyIncluded == -1)
            mView.updateSourcePathArea(indexOfNoNeedRemoveList)
        else
            mView.notifyNewSourcePathIncluded(indexOfAlreadyIncluded)
    }

    override fun removeSelectedSourcePath(sourcePath: String)
    {
        // Removes the first equal entry. When none matches, the list is unchanged but the view is
        // still refreshed.
        mSelectedSourcePaths.remove(sourcePath)
        mView.updateSourcePathArea(mSelectedSourcePaths)
    }

    fun getSelectedSourcePaths(): List<String> = mSelectedSourcePaths

    // Trimming trailing slashes and appending one stops sibling prefixes from matching: "/ab" is
    // not under "/a" or "/a/", while "/a/x" is under both.
    private fun isUnderPath(path: String, parent: String): Boolean =
        path == parent || path.startsWith(parent.trimEnd('/') + "/")
}
