/*
 * Spinner adapter over a string array: the closed spinner shows a fixed main title above the
 * string at the selected position, and the opened list shows only the string for each row. getView
 * and getDropDownView each inflate their own row layout on first use. They cache the row's
 * TextViews in a holder stored as the view's tag, so a reused row skips findViewById. The
 * constructor's array is both the adapter's data and the source each bind path reads by index.
 */
package com.zendavel.mobile.qumagie.uicomponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.util.Constants;

public class MySpinnerAdapter extends ArrayAdapter<String>
{

	private int PORTRAIT_TYPE_LAYOUT = 0;
	private int LANDSCAPE_TYPE_LAYOUT = 1;
	private String mSubTitleList[];
	private String mMainTitle;
	private Context mContext;
	/**
	 * The same array backs the ArrayAdapter count and mSubTitleList, so each position the spinner
	 * asks for indexes inside it.
	 */
	public MySpinnerAdapter(Context context, int resource, String[] SubTitle, String MainTitle) {
	 super(context, resource, SubTitle);
	 mSubTitleList= SubTitle;
	 mMainTitle = MainTitle;
	 mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	 return getCustomView(position, convertView, parent);
	}
   
	/**
	 * The type comes only from the global display mode; the position is ignored.
	 */
	@Override
    public int getItemViewType(int position) {
        if (Constants.SCREEN_DISPLAY_MODE == "LANDSCAPE") {
            return LANDSCAPE_TYPE_LAYOUT;
        } else {
            return PORTRAIT_TYPE_LAYOUT;
        }
    }
	
	public View getCustomView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		getItemViewType(position);
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.customspinner_item, null);
			viewHolder = new ViewHolder();
			viewHolder.txtMain = (TextView) convertView.findViewById(R.id.TextViewMain);
			viewHolder.txtSub = (TextView) convertView.findViewById(R.id.TextViewSub);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		// The main title is the same for every position; only the second line follows the
		// position.
		viewHolder.txtMain.setText(mMainTitle);
		viewHolder.txtSub.setText(mSubTitleList[position]);
       

		return convertView;
	}
	
	 @Override
    public int getViewTypeCount() {
        return 1;
    }

	class ViewHolder {
		TextView txtMain;
		TextView txtSub;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		DropDownViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating against parent without attaching gives the row layout params suited to the
			// spinner's list.
			convertView = inflater.inflate(R.layout.spinner_item, parent, false);
			holder = new DropDownViewHolder();
			holder.mTitle = (TextView) convertView.findViewById(R.id.TextView);
			convertView.setTag(holder);
		} else {
			holder = (DropDownViewHolder) convertView.getTag();
		}

		
		
		holder.mTitle.setText(mSubTitleList[position]);

		return convertView;
	}
	public class DropDownViewHolder {

		TextView mTitle;
	}
}
