/*
 * Maps the tag section of the smart album settings to and from a parameter map, using the
 * inherited type and criteria spinners and the selected tag list. The position of the type spinner
 * picks the mode, and the presence of keywordRel tells setSmartAlbumParams which mode a saved map
 * was in. The tag list is requested from the presenter once inflation finishes.
 */
package com.zendavel.mobile.qumagie.quamgie.smartalbum.view

import android.content.Context
import android.util.AttributeSet
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchItemBaseView
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchTagView

class QuMagieAlbumSettingTagView : QuMagieSearchTagView,QuMagieSearchItemBaseView.ISmartAlbumSetting {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()

        mPresenter.getTag()
    }

    override fun getSmartAlbumParams(): Map<String, Any> {
        val params: MutableMap<String, Any> = HashMap()
        when {
            // Position 1 stores //tagged, 2 stores //untagged and 3 stores the chosen tags; any
            // other position, such as 0, leaves the map empty.
            mType.selectedItemPosition == 1 -> {
                params["keyword"] = "//tagged"
            }
            mType.selectedItemPosition == 2 -> {
                params["keyword"] = "//untagged"
            }
            mType.selectedItemPosition == 3 -> {
                if (mSelectedTags.isNotEmpty()) {
                    params["keyword"] = mSelectedTags
                }
                // Criteria position 0 is written as or and every other position as and, even when
                // no tag is selected.
                if (mCriteria.selectedItemPosition == 0) {
                    params["keywordRel"] = "or"
                } else {
                    params["keywordRel"] = "and"
                }
            }
        }

        return params
    }

    override fun setSmartAlbumParams(params: Map<String, Any>) {
        setExpand(true)
        when {
            // keywordRel is written only in mode 3, so its presence alone selects the tag list
            // mode; a missing keyword then becomes an empty list.
            params.containsKey("keywordRel") -> {
                val rel = params["keywordRel"] as String
                @Suppress("UNCHECKED_CAST") val tags = (params["keyword"]) as ArrayList<String>? ?: ArrayList()
                mType.setSelection(3)
                when (rel) {
                    "or" -> {
                        mCriteria.setSelection(0)
                    }
                    "and" -> {
                        mCriteria.setSelection(1)
                    }
                }
                // Tags are appended to whatever mSelectedTags already holds.
                mSelectedTags.addAll(tags)
            }
            else -> {
                // Without keywordRel, the map must hold a String keyword or the cast throws; a
                // string other than the two markers leaves the type spinner unchanged.
                val keyword = params["keyword"] as String
                when (keyword) {
                    "//tagged" -> {
                        mType.setSelection(1)
                    }
                    "//untagged" -> {
                        mType.setSelection(2)
                    }
                }
            }
        }
        refreshAdapter()
    }
}
