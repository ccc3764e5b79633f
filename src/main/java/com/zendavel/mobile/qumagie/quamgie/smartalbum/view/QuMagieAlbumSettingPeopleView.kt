/*
 * Translates the people search row into smart album face criteria: lists of included and excluded
 * face album IDs, plus an AND/OR relation. Once inflated, the row asks its presenter for faces,
 * because setSmartAlbumParams matches saved IDs only against faces already in mFaces.
 * getSmartAlbumParams builds "face_rel", "face" and "no_face" from the criteria spinner and the
 * two selected-face collections. setSmartAlbumParams restores the spinner, adds matching faces to
 * those collections and then calls refreshAdapter.
 */
package com.zendavel.mobile.qumagie.quamgie.smartalbum.view

import android.content.Context
import android.util.AttributeSet
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchPeople
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchItemBaseView
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchPeopleView

class QuMagieAlbumSettingPeopleView: QuMagieSearchPeopleView, QuMagieSearchItemBaseView.ISmartAlbumSetting {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        mPresenter.getFace()
    }

    override fun getSmartAlbumParams(): Map<String, Any> {
        var param=HashMap<String, Any>()

        // Returns an empty map when neither side has a selection, or when the criteria spinner is
        // at position 0. A position above 2 still fills both face lists but adds no "face_rel".
        if(mIncludeFacesData.isEmpty() && mExcludeFacesData.isEmpty()){
            return param
        }

        when(mCriteria.selectedItemPosition){
            0->{
                return param
            }
            1->{
                param["face_rel"]="OR"
            }
            2->{
                param["face_rel"]="AND"
            }
        }


        // Both keys are always written once this point is reached, even when one side is empty.
        // For example, two included faces and none excluded give face=[id1, id2] and no_face=[].
        var includeList=ArrayList<Any>()
        mIncludeFacesData.forEach{
            includeList.add(it.getiPhotoAlbumId())
        }
        param["face"]=includeList

        var excludeList=ArrayList<Any>()
        mExcludeFacesData.forEach{
            excludeList.add(it.getiPhotoAlbumId())
        }
        param["no_face"]=excludeList

        return param
    }

    override fun setSmartAlbumParams(params: Map<String, Any>) {
        setExpand(true)
        // A missing "face_rel" defaults to AND, which selects position 2. Any value other than OR
        // or AND leaves the spinner unchanged.
        var relationship="AND"
        if(params.containsKey("face_rel"))
            relationship=params["face_rel"] as String

        // Both lists must be present, since the casts throw on a missing key.
        val include=params["face"] as ArrayList<String>
        val exclude=params["no_face"] as ArrayList<String>

        if(relationship=="OR"){
            mCriteria.setSelection(1)
        }else if(relationship=="AND"){
            mCriteria.setSelection(2)
        }

        // Each saved ID adds only the first face in mFaces with that album ID. IDs with no match
        // are skipped without notice. Matches are appended to any faces already selected.
        include.forEach { id->
            for (face: SearchPeople.FileItem in mFaces) {
                if(id==face.getiPhotoAlbumId()){
                    mIncludeFacesData.add(face)
                    break
                }
            }
        }

        exclude.forEach { id->
            for (face: SearchPeople.FileItem in mFaces) {
                if(id==face.getiPhotoAlbumId()){
                    mExcludeFacesData.add(face)
                    break
                }
            }
        }

        refreshAdapter()

    }
}
