/*
 * Variant of the server list adapter with its own row layout and an expandable detail section for
 * cloud servers. getView inflates that layout, and this class's own fillConvertView fills the same
 * fields as the base class. It differs by showing a nickname for QID logins and clearing the icon
 * tint outside night mode. For cloud types 0, 1 and 4 it also wires a toggle that reveals the QID
 * and organization lines. expandList, shared by all rows, records which servers are expanded, so a
 * recycled row restores the right state on its next bind.
 */
package com.lanmetro.base.wrapper.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zendavel.deviceicon.QnapDeviceIcon;
import com.zendavel.deviceicon.imp.IconPath;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.glidelib.svg.DeviceIconModelNameWrapper;

import java.util.ArrayList;
import java.util.List;

public class QBW_ServerListAdapterQne extends QBW_ServerListAdapter {


    /**
     * Servers whose detail section is open; a click adds or removes the row's server, and each
     * bind scans this list by reference to restore the expanded look.
     */
    public List<QCL_Server> expandList = new ArrayList<>();

    public QBW_ServerListAdapterQne(Context context, int mode) {
        super(context,mode);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        expandList = new ArrayList<>();
    }

    private boolean isNightMode() {
        return (mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * In night mode the view is tinted with the primary text color using SRC_IN. Otherwise the
     * filter is cleared, so a recycled view does not keep an earlier night tint. A null view is
     * ignored.
     */
    private void applyServerListIconTint(@Nullable ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (isNightMode()) {
            imageView.setColorFilter(ContextCompat.getColor(mContext, R.color.qbu_text_color_primary), android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            imageView.clearColorFilter();
        }
    }

    /**
     * In edit and QID modes this listener goes on each row's edit button, and the button's tag
     * carries its server.
     */
    public QBW_ServerListAdapterQne(Context context, int mode, View.OnClickListener listener) {
        this(context, mode);
        mEditServerListener = listener;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QCL_Server server = (QCL_Server) getItem(position);
        if (server == null) {
            return null;
        }
        // Recycled rows come from this adapter's own layout, so every field below is reset on each
        // bind to drop the previous server's state.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.qbu_list_item_server_qne, parent, false);
        }

        if (convertView == null) {
            return null;
        }

        fillConvertView(convertView, server);
        return convertView;
    }

    /**
     * Private, so it does not override the base method of the same name; getView here calls only
     * this version. Returns false only for a null view or server.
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
                // The QNAP ID login method with a QID login user id shows the nickname looked up
                // for that id; every other case shows the stored username.
                if (server.getLoginMethod() == QCL_Server.LOGIN_METHOD_QNAP_ID && !TextUtils.isEmpty(server.getQidLoginUserId())) {
                    text.setText(QCL_CloudUtil.getNickInfo(mContext, server.getQidLoginUserId()));
                } else {
                    text.setText(server.getUsername());
                }
                // Unlike the base adapter, the user line is visible in every mode and for demo
                // sites too.
                text.setVisibility(View.VISIBLE);
            }

            try {
                text = (TextView) (convertView.findViewById(R.id.IDTV_NOT_INITIALIZED));
                // Only auto-scan mode sets this label: it shows for an unconfigured server when
                // the vlink app package matches one fixed name. Failures are logged and leave the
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
                    // Loaded on the first row with a QID; a failed load leaves -1, and the load is
                    // retried on the next such row.
                    if (mQidInfo == -1) {
                        getQidInfoVersion(mContext);
                    }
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
                // The container here depends only on the mode and the demo-site flag; the
                // show-edit flag is not read.
                view.setVisibility(((mMode == MODE_EDIT) || (mMode == MODE_QID)) && !server.getIsDemoSite() ? View.VISIBLE : View.GONE);
            }

            if ((mMode == MODE_EDIT) || (mMode == MODE_QID)) {
                view = convertView.findViewById(R.id.IDIV_EDIT_SERVER);
                if (view != null) {
                    // The edit button is tinted like the other icons, so it follows night mode
                    // too.
                    applyServerListIconTint((ImageView) view);
                    view.setOnClickListener(mEditServerListener);
                    view.setTag(server);
                }
            }

            ImageView imageView = (ImageView) (convertView.findViewById(R.id.IDIV_SERVER_ICON));
            try {
                // A null model name throws and the exception is only printed, so the view keeps
                // whatever image it had.
                IconPath path = QnapDeviceIcon.getPath(server.getDisplayModelName().toLowerCase());
                if (path != null && !TextUtils.isEmpty(path.path)) {
                    Glide.with(mContext).as(BitmapDrawable.class)
                            .load(new DeviceIconModelNameWrapper(server.getDisplayModelName().toLowerCase(), null))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(imageView);
                } else {
                    imageView.setImageResource(R.drawable.ic_nas_0b_t1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Tinting runs even when the icon lookup failed, so the icon's color follows the
            // current theme in every case.
            applyServerListIconTint(imageView);

            imageView = (ImageView) (convertView.findViewById(R.id.IDIV_CLOUD_ICON));
            // Read once here because it also decides the QID label, the organization name and the
            // expand control below.
            int type_cloud = server.getCloudDeviceBelongType();
            if (imageView != null) {
                imageView.setVisibility((mMode == MODE_QID) ? View.VISIBLE : View.GONE);
                // Each type from -1 to 5 picks one badge; -1 and any unknown value clear the
                // image, so a recycled row loses its old badge. The badge is visible only in
                // MODE_QID.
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
                } else {
                    imageView.setImageResource(0);
                }
            }

            TextView tv_org_name = (TextView) convertView.findViewById(R.id.IDTV_QRG_NAME);
            TextView tv_org_owner = (TextView) convertView.findViewById(R.id.IDTV_QRG_OWNER);

            // This is the same view as the QID line filled above. Hiding it here overrides that
            // earlier result, so each bind starts collapsed and only an expand shows it again.
            final TextView tv_org_qid = (TextView) (convertView.findViewById(R.id.IDTV_QID));
            if (tv_org_qid != null) {
                tv_org_qid.setVisibility(View.GONE);
            }
            if (tv_org_owner != null) {
                tv_org_owner.setVisibility(View.GONE);
            }
            if (tv_org_name != null) {
                tv_org_name.setVisibility(View.GONE);
            }

            // Only the expandable types 0, 1 and 4 get QID label text: the qnap_id string, a
            // colon, then the email info for the server's QID. Other types keep whatever text was
            // set above.
            if (type_cloud == 0 ||
                    type_cloud == 1 ||
                    type_cloud == 4
            ) {
                if (tv_org_qid != null) {
                    tv_org_qid.setText(mContext.getString(R.string.qnap_id) + ": " + QCL_CloudUtil.getEmailInfo(mContext, server.getQid()));
                }
            }
            if (tv_org_name != null) {
                // Only type 4 shows an organization name; other types get an empty string, so a
                // recycled row does not show a stale one.
                if (type_cloud == 4) {
                    tv_org_name.setText(server.getOrganizationName());
                } else {
                    tv_org_name.setText("");
                }
            }
            if (mNextFocusRightId > -1) {
                convertView.findViewById(R.id.IDLL_SERVER_ITEM).setNextFocusRightId(mNextFocusRightId);
            }

            if (mBackgroundColorId > -1) {
                LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.IDLL_SERVER_ITEM);
                if (linearLayout != null) {
                    linearLayout.setBackgroundResource(mBackgroundColorId);
                }
            }

            // The expand control is shown only for types 0, 1 and 4. Its listener is replaced on
            // each bind, so it targets this row's server and views.
            View extend_container = convertView.findViewById(R.id.IDRELATIVELAYOUT_EXTEND_CONTAINER);
            if (extend_container != null) {
                extend_container.setVisibility((type_cloud == 0 || type_cloud == 1 || type_cloud == 4) ? View.VISIBLE : View.GONE);

                extend_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ImageView imageExpend = (ImageView) v.findViewById(R.id.IDIV_EXTEND);
                            if (tv_org_qid != null) {
                                // The arrow is chosen from the state before toggling: an open line
                                // gets the open icon as it collapses, and a closed line gets the
                                // close icon as it expands.
                                imageExpend.setImageResource((tv_org_qid.getVisibility() == View.VISIBLE) ? R.drawable.qbu_ic_open : R.drawable.qbu_ic_close);
                                applyServerListIconTint(imageExpend);
                                // Toggles the QID line; the checks below read its new visibility.
                                tv_org_qid.setVisibility((tv_org_qid.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
                                if (type_cloud == 4) {
                                    // The organization name follows the QID line, but only for
                                    // type 4; other types keep it hidden.
                                    tv_org_name.setVisibility((tv_org_qid.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
                                } else {
                                    tv_org_name.setVisibility(View.GONE);
                                }
                                // Recording the new state lets a later bind of a recycled row
                                // restore it; e.g. expanding row A adds A, and collapsing it
                                // removes A again.
                                if (expandList != null) {
                                    if (tv_org_qid.getVisibility() == View.VISIBLE) {
                                        expandList.add(server);
                                    } else {
                                        expandList.remove(server);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            DebugLog.log(e);
                        }
                    }
                });

                // Each bind starts collapsed with the open arrow, then switches to the expanded
                // look if this exact server object is in expandList.
                ImageView imageView1 = (ImageView) (extend_container.findViewById(R.id.IDIV_EXTEND));
                if (imageView1 != null) {
                    imageView1.setImageResource(R.drawable.qbu_ic_open);
                    applyServerListIconTint(imageView1);
                    if (expandList != null && expandList.size() > 0) {
                        for (int i = 0; i < expandList.size(); i++) {
                            // Matching is by reference, so servers that resetServerList replaces
                            // with new objects come back collapsed.
                            if (server == expandList.get(i)) {
                                if (tv_org_qid != null) {
                                    imageView1.setImageResource(R.drawable.qbu_ic_close);
                                    applyServerListIconTint(imageView1);
                                    tv_org_qid.setVisibility(View.VISIBLE);
                                    if (tv_org_name != null) {
                                        tv_org_name.setVisibility((type_cloud == 4) ? View.VISIBLE : View.GONE);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }

            return true;
        }
        return false;
    }

}
