/*
 * Builds rows for an album picker. SimpleAdapter first binds each row from its data map, then
 * getView overwrites the two text lines, the check icon and the thumbnail from the
 * AlbumDisplayInfo at the same position. Tapping a row flips that album's selection flag and icon,
 * then passes the click on to any listener set through setClickListener. The entries copied into
 * the private list are the caller's own objects, so selection changes show through to the caller's
 * albums.
 */
package com.zendavel.mobile.qumagie.common.uicomponent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.component.autoupload.AlbumDisplayInfo;
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil;
import com.lanmetro.base.ui.widget.dialog.QBU_UtilViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectAlbumTwoLineAdapter extends SimpleAdapter 
{
    private View.OnClickListener selectConnectOnItemClick = null;
	private static final int DEFAULT_CHECKICON_CHECKED = R.drawable.icons_system_checkbox_selected;
	private static final int DEFAULT_CHECKICON_UNCHECKED = R.drawable.icons_system_checkbox_normal;
	private int textResID = -1;
	private Context context = null;
	/**
	 * Matched to rows by index, so row N is dressed with album N; rows past the end of this list
	 * keep only what SimpleAdapter bound.
	 */
	private ArrayList<AlbumDisplayInfo> arrayItemList = new ArrayList<AlbumDisplayInfo>();


	public SelectAlbumTwoLineAdapter(Context context,
						List<? extends Map<String,?>> data,
						int resource,
						String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.context = context;
		arrayItemList.clear();
	}

	public SelectAlbumTwoLineAdapter(Context context,
								 List<? extends Map<String,?>> data,
								 List<AlbumDisplayInfo> albumList,
								 int resource,
								 String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.context = context;
		arrayItemList.clear();
		if(albumList!=null && albumList.size()>0){
			arrayItemList.addAll(albumList);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);

		if (v != null)
		{
			QBU_UtilViewHolder mHolder = new QBU_UtilViewHolder();
			mHolder.position = position;
			v.setTag(mHolder);

			TextView tv;
			tv = (TextView) v.findViewById(R.id.textView_MasterDescriptor);
			TextView tv2;
			tv2 = (TextView) v.findViewById(R.id.textView_SlaveDescriptor);


			final ImageView selectIcon = (ImageView) v.findViewById(R.id.qbu_base_item_check);
			ImageView itemImageView =(ImageView)v.findViewById(R.id.qbu_base_item_graph);

				AlbumDisplayInfo albumTempItem = null;
				// A short or empty album list leaves albumTempItem null, so that row keeps its
				// SimpleAdapter text and a click on it only reaches the outer listener.
				if (arrayItemList!=null && arrayItemList.size()>position) {
					albumTempItem = arrayItemList.get(position);
				}
			final AlbumDisplayInfo albumItem = albumTempItem;

			// A fresh listener is attached on every call, so a recycled view never toggles the
			// album it showed before.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// rows without an album entry have no selection state to toggle
					if (albumItem != null) {
						albumItem.setSelect( !albumItem.isSelect());

						if (albumItem.isSelect()) {
							selectIcon.setImageResource(R.drawable.icons_system_checkbox_selected);
						} else {
							selectIcon.setImageResource(R.drawable.icons_system_checkbox_normal);
						}
					}
					// Runs after the flag has flipped and receives the tapped row view, whose tag
					// carries the position.
					if (selectConnectOnItemClick != null)
						selectConnectOnItemClick.onClick(v);
				}
			});


				if (albumTempItem != null) {
					if (tv != null)
						tv.setText(albumTempItem.getAlbumName());

					if (tv2 != null)
						tv2.setText(albumTempItem.getAlbumPath());

					// The icon is repainted from the flag on every bind, so a recycled row cannot
					// keep another album's check state.
					if (selectIcon != null) {
						if (albumTempItem.isSelect()) {
							selectIcon.setImageResource(R.drawable.icons_system_checkbox_selected);
						} else {
							selectIcon.setImageResource(R.drawable.icons_system_checkbox_normal);
						}
					}
					if (itemImageView != null) {
						String imagePath = albumTempItem.getThumbnailPath();

						PhotoDisplayUtil.getInstance().displayThumbImageWithGlide(imagePath, itemImageView);
					}
				}

		}

		return v;
	}


	public void setClickListener(View.OnClickListener connectOnClick)
	{
		selectConnectOnItemClick = connectOnClick;
	}


	public void setTextAppearance(int resid)
	{
		textResID = resid;
	}
}
