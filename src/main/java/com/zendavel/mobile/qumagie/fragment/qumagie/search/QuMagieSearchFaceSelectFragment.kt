/*
 * Shows a grid of faces passed in through the fragment arguments, lets the user pick among them,
 * and hands the selection back to the caller. onCreate reads the face type, the full face list and
 * the preselected faces. onViewCreated feeds both lists to the selector adapter and stores the
 * type and selection in the previous back stack entry's saved state. onDestroy also returns them
 * as a target fragment result when a target is set, so a caller using either mechanism receives
 * the same type and selection.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.PhotoUtil
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.view.GridAutofitLayoutManager
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchPeople
import com.zendavel.mobile.qumagie.quamgie.search.adapter.QuMagieSearchPeopleSelectorAdapter
import com.lanmetro.base.uiv2.fragment.dialog.QBUI_DialogHost
import com.lanmetro.base.uiv2.fragment.dialog.QBUI_DialogHostOwner
import com.lanmetro.base.uiv2.fragment.dialog.QBU_SimpleDialogHost
import com.lanmetro.debugtools.DebugLog

import java.util.ArrayList

class QuMagieSearchFaceSelectFragment : Fragment(), QBUI_DialogHostOwner {

    private var mContext: Context? = null
    private var mType: String? = null
    /**
     * The list held in this field is what gets published in onViewCreated and returned in
     * onDestroy.
     */
    private var mSelectedFaces: ArrayList<SearchPeople.FileItem>? = null
    private var mFaces: ArrayList<SearchPeople.FileItem>? = null
    private var mBaseView: View? = null
    private var mSelectPeople: RecyclerView? = null

    private val pageDialogHost: QBUI_DialogHost by lazy {
        QBU_SimpleDialogHost(this)
    }

    override fun getDialogHost(): QBUI_DialogHost = pageDialogHost

    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = requireArguments()
        mType = bundle.getString("type")
        // Both casts are unchecked, and a missing key leaves the field null, which is passed to
        // the adapter as is.
        mFaces = bundle.getSerializable("faces") as ArrayList<SearchPeople.FileItem>?
        mSelectedFaces =  bundle.getSerializable("selected") as ArrayList<SearchPeople.FileItem>?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View?
    {
        // The view is inflated once and kept, so coming back to this fragment from the back stack
        // reuses the same hierarchy instead of inflating it again.
        if(mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.qumagie_search_selector, null, false)
        }

        mSelectPeople = mBaseView!!.findViewById(R.id.qumagie_search_selector_rv)
        return mBaseView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val colDps = 56
        val pageMargin = 24
        val columns = ((PhotoUtil.getScreenWidth(mContext) -
                Utils.convertDpToPixels(mContext, (pageMargin * 2).toFloat()))
                / (Utils.convertDpToPixels(mContext, colDps.toFloat()) +
                Utils.convertDpToPixels(mContext, (pageMargin / 3).toFloat()))
                .toInt())

        // The grid span count comes from the grid_people_int_size integer resource.
        val layoutManager = GridAutofitLayoutManager(mContext!!, resources.getInteger(R.integer.grid_people_int_size))
        val adapter = QuMagieSearchPeopleSelectorAdapter(mContext)

        ViewCompat.setNestedScrollingEnabled(mSelectPeople!!, false)
        mSelectPeople!!.layoutManager = layoutManager
        mSelectPeople!!.adapter = adapter
        adapter.updateData(mFaces, mSelectedFaces)

        // findNavController throws IllegalStateException when this fragment is not inside a
        // navigation host. The exception is caught and logged so the screen still works without
        // navigation. When there is no previous entry, the null checks skip the write.
        try {
            findNavController().previousBackStackEntry?.savedStateHandle?.set("32", Bundle().apply {
                putString("type", mType)
                putSerializable("selected", mSelectedFaces)
            })
        } catch (e: IllegalStateException) {
            DebugLog.log(e.message)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // With a target set, the result is sent every time the fragment is destroyed and always
        // with RESULT_OK, so the caller gets the current selection even when the user just backs
        // out.
        if(targetFragment != null) {
            val returnIntent = Intent().apply {
                putExtra("type", mType)
                putExtra("selected", mSelectedFaces)
            }

            targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, returnIntent)
        }
    }
}
