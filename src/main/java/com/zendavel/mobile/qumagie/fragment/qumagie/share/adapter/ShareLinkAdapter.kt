/*
 * Shows share targets as icon-and-name rows in a RecyclerView and reports the tapped row's AppInfo
 * to one registered OnClickListener. The adapter keeps its own list, which setAvailableApps
 * replaces as a whole. Each row gets its click handler when it is bound.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.share.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.qumagie.share.model.AppInfo
import com.zendavel.mobile.qumagie.fragment.qumagie.share.viewholder.ShareSheetViewHolder

class ShareLinkAdapter(val mContext: Context) : RecyclerView.Adapter<ShareSheetViewHolder>() {
    /**
     * The adapter's own copy of the apps: setAvailableApps copies into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private val appList: MutableList<AppInfo> = ArrayList()
    /**
     * Must be set through setOnClickListener before any row is tapped, or reading this lateinit
     * field throws UninitializedPropertyAccessException.
     */
    private lateinit var mClickListener: OnClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareSheetViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.qumagie_share_app_item, parent, false)
        return ShareSheetViewHolder(view)
    }

    override fun getItemCount(): Int {
        return appList.size
    }

    override fun onBindViewHolder(holder: ShareSheetViewHolder, position: Int) {
        val info = appList[position]
        val appName = info.name

        val icon = info.icon

        holder.ivAppIcon.setImageDrawable(icon)
        holder.tvAppName.text = appName
        holder.itemView.setOnClickListener(View.OnClickListener { v: View? ->
            mClickListener.onShareAppClicked(
                info
            )
        })
    }

    interface OnClickListener {
        fun onShareAppClicked(clickedApp: AppInfo)
    }

    fun setAvailableApps(appInfoList: List<AppInfo>) {
        appList.clear()
        appList.addAll(appInfoList)
        notifyDataSetChanged()
    }

    fun setOnClickListener(clickListener: OnClickListener) {
        mClickListener = clickListener
    }
}
