package com.lanmetro.base.ui.activity.about;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zendavel.deviceicon.QnapDeviceIcon;
import com.zendavel.deviceicon.imp.IconPath;
import com.zendavel.deviceicon.imp.Setting;
import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.glidelib.svg.DeviceIconModelNameWrapper;

/**
 * Debug screen for device icons: looks up a model name, shows the matching icon tinted with the
 * current style colour, and edits the debug config URL. Changing the URL or disabling debug mode
 * deletes the icon folder and asks for an app restart.
 */
public class QBU_DeviceIconTestFragment extends QBU_BaseFragment {
    private static final int DEVICE_ICON_RESTART_DIALOG_ID = 1;
    private Context mContext;
    private EditText mInput;
    private EditText mInputUrl;
    private String debugUrl="";
    private ImageView imageView;
    private int useColor;
    private String iconColor;
    private TextView textView;
    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_device_icon_test;
    }

    @Override
    protected void deinit() {
    }

    @Override
    public boolean processBackPressed() {
        return false;
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return false;
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {
    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public String getActionBarTitleString() {
        return "Device icon test";
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    protected boolean init(ViewGroup view) {

        mInput = view.findViewById(R.id.et_model_name);
        mInputUrl = view.findViewById(R.id.et_debug_url);
        mInputUrl.setText(Setting.getDebugModeUrl(getActivity()));
        // Holds the URL as last saved. It is passed to changePathAndShowResart so the restart
        // prompt shows only when the text really changes.
        debugUrl = mInputUrl.getText().toString();

        textView = view.findViewById(R.id.tv_info);
        imageView = view.findViewById(R.id.iv_icon);


        ((TextView) view.findViewById(R.id.tv_debug_config_info)).setText(QnapDeviceIcon.getDebugConfig().toString());
        ((TextView) view.findViewById(R.id.tv_db_info)).setText(QnapDeviceIcon.getUsingDbInfo().toString());


        view.findViewById(R.id.dv_btn).setOnClickListener(v -> {
            UpdateIconFromEditTestContent();
        });
        view.findViewById(R.id.button_official).setOnClickListener(v -> {
            if(mInputUrl != null) {
                // Only the text box is set here. The new URL takes effect through
                // changePathAndShowResart, which saves whatever the box holds.
                mInputUrl.setText("https://update.example/SoftwareReleaseS.xml");
            }

            // The return value becomes the new baseline, so pressing the same button again with no
            // change shows no dialog.
            debugUrl = changePathAndShowResart(debugUrl);
        });

        view.findViewById(R.id.button_confirm).setOnClickListener(v -> {

            debugUrl = changePathAndShowResart(debugUrl);
        });

        view.findViewById(R.id.button_disable).setOnClickListener(v -> {
            Setting.changeNASIconDebugMode(getActivity(), false);
            showRestartDlg();
        });

        return true;
    }

    private DialogInterface.OnClickListener getDialogPositiveOnClickListener(int dialogId) {
        // Only the restart dialog has a positive action, which pops this fragment off the back
        // stack. Any other id gets null, meaning no listener.
        switch (dialogId) {
            case DEVICE_ICON_RESTART_DIALOG_ID:
                return (dialog, which) -> {
                    try {
                        if(getFragmentManager() !=null) {
                            getFragmentManager().popBackStack();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                };
        }
        return null;
    }
    /**
     * Compares the text box with beforeCompareUrl, ignoring case. If they differ, it deletes the
     * icon folder and shows the restart dialog. The text is saved even when unchanged, and an
     * empty box is saved as "".
     */
    private String changePathAndShowResart(String beforeCompareUrl) {
        String iputUrl = "";
        String compareString = beforeCompareUrl == null ? "" : beforeCompareUrl;
        if (mInputUrl != null) {
            String nextUrl = mInputUrl.getText().toString();
            iputUrl = nextUrl;
        }
        DebugLog.log("newUrl :" + iputUrl);
        DebugLog.log("compareString :" + compareString);
        if(!iputUrl.equalsIgnoreCase(compareString)) {
            showRestartDlg();
        }
        Setting.setDebugModeUrl(getActivity(),iputUrl);
        return iputUrl;
    }

    /**
     * The icon folder is deleted before the dialog shows, so cached icons from the old source are
     * gone before any restart.
     */
    private void showRestartDlg(){
        QnapDeviceIcon.deleteNASIconFolder();
        QBU_DialogManagerV2.showMessageDialog(getActivity(),
                "",
                "Please restart app !!!!",
                false,
                R.string.ok,
                getDialogPositiveOnClickListener(DEVICE_ICON_RESTART_DIALOG_ID));
    }
    private void UpdateIconFromEditTestContent() {

         String key = mInput.getText().toString();
        try{
            IconPath path = QnapDeviceIcon.getPath(key);
             if(path != null && !TextUtils.isEmpty(path.path)) {
                textView.setText(path.cacheName);
                // With disk caching off, each tap loads the icon afresh instead of reusing a
                // cached bitmap.
                Glide.with(mContext)
                        .as(BitmapDrawable.class)
                        .load(new DeviceIconModelNameWrapper(key,null))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.ic_nas_0b_t1)
                        .into(imageView);
            }else{
                textView.setText("DB error!");
                imageView.setImageResource(R.drawable.ic_nas_0b_t1);
            }

            // The colour is parsed only on first use or when the style colour string changes,
            // which avoids a parseColor call on every tap. A null new colour keeps the previous
            // colour.
            if(iconColor == null) {
                iconColor = QnapDeviceIcon.getCurrentStyleColorString();
                useColor = Color.parseColor(iconColor);
            }else {
                String newColor = QnapDeviceIcon.getCurrentStyleColorString();
                if(newColor!=null && !newColor.equals(iconColor)) {
                    iconColor = newColor;
                    useColor = Color.parseColor(iconColor);
                }
            }

            // If iconColor has never been set, useColor is still 0, so the filter is fully
            // transparent. A parse failure falls through to the catch block and leaves the filter
            // unchanged.
            imageView.setColorFilter(useColor);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
