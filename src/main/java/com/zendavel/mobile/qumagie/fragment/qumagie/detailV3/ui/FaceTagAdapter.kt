/*
 * Binds a list of QCL_Face entries to rows with a circular thumbnail, a name label and a more
 * icon, diffed by faceId. The first row acts as the add-face-tag entry. It is recognised by a name
 * equal to the str_add_face_tag string, which sets padding, click and label colour, or by an empty
 * faceId, which sets the add icon. A face named "---" counts as unnamed. Clicks go to three
 * optional listener interfaces assigned through the setters. mediaType decides which icon the more
 * button shows.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.lanmetro.common.library.datastruct.QCL_Face

/**
 * The context supplies strings, colours and AI core checks, and scopes every Glide request.
 */
class FaceTagAdapter(val mContext: Context) :
    ListAdapter<QCL_Face, FaceTagAdapter.FacesViewHolder>(FacesDiffCallback()) {

    /**
     * Listeners stay null until their setters run, and until then the matching clicks do nothing.
     */
    var mAddFaceTagClickListener: AddFaceTagClickListener? = null
    var mAddFaceNameClicklistener: AddFaceNameClicklistener? = null
    var mFaceOptionItemClicklistener: FaceOptionItemClicklistener? = null
    /**
     * Only the exact value "video" changes anything: it swaps the more icon for a close icon.
     */
    var mediaType: String = "photo"

    interface AddFaceTagClickListener {
        fun onAddFaceTagClick()
    }

    interface AddFaceNameClicklistener {
        fun onAddNameClick(face: QCL_Face)
    }

    interface FaceOptionItemClicklistener {
        fun onFaceItemClick(face: QCL_Face)
        fun onOptionItemClick(face: QCL_Face)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FacesViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.qumagie_face_tag_view_holder, parent, false)
        return FacesViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: FacesViewHolder, position: Int) {

        // The click lambdas below capture this pos and face, so each click acts on the row as it
        // was when bound.
        val pos = holder.bindingAdapterPosition
        val face = getItem(pos)

        // The "add face tag" entry gets extra padding around its icon
        if (pos == 0 && face.name == mContext.resources.getString(R.string.str_add_face_tag)) {
            val padding = Utils.convertDpToPixels(mContext, 20f)
            holder.faceView.setPadding(padding, padding, padding, padding)
        } else {
            holder.faceView.setPadding(0, 0, 0, 0)
        }

        holder.itemView.setOnClickListener {
            // On row 0 named like the add entry, the tap opens add-face-tag. On any other row it
            // reaches onFaceItemClick only while AI core is enabled and is otherwise ignored.
            if (pos == 0 && face.name == mContext.resources.getString(R.string.str_add_face_tag)) {
                mAddFaceTagClickListener?.onAddFaceTagClick()
            } else if (CommonResource.isAICoreEnabled(mContext)) {
                mFaceOptionItemClicklistener?.onFaceItemClick(face)
            }
        }

        holder.more.setOnClickListener {
            mFaceOptionItemClicklistener?.onOptionItemClick(face)
        }

        // TextUtils.isEmpty treats null and "" alike, so a face without an id never shows the more
        // button, whatever isShowMoreOption says.
        holder.more.visibility = if (!TextUtils.isEmpty(face.faceId) && face.isShowMoreOption) View.VISIBLE else View.GONE

        // All three Glide loads share the same options: fitted, circle-cropped, a half-size
        // thumbnail first, a 10000 ms timeout and a grey placeholder.
        GlideApp.with(mContext)
                .load(if (mediaType == "video") R.drawable.icons_navigation_bar_and_toolbar_close_dark else R.drawable.icon_nav_bar_more)
                .fitCenter()
                .circleCrop()
                .thumbnail(0.5f)
                .timeout(10000)
                .placeholder(R.color.qbu_gray)
                .into(holder.more)

        // This test is separate from the name check above. A row 0 with an empty faceId gets the
        // add icon even if its name differs, and one with a faceId gets a thumbnail even if it is
        // named like the add entry.
        if (TextUtils.isEmpty(face.faceId) && pos == 0) {
            GlideApp.with(mContext)
                    .load(R.drawable.icon_nav_bar_add)
                    .fitCenter()
                    .circleCrop()
                    .thumbnail(0.5f)
                    .timeout(10000)
                    .placeholder(R.color.qbu_gray)
                    .into(holder.faceView)
        } else {
            // The thumbnail source is built from the currently selected session and the face's
            // cover.
            val thumb = GetPhotoAPI.getFaceThumb(CommonResource.getSelectedSession(), face.faceCover)
            GlideApp.with(mContext)
                    .load(thumb)
                    .fitCenter()
                    .circleCrop()
                    .thumbnail(0.5f)
                    .timeout(10000)
                    .placeholder(R.color.qbu_gray)
                    .into(holder.faceView)
        }

        // A "---" name means unnamed; without AI core its label is hidden. Other faces set it back
        // to visible, since holders are recycled.
        if (!CommonResource.isAICoreEnabled(mContext) && face.name == "---") {
            holder.faceName.visibility = View.GONE
        } else {
            holder.faceName.visibility = View.VISIBLE
        }

        holder.faceName.text = if (face.name == "---") {
            mContext.getString(R.string.str_add_name)
        } else {
            face.name
        }

        // The clickable colour marks exactly the two labels that the name click handler below
        // responds to.
        holder.faceName.setTextColor(
            if (face.name == "---" || face.name == mContext.resources.getString(R.string.str_add_face_tag))
                mContext.resources.getColor(R.color.clickable_textview_color)
            else
                mContext.resources.getColor(R.color.textview_color_secondary)
        )

        // Unlike the row click, the label click has no AI core check, so add-name stays reachable
        // without it.
        holder.faceName.setOnClickListener {
            if (face.name == "---") {
                mAddFaceNameClicklistener?.onAddNameClick(face)
            } else if (face.name == mContext.resources.getString(R.string.str_add_face_tag)) {
                mAddFaceTagClickListener?.onAddFaceTagClick()
            }
        }
    }

    fun updateData(faceData: List<QCL_Face>) {
        // toList gives the differ its own list, so later changes to the caller's list can't alter
        // what was diffed.
        submitList(faceData.toList())
    }

    fun updateMediaType(type: String) {
        // There is no notify call here, so only rows bound after this use the new type.
        mediaType = type
    }

    fun setAddFaceClickListener(addFaceTagClickListener: AddFaceTagClickListener) {
        mAddFaceTagClickListener = addFaceTagClickListener
    }

    fun setAddFaceNameClickListener(addFaceNameClicklistener: AddFaceNameClicklistener) {
        mAddFaceNameClicklistener = addFaceNameClicklistener
    }

    fun setFaceOptionItemClickListener(faceOptionItemClickListener: FaceOptionItemClicklistener) {
        mFaceOptionItemClicklistener = faceOptionItemClickListener
    }

    class FacesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val faceView: ImageView = itemView.findViewById(R.id.iv_face_tag)
        val faceName: TextView = itemView.findViewById(R.id.tv_face_name)
        val more: ImageView = itemView.findViewById(R.id.iv_more)
    }

    class FacesDiffCallback : DiffUtil.ItemCallback<QCL_Face>() {
        /**
         * Rows are matched by faceId alone, so two faces whose ids are both null count as the same
         * item.
         */
        override fun areItemsTheSame(oldItem: QCL_Face, newItem: QCL_Face): Boolean {
            return oldItem.faceId == newItem.faceId
        }

        /**
         * Only these four fields trigger a rebind; a change confined to any other field leaves the
         * row as it was drawn.
         */
        override fun areContentsTheSame(oldItem: QCL_Face, newItem: QCL_Face): Boolean {
            return oldItem.isSelected == newItem.isSelected
                    && oldItem.name == newItem.name
                    && oldItem.faceCover == newItem.faceCover
                    && oldItem.isShowMoreOption == newItem.isShowMoreOption
        }
    }
}
