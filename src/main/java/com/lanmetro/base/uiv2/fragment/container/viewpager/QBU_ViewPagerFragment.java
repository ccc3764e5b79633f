/*
 * Hosts a swipeable set of page fragments with a tab strip, built from caller-defined page data
 * items that are split into visible and hidden lists. Subclasses supply the initial data, a
 * fragment for each item, titles and optionally a stable unique id. The visible list backs both
 * the adapter and the tab labels, so every change to it goes through a DiffUtil pass dispatched to
 * the adapter. A popup opened from the "more" button lets the user rearrange or hide tabs and
 * reports back through internalSaveModifiedResult. Popup and edit-mode flags survive
 * instance-state saves, and the popup is reopened after restore.
 */
package com.lanmetro.base.uiv2.fragment.container.viewpager;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lanmetro.base.uiv2.common.QBUI_BackPressHandler;
import com.lanmetro.base.uiv2.common.ext.QBU_FragmentExtKt;
import com.lanmetro.base.uiv2.databinding.QbuFragmentViewpagerContainerBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public abstract class QBU_ViewPagerFragment<PageData> extends Fragment implements QBUI_ViewPagerControl, QBUI_BackPressHandler {

    /**
     * Bundle keys for the popup-open and edit-mode flags written in onSaveInstanceState and read
     * back in onViewStateRestored.
     */
    private static final String SAVE_STATE_POPUP_WINDOW = "Popup_Window_State";
    private static final String SAVE_STATE_EDIT_MODE = "Popup_Window_State_Edit_Mode";

    /**
     * Assigned in onCreateView, so every member that touches the views needs the view to have been
     * created first.
     */
    public QbuFragmentViewpagerContainerBinding binding;
    private QBU_EditTabPopupView<PageData> mPopView;
    /**
     * Null until onViewCreated; until then updatePageDataList and internalSaveModifiedResult leave
     * both page lists untouched.
     */
    protected Qbu_BaseViewPagerAdapter mAdapter;
    /**
     * Order here is the adapter position and the tab index of each page; hidden pages appear only
     * in the popup.
     */
    private final List<PageData> mVisiblePages = new ArrayList<>();
    private final List<PageData> mHidingPages = new ArrayList<>();

    /**
     * Both flags are driven by the popup callbacks and persisted across recreation.
     */
    private boolean mIsEditMode = false;
    private boolean mIsShowPopupWindow = false;

    //region abstract function
    abstract protected List<PageData> createInitialPageData();

    abstract protected Fragment createFragmentByPageData(PageData data);

    abstract protected boolean enableModifyTab();

    abstract protected String getPageDataTitle(PageData data);

    /**
     * Default keeps every item, so filterVisibility puts all of them in the visible list.
     */
    protected Boolean isPageDataVisible(PageData data) {
        return true;
    }

    /**
     * Splits while keeping input order, e.g. [A, B, C] with B not visible gives ([A, C], [B]).
     */
    final Pair<List<PageData>, List<PageData>> filterVisibility(List<PageData> pageDataList) {
        ArrayList<PageData> visible = new ArrayList<>();
        ArrayList<PageData> hidden = new ArrayList<>();
        for (PageData pageData : pageDataList) {
            if (isPageDataVisible(pageData)) {
                visible.add(pageData);
            } else {
                hidden.add(pageData);

            }
        }
        return new Pair<>(visible, hidden);
    }


    /**
     * An item not in the visible list gives index -1, for which getTabAt yields no tab, so null is
     * returned.
     */
    protected View getTabCustomViewByData(PageData data) {
        int index = mVisiblePages.indexOf(data);
        TabLayout.Tab tabAt = binding.qbuTablayout.getTabAt(index);
        if (tabAt != null) {
            return tabAt.getCustomView();
        }
        return null;
    }

    /**
     * Returns null before onViewCreated has created the adapter.
     */
    protected Fragment getActiveFragment(int position) {
        if (mAdapter != null) {
            return mAdapter.getActiveFragment(position);
        }
        return null;
    }

    /**
     * With tab editing off every item is shown and the hidden list ends up empty; with it on,
     * items are split by isPageDataVisible.
     */
    protected void updatePageDataList(List<PageData> items, int defaultPosition) {
        List<PageData> visible;
        List<PageData> hidden;
        if (enableModifyTab()) {
            Pair<List<PageData>, List<PageData>> pair = filterVisibility(items);
            visible = pair.getFirst();
            hidden = pair.getSecond();
        } else {
            visible = items;
            hidden = null;
        }

        if (mAdapter != null) {
            // The diff must be computed before mVisiblePages is cleared, because the callback
            // holds the live list as its old side.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new PageDataDiffCallback(mVisiblePages, visible));

            // Reselect the default page only when the currently selected page has been removed
            boolean doSetDefaultSelected = false;
            // Checks the selected page against the old list and asks for reselection only if no
            // item in the new list carries its id. With the default id of -1 every item matches,
            // so reselection happens only when items is empty.
            if (getSelectedPagePosition() >= 0 && getSelectedPagePosition() < mVisiblePages.size()) {
                int uniqueId = getPageDataUniqueId(mVisiblePages.get(getSelectedPagePosition()));
                doSetDefaultSelected = items.stream().noneMatch(pd -> getPageDataUniqueId(pd) == uniqueId);
            }
            mVisiblePages.clear();
            mVisiblePages.addAll(visible);
            mHidingPages.clear();
            if (hidden != null) {
                mHidingPages.addAll(hidden);
            }
            // Dispatched after the lists are replaced so the adapter's count and ids already
            // reflect the new data during the notifications.
            result.dispatchUpdatesTo(mAdapter);
            // defaultPosition is checked against the size of items; the move is posted, so it runs
            // after the updates above.
            if (doSetDefaultSelected && defaultPosition >= 0 && defaultPosition < items.size()) {
                setPageSelected(defaultPosition, false);
            }
        }
    }

    /**
     * Falls back to the first page when the selected page disappears.
     */
    protected void updatePageDataList(List<PageData> items) {
        updatePageDataList(items, 0);
    }
    //endregion

    //region Fragment life cycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The popup is built once per view; its callbacks keep the two flags in sync and route
        // selection and edit results back here.
        binding = QbuFragmentViewpagerContainerBinding.inflate(inflater, container, false);
        mPopView = new QBU_EditTabPopupView<>(requireContext(), new QBU_EditTabPopupView.TabDataCallback<PageData>() {
            @Override
            public void onShow() {
                mIsShowPopupWindow = true;
            }

            @Override
            public void enterEditMode() {
                mIsEditMode = true;
            }

            // Dismissing resets both flags, so a later save records the popup as closed.
            @Override
            public void onDismiss() {
                mIsShowPopupWindow = false;
                mIsEditMode = false;
            }

            @Override
            public String getTitle(PageData data) {
                return getPageDataTitle(data);
            }

            @Override
            public int getUid(PageData data) {
                return getPageDataUniqueId(data);
            }

            @Override
            public void select(int position) {
                // Picking a tab in the popup scrolls to it smoothly.
                setPageSelected(position, true);
            }

            @Override
            public void onEditFinished(List<? extends PageData> visible, List<? extends PageData> hide, boolean isDataChanged) {
                // Forwards the user's edited lists, which replace the current ones and reach the
                // saveModifiedResult hook.
                internalSaveModifiedResult(visible, hide, isDataChanged);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The edit icon is shown only when the subclass allows modifying tabs.
        binding.setShowEditTabIcon(enableModifyTab());
        mAdapter = new Qbu_BaseViewPagerAdapter(this);
        // Initial data is always filtered through isPageDataVisible, even when tab editing is off.
        Pair<List<PageData>, List<PageData>> pair = filterVisibility(createInitialPageData());
        mVisiblePages.clear();
        mHidingPages.clear();
        mVisiblePages.addAll(pair.getFirst());
        mHidingPages.addAll(pair.getSecond());
        // Lists are filled before the adapter is attached so its first layout sees the right
        // count.
        binding.qbuViewPager.setAdapter(mAdapter);

        // TabLayoutMediator needs the adapter set before attach; the config reads mVisiblePages by
        // position and sets the custom view before the text.
        new TabLayoutMediator(binding.qbuTablayout, binding.qbuViewPager, (tab, position) -> {
            PageData pageData = mVisiblePages.get(position);
            View customTabView = createCustomTabView(tab.view, pageData);
            if (customTabView != null) {
                tab.setCustomView(customTabView);
            }
            tab.setText(getPageDataTitle(pageData));
        }
        ).attach();

        binding.qbuViewPager.registerOnPageChangeCallback(mPageChangeCallback);

        binding.qbuTablayoutMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against an empty page list so there is always a front page to pass to the
                // popup.
                if (mVisiblePages.size() > 0 && getSelectedPagePosition() < mVisiblePages.size()) {
                    PageData frontPageData = mVisiblePages.get(getSelectedPagePosition());
                    mPopView.show(binding.qbuTablayoutMore, mVisiblePages, frontPageData, mHidingPages, mIsEditMode);
                }
            }
        });
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean(SAVE_STATE_POPUP_WINDOW, mIsShowPopupWindow);
        outState.putBoolean(SAVE_STATE_EDIT_MODE, mIsEditMode);
        // Intermediate tab lists exist only while the popup is open in edit mode; persisting them
        // is left to the saveIntermediateList hook.
        if (mIsShowPopupWindow && mIsEditMode) {
            Pair<List<PageData>, List<PageData>> lists = mPopView.getCurrentTabs();
            saveIntermediateList(lists.getFirst(), lists.getSecond());
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mIsShowPopupWindow = savedInstanceState.getBoolean(SAVE_STATE_POPUP_WINDOW);
            mIsEditMode = savedInstanceState.getBoolean(SAVE_STATE_EDIT_MODE);
        }
        // Without a bundle the flags keep their current field values.
        if (mIsShowPopupWindow) {
            Pair<List<PageData>, List<PageData>> pair = restoreIntermediateLists();
            if (pair != null) {
                // Posted so the anchor view is attached and laid out before the popup is shown;
                // restored lists take precedence over the current ones.
                binding.getRoot().post(() -> {
                    mPopView.show(binding.qbuTablayoutMore, pair.getFirst(), mVisiblePages.get(getSelectedPagePosition()), pair.getSecond(), mIsEditMode);
                });
            } else {
                binding.getRoot().post(() -> {
                    mPopView.show(binding.qbuTablayoutMore, mVisiblePages, mVisiblePages.get(getSelectedPagePosition()), mHidingPages, mIsEditMode);
                });
            }

        }
    }

    //endregion

    //region ViewPager Interface
    protected void OnPageSelected(int index) {

    }


    /**
     * Items count as the same page when their unique ids match; with the default id of -1 every
     * pair matches.
     */
    protected boolean arePageItemTheSame(PageData oldItem, PageData newItem) {
        int oldId = getPageDataUniqueId(oldItem);
        int newId = getPageDataUniqueId(newItem);
        return oldId == newId;
    }

    /**
     * A negative id means no stable id: the adapter then uses position-based item ids and fragment
     * tags.
     */
    protected int getPageDataUniqueId(PageData data) {
        return -1;
    }

    /**
     * Returning true means matched items never produce change notifications from the diff.
     */
    protected boolean arePageContentTheSame(PageData oldItem, PageData newItem) {
        return true;
    }


    /**
     * Null keeps the default tab view, which shows only the title text.
     */
    protected View createCustomTabView(View root, PageData data) {
        return null;
    }

    @Override
    public int getPageItemCount() {
        // Relies on mAdapter, so it is valid only after onViewCreated.
        return mAdapter.getItemCount();
    }

    @Override
    public int getSelectedPagePosition() {
        return binding.qbuViewPager.getCurrentItem();
    }

    @Override
    public void setPageSelected(int position, boolean smoothScroll) {
        // Deferred to the pager's message queue so it runs after the current pass, e.g. after
        // adapter updates dispatched just before.
        binding.qbuViewPager.post(() -> {
            binding.qbuViewPager.setCurrentItem(position, smoothScroll);
        });

    }

    protected ViewPager2.OnPageChangeCallback mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        // Last selected position, starting at 0, reported once scrolling settles.
        int position;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            this.position = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Reports only when scrolling comes to rest, so a fling across several pages triggers
            // one callback for the final page.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                QBU_ViewPagerFragment.this.OnPageSelected(position);
                Fragment fragment = mAdapter.getActiveFragment(position);
                if (fragment instanceof PagerChild) {
                    PagerChild pagerChild = (PagerChild) fragment;
                    pagerChild.notifyPageSelected(position);
                }
            }
        }
    };

    @Override
    public Object getPageData(int position) {
        return mVisiblePages.get(position);
    }

    public interface PagerChild {
        /**
         * Adding the observer to an already resumed lifecycle replays events up to its state, so
         * onResume fires at once; otherwise it waits for resume. The observer removes itself, so
         * each call delivers once.
         */
        default void notifyPageSelected(int position) {
            if (this instanceof Fragment) {
                Fragment f = (Fragment) this;
                Lifecycle lifecycle = f.getLifecycle();
                lifecycle.addObserver(new DefaultLifecycleObserver() {
                    @Override
                    public void onResume(@NonNull LifecycleOwner owner) {
                        doOnPageSelected(position);
                        lifecycle.removeObserver(this);
                    }
                });
            }
        }

        public void doOnPageSelected(int position);

        /**
         * Delegates the lookup of the enclosing pager control to a shared extension helper.
         */
        default QBUI_ViewPagerControl findViewPagerControl() {
            return QBU_FragmentExtKt.findViewPagerControl(this);
        }
    }

    @Override
    public void enableSwipe(boolean enable) {
        // Turns user swiping on or off while tab clicks and setPageSelected still change pages.
        binding.qbuViewPager.setUserInputEnabled(enable);
    }

    @Override
    public boolean isSwipeEnable() {
        return binding.qbuViewPager.isUserInputEnabled();
    }

    @Override
    public void changeTabVisibility(boolean enable) {
        binding.setHideTab(!enable);
    }

    @Override
    public boolean doOnBackPress() {
        // The back press goes to the current page; false when that page does not handle back
        // presses or no fragment is found.
        Fragment fragment = mAdapter.getActiveFragment(getSelectedPagePosition());
        if (fragment instanceof QBUI_BackPressHandler) {
            return ((QBUI_BackPressHandler) fragment).doOnBackPress();
        }
        return false;
    }

    /**
     * Default hook persists nothing, so restoreIntermediateLists returns null and the popup
     * reopens with the current lists.
     */
    protected void saveIntermediateList(List<PageData> visible, List<PageData> hiding) {

    }

    protected Pair<List<PageData>, List<PageData>> restoreIntermediateLists() {
        return null;
    }
    //endregion

    class Qbu_BaseViewPagerAdapter extends FragmentStateAdapter {

        public Qbu_BaseViewPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);

        }

        /**
         * Throws when called off the main thread, since it reads the fragment manager and the page
         * list.
         */
        public Fragment getActiveFragment(int index) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new RuntimeException("getActiveFragment should be called from main thread!");
            }
            // Indexes past the visible list give null rather than throwing.
            if (index >= mVisiblePages.size()) {
                return null;
            }
            PageData pageData = mVisiblePages.get(index);
            int uid = getPageDataUniqueId(pageData);
            if (uid >= 0) {
                // FragmentStateAdapter tags each page fragment as "f" plus its item id, which
                // getItemId sets to the uid when non-negative and to the position otherwise.
                return getChildFragmentManager().findFragmentByTag("f" + uid);
            }
            return getChildFragmentManager().findFragmentByTag("f" + index);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            PageData pageData = mVisiblePages.get(position);
            return createFragmentByPageData(pageData);
        }

        @Override
        public int getItemCount() {
            return mVisiblePages.size();
        }

        /**
         * Stable uids let fragments follow their data across reorders; a negative uid uses the
         * default position-based id.
         */
        @Override
        public long getItemId(int position) {
            int uid = getPageDataUniqueId(mVisiblePages.get(position));
            if (uid >= 0) {
                return uid;
            }
            return super.getItemId(position);
        }

        /**
         * Must agree with getItemId: an id counts as present only if getItemId gives it for some
         * visible page.
         */
        @Override
        public boolean containsItem(long itemId) {
            for (int i = 0; i < mVisiblePages.size(); i++) {
                if (getItemId(i) == itemId) {
                    return true;
                }
            }
            return false;
        }

    }


    /**
     * Compares two page lists through the fragment's overridable identity and content checks.
     */
    class PageDataDiffCallback extends DiffUtil.Callback {

        private final List<PageData> mOldList;
        private final List<PageData> mNewList;

        public PageDataDiffCallback(List<PageData> oldList, List<PageData> newList) {
            this.mOldList = oldList;
            this.mNewList = newList;
        }

        @Override
        public int getOldListSize() {
            return mOldList.size();
        }

        @Override
        public int getNewListSize() {
            return mNewList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            PageData oldItem = mOldList.get(oldItemPosition);
            PageData newItem = mNewList.get(newItemPosition);
            return arePageItemTheSame(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            PageData oldItem = mOldList.get(oldItemPosition);
            PageData newItem = mNewList.get(newItemPosition);
            return arePageContentTheSame(oldItem, newItem);
        }
    }

    /**
     * The popup reports wildcard lists; they are cast to the fragment's element type for the diff
     * and the hook.
     */
    @SuppressWarnings("unchecked")
    private void internalSaveModifiedResult(List<? extends PageData> visible, List<? extends PageData> hide, boolean isDataChanged) {
        if (mAdapter != null) {
            // Same order as in updatePageDataList: diff against the live list first, then replace
            // it, then dispatch.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new PageDataDiffCallback(mVisiblePages, (List<PageData>) visible));
            mVisiblePages.clear();
            mVisiblePages.addAll(visible);
            mHidingPages.clear();
            mHidingPages.addAll(hide);
            result.dispatchUpdatesTo(mAdapter);
            // When the popup reports a change, selection returns to the first page.
            if (isDataChanged) {
                setPageSelected(0, false);
            }
        }

        // The hook runs even when no adapter exists yet.
        saveModifiedResult((List<PageData>) visible, (List<PageData>) hide);
    }

    /**
     * Override to persist the user's tab arrangement; the default does nothing.
     */
    protected void saveModifiedResult(List<PageData> visible, List<PageData> hide) {

    }


    /**
     * 返回顶层的fragment，方便一些对fragment操作
     */
    public Fragment getFrontFragment() {
        // Exceptions, such as the main-thread check or a missing adapter, are printed and null is
        // returned instead.
        Fragment frontFragment = null;
        try {
            frontFragment = mAdapter.getActiveFragment(getSelectedPagePosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return frontFragment;
    }

}
