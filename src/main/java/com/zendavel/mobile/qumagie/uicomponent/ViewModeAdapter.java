/*
 * Supplies the entries of a view-mode picker from two parallel lists of icon drawables and label
 * strings, built once in the constructor. Timeline and folder entries are included only when their
 * flags are set, while grid and list are always added.
 */
package com.zendavel.mobile.qumagie.uicomponent;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavel.mobile.qumagie.R;

import java.util.ArrayList;
import java.util.List;

public class ViewModeAdapter extends BaseAdapter {
	@SuppressWarnings("unused")
	private static final String TAG = "ImageAdapter";

	private boolean mHasFolderView = true;
	private boolean mHasTimelineView = true;

	private Context mContext;

	/**
	 * Always the same length as textList, because each branch adds one entry to each list;
	 * getCount relies on this.
	 */
	final List<Integer> iconList = new ArrayList<Integer>();
	final List<String> textList = new ArrayList<String>();

	public ViewModeAdapter(Context context, boolean hasFolderView, boolean hasTimelineView) {
		mContext = context;
		mHasFolderView = hasFolderView;
		mHasTimelineView = hasTimelineView;
		Resources res = context.getResources();
		String[] viewModeItems = res.getStringArray(R.array.view_mode_items);

		// The order is timeline, folder, grid, then list, so positions shift with the flags; with
		// hasTimelineView true and hasFolderView false, grid is at position 1.
		if(mHasTimelineView){
			this.textList.add(viewModeItems[0]);
			this.iconList.add(R.drawable.btn_timeline_viewmode_effect);
		}

		if(mHasFolderView){
			// The array must have at least five items when folder view is on, and at least three
			// otherwise.
			this.textList.add(viewModeItems[4]);
			this.iconList.add(R.drawable.btn_folder_viewmode_effect);
		}

		this.textList.add(viewModeItems[1]);
		this.textList.add(viewModeItems[2]);
		this.iconList.add(R.drawable.btn_grid_viewmode_effect);
		this.iconList.add(R.drawable.btn_list_viewmode_effect);
	}

	public int getCount() {
		return iconList.size();
	}

	/**
	 * Returns no item object and a fixed ID of 0, so callers must work from the position alone.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Inflates the layout and caches its child views in a ViewHolder only for new views; recycled
	 * views reuse the holder stored in the tag.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.widget_view_mode_content, null);

			holder = new ViewHolder();
			LinearLayout infoLayout = (LinearLayout) convertView.findViewById(R.id.relaGrid);
			holder.imgMenu = (ImageView) infoLayout.findViewById(R.id.chooseImage);

			// setPadding takes raw pixels, so this is 8 px on each side whatever the screen
			// density.
			holder.imgMenu.setPadding(8, 8, 8, 8);
			holder.txtIcon = (TextView) infoLayout.findViewById(R.id.chooseText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Bind on every call so recycled views show the item at this position
		holder.imgMenu.setImageResource(iconList.get(position));
		holder.txtIcon.setText(textList.get(position));
		return convertView;
	}

	static class ViewHolder {
		ImageView imgMenu = null;
		TextView txtIcon = null;
	}
}
