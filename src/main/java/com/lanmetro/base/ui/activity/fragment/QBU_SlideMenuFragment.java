/*
 * Runs a slide-out navigation menu as a fragment: an expandable list of groups, each with optional
 * child rows, where a child row holds either one menu item or a row of up to four items side by
 * side. A host builds it through getInstance, which stores the context, row backgrounds and click
 * listeners; init then binds the list and logout button found in the given view, and deinit drops
 * those view references. Callers insert, sort, remove, expand and select entries through public
 * methods that edit the inner adapter's two parallel lists and then call notifyDataSetChanged to
 * redraw. The selection is one item info plus an index into it, and each row reads its info's
 * index while being drawn to pick its background, icon, tint and title color.
 */
package com.lanmetro.base.ui.activity.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.slidemenudata.SlideMenuFourSplitItem;
import com.lanmetro.base.ui.activity.fragment.slidemenudata.SlideMenuGroupItemInfo;
import com.lanmetro.base.ui.activity.fragment.slidemenudata.SlideMenuItem;
import com.lanmetro.base.ui.activity.fragment.slidemenudata.SlideMenuItemInfo;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.glidelib.ssl.ServerUrlWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QBU_SlideMenuFragment extends QBU_BaseFragment {
  /**
   * Child view types reported to the list so that recycled child rows are only reused for the
   * layout they were inflated from; the count must match the number of distinct values
   * getChildType can return.
   */
  private static final int OBU_SM_SUBITEM_TYPE_NORMAL = 0;
  private static final int OBU_SM_SUBITEM_TYPE_FOUR_SPLIT = 1;
  private static final int OBU_SM_SUBITEM_TYPE_COUNT = 2;

  private Context mContext = null;
  private LayoutInflater mLayoutInflater = null;


  /**
   * Drawable ids for normal and selected row backgrounds, and a color id used to tint the icon and
   * title of a selected row; a foreground id of zero or less means no tint is applied.
   */
  private int mItemBackgroundResId = 0;
  private int mItemSelectedBackgroundResId = 0;
  private int mItemSelectedForegroundResId = 0;

  /**
   * Listeners attached to rows, expander icons and button icons while drawing; the clicked view
   * carries its SlideMenuItemInfo as tag, so a listener can read which entry was hit.
   */
  private OnClickListener mOnSlideMenuItemClickListener = null;
  private OnClickListener mOnToggleGroupClickListener = null;
  private OnClickListener mOnSlideMenuItemButtonClickListener = null;

  private ViewGroup mSlideMenuView = null;
  private ExpandableListView mSlideMenuExpandableListView = null;
  private SlideMenuExpandableListAdapter mSlideMenuExpandableListAdapter = null;
  /**
   * The selected entry; its index says which of its items is selected, 0 for a plain item or the
   * cell index in a four-split row, and slideMenuItemSelectChanged resets the previous entry's
   * index to -1 when this changes.
   */
  private SlideMenuItemInfo mSlideMenuItemInfoSelected = null;

  private View mLogoutBtn;
  private OnClickListener mLogoutIconClickListener = null;

  /**
   * Returns null when context is null. A background id of 0 or below falls back to the library
   * selector, so passing 0, 0, 0 gives the default and selected selectors with no selected tint.
   */
  public static QBU_SlideMenuFragment getInstance(Context context,
                                                  int itemBackgroundResId,
                                                  int itemSelectedBackgroundResId,
                                                  int itemSelectedForegroundResId,
                                                  OnClickListener onSlideMenuItemClickListener,
                                                  OnClickListener onToggleGroupClickListener,
                                                  OnClickListener onSlideMenuItemButtonClickListener,
                                                  OnClickListener logoutIconClickListener) {

    if(context == null) return null;

    QBU_SlideMenuFragment slideMenuFragment = new QBU_SlideMenuFragment();

    slideMenuFragment.mContext = context;
    slideMenuFragment.mLayoutInflater = LayoutInflater.from(context);

    slideMenuFragment.mItemBackgroundResId = (itemBackgroundResId <= 0 ? R.drawable.qbu_list_selector_slide_menu : itemBackgroundResId);
    slideMenuFragment.mItemSelectedBackgroundResId = (itemSelectedBackgroundResId <= 0 ? R.drawable.qbu_list_selector_slide_menu_selected : itemSelectedBackgroundResId);
    slideMenuFragment.mItemSelectedForegroundResId = itemSelectedForegroundResId;

    slideMenuFragment.mOnSlideMenuItemClickListener = onSlideMenuItemClickListener;
    slideMenuFragment.mOnToggleGroupClickListener = onToggleGroupClickListener;
    slideMenuFragment.mOnSlideMenuItemButtonClickListener = onSlideMenuItemButtonClickListener;

    slideMenuFragment.mLogoutIconClickListener = logoutIconClickListener;

    return slideMenuFragment;
  }

  /**
   * Options-menu hooks do nothing here: no menu is created, nothing is prepared, and returning
   * false leaves any selected option unhandled.
   */
  protected boolean hasFragmentOptionsMenu() {
    return false; // no options menu for this fragment
  }

  protected void doCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
  }

  protected boolean doOptionsItemSelected(MenuItem item) {
    return false; // don't process options selected, continue the process
  }

  protected void doPrepareOptionsMenu(Menu menu) {
  }

  @Override
  protected void doConfigurationChanged(Configuration newConfig) {
  }

  /* implement processBackPressed() if your fragment need it
   * */
  public boolean processBackPressed() {
    return false;
  }

  /* fragment may have different title and subtitle and should override these functions
   * while Toolbar is attached.
   * */
  public String getActionBarTitleString() {
    return null;
  }

  public String getActionBarSubtitleString() {
    return null;
  }

  /**
   * init, enableSlideMenuRefresh and startSlideMenuRefreshAnimation look up their views by id
   * inside the view passed to init.
   */
  protected int getIdFragmentContentLayout() {
    return R.layout.qbu_slide_menu_container;
  }

  /**
   * Returns false when the view or its expandable list is missing, leaving the adapter null so
   * later methods that check it do nothing. mSlideMenuView is stored before the null check, so a
   * call with null also clears it.
   */
  protected boolean init(ViewGroup slideMenuView) {
    mSlideMenuView = slideMenuView;

    if(slideMenuView == null) return false;

    mSlideMenuExpandableListView = (ExpandableListView)slideMenuView.findViewById(R.id.qbu_elv_expandable_list_view);
    if(mSlideMenuExpandableListView == null) return false;

    mSlideMenuExpandableListAdapter = new SlideMenuExpandableListAdapter();

    mSlideMenuExpandableListView.setAdapter(mSlideMenuExpandableListAdapter);
    // No built-in choice mode: selection is drawn by the adapter from each info's selected index
    // rather than tracked by the list.
    mSlideMenuExpandableListView.setChoiceMode(ListView.CHOICE_MODE_NONE);

    // Lets focusable children inside rows take focus; the selection listener set next moves focus
    // to whichever row the list selects.
    mSlideMenuExpandableListView.setItemsCanFocus(true);
    mSlideMenuExpandableListView.setOnItemSelectedListener(itemListOnItemSelected);

    mLogoutBtn = slideMenuView.findViewById(R.id.qbu_account_logout_btn);
    if (mLogoutBtn != null) {
      // The button gets an empty SlideMenuItem as tag before the logout listener is attached, so
      // that listener finds a non-null tag.
      mLogoutBtn.setTag(new SlideMenuItem());
      mLogoutBtn.setOnClickListener(mLogoutIconClickListener);
    }

    return true;
  }

  /**
   * Drops the view references but keeps the listeners and the selected info; afterwards methods
   * that check the list or adapter for null do nothing or return 0, -1, false or null.
   */
  protected void deinit() {
    mSlideMenuView = null;
    mSlideMenuExpandableListView = null;
    mSlideMenuExpandableListAdapter = null;
  }

  public void showLogoutBtn(boolean show) {
    if (mLogoutBtn != null) {
      mLogoutBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Counts the rows the list shows now, visible groups plus children of expanded groups, not the
   * stored groups; getSlideMenuGroupItemCount gives the group count.
   */
  public int getSlideMenuItemCount() {
    if(mSlideMenuExpandableListView == null) return 0;
    return mSlideMenuExpandableListView.getCount();
  }

  public int getSlideMenuGroupItemCount() {
    if(mSlideMenuExpandableListAdapter == null) return 0;
    return mSlideMenuExpandableListAdapter.getGroupCount();
  }

  /**
   * -1 when no list is bound; otherwise a flat list position that counts expanded children as
   * rows.
   */
  public int getSlideMenuFirstVisiblePosition() {
    if(mSlideMenuExpandableListView == null) return -1;
    return mSlideMenuExpandableListView.getFirstVisiblePosition();
  }

  public void smoothSlideMenuScrollToPosition(int position) {
    if(mSlideMenuExpandableListView != null) mSlideMenuExpandableListView.smoothScrollToPosition(position);
  }

  /**
   * Makes the list re-read the adapter and rebuild visible rows, which is how selection and
   * removal changes reach the screen.
   */
  public void redrawSlideMenuItems() {
    if(mSlideMenuExpandableListAdapter != null) mSlideMenuExpandableListAdapter.notifyDataSetChanged();
  }

  /**
   * Position may be 0 up to the current group count; with 3 groups, 3 appends and 4 returns false.
   * When the first group arrives the list is made visible again, undoing the GONE set after the
   * last group was removed.
   */
  public boolean insertSlideMenuItem(int position, SlideMenuGroupItemInfo groupItemInfo, List<SlideMenuItemInfo> childItemList) {
    if(mSlideMenuExpandableListAdapter == null) return false;
    if(!mSlideMenuExpandableListAdapter.insertGroupChildItem(position, groupItemInfo, childItemList)) return false;
    if(mSlideMenuExpandableListAdapter.getGroupCount() == 1) mSlideMenuExpandableListView.setVisibility(View.VISIBLE);
    return true;
  }

  public void sortGroupItem(Comparator<Object> comparator) {
    if(mSlideMenuExpandableListAdapter == null) return;
    mSlideMenuExpandableListAdapter.sortGroupItem(comparator);
  }




  /**
   * Searches groups in order, and within each group its children, for the first item with this id,
   * and removes only that one. A matching group removes the whole group with its children; a plain
   * child row is removed; inside a four-split row only the matching cell's item is dropped, unless
   * it is the last, then the whole row goes. Removing one of three items in a split row leaves a
   * row with two items.
   */
  public void removeSlideMenuItemById(int id) {
    if(mSlideMenuExpandableListAdapter == null) return;

    int groupCount = mSlideMenuExpandableListAdapter.getGroupCount();
    for(int i = 0; i < groupCount; i++) {
      SlideMenuItemInfo groupItemInfo = (SlideMenuItemInfo)mSlideMenuExpandableListAdapter.getGroup(i);
      // Group infos are read as holding a plain SlideMenuItem, never a four-split item.
      if(groupItemInfo.getItemAttached() != null && ((SlideMenuItem)groupItemInfo.getItemAttached()).mId == id) {
        removeSlideMenuGroupItem(i);
        return;
      }

      int childCount = mSlideMenuExpandableListAdapter.getChildrenCount(i);
      for(int j = 0; j < childCount; j++) {
        SlideMenuItemInfo childItemInfo = (SlideMenuItemInfo)mSlideMenuExpandableListAdapter.getChild(i, j);
        if(childItemInfo.getItemAttached() == null) continue;
        if(childItemInfo.getItemAttached() instanceof SlideMenuItem) {
          if(((SlideMenuItem)childItemInfo.getItemAttached()).mId == id) {
            mSlideMenuExpandableListAdapter.removeChildItem(i, j);
            redrawSlideMenuItems();
            return;
          }
        }
        else if(childItemInfo.getItemAttached() instanceof SlideMenuFourSplitItem) {
          SlideMenuFourSplitItem slideMenuFourSplitItem = (SlideMenuFourSplitItem)childItemInfo.getItemAttached();
          for(int k = 0; k < slideMenuFourSplitItem.itemCount(); k++) {
            SlideMenuItem item = slideMenuFourSplitItem.get(k);
            if(item != null && item.mId == id) {
              if(slideMenuFourSplitItem.itemCount() > 1) {
                slideMenuFourSplitItem.remove(k);
              }
              else {
                mSlideMenuExpandableListAdapter.removeChildItem(i, j);
              }

              redrawSlideMenuItems();

              return;
            }
          }
        }
      }
    }
  }





  /**
   * Removes the group and its child list together. When none remain the list is hidden instead of
   * redrawn, and insertSlideMenuItem shows it again when a group is added to an empty adapter.
   */
  public void removeSlideMenuGroupItem(int position) {
    if(mSlideMenuExpandableListAdapter == null) return;
    mSlideMenuExpandableListAdapter.removeGroupItem(position);
    if(mSlideMenuExpandableListAdapter.getGroupCount() > 0) {
      redrawSlideMenuItems();
    }
    else {
      mSlideMenuExpandableListView.setVisibility(View.GONE);
    }
  }

  public void removeSlideMenuChildItem(int groupPosition, int childPosition) {
    if(mSlideMenuExpandableListAdapter == null) return;
    mSlideMenuExpandableListAdapter.removeChildItem(groupPosition, childPosition);
    redrawSlideMenuItems();
  }

  /**
   * Hides the list before clearing both adapter lists; a later insert of a first group makes it
   * visible again.
   */
  public void removeAllSlideMenuItems() {
    if(mSlideMenuExpandableListView != null) mSlideMenuExpandableListView.setVisibility(View.GONE);
    if(mSlideMenuExpandableListAdapter != null) mSlideMenuExpandableListAdapter.removeAllGroupChildItem();
  }

  /**
   * Matches by identity, not equals, so only the very object that was inserted is found; -1
   * otherwise.
   */
  public int getSlideMenuGroupItemPosition(SlideMenuGroupItemInfo groupItemInfo) {
    if(mSlideMenuExpandableListAdapter == null) return -1;
    return mSlideMenuExpandableListAdapter.getGroupPosition(groupItemInfo);
  }

  public boolean isSlideMenuGroupExpanded(int groupPosition) {
    return mSlideMenuExpandableListView.isGroupExpanded(groupPosition);
  }

  /**
   * Returns false with no adapter, an out-of-range position (getGroup then gives null) or a group
   * without children; true when the group already has the asked state or was changed. Passing
   * expand true for an expanded group returns true without calling expandGroup.
   */
  public boolean expandSlideMenuGroupItem(int groupPosition, boolean expand) {
    if(mSlideMenuExpandableListAdapter == null) return false;

    SlideMenuGroupItemInfo groupItem = (SlideMenuGroupItemInfo)mSlideMenuExpandableListAdapter.getGroup(groupPosition);
    if(groupItem == null || !groupItem.hasChild()) return false;

    if(mSlideMenuExpandableListView.isGroupExpanded(groupPosition) == expand) return true;

    if(expand) mSlideMenuExpandableListView.expandGroup(groupPosition);
    else mSlideMenuExpandableListView.collapseGroup(groupPosition);

    return true;
  }

  /**
   * Same checks as expandSlideMenuGroupItem but flips the current state; a group without children
   * is left alone, matching the hidden expander icon for such groups.
   */
  public void toggleExpandSlideMenuGroupItem(int groupPosition) {
    if(mSlideMenuExpandableListAdapter == null) return;

    SlideMenuGroupItemInfo groupItem = (SlideMenuGroupItemInfo)mSlideMenuExpandableListAdapter.getGroup(groupPosition);
    if(groupItem == null || !groupItem.hasChild()) return;

    if(mSlideMenuExpandableListView.isGroupExpanded(groupPosition)) {
      mSlideMenuExpandableListView.collapseGroup(groupPosition);
    }
    else {
      mSlideMenuExpandableListView.expandGroup(groupPosition);
    }
  }

  public SlideMenuItemInfo getSlideMenuItemInfoSelected() {
    return mSlideMenuItemInfoSelected;
  }

  /**
   * The old info's index is reset to -1 before the reference is dropped, so it no longer draws
   * as selected after the next redraw.
   */
  public void clearSlideMenuItemSelected() {
        if(mSlideMenuItemInfoSelected != null) mSlideMenuItemInfoSelected.setIndexSelected(-1);
        mSlideMenuItemInfoSelected = null;
  }

  /**
   * Resolves the selection to one item: the attached item for a plain entry, or the item at the
   * stored index for a four-split row, so index 2 gives the third cell's item. Null when nothing
   * is selected or the attached object is neither type.
   */
  public SlideMenuItem getSlideMenuItemSelected() {
    if(mSlideMenuItemInfoSelected == null) return null;

    Object object = mSlideMenuItemInfoSelected.getItemAttached();
    if(object instanceof SlideMenuItem) {
      return (SlideMenuItem)object;
    }
    else if(object instanceof SlideMenuFourSplitItem) {
      return ((SlideMenuFourSplitItem)object).get(mSlideMenuItemInfoSelected.getIndexSelected());
    }

    return null;
  }

  /**
   * Same search order as removeSlideMenuItemById, groups, then each group's children, then the
   * cells of four-split rows, returning the first item whose id matches, or null.
   */
  public SlideMenuItem getSlideMenuItemFromId(int id) {
    if(mSlideMenuExpandableListAdapter == null) return null;


    int groupCount = mSlideMenuExpandableListAdapter.getGroupCount();
    for(int i = 0; i < groupCount; i++) {
      SlideMenuItemInfo groupItemInfo = (SlideMenuItemInfo)mSlideMenuExpandableListAdapter.getGroup(i);
      Object groupItemAttached = null;
      if(groupItemInfo != null) groupItemAttached = groupItemInfo.getItemAttached();
      if(groupItemAttached != null && ((SlideMenuItem)groupItemAttached).mId == id) {
        return (SlideMenuItem)groupItemAttached;
      }

      int childCount = mSlideMenuExpandableListAdapter.getChildrenCount(i);
      for(int j = 0; j < childCount; j++) {
        SlideMenuItemInfo childItemInfo = (SlideMenuItemInfo)mSlideMenuExpandableListAdapter.getChild(i, j);
        Object childItemAttached = null;
        if(childItemInfo != null) childItemAttached = childItemInfo.getItemAttached();
        if(childItemAttached == null) continue;
        if(childItemAttached instanceof SlideMenuItem) {
          if(((SlideMenuItem)childItemAttached).mId == id) {
            return (SlideMenuItem)childItemAttached;
          }
        }
        else if(childItemAttached instanceof SlideMenuFourSplitItem) {
          SlideMenuFourSplitItem slideMenuFourSplitItem = (SlideMenuFourSplitItem)childItemAttached;
          for(int k = 0; k < slideMenuFourSplitItem.itemCount(); k++) {
            SlideMenuItem item = slideMenuFourSplitItem.get(k);
            if(item != null && item.mId == id) {
              return item;
            }
          }
        }
      }
    }

    return null;
  }

  /**
   * Looks only at group entries; an id held by a child row or a four-split cell gives null.
   */
  public SlideMenuItemInfo getSlideMenuItemInfoFromId(int id) {
    if(mSlideMenuExpandableListAdapter == null) return null;

    int groupCount = mSlideMenuExpandableListAdapter.getGroupCount();
    for(int i = 0; i < groupCount; i++) {
      SlideMenuItemInfo groupItemInfo = (SlideMenuItemInfo)mSlideMenuExpandableListAdapter.getGroup(i);
      if(groupItemInfo.getItemAttached() != null && ((SlideMenuItem)groupItemInfo.getItemAttached()).mId == id) {
        return groupItemInfo;
      }
    }

    return null;
  }

  /**
   * Finds the first entry holding this id in the same order as getSlideMenuItemFromId and selects
   * it. A matching group is selected only if canBeSelected allows, and the search stops there
   * either way. A plain child gets index 0 and a four-split cell its cell index: the third cell
   * gives 2, so getSlideMenuItemSelected then returns that cell's item.
   */
  public void setSlideMenuItemSelected(int id) {
    if(mSlideMenuExpandableListAdapter == null) return;

    int groupCount = mSlideMenuExpandableListAdapter.getGroupCount();
    for(int i = 0; i < groupCount; i++) {
      SlideMenuItemInfo groupItemInfo = (SlideMenuItemInfo)mSlideMenuExpandableListAdapter.getGroup(i);
      Object groupItemAttached = null;
      if(groupItemInfo != null) groupItemAttached = groupItemInfo.getItemAttached();
      if(groupItemAttached != null && ((SlideMenuItem)groupItemAttached).mId == id) {
        if(((SlideMenuGroupItemInfo)groupItemInfo).canBeSelected()) slideMenuItemSelectChanged(groupItemInfo, 0);
        return;
      }

      int childCount = mSlideMenuExpandableListAdapter.getChildrenCount(i);
      for(int j = 0; j < childCount; j++) {
        SlideMenuItemInfo childItemInfo = (SlideMenuItemInfo)mSlideMenuExpandableListAdapter.getChild(i, j);
        Object childItemAttached = null;
        if(childItemInfo != null) childItemAttached = childItemInfo.getItemAttached();
        if(childItemAttached == null) continue;
        if(childItemAttached instanceof SlideMenuItem) {
          if(((SlideMenuItem)childItemAttached).mId == id) {
            slideMenuItemSelectChanged(childItemInfo, 0);
            return;
          }
        }
        else if(childItemAttached instanceof SlideMenuFourSplitItem) {
          SlideMenuFourSplitItem slideMenuFourSplitItem = (SlideMenuFourSplitItem)childItemAttached;
          for(int k = 0; k < slideMenuFourSplitItem.itemCount(); k++) {
            SlideMenuItem item = slideMenuFourSplitItem.get(k);
            if(item != null && item.mId == id) {
              slideMenuItemSelectChanged(childItemInfo, k);
              return;
            }
          }
        }
      }
    }
  }

  /**
   * Moves the selection to this info and index and redraws, returning false without a redraw when
   * the same info already holds the same index. Choosing another cell of the same split row counts
   * as a change. The old info is reset to -1 before the new index is written, so when the same
   * info is passed again its new index wins.
   */
  public boolean slideMenuItemSelectChanged(SlideMenuItemInfo slideMenuItemInfo, int indexSelected) {
    // if selection is not changed, return false

    if(slideMenuItemInfo != null &&
       slideMenuItemInfo == mSlideMenuItemInfoSelected && mSlideMenuItemInfoSelected.getIndexSelected() == indexSelected) return false;

    // remove old selection
    if(mSlideMenuItemInfoSelected != null) mSlideMenuItemInfoSelected.setIndexSelected(-1);

    // update current selection
    slideMenuItemInfo.setIndexSelected(indexSelected);
    mSlideMenuItemInfoSelected = slideMenuItemInfo;

    // refresh slide menu
    redrawSlideMenuItems();

    return true;
  }

  /**
   * The swipe layout is looked up on each call, so calls before init or after the view is gone do
   * nothing. The listener is set only when enabling; disabling turns off the pull gesture and
   * leaves the earlier listener in place.
   */
  public void enableSlideMenuRefresh(boolean enabled, SwipeRefreshLayout.OnRefreshListener refreshListener) {
    if(mSlideMenuView == null) return;

    SwipeRefreshLayout layout = (SwipeRefreshLayout)mSlideMenuView.findViewById(R.id.qbu_srl_swipe);
    if(layout == null) return;

    layout.setEnabled(enabled);

    if(enabled) {
      layout.setOnRefreshListener(refreshListener);
    }
  }

  /**
   * Shows or hides the refresh spinner directly; SwipeRefreshLayout does not call its refresh
   * listener for this.
   */
  public void startSlideMenuRefreshAnimation(boolean refresh) {
    if(mSlideMenuView == null) return;

    SwipeRefreshLayout layout = (SwipeRefreshLayout)mSlideMenuView.findViewById(R.id.qbu_srl_swipe);
    if(layout == null) return;

    layout.setRefreshing(refresh);
  }

  /**
   * Clears the adapter's lists and the selection and drops the context; the view fields are
   * cleared only by deinit.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();

    if(mSlideMenuExpandableListAdapter != null) mSlideMenuExpandableListAdapter.removeAllGroupChildItem();

    mSlideMenuItemInfoSelected = null;

    mContext = null;
  }

  /**
   * Holds groups and their child lists in two parallel lists that each insert, sort and remove
   * changes together, so index i of one belongs to index i of the other. A null child list stands
   * for a group with no children.
   */
  private class SlideMenuExpandableListAdapter extends BaseExpandableListAdapter {
    private List<SlideMenuGroupItemInfo> mGroupItemList = null;
    private List<List<SlideMenuItemInfo>> mGroupChildItemList = null;

    SlideMenuExpandableListAdapter() {
      mGroupItemList = new ArrayList<SlideMenuGroupItemInfo>();
      mGroupChildItemList = new ArrayList<List<SlideMenuItemInfo>>();
    }

    /**
     * Appends by inserting at the current group count.
     */
    public boolean addGroupChildItem(SlideMenuGroupItemInfo info, List<SlideMenuItemInfo> infoList) {
      return insertGroupChildItem(getGroupCount(), info, infoList);
    }

    /**
     * With 2 groups, positions 0 to 2 are accepted and 3 returns false. The child list is stored
     * as given, not copied, so the caller's later changes to it show in the menu.
     */
    public boolean insertGroupChildItem(int position, SlideMenuGroupItemInfo info, List<SlideMenuItemInfo> infoList) {
      if(position < 0 || position > getGroupCount()) return false;

      if(position == getGroupCount()) {
        mGroupItemList.add(info);
        mGroupChildItemList.add(infoList);
      }
      else {
        mGroupItemList.add(position, info);
        mGroupChildItemList.add(position, infoList);
      }

      return true;
    }

    public void sortGroupItem(Comparator<Object> comparator) {
      if(comparator == null || mGroupItemList == null) return;
      // The group positions are sorted, and both lists are rebuilt in that order so that each
      // group keeps its own children.
      final Comparator<Object> groupComparator = comparator;
      // Snapshots are taken before clearing because the index comparator reads groups in their old
      // order. Groups [B, A] with children [b, a] give order [1, 0], and the lists become [A, B]
      // and [a, b].
      final List<SlideMenuGroupItemInfo> oldGroupItemList = new ArrayList<SlideMenuGroupItemInfo>(mGroupItemList);
      List<List<SlideMenuItemInfo>> oldGroupChildItemList = new ArrayList<List<SlideMenuItemInfo>>(mGroupChildItemList);
      List<Integer> order = new ArrayList<Integer>();
      for(int i = 0; i < oldGroupItemList.size(); i++) order.add(i);
      // Collections.sort is stable, so groups the comparator calls equal keep their earlier
      // relative order.
      Collections.sort(order, new Comparator<Integer>() {
        @Override
        public int compare(Integer a, Integer b) {
          return groupComparator.compare(oldGroupItemList.get(a), oldGroupItemList.get(b));
        }
      });
      mGroupItemList.clear();
      mGroupChildItemList.clear();
      for(int i : order) {
        mGroupItemList.add(oldGroupItemList.get(i));
        mGroupChildItemList.add(oldGroupChildItemList.get(i));
      }
    }

    /**
     * Removes the group and its child list at the same index.
     */
    public boolean removeGroupItem(int position) {
      if(position < 0 || position > getGroupCount()) return false;

      mGroupItemList.remove(position);
      mGroupChildItemList.remove(position);

      return true;
    }

    /**
     * Removing the last child does not leave an empty list: the group's child slot becomes null
     * and the group is marked childless, so it draws without an expander and can no longer be
     * expanded or toggled. A group with children [x] goes to null, while one with [x, y] keeps
     * [y].
     */
    public boolean removeChildItem(int groupPosition, int position) {
      if(groupPosition < 0 || groupPosition > getGroupCount()) return false;

      List<SlideMenuItemInfo> childList = mGroupChildItemList.get(groupPosition);
      if(childList == null || position < 0 || position > childList.size()) return false;

      if (childList.size() > 1) {
        childList.remove(position);
      } else {
        // Removing and then inserting null at the same index keeps the two lists the same length
        // and aligned.
        mGroupChildItemList.remove(groupPosition);
        mGroupChildItemList.add(groupPosition, null);
        SlideMenuGroupItemInfo groupItemInfo = (SlideMenuGroupItemInfo)getGroup(groupPosition);
        if(groupItemInfo != null) groupItemInfo.setHasChild(false);
      }
      return true;
    }

    public void removeAllGroupChildItem() {
      mGroupItemList.clear();
      mGroupChildItemList.clear();
    }

    public int getGroupPosition(SlideMenuGroupItemInfo groupItemInfo) {
      if(groupItemInfo == null || getGroupCount() <= 0) return -1;
      for(int i = 0; i < getGroupCount(); i++) {
        SlideMenuGroupItemInfo item = mGroupItemList.get(i);
        if(groupItemInfo == item) return i;
      }

      return -1;
    }

    @Override
    public int getChildTypeCount() {
      return OBU_SM_SUBITEM_TYPE_COUNT;
    }

    /**
     * A missing info counts as a normal row; anything not holding a plain item is drawn as a
     * four-split row.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
      SlideMenuItemInfo info = (SlideMenuItemInfo)getChild(groupPosition, childPosition);
      if(info == null || info.getItemAttached() instanceof SlideMenuItem) {
        return OBU_SM_SUBITEM_TYPE_NORMAL;
      }
      else {
        return OBU_SM_SUBITEM_TYPE_FOUR_SPLIT;
      }
    }

    @Override
    public int getGroupCount() {
      return mGroupItemList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
      // Out-of-range groups and null child lists both count as zero children, which getChild
      // relies on for its own bounds check.
      if(groupPosition < 0 || groupPosition >= getGroupCount()) return 0;
      List<SlideMenuItemInfo> childList = mGroupChildItemList.get(groupPosition);
      if(childList == null) return 0;
      return childList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
      if(groupPosition < 0 || groupPosition >= getGroupCount()) return null;
      return mGroupItemList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
      // The child-count check also rejects a bad group position, since it gives zero there.
      if(childPosition < 0 || childPosition >= getChildrenCount(groupPosition)) return null;
      return mGroupChildItemList.get(groupPosition).get(childPosition);
    }

    /**
     * Ids come from the attached item's id, -1 when missing; hasStableIds returns true, so the
     * list may match rows by these ids across notifyDataSetChanged.
     */
    @Override
    public long getGroupId(int groupPosition) {
      SlideMenuItemInfo info = (SlideMenuItemInfo)getGroup(groupPosition);
      if(info == null || info.getItemAttached() == null) return -1;
      return ((SlideMenuItem)(info.getItemAttached())).mId;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
      SlideMenuItemInfo info = (SlideMenuItemInfo)getChild(groupPosition, childPosition);
      if(info == null || info.getItemAttached() == null) return -1;
      if(info.getItemAttached() instanceof SlideMenuItem) {
        return ((SlideMenuItem)(info.getItemAttached())).mId;
      }
      else if(info.getItemAttached() instanceof SlideMenuFourSplitItem) {
        // A four-split row takes the id of its first cell's item.
        return ((SlideMenuItem)((SlideMenuFourSplitItem)(info.getItemAttached())).getItemList().get(0)).mId;
      }
      return -1;
    }

    @Override
    public boolean hasStableIds() {
      return true;
    }

    /**
     * Draws the shared row content, then the right side shows one of button icon, tail text or
     * expander, in that priority: a button icon or shown tail returns early so the expander step
     * is skipped. Group rows put the button icon in the collapse-icon view, so button and expander
     * share one ImageView.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
      SlideMenuGroupItemInfo item = (SlideMenuGroupItemInfo)getGroup(groupPosition);
      // Hands back the recycled view unchanged when the position has no group.
      if(item == null) return view;
      view = getSlideMenuItemNormalView(R.layout.qbu_slide_menu_group_item, item, view, parent);
      if(setButtonIcon(item, view, true) || setTailedText(item, view)) return view;
      setGroupExpandIcon(item, isExpanded, view);

      return view;
    }

    /**
     * Plain items get the normal child layout with both button icon and tail text applied, since
     * setTailedText hides the tail itself when a button icon exists; split rows get the four-cell
     * layout, and getChildType keeps recycled views matched to these two layouts.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
      SlideMenuItemInfo item = (SlideMenuItemInfo)getChild(groupPosition, childPosition);
      if(item != null) {
        if(item.getItemAttached() instanceof SlideMenuItem) {
          view = getSlideMenuItemNormalView(R.layout.qbu_slide_menu_child_item, item, view, parent);
          setButtonIcon(item, view, false);
          setTailedText(item, view);
        }
        else if(item.getItemAttached() instanceof SlideMenuFourSplitItem) {
          view = getSlideMenuItemFourSplitView(R.layout.qbu_slide_menu_child_four_split_item, item, view, parent);
        }
      }
      return view;
    }

    /**
     * Only positions that resolve to a child can be selected.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
      return (getChild(groupPosition, childPosition) == null ? false : true);
    }

    // show the button icon if the item has one
    private boolean setButtonIcon(SlideMenuItemInfo info, View view, boolean isGroup) {
      // Returns true only when the view has the icon and the item's button icon id is positive;
      // the id of 0 or below hides the icon. The icon's tag becomes the info so the button
      // listener knows which entry was tapped.
      if(info == null || view == null) return false;

      ImageView iconView = (ImageView)(view.findViewById(isGroup ? R.id.qbu_iv_collapse_icon : R.id.qbu_iv_btn_icon));
      if(iconView == null) return false;
      SlideMenuItem slideMenuItem = (SlideMenuItem)(info.getItemAttached());

      iconView.setVisibility(slideMenuItem.mBtnIconResId > 0 ? View.VISIBLE : View.GONE);
      if(slideMenuItem.mBtnIconResId <= 0) return false;

      iconView.setTag(info);
      iconView.setImageResource(slideMenuItem.mBtnIconResId);
      iconView.setOnClickListener(mOnSlideMenuItemButtonClickListener);

      return true;
    }

    // try to set tailed text if button icon is not set
    private boolean setTailedText(SlideMenuItemInfo info, View view) {
      // Shows the tail only for an item with no button icon and a non-empty tail string: icon id 0
      // with tail "3" shows "3", while any positive icon id hides it. Returns whether it was
      // shown, which getGroupView uses to skip the expander.
      if(info == null || view == null) return false;

      TextView tailedView = (TextView)(view.findViewById(R.id.qbu_tv_tailed));
      if(tailedView == null) return false;
      SlideMenuItem slideMenuItem = (SlideMenuItem)(info.getItemAttached());

      boolean showTailed = (slideMenuItem.mBtnIconResId <= 0 && slideMenuItem.mTailed != null && slideMenuItem.mTailed.length() > 0 ? true : false);
      tailedView.setVisibility(showTailed ? View.VISIBLE : View.GONE);
      if(!showTailed) return false;

      tailedView.setText(slideMenuItem.mTailed);

      // The view's original background is kept in its tag, so a recycled view shows the
      // notification background only for items that have a notification.
      if (!(tailedView.getTag() instanceof Drawable[])) tailedView.setTag(new Drawable[]{tailedView.getBackground()});
      if (slideMenuItem.isShowNotification)
          tailedView.setBackgroundResource(R.drawable.qbu_bg_slidemenu_notification);
      else
          tailedView.setBackground(((Drawable[])tailedView.getTag())[0]);

      return true;
    }

    /**
     * Only groups with children show the expander; an expanded group shows the close image and a
     * collapsed one the open image. Tapping it reaches the toggle listener with the group info as
     * tag.
     */
    private void setGroupExpandIcon(SlideMenuGroupItemInfo info, boolean isExpanded, View view) {
      if(view == null) return;

      ImageView iconView = (ImageView)(view.findViewById(R.id.qbu_iv_collapse_icon));
      if(iconView == null) return;

      iconView.setVisibility(info.hasChild() ? View.VISIBLE : View.GONE);
      if(info.hasChild() == false) return;

      iconView.setImageResource(isExpanded ? R.drawable.qbu_expander_close_holo_dark : R.drawable.qbu_expander_open_holo_dark);

      iconView.setTag(info);
      iconView.setOnClickListener(mOnToggleGroupClickListener);
    }

    /**
     * Reuses the recycled view or inflates one, then fills it from the info. Groups that cannot be
     * selected send row taps to the toggle listener, all other rows to the item listener. The info
     * and view are linked both ways through setViewAttached and the view tag, and the info's
     * selected index, 0 or more meaning selected, drives background, tint, icon choice and title
     * color.
     */
    private View getSlideMenuItemNormalView(int layoutResId, SlideMenuItemInfo info, View view, ViewGroup viewGroup) {
      if(layoutResId < 0 || info == null) return view;

      if (view == null) {
        view = mLayoutInflater.inflate(layoutResId, viewGroup, false);
        if (view == null) return null;
      }

      if(info instanceof SlideMenuGroupItemInfo) {
        if (!((SlideMenuGroupItemInfo) info).canBeSelected())
          view.setOnClickListener(mOnToggleGroupClickListener);
        else
          view.setOnClickListener(mOnSlideMenuItemClickListener);
      } else {
        view.setOnClickListener(mOnSlideMenuItemClickListener);
      }

      info.setViewAttached(view);
      view.setTag(info);

      SlideMenuItem item = (SlideMenuItem)(info.getItemAttached());

      // Set first so that an item's own background, applied further down, replaces it when
      // present.
      view.setBackgroundResource(info.getIndexSelected() >= 0 ? mItemSelectedBackgroundResId : mItemBackgroundResId);

      ImageView iconView = (ImageView)(view.findViewById(R.id.qbu_iv_icon));
      if(iconView != null) {
        if(info.getIndexSelected() >= 0 && mItemSelectedForegroundResId > 0) {
          iconView.setColorFilter(mContext.getResources().getColor(mItemSelectedForegroundResId));
        }
        else {
          iconView.clearColorFilter();
        }

        // Default padding is set again on each call because the URL branch below widens it, and a
        // recycled view would keep the larger padding otherwise.
        int padding = (int) mContext.getResources().getDimension(R.dimen.qbu_preference_item_padding_inner);
        iconView.setPadding(0, padding, padding, padding);

        // The selected icon is used only when the item has one and this entry is selected; a
        // selected entry whose mIconSelectedResId is 0 falls back to mIconResId.
        int iconResId = (item.mIconSelectedResId > 0 && info.getIndexSelected() >= 0 ? item.mIconSelectedResId : item.mIconResId);

        if(item.mIconUrl != null && !item.mIconUrl.isEmpty()) {
          padding = (int) mContext.getResources().getDimension(R.dimen.qbu_preference_item_padding_inner_large);
          iconView.setPadding(0, padding, padding, padding);

          // The local icon serves as placeholder and error image while the URL bitmap loads; the
          // decoded resource is stored in the disk cache and the memory cache stays in use.
          Glide.with(view.getContext()).asBitmap().load(new ServerUrlWrapper(item.mIconUrl, item.mIconUrl, "", null)).placeholder(iconResId).error(iconResId).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).into(iconView);
        }
        else if (iconResId > 0) {
          iconView.setImageResource(iconResId);
        }

        // Visibility depends only on the local icon id, whether or not a URL was loaded.
        iconView.setVisibility(iconResId > 0 ? View.VISIBLE : View.GONE);
      }

      TextView textView = (TextView)(view.findViewById(R.id.qbu_tv_title));
      if (textView != null) {
        textView.setText(item.mTitle);
        // Disabled items use a fixed grey; otherwise the selected tint applies only when the entry
        // is selected and a tint id was given, else the default primary text color.
        if (!item.mIsEnable) {
          textView.setTextColor(0xFF888888);
        } else if (info.getIndexSelected() >= 0 &&
                mItemSelectedForegroundResId > 0)
          textView.setTextColor(mContext.getResources().getColor(mItemSelectedForegroundResId));
        else
          textView.setTextColor(mContext.getResources().getColor(R.color.qbu_color_slide_menu_primary_text));
      }

      TextView subTextView = (TextView)(view.findViewById(R.id.qbu_tv_subtitle));
      if (subTextView != null) {
        if(item.mSubtitle == null) {
          subTextView.setVisibility(View.GONE);
          // Failures while adjusting the title are only logged, so the row is still returned.
          try {
            DebugLog.log("item.mItemType = " + item.mItemType);
            // This item type lets a title with no subtitle wrap to two lines. Every other type is
            // kept to a single line.
            if (item.mItemType == SlideMenuItem.OBU_SM_ITEM_TYPE_TITLE_TWO_LINE_DISPLAY) {
              TextView titleTextView = view.findViewById(R.id.qbu_tv_title);

              titleTextView.setSingleLine(false);
              titleTextView.setMinLines(1);
              titleTextView.setMaxLines(2);
            } else {
              TextView titleTextView = view.findViewById(R.id.qbu_tv_title);
              titleTextView.setSingleLine(true);
            }
          } catch (Exception e) {
            DebugLog.log(e);
          }

        } else {
          subTextView.setVisibility(View.VISIBLE);
          subTextView.setText(item.mSubtitle);
          if (!item.mIsEnable)
            subTextView.setTextColor(0xFF888888);
          else
            subTextView.setTextColor(mContext.getResources().getColor(R.color.qbu_color_slide_menu_secondary_text_color));

          // With a subtitle the title is always kept to one line.
          try {
            TextView titleTextView = view.findViewById(R.id.qbu_tv_title);
            titleTextView.setSingleLine();
          } catch (Exception e) {
            DebugLog.log(e);
          }
        }

        // Sits inside the subtitle-view check, so an item's own background is applied only when
        // the layout has a subtitle view.
        if (item.mBackgoundResId > 0) {
          view.setBackgroundResource(item.mBackgoundResId);
        }
      }

      return view;
    }

    /**
     * Fills up to four cells from the split item; cells past the item count, or with a null item,
     * are made INVISIBLE rather than GONE, so the shown cells keep their places. Every cell gets
     * the whole info as tag, so the tag alone does not tell which cell was tapped.
     */
    private View getSlideMenuItemFourSplitView(int layoutResId, SlideMenuItemInfo info, View view, ViewGroup viewGroup) {
      if(layoutResId < 0 || info == null) return view;

      if (view == null) {
        view = mLayoutInflater.inflate(layoutResId, viewGroup, false);
        if (view == null) return null;
      }

      view.setOnClickListener(mOnSlideMenuItemClickListener);

      view.setTag(info);

      int[] obuTextViewResId = new int[]{R.id.qbu_tv_item_1,
              R.id.qbu_tv_item_2,
              R.id.qbu_tv_item_3,
              R.id.qbu_tv_item_4};

      SlideMenuFourSplitItem slideMenuItem = (SlideMenuFourSplitItem)(info.getItemAttached());
      int itemCount = (slideMenuItem == null ? 0 : slideMenuItem.itemCount());

      for(int i = 0; i < obuTextViewResId.length; i++) {
        TextView textView = (TextView)(view.findViewById(obuTextViewResId[i]));

        if(textView == null) continue;

        textView.setOnClickListener(mOnSlideMenuItemClickListener);
        textView.setTag(info);

        // With 2 items, the third and fourth cells (i = 2 and 3) are hidden.
        if((i + 1) > itemCount) {
          textView.setVisibility(View.INVISIBLE);
          continue;
        }

        SlideMenuItem item = (slideMenuItem == null ? null : slideMenuItem.get(i));

        if(item == null) {
          textView.setVisibility(View.INVISIBLE);
        }
        else {
          textView.setText(item.mTitle);

          // The cell whose index equals the info's selected index, if it has a selected icon,
          // shows that icon on a transparent background; other cells show their normal icon over
          // the row background.
          if(item.mIconSelectedResId > 0 && info.getIndexSelected() == i) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, item.mIconSelectedResId, 0, 0);
            textView.setBackgroundResource(android.R.color.transparent);
          }
          else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, item.mIconResId, 0, 0);
            if(mItemBackgroundResId > 0) textView.setBackgroundResource(mItemBackgroundResId);
          }
          textView.setVisibility(View.VISIBLE);
        }
      }

      // Linked after the cells are filled, as the normal view links its info.
      info.setViewAttached(view);

      return view;
    }

  }

  /**
   * Moves focus along with the list selection: the previously focused child is made unfocusable,
   * then the newly selected row is made focusable and asked to take focus.
   */
  AdapterView.OnItemSelectedListener itemListOnItemSelected = new AdapterView.OnItemSelectedListener() {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      // find child view that has focus
      View v = parent.getFocusedChild();
      if (v != null) {
        // clear previous focus
        v.setFocusable(false);
      }

      if (view != null) {
        // focus on selected item
        view.setFocusable(true);
        view.requestFocus();
      }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
  };
}
