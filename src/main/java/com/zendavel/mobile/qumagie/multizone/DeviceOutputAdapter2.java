/*
 * Backs a list of output devices for playback, in which header rows titled with section names are
 * mixed with content rows that each describe one render device. setItems fills the list, and
 * getView binds each row through a view holder kept in the row view's tag, recording the row's
 * position each time it binds. The two shared click listeners later read that position to map a
 * clicked row or refresh button back to its DeviceOutputItem, and they forward it to the
 * DeviceOutputListener registered with setItemClickListener. Device rows are coloured, marked and
 * given icons from their activity state, their selection flag and their device type string.
 */
package com.zendavel.mobile.qumagie.multizone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2;
import com.lanmetro.common.library.datastruct.multizone.QCL_RenderDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceOutputAdapter2 extends BaseAdapter {

    /**
     * Holds the adapter's own copy of the rows; holders store indexes into this list, so the click
     * listeners check each stored index against its current size before using it.
     */
    private ArrayList<DeviceOutputItem> mItems = new ArrayList<>();
    /**
     * Receives row and refresh clicks; while it is null, both click listeners do nothing.
     */
    private DeviceOutputListener mListener = null;
    
    public void setItems(List<DeviceOutputItem> arrayItems)
    {
        // Replaces rather than appends, so the caller's list can be changed afterwards without
        // affecting the adapter's own list.
        mItems.clear();
        mItems.addAll(arrayItems);
    }
    
    @Override
    public int getCount() {
        if (null != mItems)
        {
            return mItems.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (null != mItems)
        {
            return mItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps one recycle pool per type, so each viewType returned below must lie in
        // 0..VIEW_TYPE_COUNT-1, that is TYPE_HEADER or TYPE_CONTENT.
        return DeviceOutputItem.VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Recycling depends on this: a convertView passed to getView always comes from the same
        // type, which is why the tag casts in getView match the holder class.
        return mItems.get(position).viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Context context = parent.getContext();
        
        // An out-of-range position gets no view at all instead of throwing on the list lookup.
        if (position < 0 || position >= mItems.size())
        {
            return null;
        }
        DeviceOutputItem item = mItems.get(position);
        switch (item.viewType)
        {
            case DeviceOutputItem.TYPE_HEADER:
                if (convertView == null) {
                    // Inflating with a null root means layout parameters on the XML root element
                    // are not applied; the click listener is cleared so header rows react only
                    // through their refresh button.
                    convertView = LayoutInflater.from(context).inflate(R.layout.widget_listitem_deviceoutput_header, null);
                    convertView.setOnClickListener(null);
                    convertView.setLongClickable(false);
                    final HeaderViewHolder holder = new HeaderViewHolder(convertView);
                    convertView.setTag(holder);
                }

                HeaderViewHolder holder = (HeaderViewHolder) convertView.getTag();
                // The position is rewritten on every bind because a recycled view may now show a
                // different row, and the refresh listener reads this value at click time.
                holder.position = position;
                
                String title;
                // Known English section titles are swapped for localized strings, and any other
                // title is shown as given; for example "DLNA&Airplay" is shown as
                // R.string.dlna_airplay.
                if(item.tittleString.equals("Selected output device")){
                    title = context.getString(R.string.select_output_device);
                }
                else if(item.tittleString.equals("DLNA&Airplay")){
                    title = context.getString(R.string.dlna_airplay);
                }
                else{
                    title = item.tittleString;
                }
                
                holder.headerTitleView.setText(title);

                // Order matters here: setRefreshable(true) shows the button and hides the spinner,
                // and setIsSearching then overrides both, so a refreshing header shows only the
                // progress bar.
                if (item.hasRefreshBtn())
                {
                    holder.setRefreshable(true);
                    holder.setIsSearching(item.isRefreshing);
                    holder.btnRefreshView.setOnClickListener(mBtnRefreshOnClickListener);
                }
                else
                {
                    holder.setRefreshable(false);
                    holder.btnRefreshView.setOnClickListener(null);
                }
                break;

            case DeviceOutputItem.TYPE_CONTENT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.widget_listitem_deviceoutput_target, null);
                    convertView.setLongClickable(false);
                    final ChildViewHolder childHolder = new ChildViewHolder(convertView);
                    convertView.setTag(childHolder);
                }

                ChildViewHolder holder2 = (ChildViewHolder) convertView.getTag();
                // The index is refreshed for the same reason as the header's: mItemOnClickListener
                // reads it to find the item after a recycled view has been rebound.
                holder2.position = position;
                
                QCL_RenderDeviceInfo device = item.device;
                String name = device.getBaseDeviceName();
                String type = device.getBaseDeviceType();
                boolean isActive = false;
                boolean displayIcon = true;
                
                // Device names are matched against fixed English labels. The streaming entry
                // counts as active when the media player manager has a local cache list, and the
                // "Device not found" placeholder gets a localized label and no click listener, so
                // tapping it does nothing.
                if (name.equals("Streaming mode")) {
                    isActive = MediaPlayerManagerV2.getInstance().hasLocalCacheList();
                    name = context.getString(R.string.streaming_mode);
                    convertView.setOnClickListener(mItemOnClickListener);
                }
                else if(name.equals("Device not found")){
                    name = context.getString(R.string.device_not_found);
                    convertView.setOnClickListener(null);
                    displayIcon = false;
                }
                else {
                    // Real devices take their active state from MultiZoneUtil and are clickable.
                    isActive = MultiZoneUtil.isActive(device);
                    convertView.setOnClickListener(mItemOnClickListener);
                }
                holder2.deviceNameView.setText(name);
                // Active devices get a highlighted name colour, and the selection mark follows the
                // item's isSelect flag.
                holder2.setActive(isActive);
                holder2.setSelected(item.isSelect);
                if(displayIcon){
                    int iconResId = getDeviceIcon(type,isActive);
                    holder2.setIcon(iconResId);
                }
                else{
                    int iconResId = getDeviceIcon(type,isActive);
                    holder2.setIcon(iconResId);
                    holder2.setIcon(-1);
                }
                break;

            default:
                break;
        }

        return convertView;
    }

    /**
     * Maps a device type string to an on or off icon by case-insensitive comparison; for example
     * "NAS DLNA DEVICE" with isActive true gives qbu_ic_multizone_dlna_on. A null type or an
     * unmatched type falls through to the unknown-device icons.
     */
    private int getDeviceIcon(String type, boolean isActive) {
        if (type != null) {
            if (type.equalsIgnoreCase("Nas dlna device")) {
                if (isActive)
                    return R.drawable.qbu_ic_multizone_dlna_on;
                else
                    return R.drawable.qbu_ic_multizone_dlna_off;
            } else if (type.equalsIgnoreCase("Nas Airplay device")) {
                if (isActive)
                    return R.drawable.qbu_ic_multizone_airplay_on;
                else
                    return R.drawable.qbu_ic_multizone_airplay_off;
            } else if (type.equalsIgnoreCase("Nas audio output device")) {
                if (isActive)
                    return R.drawable.qbu_ic_multizone_earphone_audio_on;
                else
                    return R.drawable.qbu_ic_multizone_earphone_audio_off;
            } else if (type.equalsIgnoreCase("Nas chromecast device")) {
                if (isActive)
                    return R.drawable.qbu_ic_multizone_chromecast_on;
                else
                    return R.drawable.qbu_ic_multizone_chromecast_off;
            } else if (type.equalsIgnoreCase("The machine device")) {
                if (isActive) {
                    return R.drawable.qbu_ic_multizone_streaming_mode_on;
                } else {
                    return R.drawable.qbu_ic_multizone_streaming_mode_off;
                }
            }
        }
        if (isActive)
            return R.drawable.qbu_ic_multizone_unknown_on;
        else
            return R.drawable.qbu_ic_multizone_unknown_off;
    }
    
    /**
     * Caches the header row's child views, and ties the row to its list position for
     * mBtnRefreshOnClickListener.
     */
    class HeaderViewHolder {

        public View itemView;
        public int position;
        public TextView headerTitleView;
        public ImageButton btnRefreshView;
        ProgressBar progressView;

        public HeaderViewHolder(View view) {
            itemView = view;
            headerTitleView = (TextView) view.findViewById(R.id.textView_DeviceOutputListHeader);
            btnRefreshView = (ImageButton) itemView.findViewById(R.id.imageButton_DeviceOutputListHeaderRefresh);
            progressView = (ProgressBar) itemView.findViewById(R.id.progressBar_DeviceOutputListHeaderSearching);
        }

        public void setRefreshable(boolean flag)
        {
            // INVISIBLE keeps the button's layout space when a header has no refresh action, and
            // the spinner starts hidden in both cases.
            btnRefreshView.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
            progressView.setVisibility(View.INVISIBLE);
        }

        public void setIsSearching(boolean flag)
        {
            // GONE removes whichever of the button or spinner is not shown, so the other one takes
            // its place.
            btnRefreshView.setVisibility(flag ? View.GONE : View.VISIBLE);
            progressView.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Caches the device row's child views, together with the row's list position that
     * mItemOnClickListener reads.
     */
    class ChildViewHolder {

        public View itemView;
        public int position;
        TextView deviceNameView;
        ImageView selectedView;
        ImageView deviceIconView;

        public ChildViewHolder(View view) {
            itemView = view;
            deviceNameView = (TextView) view.findViewById(R.id.textView_DeviceOutputDeviceName);
            selectedView = (ImageView) itemView.findViewById(R.id.imageView_DeviceOutputSelected);
            deviceIconView = (ImageView) itemView.findViewById(R.id.imageView_DeviceOutputDeviceIcon);
        }

        public void setActive(boolean flag)
        {
            if (flag)
            {
                // An active device uses a colour resource, while an inactive one uses a fixed ARGB
                // literal.
                deviceNameView.setTextColor(itemView.getContext().getResources().getColor(R.color.holo_blue_light));
            }
            else
            {
                deviceNameView.setTextColor(0xFF323437);
            }
        }
        
        public void setSelected(boolean flag)
        {
            selectedView.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        }
        
        public void setIcon(int id)
        {
            // A resource id of 0 is never valid on Android, so 0 here means "no icon" and hides
            // the image view.
            if (id == 0)
            {
                deviceIconView.setVisibility(View.INVISIBLE);
                return;
            }
            deviceIconView.setImageResource(id);
            deviceIconView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Shared by every clickable device row; it finds the row's current item through the
     * ChildViewHolder stored in the clicked view's tag.
     */
    private View.OnClickListener mItemOnClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag instanceof ChildViewHolder)
            {
                if (null != mListener)
                {
                    int position = ((ChildViewHolder) tag).position;
                    // The stored position may be stale if the list has shrunk since the row was
                    // bound, so it is range-checked before use.
                    if (position >= 0 && position < mItems.size())
                    {
                        mListener.onItemClick(v, mItems.get(position));
                    }
                }
            }
        }
        
    };

    private View.OnClickListener mBtnRefreshOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The refresh button is expected two levels below the header's root view, which is the
            // view tagged in getView; a different nesting in the header layout would make the tag
            // check fail and the click would do nothing.
            ViewParent parent = v.getParent().getParent();
            if (parent instanceof ViewGroup)
            {
                Object tag = ((ViewGroup)parent).getTag();
                if (tag instanceof HeaderViewHolder)
                {
                    if (null != mListener)
                    {
                        int position = ((HeaderViewHolder) tag).position;
                        if (position >= 0 && position < mItems.size())
                        {
                            mListener.onRefreshClick(v, mItems.get(position));
                        }
                    }
                }
            }
        }

    };
    
    /**
     * onItemClick comes from content rows and onRefreshClick from a header's refresh button; each
     * passes the clicked view and the DeviceOutputItem bound at that moment.
     */
    public interface DeviceOutputListener
    {
        void    onItemClick(View button, DeviceOutputItem item);
        void    onRefreshClick(View button, DeviceOutputItem item);
    }

    public void setItemClickListener(DeviceOutputListener listener)
    {
        mListener = listener;
    }
    
}
