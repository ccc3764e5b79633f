/*
 * Backs a folder list view. setFodlerList replaces the rows, optionally putting a "..." entry
 * first whose realPath is the BACK_TO_UP_LEVEL marker, and loads the two icons from resources on
 * its first call. getView inflates or reuses a row and picks the back icon for the marker entry
 * and the folder icon otherwise. setFodlerList must run before the first getView, because the
 * drawables stay null until then.
 */
package com.zendavel.mobile.qumagie.fragment.pathselector;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavel.mobile.qumagie.R;

import java.util.ArrayList;

public class PathSelectorApadter extends BaseAdapter {
    /**
     * realPath of the up-level row; getView compares against it with ==, so only this very
     * constant marks that row, not an equal string built elsewhere.
     */
    static final String BACK_TO_UP_LEVEL = "PathSelectAdapter-back-to-upper-level";
    Context mContext = null;
    Drawable mFolderDrawable = null;

    Drawable mReturnDrawable = null;


    ArrayList<PathContainer> mCurrentFolderList = new ArrayList<PathContainer>();

    public PathSelectorApadter(Context cotext) {
        mContext = cotext;
    }

    /**
     * Clears first, so each call replaces the list rather than appending; mList must be non-null
     * for addAll. Icons load only once, and only if a context was given.
     */
    public void setFodlerList(ArrayList<PathContainer> mList, boolean backOpt) {
        mCurrentFolderList.clear();
        if (backOpt) {
            mCurrentFolderList.add(new PathContainer("...", BACK_TO_UP_LEVEL));
        }
        mCurrentFolderList.addAll(mList);
        if (mFolderDrawable == null && mContext != null) {
            mFolderDrawable = mContext.getResources().getDrawable(R.drawable.icons_folder_default);
            mReturnDrawable = mContext.getResources().getDrawable(R.drawable.icons_folder_back);
        }
    }

    @Override
    public int getCount() {
        return mCurrentFolderList.size();
    }

    @Override
    public Object getItem(int position) {
        // An empty list yields null instead of an exception, but with items present an
        // out-of-range position still throws from ArrayList.get.
        if (mCurrentFolderList.size() > 0) {
            return mCurrentFolderList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PathContainer item = (PathContainer) getItem(position);
        // A holder kept in the view's tag lets recycled rows skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.hd_folder_listview_item, null);
            folderItemViewHodler folderItem = new folderItemViewHodler();
            folderItem.mfolderImage = (ImageView) convertView.findViewById(R.id.listImage);
            folderItem.mfolderImage.setImageDrawable(mFolderDrawable);
            folderItem.mFolderName = (TextView) convertView.findViewById(R.id.ItemTitle);
            convertView.setTag(folderItem);
        }
        // The icon is set on every bind, not only on inflate, because a recycled row may last have
        // shown the other icon.
        folderItemViewHodler folder = (folderItemViewHodler) convertView.getTag();
        //set image
        if (item.realPath == BACK_TO_UP_LEVEL) {
            folder.mfolderImage.setImageDrawable(mReturnDrawable);
        } else {
            folder.mfolderImage.setImageDrawable(mFolderDrawable);
        }
        //set Name
        folder.mFolderName.setText(item.displayPath);
        return convertView;
    }

    class folderItemViewHodler {
        public ImageView mfolderImage = null;
        public TextView mFolderName = null;
    }

}
