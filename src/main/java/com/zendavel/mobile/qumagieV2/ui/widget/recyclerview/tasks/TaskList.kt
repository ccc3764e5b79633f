/*
 * Drives a RecyclerView of paged tasks through one of two PagingDataAdapters: one caches item
 * positions by id so that live progress can be pushed into rows, and the other never shows
 * progress. setActiveList and setStableList attach the right adapter before submitting paging
 * data, and switching to the stable list empties the id-to-position map. Runtime progress comes in
 * on the main thread through updateRuntimeData and is compared with the previous map. The changes
 * go out as item-change payloads, which the payload bind turns into progress and rate updates
 * without a full rebind. Clicks and icon loading are passed to optional listeners set by the
 * caller.
 */
package com.zendavel.mobile.qumagieV2.ui.widget.recyclerview.tasks

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.BaseTaskItem2Binding
import com.zendavel.mobile.qumagieV2.common.ext.toColoredString
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.ApiConst
import com.zendavel.mobile.qumagieV2.ui.widget.recyclerview.tasks.TaskList.TaskAdapter
import com.zendavel.mobile.qumagieV2.ui.widget.recyclerview.tasks.TaskList.TaskHolder
import com.lanmetro.base.ui.widget.fastscroll.QBU_FSBuilder
import com.lanmetro.base.ui.widget.fastscroll.QBU_FSScrollingViewOnApplyWindowInsetsListener
import com.lanmetro.base.uiv2.login.base.SingleClickListener
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Configures the given RecyclerView in init, so it must be built on the view's thread. The
 * lifecycle's coroutine scope hosts both paging submissions and the page-update collection.
 */
class TaskList(private val recyclerView: RecyclerView, val lifeCycle: Lifecycle) {

    /**
     * Created with cacheIdPosition true, so only this adapter records id-to-position entries and
     * can map a runtime uid to a row.
     */
    internal val activeTaskAdapter = TaskAdapter(true)
    /**
     * Created with cacheIdPosition false, so each full bind here resets progress to -1 and the
     * transfer rate to empty.
     */
    private val stableTaskAdapter = TaskAdapter()
    internal val layoutManger: LinearLayoutManager
    /**
     * Tracks which adapter is attached; updateRuntimeData drops data unless this is
     * activeTaskAdapter.
     */
    internal var currentAdapter: TaskAdapter

    /**
     * uid is matched against TaskData.id in the payload bind; a progress of 100 makes a full bind
     * clear the row's progress and rate.
     */
    data class TaskRuntimeData(val uid: Long, val progress: Int, val status: String? = null, val transferRate: String? = null)

    /**
     * Any job held here is cancelled and cleared at the start of each main-thread
     * updateRuntimeData call, before the new data is applied.
     */
    @Volatile
    internal var delayRuntimeDataUpdate: Job? = null
    /**
     * Last runtime map applied to rows; null means no row is known to hold runtime progress, so
     * the next update is applied without comparison.
     */
    var runtimeData : Map<Long, TaskRuntimeData>? = null
    var taskItemClickListner: TaskItemClickListener? = null
    var taskInfoClickListener: TaskInfoClickListener? = null
    var taskIconLoadListener: TaskIconLoadListener? = null

