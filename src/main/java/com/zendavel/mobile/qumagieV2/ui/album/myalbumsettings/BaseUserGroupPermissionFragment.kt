/*
 * Shows a list of users or groups with their album permissions and lets a subclass edit them.
 * onCreateView inflates the layout, then onViewCreated configures the RecyclerView with a
 * spacing-and-divider decoration and the subclass's adapter, asks the subclass to load the list,
 * and starts observing the loading indicator. The view model is scoped to the parent fragment, so
 * sibling fragments under the same parent share its state. Row taps travel from the view holder to
 * the adapter's onViewHolderClick, and the bottom sheet reports the chosen permission code back
 * through updateUserGroupPermission.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myalbumsettings

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.BottomDialogPermissionBinding
import com.zendavel.mobile.qumagie.databinding.FragmentUserGroupPermissionBinding
import com.zendavel.mobile.qumagie.databinding.ItemUserGroupPermissionBinding
import com.zendavel.mobile.qumagieV2.viewmodel.album.myalbumsettings.PermissionViewModel

abstract class BaseUserGroupPermissionFragment : Fragment() {
    private var _binding: FragmentUserGroupPermissionBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so view access must stay inside
     * the view's lifetime.
     */
    private val binding: FragmentUserGroupPermissionBinding
        get() = _binding!!
    /**
     * Kept so a repeated setup can remove the previous decoration first; two decorations on one
     * list would stack their item offsets.
     */
    private var decoration: UserGroupPermissionItemDecoration? = null

    /**
     * requireParentFragment throws unless this fragment is hosted by another fragment.
     */
    protected val permissionVm: PermissionViewModel by viewModels(ownerProducer = { requireParentFragment() })

    abstract fun getAdapter(): BaseUserGroupPermissionAdapter<*>

    abstract fun getPermissionList()

    abstract fun updateUserGroupPermission(position: Int, permission: Int)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentUserGroupPermissionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // Runs after setupRecyclerView so the adapter is already attached when the subclass starts
        // loading and submitting its list.
        getPermissionList()
        // Observers are tied to viewLifecycleOwner, so they stop with the view and do not touch
        // the cleared binding.
        setObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; any later binding access throws.
        _binding = null
    }

    open fun setObservers() {
        permissionVm.innerLoadingProgressVisibility.observe(viewLifecycleOwner) {
            binding.innerLoadProgress.root.visibility = it
        }
    }

    private fun setupRecyclerView() {
        binding.rvPermission.layoutManager = LinearLayoutManager(requireContext())

        decoration?.let {
            binding.rvPermission.removeItemDecoration(it)
        }

        decoration = UserGroupPermissionItemDecoration(
            horizontalPadding = resources.getDimensionPixelSize(R.dimen.user_group_permission_item_horizontal_padding),
            verticalPadding = resources.getDimensionPixelSize(R.dimen.user_group_permission_item_vertical_padding),
            divider = ContextCompat.getDrawable(requireContext(), R.drawable.divider_sort_item)
        )

        binding.rvPermission.addItemDecoration(decoration!!)
        val adapter = getAdapter()
        // Set before the adapter is attached so the first binds already see the owner id instead
        // of the empty default.
        adapter.updateAlbumOwnerId(permissionVm.getMyAlbumOwnerId())
        binding.rvPermission.adapter = adapter
    }

    // Permission codes: 0 = none, 1 = browse only, 2 = full access
    protected fun showPermissionBottomSheetDialog(position: Int, permission: Int) {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        // This local binding shadows the fragment's binding property, so inside this method
        // binding means the dialog layout.
        val binding = BottomDialogPermissionBinding.inflate(layoutInflater)
        // An unlisted code matches no branch and leaves both icons as the layout defines them.
        when (permission) {
            0 -> {
                binding.ivFullAccess.setImageResource(R.drawable.icon_menu_unselected)
                binding.ivBrowseOnly.setImageResource(R.drawable.icon_menu_unselected)
            }
            1 -> {
                binding.ivFullAccess.setImageResource(R.drawable.icon_menu_unselected)
                binding.ivBrowseOnly.setImageResource(R.drawable.icon_menu_selected)
            }
            2 -> {
                binding.ivFullAccess.setImageResource(R.drawable.icon_menu_selected)
                binding.ivBrowseOnly.setImageResource(R.drawable.icon_menu_unselected)
            }
        }
        // Only codes 2 and 1 can be chosen here; the callback runs before the dialog closes, and 0
        // is never reported.
        binding.clFullAccess.setOnClickListener {
            updateUserGroupPermission(position, 2)
            dialog.dismiss()
        }
        binding.clBrowseOnly.setOnClickListener {
            updateUserGroupPermission(position, 1)
            dialog.dismiss()
        }
        dialog.setContentView(binding.root)
        dialog.show()
    }

    class UserGroupPermissionItemDecoration(
        private val horizontalPadding: Int,
        private val verticalPadding: Int,
        private val divider: Drawable?
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Every item gets the same inset on all four sides, so adjacent rows are 2 ×
            // verticalPadding apart; with verticalPadding 8 the gap is 16 px.
            outRect.set(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding
            )
        }

        override fun onDraw(
            c: Canvas,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            divider?.let { divider ->
                val dividerLeft = parent.paddingLeft
                val dividerRight = parent.width - parent.paddingRight
                val childCount = parent.childCount
                // Stops before the last child so no divider is drawn under the final visible row;
                // with zero or one child the range is empty.
                for (i in 0 until childCount - 1) {
                    val child = parent.getChildAt(i)
                    val params = child.layoutParams as RecyclerView.LayoutParams
                    // Starts the divider at the top of the bottom inset. For example, child bottom
                    // 100, margin 0 and verticalPadding 8 give a top of 108, and the bottom is
                    // that value plus the drawable's intrinsic height.
                    val dividerTop = child.bottom + params.bottomMargin + verticalPadding
                    val dividerBottom = dividerTop + divider.intrinsicHeight
                    divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
                    divider.draw(c)
                }
            }
        }
    }

    abstract class BaseUserGroupPermissionAdapter<T>(diffCallback: DiffUtil.ItemCallback<T>) :
        ListAdapter<T, UserGroupPermissionViewHolder>(diffCallback),
        UserGroupPermissionViewHolder.OnClickListener {

        /**
         * Stays empty until updateAlbumOwnerId is called; subclasses read it while binding.
         */
        protected var albumOwnerId: String = ""

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): UserGroupPermissionViewHolder {
            val binding = ItemUserGroupPermissionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // The adapter registers itself as the click listener, so taps reach onViewHolderClick.
            return UserGroupPermissionViewHolder(binding, this)
        }

        override fun onBindViewHolder(holder: UserGroupPermissionViewHolder, position: Int) {
            val item = getItem(position)
            bind(holder, item)
        }

        abstract fun bind(holder: UserGroupPermissionViewHolder, item: T)

        /**
         * Codes other than 1 and 2, including 0, produce an empty label.
         */
        protected fun getPermissionDisplay(context: Context, permission: Int): String {
            return when (permission) {
                2 ->
                    context.getString(R.string.str_full_access)
                1 ->
                    context.getString(R.string.str_browse_only)
                else -> ""
            }
        }

        fun updateAlbumOwnerId(ownerId: String) {
            this.albumOwnerId = ownerId
        }

        /**
         * Taps are ignored by default; a subclass overrides this to act on them, for example by
         * opening the permission sheet.
         */
        override fun onViewHolderClick(position: Int) {}
    }

    class UserGroupPermissionViewHolder(
        val binding: ItemUserGroupPermissionBinding,
        val listener: OnClickListener
    ) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        init {
            binding.root.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // The position is NO_POSITION while the holder is being removed or its data is still
            // pending, so such taps are ignored.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                listener.onViewHolderClick(bindingAdapterPosition)
            }
        }

        interface OnClickListener {
            fun onViewHolderClick(position: Int)
        }
    }
}
