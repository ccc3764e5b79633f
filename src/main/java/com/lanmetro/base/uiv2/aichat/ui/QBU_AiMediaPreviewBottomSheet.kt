package com.lanmetro.base.uiv2.aichat.ui

import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanmetro.base.uiv2.R

/**
 * QBU_AiMediaPreviewBottomSheet
 *
 * Media-type preview bottom sheet for AI chat photo/video attachments.
 * Displays a BottomSheet containing a grid of thumbnails (image or video frame).
 *
 * Grid span: TABLET_PORTRAIT=5, TABLET_LANDSCAPE=5, PHONE_PORTRAIT=3, PHONE_LANDSCAPE=4.
 * span can be overridden via `spanCountOverride`.
 *
 * Image loading is delegated to `imageLoader`; when unset, the loader from the parent
 * QBU_AiChatFragment's [QBU_AiChatFragment.onCreateMediaImageLoader] is used, otherwise `setImageURI`.
 */
class QBU_AiMediaPreviewBottomSheet : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "QBU_AiMediaPreviewBottomSheet"

        private const val KEY_TITLE = "title"
        private const val KEY_DESCRIPTION = "description"
        private const val KEY_MEDIA_PATHS = "mediaPaths"
        private const val KEY_IS_VIDEO_FLAGS = "isVideoFlags"
        private const val KEY_MEDIA_DURATIONS = "mediaDurations"

        /**
         * mediaPaths drives the grid; isVideoFlags and mediaDurations are read by index beside it.
         */
        fun newInstance(
            title: String,
            description: String,
            mediaPaths: ArrayList<String>,
            isVideoFlags: ArrayList<Boolean>,
            mediaDurations: ArrayList<String> = arrayListOf()
        ): QBU_AiMediaPreviewBottomSheet = QBU_AiMediaPreviewBottomSheet().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_DESCRIPTION, description)
                putStringArrayList(KEY_MEDIA_PATHS, mediaPaths)
                // Stored as a primitive array because Bundle has no Boolean list setter.
                putBooleanArray(KEY_IS_VIDEO_FLAGS, isVideoFlags.toBooleanArray())
                putStringArrayList(KEY_MEDIA_DURATIONS, mediaDurations)
            }
        }

        private const val TABLET_PORTRAIT  = 5
        private const val TABLET_LANDSCAPE = 5
        private const val PHONE_PORTRAIT   = 3
        private const val PHONE_LANDSCAPE  = 4
    }

    /** When set, bypasses orientation/screen-class auto-detection. */
    var spanCountOverride: Int? = null

    /**
     * Image loader injected by the hosting Fragment/Activity.
     * If null when the view is created, it is taken from [QBU_AiChatFragment.onCreateMediaImageLoader];
     * if still null, the adapter falls back to `setImageURI`.
     */
    var imageLoader: ((ImageView, String) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.qbu_sheet_aichat_media_preview, container, false)

    /**
     * The loader is resolved before the arguments check, so it is set even when the sheet has no
     * arguments.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resolve grid image loader: injected loader wins, then parent-fragment factory, then setImageURI.
        if (imageLoader == null) {
            // Only a QBU_AiChatFragment parent supplies a loader; any other parent leaves it null.
            imageLoader = (parentFragment as? QBU_AiChatFragment)?.onCreateMediaImageLoader()
        }

        val args          = arguments ?: return
        val title         = args.getString(KEY_TITLE, "")
        val description   = args.getString(KEY_DESCRIPTION, "")
        val mediaPaths    = args.getStringArrayList(KEY_MEDIA_PATHS) ?: arrayListOf()
        val isVideoFlags  = args.getBooleanArray(KEY_IS_VIDEO_FLAGS)?.toList() ?: emptyList()
        val mediaDurations = args.getStringArrayList(KEY_MEDIA_DURATIONS) ?: arrayListOf()

        view.findViewById<TextView>(R.id.tv_title).text = title

        view.findViewById<TextView>(R.id.tv_description).apply {
            if (description.isNotEmpty()) {
                text = description
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        // Span is resolved on each view creation, so a rotation that recreates the view picks up
        // the new orientation.
        val spanCount = resolveSpanCount()
        view.findViewById<RecyclerView>(R.id.rv_media_grid).apply {
            layoutManager = GridLayoutManager(requireContext(), spanCount)
            adapter = MediaThumbAdapter(mediaPaths, isVideoFlags, mediaDurations, imageLoader)
        }
    }

    /**
     * Runs before super so the view is still reachable when the adapter is detached.
     */
    override fun onDestroyView() {
        // Detach the grid adapter before the view is destroyed.
        view?.findViewById<RecyclerView>(R.id.rv_media_grid)?.adapter = null
        super.onDestroyView()
    }

    /**
     * With smallestScreenWidthDp 600 or more the screen counts as a tablet; e.g. a 411dp phone in
     * landscape gives 4 columns, a 600dp tablet gives 5 either way.
     */
    private fun resolveSpanCount(): Int {
        // The override is returned as given, with no range check.
        spanCountOverride?.let { return it }
        val config     = resources.configuration
        val isTablet   = config.smallestScreenWidthDp >= 600
        val isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE
        return when {
            isTablet && isLandscape -> TABLET_LANDSCAPE
            isTablet                -> TABLET_PORTRAIT
            isLandscape             -> PHONE_LANDSCAPE
            else                    -> PHONE_PORTRAIT
        }
    }

    private class MediaThumbAdapter(
        private val paths: List<String>,
        private val isVideo: List<Boolean>,
        private val durations: List<String>,
        private val imageLoader: ((ImageView, String) -> Unit)?
    ) : RecyclerView.Adapter<MediaThumbAdapter.VH>() {

        class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivThumb: ImageView        = itemView.findViewById(R.id.iv_thumbnail)
            val tvDuration: TextView?     = itemView.findViewById(R.id.tv_duration)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.qbu_row_aichat_media_thumb, parent, false)
            )

        /**
         * paths indexes directly, so position must be below paths.size, which getItemCount
         * guarantees.
         */
        override fun onBindViewHolder(holder: VH, position: Int) {
            val path = paths[position]

            // Force square cells: set height == measured width so ImageView renders as a square thumbnail.
            holder.itemView.post {
                val w = holder.itemView.width
                if (w > 0) {
                    // Setting layoutParams again requests a new layout, so the square size takes
                    // effect.
                    holder.ivThumb.layoutParams = (holder.ivThumb.layoutParams as ViewGroup.LayoutParams).apply {
                        height = w
                    }
                }
            }

            // Image loading — delegated to injected loader.
            // If no loader set, fall back to setImageURI.
            if (imageLoader != null) {
                // The loader receives the raw path string and is invoked on every bind, including
                // recycled views.
                imageLoader.invoke(holder.ivThumb, path)
            } else {
                // A path that cannot be parsed or loaded falls back to the generic gallery icon.
                try {
                    holder.ivThumb.setImageURI(Uri.parse(path))
                } catch (_: Exception) {
                    holder.ivThumb.setImageResource(android.R.drawable.ic_menu_gallery)
                }
            }

            // Duration badge visibility:
            //   - duration empty     → GONE
            //   - duration non-empty → VISIBLE with the duration string as the badge text.
            val duration = durations.getOrElse(position) { "" }
            // Durations are read with getOrElse, so a shorter or empty list simply shows no badge.
            if (duration.isNotEmpty()) {
                // tvDuration is nullable because the layout may lack the view; every access is
                // null-safe.
                holder.tvDuration?.text = duration
                holder.tvDuration?.visibility = View.VISIBLE
            } else {
                // Hiding in the empty branch clears a badge left on a recycled cell.
                holder.tvDuration?.visibility = View.GONE
            }
        }

        override fun getItemCount() = paths.size
    }
}
