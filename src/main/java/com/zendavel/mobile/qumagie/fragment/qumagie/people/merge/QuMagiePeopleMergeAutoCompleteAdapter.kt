/*
 * Feeds an autocomplete dropdown of people. The full list is kept as a private copy, and the
 * filter narrows it by a case-insensitive substring match on album titles. The filter's worker
 * pass builds the matches and stores them in suggestions. publishResults then refills the
 * adapter's own list, which getView renders as a thumbnail and title per row. getSuggestList hands
 * out a copy of the last matches.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people.merge

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.ImageView
import android.widget.TextView

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleDataList
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleItem
import com.lanmetro.common.library.util.QCL_ScreenUtil

import java.util.ArrayList
import java.util.Locale

/**
 * The faceList passed to ArrayAdapter is the adapter's live backing list, so clear() and add() in
 * publishResults change it.
 */
class QuMagiePeopleMergeAutoCompleteAdapter(context: Context, resource: Int, faceList: MutableList<PeopleDataList>) :
    ArrayAdapter<PeopleDataList>(
        context,
        resource,
        faceList
    ) {

    var selectedPeople: PeopleItem? = null
    private var tempList: MutableList<PeopleDataList> = ArrayList()
    /**
     * Filter runs performFiltering on a worker thread, while getSuggestList may be called from the
     * main thread.
     */
    @Volatile
    private var suggestions: MutableList<PeopleDataList> = ArrayList()

    init {
        // A copy, so that publishResults clearing the backing list does not erase the source that
        // every later filter pass searches.
        tempList = faceList.toMutableList()
        suggestions = ArrayList()
    }

    interface OnItemClickListener {
        fun onItemClick(peopleDataList: PeopleDataList)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun convertResultToString(resultValue: Any?): CharSequence? {
                // When a row is picked, the field shows the person's album title.
                return (resultValue as PeopleDataList).peopleItem.albumTitle
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                // Each pass builds a fresh list, hands it out as the result values and stores it
                // as suggestions. getSuggestList copies it, so callers get a snapshot rather than
                // the live list.
                val newSuggestions: MutableList<PeopleDataList> = ArrayList()
                // A null constraint, or an empty source, yields the whole source list. Otherwise
                // "an" would match both "Anna" and "Dan".
                if (constraint != null && tempList.isNotEmpty()) {
                    tempList.forEach {
                        if (it.peopleItem.albumTitle.lowercase(Locale.getDefault())
                                .contains(constraint.toString().lowercase(Locale.getDefault()))
                        ) {
                            newSuggestions.add(it)
                        }
                    }
                } else {
                    newSuggestions.addAll(tempList)
                }
                filterResults.values = newSuggestions
                filterResults.count = newSuggestions.size
                suggestions = newSuggestions
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Zero matches leave the previous rows in place rather than emptying the dropdown.
                if (results?.values != null) {
                    if (results.count > 0) {
                        val filterList = results.values as MutableList<PeopleDataList>
                        clear()
                        filterList.forEach {
                            add(it)
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var mConvertView = convertView
        val inflater = LayoutInflater.from(context)

        // A recycled row view is reused as is; only a missing one is inflated.
        if (convertView == null) {
            mConvertView = inflater.inflate(R.layout.qumagie_merge_people_auto_complete_item, parent, false)
        }

        val ivPeopleIcon: ImageView? = mConvertView?.findViewById(R.id.iv_people_icon)
        val tvTitle: TextView? = mConvertView?.findViewById(R.id.tv_people_title)

        if (tvTitle != null) {
            tvTitle.text = getItem(position)?.peopleItem?.albumTitle

        }

        val iconURL = GetPhotoAPI.getFaceThumb(CommonResource.getSelectedSession(),
            getItem(position)?.peopleItem?.faceCover)
        // Pressing a row hides the soft keyboard. Returning false lets the touch go on to normal
        // click handling.
        mConvertView?.setOnTouchListener { _, event ->
            if (event != null) {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    QCL_ScreenUtil.hideSoftInput(context, mConvertView?.applicationWindowToken)
                }
            }
            false
        }

        GlideApp.with(context).load(iconURL).fitCenter().circleCrop().thumbnail(0.5f).timeout(10000)
            .placeholder(R.color.qbu_gray).into(ivPeopleIcon!!)
        return mConvertView!!
    }


    fun getSuggestList(): List<PeopleDataList> {
        return suggestions.toList()
    }

    /**
     * Hides the keyboard like the row listener, but returns true, so any view it is set on
     * consumes the touch and gets no click.
     */
    val mOnTouchListener = View.OnTouchListener { v, event ->
        if (event != null) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                QCL_ScreenUtil.hideSoftInput(context, v?.applicationWindowToken)
            }
        }
        true
    }
}
