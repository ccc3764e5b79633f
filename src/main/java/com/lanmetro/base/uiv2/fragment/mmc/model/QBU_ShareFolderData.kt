/*
 * Process-wide holder for the system share folder list: the setter copies entries into a list the
 * holder owns, and the getter returns that list itself, never null.
 */
package com.lanmetro.base.uiv2.fragment.mmc.model

object QBU_ShareFolderData {
    private var mSystemShareFolderList: MutableList<QBU_ShareFolder>? = mutableListOf()

    fun setSystemShareFolderList(systemShareFolderList: List<QBU_ShareFolder>?){
        try {
            // Passing back the list the getter returned would otherwise clear it and then copy it
            // into itself, leaving it empty.
            if(systemShareFolderList != null && systemShareFolderList === mSystemShareFolderList){
                return
            }
            if(mSystemShareFolderList == null){
                mSystemShareFolderList = mutableListOf()
            }else{
                mSystemShareFolderList!!.clear()
            }
            // A null or empty argument leaves the held list empty rather than null.
            if(systemShareFolderList != null && systemShareFolderList.size>0){
                mSystemShareFolderList!!.addAll(systemShareFolderList)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun getSystemShareFolderList(): List<QBU_ShareFolder>?{
        if(mSystemShareFolderList == null){
            mSystemShareFolderList = mutableListOf()
        }
        return mSystemShareFolderList
    }
}