    companion object {
        /**
         * Rows are matched by id and counted unchanged only when the old and new TaskData are
         * equal.
         */
        val TaskDiff = object : DiffUtil.ItemCallback<TaskData>() {
            override fun areItemsTheSame(oldItem: TaskData, newItem: TaskData): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: TaskData, newItem: TaskData): Boolean {
                return oldItem == newItem
            }

            override fun getChangePayload(oldItem: TaskData, newItem: TaskData): Any? {
                return super.getChangePayload(oldItem, newItem)
            }
        }
    }

    init {
        val context = this.recyclerView.context
        // Reserves and draws a divider above rows; see ItemDecorator.
        this.recyclerView.addItemDecoration(ItemDecorator(context))

        layoutManger = LinearLayoutManager(recyclerView.context,
            LinearLayoutManager.VERTICAL, false)
        currentAdapter = activeTaskAdapter
        this.recyclerView.adapter = activeTaskAdapter
        this.recyclerView.layoutManager = layoutManger
        this.recyclerView.setHasFixedSize(true)
        // With no item animator, the frequent progress notifications repaint rows in place instead
        // of running change animations.
        this.recyclerView.itemAnimator = null

        val scroller = QBU_FSBuilder(recyclerView)
            .setUIStyle(0)
            .build()

        recyclerView.setOnApplyWindowInsetsListener(QBU_FSScrollingViewOnApplyWindowInsetsListener(recyclerView, scroller))
        // Each time the active adapter's pages update, a TaskListClosure2x1 built from this list
        // and the coroutine scope handles it. collectLatest cancels a handler still running when a
        // newer update arrives, and collection stops with the lifecycle scope.
        lifeCycle.coroutineScope.launch {
            activeTaskAdapter.onPagesUpdatedFlow.collectLatest(TaskListClosure2x1(this@TaskList, this))
        }
    }

    /**
     * The adapter is reattached only on a switch, so repeated submits keep the existing
     * attachment; submitData ties the paging collection to the lifecycle.
     */
    fun setActiveList(changingList: PagingData<TaskData>) {
        if (currentAdapter != activeTaskAdapter) {
            currentAdapter = activeTaskAdapter
            recyclerView.adapter = activeTaskAdapter
        }
        activeTaskAdapter.submitData(lifeCycle, changingList)
    }

    fun setStableList(stableList: PagingData<TaskData>) {
        if (currentAdapter != stableTaskAdapter) {
            currentAdapter = stableTaskAdapter
            recyclerView.adapter = stableTaskAdapter
            // Positions cached from the active list stop matching once it is detached, so
            // getPositionById returns -1 for every id until the active adapter binds again.
            activeTaskAdapter.clearActiveMap()
        }
        stableTaskAdapter.submitData(lifeCycle, stableList)
    }

    /**
     * Must run on the main thread: calls from other threads are logged and dropped without
     * changing any state.
     */
    fun updateRuntimeData(runtime: Map<Long, TaskRuntimeData>?) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.i("TaskList", "You should always update runtime data on MainThread")
            return
        }
        delayRuntimeDataUpdate?.cancel()
        delayRuntimeDataUpdate = null
        if (currentAdapter != activeTaskAdapter) {
            Log.i("TaskList", "activeTaskAdapter not current adapter, ignore runtime data update")
            // Dropping the map means the first update after switching back takes
            // compareAndUpdate's null branch and is applied in full.
            runtimeData = null
            return
        }
        compareAndUpdate(runtime)
    }

    /**
     * Example: old keys {1, 2} and new keys {2, 3}. Row 1 gets a Unit payload that clears it, the
     * map is replaced, and rows 2 and 3 get their TaskRuntimeData. Any id without a cached
     * position is skipped.
     */
    private fun compareAndUpdate(newData: Map<Long, TaskRuntimeData>?) {
        if (this.runtimeData == null) {
            // previous data is null, just assign and notify
            this.runtimeData = newData
            notifyRuntimeDataChange()
            return
        }

        if (newData == null) {
            // new data is null, just clear old data
            clearRuntimeDataChange()
            return
        }

        this.runtimeData?.keys?.forEach {
            // Runtime entries dropped from the new map still show their old progress, so those
            // rows get a non-runtime payload, which makes the payload bind reset progress and
            // transfer rate to empty.
            if (!newData.containsKey(it)) {
                val pos = activeTaskAdapter.getPositionById(it)
                if (pos >= 0) {
                    activeTaskAdapter.notifyItemChanged(pos, Unit)
                }
            }
        }

        this.runtimeData = newData
        notifyRuntimeDataChange()
    }

    /**
     * Only tasks whose id has a cached position receive a payload; tasks outside that map get no
     * notification here.
     */
    internal fun notifyRuntimeDataChange() {
        runtimeData?.forEach { (uid, rtData) ->
            val pos = activeTaskAdapter.getPositionById(uid)
            if (pos >= 0) {
                activeTaskAdapter.notifyItemChanged(pos, rtData)
            }
        }
    }

    /**
     * Unit is not a TaskRuntimeData, so the payload bind takes its else branch and hides progress
     * and rate on each affected row.
     */
    private fun clearRuntimeDataChange() {
        runtimeData?.forEach {
            val pos = activeTaskAdapter.getPositionById(it.key)
            if (pos >= 0) {
                activeTaskAdapter.notifyItemChanged(pos, Unit)
            }
        }
        runtimeData = null
    }

    fun scrollPositionToTop() {
        recyclerView.scrollToPosition(0)
    }

    /**
     * Inner class, so binds read the outer runtimeData and listeners. With cacheIdPosition set,
     * each full bind records the item's position and runtime payloads get a light bind.
     */
    inner class TaskAdapter(private val cacheIdPosition: Boolean = false)
        : PagingDataAdapter<TaskData, TaskHolder>(TaskDiff) {

        /**
         * Passed to the position map as its size argument.
         */
        val cacheSize: Int = 30
        private val activeUpdateMap = TaskListTaskAdapterActiveUpdateMapClosure(this, cacheSize)

        /**
         * Rebuilds the position map for start through end inclusive. For example, with itemCount
         * 50, start 10 and end 20 the map is cleared and up to 11 ids are stored. A call with end
         * 50 or start 20, end 20 is logged and leaves the map unchanged.
         */
        fun updateItemIdMap(start: Int, end: Int) {
            if ((start >= end) ||
                (start < 0) || (end >= itemCount)) {
                DebugLog.log("TaskList updateItemIdMap invalid range $start to $end, itemCount: $itemCount")
                return
            }
            activeUpdateMap.clear()
            val lastIdx = (end + 1).coerceAtMost(itemCount)
            for (i in start until lastIdx) {
                try {
                    // getItem also reports the access to paging, which may trigger loading near i;
                    // null placeholders are skipped, and an exception only skips that index.
                    val item = getItem(i)
                    item?.let {
                        activeUpdateMap.put(it.id, i)
                    }
                } catch (ex: Exception) {
                    DebugLog.log("Crash happened in updateItemIdMap $ex")
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskHolder {
            val binding = BaseTaskItem2Binding.inflate(LayoutInflater.from(parent.context),
                parent, false)
            return TaskHolder(binding)
        }

        override fun onBindViewHolder(holder: TaskHolder, position: Int) {
            // Guards against positions that went stale after the list changed; such binds are
            // logged and leave the holder as it was.
            if (position < 0 || position >= itemCount) {
                DebugLog.log("TaskList onBindViewHolder invalid position $position, itemCount: $itemCount")
                return
            }
            val item = try {
                getItem(position)
            } catch (ex: IndexOutOfBoundsException) {
                Log.i("TaskList", "onBindViewHolder IndexOutOfBounds at position $position")
                return
            }
            if (item == null) {
                Log.i("TaskList", "onBindViewHolder getItem return null at pos $position")
                // A not-yet-loaded item gets a blank row with no click handling.
                holder.bindPlaceholder()
                return
            }
            if (cacheIdPosition) {
                // bindingAdapterPosition is recorded so that later runtime notifications reach the
                // row where this item is bound.
                activeUpdateMap.put(item.id, holder.bindingAdapterPosition)
            }

            holder.binding.apply {
                val context = recyclerView.context
                setTitle(item.title)

                // If both values are set, subtitle 2 shows the refined path and subtitle 1 the
                // connection name. A path alone moves to subtitle 1, and otherwise subtitle 1
                // shows the connection name, which may be empty.
                val linkNameStr = if (item.connectionName.isNotEmpty() && item.contentMessage.isNotEmpty()) {
                    setSubTitle2(ApiConst.refineVirtualPath(holder.itemView.context, item.contentMessage))
                    item.connectionName
                } else if (item.contentMessage.isNotEmpty()) {
                    setSubTitle2("")
                    ApiConst.refineVirtualPath(holder.itemView.context, item.contentMessage)
                } else {
                    setSubTitle2("")
                    item.connectionName
                }
                val builder = SpannableStringBuilder()
                builder.append(linkNameStr.toColoredString(context, R.color.transfer_status_nas_name_target_path))
                // The logged-out marker is appended only to paused tasks, colored differently from
                // the name.
                if (item.isLoggedOut && item.status == "Paused") {
                    builder.append(" ")
                    val str = context.getString(com.zendavel.media.R.string.str_server_status_logged_out)
                    builder.append(str.toColoredString(context, R.color.dn_btn_remove))
                }
                setSubTitle1(builder)
                setActionString(item.action)
                // -1 means use the raw status text; two resources get fixed format arguments, and
                // any other resource is formatted with the app name.
                val statusStr = if (item.statusStringRes != -1) {
                    when (item.statusStringRes) {
                        R.string.file_is_too_small -> {
                            context.getString(R.string.file_is_too_small, 400, 400)
                        }
                        com.zendavel.media.R.string.str_file_size_exceed_limit -> {
                            context.getString(com.zendavel.media.R.string.str_file_size_exceed_limit, "8GB")
                        }
                        else -> {
                            context.getString(item.statusStringRes, context.getString(com.zendavel.media.R.string.app_name))
                        }
                    }
                } else {
                    item.status
                }
                setTaskStatus(statusStr)
                if (!cacheIdPosition) {
                    // clear runtime data, this adapter shows no progress
                    setProgress(-1)
                    setTransferRate("")
                }

                // The active adapter clears progress for tasks that are not running. A runtime
                // entry at 100 percent or for a stopped task also clears progress and recomputes
                // the status the same way as above.
                if (cacheIdPosition) {
                    // If cached runtime data is stored, clear runtime cached data if task is not running
                    // Also make sure the runtime data of this position is latest
                    if (item.status != "Running") {
                        setProgress(-1)
                        setTransferRate("")
                    }
                    // If progress equals to 100% or task is not running, clear runtime loading status
                    runtimeData?.get(item.id)?.let { runtime ->
                        if (runtime.progress == 100 || item.status != "Running") {
                            setProgress(-1)
                            setTransferRate("")
                            val statusStr2 = if (item.statusStringRes != -1) {
                                if (item.statusStringRes == R.string.file_is_too_small) {
                                    context.getString(R.string.file_is_too_small, 400, 400)
                                } else if (item.statusStringRes == com.zendavel.media.R.string.str_file_size_exceed_limit) {
                                    context.getString(com.zendavel.media.R.string.str_file_size_exceed_limit, "8GB")
                                } else {
                                    context.getString(
                                        item.statusStringRes,
                                        context.getString(com.zendavel.media.R.string.app_name)
                                    )
                                }
                            } else {
                                item.status
                            }
                            setTaskStatus(statusStr2)
                        }
                    }
                }
                // Applies the binding variables now, so the row shows this item's values in the
                // current frame before the colors below are set directly.
                executePendingBindings()
                // A positive value is used as a color resource for both status and rate; 0 or less
                // leaves the current text colors.
                if (item.statusColor > 0) {
                    this.tvStatus.setTextColor(ContextCompat.getColor(context, item.statusColor))
                    this.tvTransferRate.setTextColor(ContextCompat.getColor(context, item.statusColor))
                }
                // Listeners are set again at every full bind, so a recycled row reports the task
                // it now shows.
                ivInfo.setOnClickListener(SingleClickListener({ _ ->
                    taskInfoClickListener?.onTaskInfoClicked(item)
                }))
                root.setOnClickListener(SingleClickListener({ _ ->
                    taskItemClickListner?.onTaskItemClicked(item)
                }))
                // With no listener set, the icon view is left untouched.
                taskIconLoadListener?.onImageLoading(ivTaskIcon, item)
            }
        }

        /**
         * Empty payloads, or any payload on the stable adapter, fall through to the full bind. A
         * null item returns here without drawing a placeholder.
         */
        override fun onBindViewHolder(
            holder: TaskHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            if (payloads.isNotEmpty()) {
                if (position < 0 || position >= itemCount) {
                    DebugLog.log("TaskList onBindViewHolder invalid position $position, itemCount: $itemCount")
                    return
                }
                val item = try {
                    getItem(position)
                } catch (ex: IndexOutOfBoundsException) {
                    Log.i("TaskList", "onBindViewHolder IndexOutOfBounds at position $position")
                    return
                }
                if (item == null) {
                    Log.i("TaskList", "onBindViewHolder getItem return null at pos $position")
                    return
                }

                if (cacheIdPosition) {
                    // Only the last payload is read. A TaskRuntimeData payload updates just the
                    // progress and rate views without a full rebind. Progress is shown only when
                    // the uid still matches the bound item and it is Running; otherwise -1 hides
                    // it.
                    val progress = payloads.last() as? TaskRuntimeData
                    if (progress != null) {
                        holder.binding.setProgress(if (progress.uid == item.id && item.status == "Running") {
                            progress.progress
                        } else { -1 })
                        holder.binding.setTransferRate(progress.transferRate ?: "")
                        holder.binding.executePendingBindings()
                        return
                    } else {
                        holder.binding.setProgress(-1)
                        holder.binding.setTransferRate("")
                        holder.binding.executePendingBindings()
                        return
                    }
                }
            }
            onBindViewHolder(holder, position)
        }

        /**
         * Returns -1 for an id with no cached position; callers notify only when the result is 0
         * or more.
         */
        fun getPositionById(id: Long): Int {
            return activeUpdateMap.get(id) ?: -1
        }

        /**
         * Hands out the adapter's own map, so later binds and clears show through it.
         */
        fun getActiveMap(): Map<Long, Int> {
            return activeUpdateMap
        }

        fun clearActiveMap() {
            activeUpdateMap.clear()
        }
    }

    /**
     * Draws a divider in the space reserved above each visible child except the first child
     * currently attached.
     */
    inner class ItemDecorator(ctx: Context): RecyclerView.ItemDecoration() {
        private val mDivider = ctx.getDrawable(R.drawable.file_insect_divider)

        override fun onDraw(
            c: Canvas,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            val childCount = parent.childCount
            for (i in 1 until childCount) {
                val child = parent.getChildAt(i)
                parent.getChildAdapterPosition(child)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The divider ends just above the child's top margin: with child.top 200,
                // topMargin 0 and a 2px drawable, the bounds run from 198 to 200.
                val top = child.top - params.topMargin - mDivider!!.intrinsicHeight
                val bottom = top + mDivider.intrinsicHeight
                mDivider.setBounds(left, top, right, bottom)
                mDivider.draw(c)
            }
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            parent.getChildAdapterPosition(view)
            // Adds the divider's height above every item, including the first; a missing drawable
            // adds 0.
            outRect.top += mDivider?.intrinsicHeight?:0
        }
    }

    /**
     * bindPlaceholder blanks every binding field, drops both click listeners and shows a fixed
     * photo icon, so a recycled row keeps nothing from its previous task.
     */
    class TaskHolder(val binding: BaseTaskItem2Binding): RecyclerView.ViewHolder(binding.root) {
        fun bindPlaceholder() {
            binding.apply {
                setTitle("")
                setSubTitle1("")
                setSubTitle2("")
                setActionString("")
                setTaskStatus("")
                setProgress(-1)
                setTransferRate("")
                ivInfo.setOnClickListener(null)
                root.setOnClickListener(null)
                ivTaskIcon.setImageResource(R.drawable.ic_icon_file_type_photo)
                executePendingBindings()
            }
        }
    }

    interface TaskItemClickListener {
        fun onTaskItemClicked(data: TaskData)
    }

    interface TaskInfoClickListener {
        fun onTaskInfoClicked(data: TaskData)
    }

    /**
     * Called at each full bind with the row's icon view and the task it shows.
     */
    interface TaskIconLoadListener {
        fun onImageLoading(imageView: ImageView, data: TaskData)
    }
}
