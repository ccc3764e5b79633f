/*
 * Supplies a list view with one ServerListItem row per QCL_Server. Each row gets the name, the
 * host resolved to an IP, the username, the model icon, the theme tint and a cloud ownership
 * badge. The constructor copies the given list, so later changes to the caller's list do not show
 * here. The owner sets the mode and the three Handler fields: getView passes the click handler to
 * every row, and the long click and edit handlers only in MODE_EDIT, which is the initial mode.
 * The icon tint is cached across rows and parsed again only when the theme color string changes.
 */
package com.zendavel.mobile.qumagie.common.uicomponent;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendavel.deviceicon.QnapDeviceIcon;
import com.zendavel.deviceicon.imp.IconPath;
import com.zendavel.mobile.qumagie.R;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.datastruct.QCL_Server;

import java.util.ArrayList;

public class ServerListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Private copy of the servers; a row's position indexes into it and also serves as its item
     * id.
     */
    private ArrayList<QCL_Server> arrayListServerData;
    private Context context = null;
    private int mMode;
    private Handler mServerMoreEditNotifyHandler;
    private Handler mClickItemNotifyHandler;
    private Handler mLongClickItemNotifyHandler;

    private DisplayImageOptions iconOption;
    /**
     * Last color string read from QnapDeviceIcon, paired with useColor, which holds its parsed
     * value; null until the first row is bound.
     */
    private String iconColor;
    private int useColor;

    public static final int MODE_EDIT = 1;
    public static final int MODE_NORMAL = 0;

    public ServerListAdapter(Context context, ArrayList<QCL_Server> arrayListServerData) {
        this.arrayListServerData = new ArrayList<>();
        mMode = MODE_EDIT;
        this.context = context;
        // Copies element by element so the adapter owns its list; a null argument throws here.
        for (int i = 0; i < arrayListServerData.size(); i++)
            this.arrayListServerData.add(arrayListServerData.get(i));
        mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Icons are cached in memory only, not on disk.
        iconOption = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(false).build();
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setServerMoreEditNotifyHandler(Handler mHandler) {
        mServerMoreEditNotifyHandler = mHandler;
    }

    public void setClickItemNotifyHandler(Handler mHandler) {
        mClickItemNotifyHandler = mHandler;
    }

    public void setLongClickItemNotifyHandler(Handler mHandler) {
        mLongClickItemNotifyHandler = mHandler;
    }



    @Override
    public int getCount() {
        return arrayListServerData.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListServerData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int mPosition, View view, ViewGroup parent) {

        // An out-of-range position returns no view instead of throwing.
        if (arrayListServerData.size() <= mPosition)
            return null;
        QCL_Server server = arrayListServerData.get(mPosition);
        ServerListItem deviceWidget = null;
        // A recycled row is reused by casting, so the layout's root view must be a ServerListItem.
        if (view == null)
            deviceWidget = (ServerListItem) mInflater.inflate(R.layout.hd_widget_server_item, null, false);
        else
            deviceWidget = (ServerListItem) view;

        // Every field is set on each bind, because a recycled row still holds the previous
        // server's values.
        deviceWidget.mPosition = mPosition;
        deviceWidget.setServerData(server);
        deviceWidget.setServerName(server.getName());
        deviceWidget.setServerHostIP(QCL_BoxServerUtil.transferHostNameToIP(server.getHost()));
        deviceWidget.setServerUsername(server.getUsername());
        // The click handler is set in both modes; the long click and edit handlers are set in
        // MODE_EDIT and cleared otherwise.
        deviceWidget.setClickItemNotifyHandler(mClickItemNotifyHandler);

        if (mMode == MODE_EDIT) {
            deviceWidget.showEditButton(true);
            deviceWidget.setLongClickItemNotifyHandler(mLongClickItemNotifyHandler);
            deviceWidget.setServerMoreEditNotifyHandler(mServerMoreEditNotifyHandler);
        } else {
            deviceWidget.showEditButton(false);
            deviceWidget.setLongClickItemNotifyHandler(null);
            deviceWidget.setServerMoreEditNotifyHandler(null);
        }


        //show original icon
        IconPath iconPath = QnapDeviceIcon.getPath(server.getDisplayModelName().toLowerCase());
        if (null == iconPath || TextUtils.isEmpty(iconPath.path)) {
            deviceWidget.mIconView.setImageResource(R.drawable.ic_nas_0b_t1);
        } else {
            String decodedImage = "file://" + iconPath.path;
            // The served Universal Image Loader 1.9.5 has no form taking a cache name; the file uri
            // keys the cache instead.
            ImageLoader.getInstance().displayImage(decodedImage, deviceWidget.mIconView, iconOption);

        }

        //get icon color
        if (null == iconColor) {
            iconColor = QnapDeviceIcon.getCurrentStyleColorString();
            useColor = Color.parseColor(iconColor);
        } else {
            // The current color is read on every bind, but parsing happens only when the string
            // differs from the cached one. After a theme switch, the first row reparses once and
            // later rows reuse useColor.
            String newColor = QnapDeviceIcon.getCurrentStyleColorString();
            //theme changed
            if (!newColor.equals(iconColor)) {
                iconColor = newColor;
                useColor = Color.parseColor(iconColor);
            }
        }
        //change icon color
        deviceWidget.mIconView.setColorFilter(useColor);



        // A belong type of -1 passes 0 to clear the badge; 0 shows the mine badge and 1 shows the
        // shared badge.
        if(server.getCloudDeviceBelongType() == -1){
            deviceWidget.setCloudIconImage(0);
        }else {
            if (server.getCloudDeviceBelongType() == 0) {
                deviceWidget.setCloudIconImage(R.drawable.qbu_cloud_mine_nas);
            } else if (server.getCloudDeviceBelongType() == 1) {
                deviceWidget.setCloudIconImage(R.drawable.qbu_cloud_share_nas);
            }
        }


        return deviceWidget;
    }
}
