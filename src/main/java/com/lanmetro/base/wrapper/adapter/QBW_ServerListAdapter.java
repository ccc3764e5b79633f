/*
 * Binds a list of QCL_Server entries to the rows of an Android list, one inflated row layout per
 * item. What each row shows and which controls it offers depend on a display mode fixed at
 * construction. Callers supply data through resetServerList, and optional focus, background and
 * edit-icon settings through setters. getView then fetches the server for a position, and
 * fillConvertView writes the name, host, user, QID line, edit button, model icon with its tint and
 * cloud-type badge into the row. The QID info level and the icon tint are kept in fields and
 * reused across rows.
 */
package com.lanmetro.base.wrapper.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zendavel.deviceicon.QnapDeviceIcon;
import com.zendavel.deviceicon.imp.IconPath;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.datastruct.QCL_VlinkInfo;
import com.lanmetro.common.library.util.QCL_VlinkInfoHelper;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.glidelib.svg.DeviceIconModelNameWrapper;

import java.util.ArrayList;

public class QBW_ServerListAdapter extends BaseAdapter {

    /**
     * Display modes; MODE_COUNT is not a mode but the exclusive upper bound the constructor checks
     * against.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_EDIT = 1;
    public static final int MODE_AUTO_SCAN = 2;
    public static final int MODE_QID = 3;
    public static final int MODE_COUNT = 4;
    /**
     * Style color string seen on an earlier bind; while it stays null, the tint is recomputed from
     * the current style color on every bind.
     */
    private String iconColor;
    /**
     * Packed ARGB tint for the server icon outside night mode; falls back to Color.BLACK when the
     * style color is missing or cannot be parsed.
     */
    private int useColor;
    int mMode = MODE_NORMAL;
    private ArrayList<QCL_Server> mServerList = null;
    protected View.OnClickListener mEditServerListener = null;
    protected LayoutInflater mInflater = null;
    protected int mNextFocusRightId = -1;
    protected int mBackgroundColorId = -1;
    protected Context mContext = null;
    private boolean mShowEditIcon = true;
    /**
     * QID info level read lazily from bundled asset data; -1 means not loaded yet, and 2 or above
     * hides the QID email line.
     */
    int mQidInfo = -1;

