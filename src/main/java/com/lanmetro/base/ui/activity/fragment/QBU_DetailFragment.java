/*
 * Base for detail screens. Its fixed layout has a title, an icon area, a content area, an optional
 * button to play in another app, and a three-column grid of menu icons. onCreateView inflates the
 * base layout, pads it below the status bar, and inflates the subclass's icon and content layouts
 * into their placeholders. Afterwards the base class calls init, which wires up the grid and the
 * button and finally hands the inflated views to initDetailItemLayout. Grid entries come from
 * setGridIconMenuList, often built with generateIconListFromMenuResource, and taps are reported
 * through the onMenuIconClick overloads.
 */
package com.lanmetro.base.ui.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.widget.layoutmanager.QBU_FullyGridLayoutManager;
import com.lanmetro.common.library.util.QCL_ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class QBU_DetailFragment extends QBU_BaseFragment
{
    //[Layout components]
    protected TextView mItemNameTextView = null;

    /**
     * Containers for the subclass's icon and content layouts. They are found in onCreateView,
     * before init runs.
     */
    ViewGroup DetailItemLayoutParent = null;
    ViewGroup DetailcontentLayoutParent = null;
    /**
     * The child views currently inflated into those containers. They are replaced when a layout is
     * inflated again.
     */
    private View mInflatedIconView = null;
    private View mInflatedContentView = null;
    private View mPlayViaOtherAppView = null;
    private View mMenuSeparateLine = null;
    private RecyclerView mButtonMenuRecycleView = null;
    private QBU_FullyGridLayoutManager mGridLayoutManager = null;

    private GridIconMenuAdapter mGridIconMenuAdapter = null;

    /**
     * One instance of this adapter is the click listener for every row. Each row's tag holds its
     * item.
     */
    private class GridIconMenuAdapter extends RecyclerView.Adapter<GridIconMenuHolder> implements View.OnClickListener
    {
        private List<GridMenuIconItem> mGridMenuList = new ArrayList<GridMenuIconItem>();

        public GridIconMenuAdapter()
        {
            super();
        }

        @NonNull
        @Override
        public GridIconMenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.qbu_base_grid_detail_item, parent, false);
            return new GridIconMenuHolder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull GridIconMenuHolder holder, int position)
        {
            // Positions outside the list are skipped, so that row keeps whatever it showed before.
            if(position >= 0 && position < mGridMenuList.size())
            {
                GridMenuIconItem item = mGridMenuList.get(position);
                // A non-zero resource id takes priority. Otherwise the drawable is used, and if
                // that is null the image is cleared.
                if(0 != item.iconImgResId)
                {
                    holder.iconGraph.setImageResource(item.iconImgResId);
                }
                else
                {
                    holder.iconGraph.setImageDrawable(item.iconImgDrawable);
                }
                holder.iconName.setText(item.iconText);
                // The tag lets onClick get the item without looking up its position.
                holder.itemView.setTag(item);
                holder.itemView.setOnClickListener(this);
            }
        }

        @Override
        public int getItemCount()
        {
            return (null != mGridMenuList) ? mGridMenuList.size() : 0;
        }
        /**
         * The list is cleared and then refilled, so each call replaces the items rather than
         * adding to them. setGridIconMenuList only calls this with a non-null, non-empty list.
         */
        public void setIconList(List<GridMenuIconItem> iconList)
        {
            if(null != mGridMenuList)
            {
                mGridMenuList.clear();
                mGridMenuList.addAll(iconList);
            }
        }
        public void clearList()
        {
            if(null != mGridMenuList)
            {
                mGridMenuList.clear();
            }
        }


        @Override
        public void onClick(View v)
        {
            // The id callback runs for every tap. Items built from a menu resource also carry
            // their MenuItem, so they fire the MenuItem callback as well, giving two calls for one
            // tap.
            GridMenuIconItem item = (GridMenuIconItem)v.getTag();
            onMenuIconClick(item.iconId);
            if(null != item.mAttachedMenuItme)
            {
                onMenuIconClick(item.mAttachedMenuItme);
            }
        }
    }
    public static class GridIconMenuHolder extends RecyclerView.ViewHolder
    {
        ImageView iconGraph = null;
        TextView iconName = null;

        public GridIconMenuHolder(View rootView)
        {
            super(rootView);
            iconGraph = rootView.findViewById(R.id.qbu_base_grid_detail_item_icon_image);
            iconName = rootView.findViewById(R.id.qbu_base_grid_detail_item_icon_name);
        }
    }
    /**
     * An item shows either a resource image (iconImgResId not 0) or iconImgDrawable.
     * mAttachedMenuItme is set only by generateIconListFromMenuResource.
     */
    public static class GridMenuIconItem
    {
        public int iconId;
        public int iconImgResId;
        public String iconText;
        public Drawable iconImgDrawable;
        public MenuItem mAttachedMenuItme;
        public GridMenuIconItem()
        {

        }
        public GridMenuIconItem(int iconId, String iconText, int imgResId)
        {
            this.iconId = iconId;
            this.iconText = iconText;
            this.iconImgResId = imgResId;
        }
    }
    public QBU_DetailFragment()
    {
        super();
    }

    /**
     * A non-empty list replaces the grid's items and shows the grid and separator line. A null or
     * empty list clears the grid and hides both. This uses views set in init, so it must be called
     * after init.
     */
    protected void setGridIconMenuList(List<GridMenuIconItem> iconList)
    {
        if(null != mGridIconMenuAdapter && null != iconList && iconList.size() > 0)
        {
            mButtonMenuRecycleView.setVisibility(View.VISIBLE);
            mMenuSeparateLine.setVisibility(View.VISIBLE);
            mGridIconMenuAdapter.setIconList(iconList);
            mGridIconMenuAdapter.notifyDataSetChanged();
        }
        else
        {
            mGridIconMenuAdapter.clearList();
            mGridIconMenuAdapter.notifyDataSetChanged();
            mButtonMenuRecycleView.setVisibility(View.GONE);
            mMenuSeparateLine.setVisibility(View.GONE);
        }
    }

    protected int getIdFragmentContentLayout()
    {
        return R.layout.qbu_fragment_detail_info;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        int statusBarHeight1 = QCL_ScreenUtil.getStatusBarHeight(getActivity());
        // Only the top padding is replaced, by the status bar height, so the content starts below
        // the status bar; the side and bottom padding are kept.
        rootView.setPadding(rootView.getPaddingLeft(), statusBarHeight1, rootView.getPaddingRight(), rootView.getPaddingBottom());

        //----------------------------------------------------------------------------
        DetailItemLayoutParent = rootView.findViewById(R.id.qbu_detail_fragment_item_icon_layout_parent);
        // Both subclass layouts are inflated here, before init runs, so initDetailItemLayout
        // receives views that already exist.
        inflateDetailIconLayout(getDetailItemIconResId(), inflater);

        //----------------------------------------------------------------------------
        DetailcontentLayoutParent = rootView.findViewById(R.id.qbu_detail_fragment_item_detail_content_layout_parent);
        inflateDetailContentLayout(getDetailContentContainerResId(), inflater);
        return rootView;
    }

    abstract protected int getDetailItemIconResId();
    abstract protected int getDetailContentContainerResId();
    protected void inflateDetailIconLayout(int detailItemLayoutId, LayoutInflater inflater)
    {
        // Nothing changes if the container is missing, the id is not positive or there is no
        // inflater. The previous child then stays in place.
        if(null != DetailItemLayoutParent && detailItemLayoutId > 0 && null != inflater)
        {
            if(null != mInflatedIconView)
            {
                DetailItemLayoutParent.removeView(mInflatedIconView);
            }
            // The layout is inflated unattached and then added, so the stored view is the new
            // child itself and a later removeView with it takes it out.
            mInflatedIconView = inflater.inflate(detailItemLayoutId, DetailItemLayoutParent, false);
            DetailItemLayoutParent.addView(mInflatedIconView);
        }
    }
    protected View getInflatedIconView()
    {
        return mInflatedIconView;
    }
    protected void inflateDetailContentLayout(int detailItemLayoutId, LayoutInflater inflater)
    {
        // Follows the same replace-in-place rule as the icon area, applied to the content
        // container.
        if(null != DetailcontentLayoutParent && detailItemLayoutId > 0 && null != inflater)
        {
            if(null != mInflatedContentView)
            {
                DetailcontentLayoutParent.removeView(mInflatedContentView);
            }
            mInflatedContentView = inflater.inflate(detailItemLayoutId, DetailcontentLayoutParent, false);
            DetailcontentLayoutParent.addView(mInflatedContentView);
        }
    }
    protected View getInflatedDetailContentView()
    {
        return mInflatedContentView;
    }
    @Override
    protected boolean init(ViewGroup view)
    {
        Activity owner = getActivity();
        // Returning false when the fragment is not attached makes the base class drop its view
        // references and skip the listener.
        if (null == owner) return false;
        mItemNameTextView = view.findViewById(R.id.ItemTitle);

        mButtonMenuRecycleView= view.findViewById(R.id.icon_button_recycleview);
        // Fixes the grid at three columns, so six items fill two rows.
        mGridLayoutManager = new QBU_FullyGridLayoutManager(getActivity(), 3);
        mButtonMenuRecycleView.setLayoutManager(mGridLayoutManager);

        mPlayViaOtherAppView = view.findViewById(R.id.qbu_detail_textview_play_via_third_party);
        if(hasPlayWithThirdPartyButton())
        {
            mPlayViaOtherAppView.setVisibility(View.VISIBLE);
            mPlayViaOtherAppView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPlayViaOtherClick();
                }
            });
        }
        else
        {
            mPlayViaOtherAppView.setVisibility(View.GONE);
        }
        mMenuSeparateLine = view.findViewById(R.id.qbu_detail_fragment_bottom_separate_Line);
        mGridIconMenuAdapter = new GridIconMenuAdapter();
        mButtonMenuRecycleView.setAdapter(mGridIconMenuAdapter);
        // The grid and separator start hidden until setGridIconMenuList gets a non-empty list.
        mButtonMenuRecycleView.setVisibility(View.GONE);
        mMenuSeparateLine.setVisibility(View.GONE);

        // The subclass's own setup decides whether init counts as a success.
        return initDetailItemLayout(view, mInflatedIconView, mInflatedContentView);
    }

    @Override
    protected void deinit()
    {

    }

    @Override
    protected boolean hasFragmentOptionsMenu()
    {
        // With this false, the base class never forwards menu creation, preparation or selection
        // to the hooks.
        return false;
    }
    //true: this detail page has the button to play via a third-party app
    //false: this detail page does not have that button
    abstract protected boolean hasPlayWithThirdPartyButton();
    abstract protected boolean initDetailItemLayout(View viewFragment, View inflatedIconView, View inflatedContentView);
    protected void setItemName(String itemName)
    {
        if(null != mItemNameTextView)
        {
            mItemNameTextView.setText(itemName);
        }
    }
    protected void setPlayViaOtherAppButtonName(String itemName)
    {
        // Sets the label only when the button is enabled. The cast requires that view to be a
        // TextView.
        if(hasPlayWithThirdPartyButton() && null != mPlayViaOtherAppView)
        {
            ((TextView)mPlayViaOtherAppView).setText(itemName);
        }
    }
    protected void setPlayViaOtherClick()
    {
        if(hasPlayWithThirdPartyButton())
        {

        }
    }
    abstract protected void onMenuIconClick(int iconId);
    //call by self
    abstract protected void onMenuIconClick(MenuItem item);
    /**
     * Inflates the menu resource into the Menu of a throwaway PopupMenu with no anchor, only to
     * read its items. Each item becomes a grid entry with its id, title, icon and a link back to
     * the MenuItem, in menu order, so a four-item menu gives four entries. A null context returns
     * null.
     */
    public ArrayList<GridMenuIconItem> generateIconListFromMenuResource(Context context, int menuResId)
    {
        if(null == context) return null;

        Menu menu = new PopupMenu(context, null).getMenu();
        MenuInflater menuInflater = new MenuInflater(context);
        menuInflater.inflate(menuResId, menu);
        ArrayList<GridMenuIconItem> iconList = new ArrayList<GridMenuIconItem>();
        for(int i = 0; i<menu.size(); i++)
        {
            MenuItem item = menu.getItem(i);
            GridMenuIconItem detailItem = new GridMenuIconItem();
            detailItem.iconId = item.getItemId();
            detailItem.iconText = item.getTitle().toString();
            detailItem.iconImgDrawable = item.getIcon();
            detailItem.mAttachedMenuItme = item;
            iconList.add(detailItem);
        }
        return iconList;
    }
}
