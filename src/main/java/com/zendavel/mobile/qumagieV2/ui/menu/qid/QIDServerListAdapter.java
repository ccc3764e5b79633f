/*
 * Binds a list of QCL_Server entries to rows that show the model name, host, a cloud-ownership
 * badge and a tinted device icon. getView reuses recycled rows through ViewHolder and rebinds
 * every visual part on each call, so state from a row's previous server never shows through. A tap
 * on a row reports that row's server to the listener registered with setItemClickListener.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.qid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zendavel.deviceicon.QnapDeviceIcon;
import com.zendavel.deviceicon.imp.IconPath;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.util.GlideApp;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.glidelib.svg.DeviceIconModelNameWrapper;

import java.util.ArrayList;

/**
 * Adapter to deal with servers list
 */

public class QIDServerListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<QCL_Server> arrayListServerData=new ArrayList<>();
    /**
     * Last style color string seen, kept so getView only parses a color when the string changes;
     * null until the first row is bound.
     */
    private String iconColor;
    /**
     * Parsed ARGB value of iconColor, applied as the device icon tint.
     */
    private int useColor;

    public QIDServerListAdapter(Context context, ArrayList<QCL_Server> arrayListServerData) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        // The caller's list replaces the empty default, so getCount and getItem read that list
        // directly.
        this.arrayListServerData = arrayListServerData;
    }

    /**
     * The row click handler calls this without a null check, so it must be set before any row can
     * be tapped.
     */
    private ServerItemClicklistener mServerItemClicklistener;

    interface ServerItemClicklistener {
        public void onServerItemClick(QCL_Server mServerData);
    }

    public void setItemClickListener(ServerItemClicklistener mListener) {
        mServerItemClicklistener = mListener;
    }

    @Override
    public int getCount() {
        return this.arrayListServerData.size();
    }

    @Override
    public QCL_Server getItem(int position) {
        return this.arrayListServerData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item ID, so IDs are not stable if the list contents
        // change.
        return position;
    }

    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        final QCL_Server mServerData=arrayListServerData.get(position);
        View view = convertView;
        ViewHolder mHolder;
        // A null convertView means no recycled row is available: the row is inflated and its child
        // views are looked up once and stored in the tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.qid_server_item, null, false);

            mHolder = new ViewHolder();
            mHolder.serverName = view.findViewById(R.id.textview_servername);
            mHolder.serverIP = view.findViewById(R.id.textview_hostip);
            mHolder.cloudIcon = view.findViewById(R.id.img_cloud_icon);
            // The drawable from the layout is saved once at inflation, so a recycled row that
            // earlier showed a mine, shared or organization badge can be restored for other belong
            // types.
            mHolder.defaultCloudIcon = mHolder.cloudIcon.getDrawable();
            mHolder.nasIcon = view.findViewById(R.id.img_serverlogin_server);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        mHolder.serverName.setText(mServerData.getDisplayModelName());
        mHolder.serverIP.setText(mServerData.getHost());

        // Only the mine, shared-to-me and organization types set a cloud icon. Any other value
        // shows the image defined in the layout.
        if(mServerData.getCloudDeviceBelongType()== QCL_Server.CLOUD_DEVICE_TYPE_MINE)
            mHolder.cloudIcon.setImageResource(com.zendavel.media.R.drawable.qbu_cloud_mine_nas);
        else if(mServerData.getCloudDeviceBelongType()== QCL_Server.CLOUD_DEVICE_TYPE_SHARED_TO_ME)
            mHolder.cloudIcon.setImageResource(com.zendavel.media.R.drawable.qbu_cloud_share_nas);
        else if(mServerData.getCloudDeviceBelongType()== QCL_Server.CLOUD_DEVICE_TYPE_ORGANIZATION)
            mHolder.cloudIcon.setImageResource(com.zendavel.media.R.drawable.qbu_cloud_org);
        else
            mHolder.cloudIcon.setImageDrawable(mHolder.defaultCloudIcon);

        // The lower-cased model name selects the icon. A Glide load, without disk caching, runs
        // only when a non-empty path exists, and the generic NAS drawable is used on error.
        IconPath mIconPath = QnapDeviceIcon.getPath(mServerData.getDisplayModelName().toLowerCase());
        if (mIconPath != null && !TextUtils.isEmpty(mIconPath.path)) {
            GlideApp.with(mContext)
                    .as(BitmapDrawable.class)
                    .load(new DeviceIconModelNameWrapper(mServerData.getDisplayModelName().toLowerCase(),null))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(com.zendavel.media.R.drawable.ic_nas_0b_t1)
                    .into(mHolder.nasIcon);
        } else {
            // Clearing cancels any Glide request still pending for this recycled ImageView, so an
            // earlier row's icon cannot arrive later and replace the fallback set next.
            GlideApp.with(mContext).clear(mHolder.nasIcon);
            mHolder.nasIcon.setImageResource(com.zendavel.media.R.drawable.ic_nas_0b_t1);
        }

        //setColor
        if(iconColor == null){
            iconColor = QnapDeviceIcon.getCurrentStyleColorString();
            useColor = Color.parseColor(iconColor);
        }else{
            String newColor = QnapDeviceIcon.getCurrentStyleColorString();
            if(!newColor.equals(iconColor)){
                iconColor = newColor;
                useColor = Color.parseColor(iconColor);
            }
        }
        mHolder.nasIcon.setColorFilter(useColor);

        // A new listener is attached on every bind and captures this position's server, so a
        // recycled row reports its current item and not the one it first showed.
        view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mServerItemClicklistener.onServerItemClick(mServerData);
                }
        });
        return view;
    }

    /**
     * Caches one row's child views plus the layout's original cloud drawable.
     */
    static class ViewHolder {
        ImageView nasIcon=null,cloudIcon=null;
        Drawable defaultCloudIcon=null;
        TextView serverName=null, serverIP=null;
    }
}