    /**
     * Out-of-range modes are clamped, e.g. mode 7 or -1 becomes MODE_NORMAL, so later mode checks
     * only ever see the four defined values.
     */
    public QBW_ServerListAdapter(Context context, int mode) {
        mMode = mode;
        if (mMode < MODE_NORMAL || mMode >= MODE_COUNT) {
            mMode = MODE_NORMAL;
        }
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    /**
     * In edit and QID modes this listener goes on each row's edit button, and each button carries
     * its server as the view tag, so one listener serves all rows.
     */
    public QBW_ServerListAdapter(Context context, int mode, View.OnClickListener listener) {
        this(context, mode);
        mEditServerListener = listener;
    }

    /**
     * True when the configuration's night bits equal UI_MODE_NIGHT_YES; it is checked on every
     * bind, so a theme change takes effect on the next redraw.
     */
    private boolean isNightMode() {
        return (mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Negative ids are ignored, so once a focus target is set it cannot be cleared back to -1
     * through this method.
     */
    public void setNextFocusRightId(int id) {
        if (id > -1) {
            mNextFocusRightId = id;
        }
    }

    public void setBackgroundColorId(int id) {
        if (id > -1) {
            mBackgroundColorId = id;
        }
    }

    /**
     * Keeps the caller's list reference, so later changes to that list appear on the next redraw;
     * with notify false the caller must trigger the refresh.
     */
    public void resetServerList(ArrayList<QCL_Server> list, boolean notify) {
        mServerList = list;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void setShowEditIcon(boolean show) {
        mShowEditIcon = show;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        if (mServerList == null) {
            return 0;
        }
        return mServerList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing, and getView turns that into a
        // null row.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return mServerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is reset or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QCL_Server server = (QCL_Server) getItem(position);
        if (server == null) {
            return null;
        }
        // Recycled rows are reused as they are, so every field written below must be set on each
        // bind or it keeps the previous server's state.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.qbu_list_item_server, parent, false);
        }

        if (convertView == null) {
            return null;
        }

        fillConvertView(convertView, server);
        return convertView;
    }

    /**
     * Returns false only when the view or the server is null; getView ignores the result.
     */
    private boolean fillConvertView(View convertView, QCL_Server server) {
        if (convertView != null && server != null) {
            TextView text = (TextView) (convertView.findViewById(R.id.IDTV_SERVER_NAME));
            if (text != null) {
                text.setText(server.getName());
            }

            text = (TextView) (convertView.findViewById(R.id.IDTV_HOST_IP));
            if (text != null) {
                text.setText(server.getHost());
            }

            text = (TextView) (convertView.findViewById(R.id.IDTV_USER_NAME));
            if (text != null) {
                text.setText(server.getUsername());
                // The user line is hidden in auto-scan mode and for demo sites.
                text.setVisibility((mMode != MODE_AUTO_SCAN && !server.getIsDemoSite()) ? View.VISIBLE : View.GONE);
            }

            try {
                text = (TextView) (convertView.findViewById(R.id.IDTV_NOT_INITIALIZED));
                // Only auto-scan mode touches this label, so in other modes it keeps its layout or
                // recycled visibility. It shows when the vlink app package matches one fixed name
                // and the server is not configured; a failing lookup is logged and leaves the
                // label unchanged.
                if (text != null && mMode == MODE_AUTO_SCAN) {
                    String vlinkAppPKG = QCL_HelperUtil.getVlinkAppPackageName(mContext);
                    if (vlinkAppPKG.equalsIgnoreCase("com.zendavel.qmanager") && !server.getIsConfigured()) {
                        text.setVisibility(View.VISIBLE);
                    } else {
                        text.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                DebugLog.log(e);
            }

            text = (TextView) (convertView.findViewById(R.id.IDTV_QID));
            if (text != null) {

                if (server.getQid() == null || server.getQid().equals("")) {
                    text.setVisibility(View.GONE);
                } else {
                    // The info level is loaded on the first row that has a QID; if loading fails
                    // it stays -1 and is tried again on the next such row.
                    if (mQidInfo == -1) {
                        getQidInfoVersion(mContext);
                    }
                    // Level 2 or above hides the email line in every mode; below that, the line is
                    // filled but shown only in MODE_QID.
                    if (mQidInfo >= 2) {
                        text.setVisibility(View.GONE);
                    } else {
                        text.setText(QCL_CloudUtil.getEmailInfo(mContext, server.getQid()));
                        text.setVisibility((mMode == MODE_QID) ? View.VISIBLE : View.GONE);
                    }
                }
            }

            View view = convertView.findViewById(R.id.IDRELATIVELAYOUT_EDIT_CONTAINER);
            if (view != null) {
                // The edit container needs edit or QID mode, a non-demo server and the show-edit
                // flag, all at once.
                view.setVisibility(((mMode == MODE_EDIT) || (mMode == MODE_QID)) && !server.getIsDemoSite() && mShowEditIcon ? View.VISIBLE : View.GONE);
            }

            if ((mMode == MODE_EDIT) || (mMode == MODE_QID)) {
                view = convertView.findViewById(R.id.IDIV_EDIT_SERVER);
                if (view != null) {
                    view.setOnClickListener(mEditServerListener);
                    // The tag lets the shared click listener recover which server's button was
                    // pressed.
                    view.setTag(server);
                }
            }
            ImageView imageView = (ImageView) (convertView.findViewById(R.id.IDIV_SERVER_ICON));

            try {
                // The icon is chosen by the lowercased display model name; a null model name
                // throws here and the default icon is shown instead.
                IconPath path = QnapDeviceIcon.getPath(server.getDisplayModelName().toLowerCase());
                if (path != null && !TextUtils.isEmpty(path.path)) {
                    // Disk caching is off for the model icon, and the load is asynchronous, so the
                    // image appears after this method returns.
                    Glide.with(mContext).as(BitmapDrawable.class)
                            .load(new DeviceIconModelNameWrapper(server.getDisplayModelName().toLowerCase(), null))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(imageView);
                } else {
                    imageView.setImageResource(R.drawable.ic_nas_0b_t1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing any pending load on this view keeps an earlier request from replacing
                // the default icon later.
                Glide.with(mContext).clear(imageView);
                imageView.setImageResource(R.drawable.ic_nas_0b_t1);
            }

            // While iconColor is null, the tint is parsed anew from the current style color. Once
            // iconColor is set, the tint is reparsed only when the style string changes. A null or
            // unparsable string yields black.
            if (iconColor == null) {
                String useColorStr = QnapDeviceIcon.getCurrentStyleColorString();
                if (useColorStr != null) {
                    try {
                        this.useColor = Color.parseColor(useColorStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.useColor = Color.BLACK;
                    }
                } else {
                    this.useColor = Color.BLACK;
                }
            } else {
                String tmp = QnapDeviceIcon.getCurrentStyleColorString();
                if (!this.iconColor.equals(tmp)) {
                    this.iconColor = tmp;
                    try {

                        this.useColor = Color.parseColor(tmp);
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.useColor = Color.BLACK;
                    }

                }
            }
            // Night mode overrides the style tint with the theme's primary text color using
            // SRC_IN, so the icon's opaque pixels take that color.
            if (isNightMode()) {
                imageView.setColorFilter(ContextCompat.getColor(mContext, R.color.qbu_text_color_primary), android.graphics.PorterDuff.Mode.SRC_IN);
            } else {
                imageView.setColorFilter(this.useColor);
            }

            imageView = (ImageView) (convertView.findViewById(R.id.IDIV_CLOUD_ICON));
            if (imageView != null) {
                imageView.setVisibility((mMode == MODE_QID) ? View.VISIBLE : View.GONE);
                int type_cloud = server.getCloudDeviceBelongType();
                // Types -1 to 5 each map to one badge, with -1 clearing it; any other value leaves
                // the image the recycled row already had. The badge is visible only in MODE_QID.
                if (type_cloud == -1) {
                    imageView.setImageResource(0);
                } else if (type_cloud == 0) {
                    imageView.setImageResource(R.drawable.qbu_cloud_mine_nas);
                } else if (type_cloud == 1) {
                    imageView.setImageResource(R.drawable.qbu_cloud_share_nas);
                } else if (type_cloud == 2) {
                    imageView.setImageResource(R.drawable.qbu_cloud_mine_nas_disable);
                } else if (type_cloud == 3) {
                    imageView.setImageResource(R.drawable.qbu_cloud_share_nas_disable);
                } else if (type_cloud == 4) {
                    imageView.setImageResource(R.drawable.qbu_cloud_org);
                } else if (type_cloud == 5) {
                    imageView.setImageResource(R.drawable.qbu_cloud_org_disable);
                }
            }

            // The row container is used here without a null check, so the row layout must contain
            // it whenever a focus id is set.
            if (mNextFocusRightId > -1) {
                convertView.findViewById(R.id.IDLL_SERVER_ITEM).setNextFocusRightId(mNextFocusRightId);
            }

            // The id is passed to setBackgroundResource, so it must name a drawable or color
            // resource.
            if (mBackgroundColorId > -1) {
                LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.IDLL_SERVER_ITEM);
                if (linearLayout != null) {
                    linearLayout.setBackgroundResource(mBackgroundColorId);
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Reads the QID info level from asset data into mQidInfo; errors are logged and leave the
     * field unchanged.
     */
    int getQidInfoVersion(Context context) {
        try {
            QCL_VlinkInfo vlinkHelper = QCL_VlinkInfoHelper.loadDataFromAsset(context);
            mQidInfo = vlinkHelper.mFetchQidInfoVerion;
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return 1;
    }
}
