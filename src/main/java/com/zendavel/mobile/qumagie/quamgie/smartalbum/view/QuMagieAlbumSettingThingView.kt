/*
 * Maps the things section of the smart album settings to and from a parameter map. The selection
 * holds keys of the view model's thingsMap, while the map stores their names. Reading therefore
 * converts keys to names, and restoring searches thingsMap for each name to find its key. Things
 * are requested only when searching by thing is supported.
 */
package com.zendavel.mobile.qumagie.quamgie.smartalbum.view

import android.content.Context
import android.util.AttributeSet
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchItemBaseView
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchThingView

class QuMagieAlbumSettingThingView : QuMagieSearchThingView,QuMagieSearchItemBaseView.ISmartAlbumSetting {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()

        if (Utils.isSupportSearchThing(mContext)) {
            mPresenter.getThing()
        }
    }

    override fun getSmartAlbumParams(): Map<String, Any> {
        val params: MutableMap<String, Any> = HashMap()
        // Only type position 1 writes anything, and in that case object_rel is written even when
        // no thing is selected.
        if (mType.selectedItemPosition == 1) {
            if (mSelectedThings.isNotEmpty()) {
                val selectedThingNames = ArrayList<String>()
                val thingMap = mSearchThingViewModel.thingsMap
                for (selectedThing in mSelectedThings) {
                    // For example, a selected key k that thingsMap maps to cat is sent as cat.
                    selectedThingNames.add(thingMap!![selectedThing]!!)
                }
                params["object"] = selectedThingNames
            }

            if (mCriteria.selectedItemPosition == 0) {
                params["object_rel"] = "or"
            } else {
                params["object_rel"] = "and"
            }
        }

        return params
    }

    override fun setSmartAlbumParams(params: Map<String, Any>) {
        setExpand(true)
        // "object_rel" must be present, or the cast throws; a missing "object" means no things.
        val rel = params["object_rel"] as String
        @Suppress("UNCHECKED_CAST") val things = (params["object"] as? ArrayList<String>) ?: ArrayList()
        mType.setSelection(1)
        when (rel) {
            "or" -> {
                mCriteria.setSelection(0)
            }
            "and" -> {
                mCriteria.setSelection(1)
            }
        }
        for (thing in things) {
            val thingsMap = mSearchThingViewModel.thingsMap
            // A linear search by value: the first key whose name matches is taken, and a name with
            // no entry in thingsMap is skipped.
            for ((key, value) in thingsMap!!) {
                if (thing == value) {
                    mSelectedThings.add(key)
                    break
                }
            }
        }
        refreshAdapter()
    }
}
