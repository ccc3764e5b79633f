/*
 * A debug screen for the device-icon library. Entering a model name resolves its icon path, shows
 * the path's cache name, loads the icon through Glide and tints it with the library's current
 * style color. The same screen edits the debug-mode URL stored in Setting. Saving a different URL,
 * or turning debug mode off, clears the icon folder and shows a one-button restart dialog. That
 * dialog's button pops this fragment off the back stack.
 */
package com.lanmetro.base.uiv2.fragment.about;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.databinding.QbuDeviceIconTestBinding;
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment;
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.glidelib.svg.DeviceIconModelNameWrapper;

public class QBU_DeviceIconTestFragment extends QBU_BaseFragment {
    /**
     * The same id is used to show the restart dialog and to choose its positive-button listener in
     * getDialogPositiveOnClickListener, so the two must stay in step.
     */
    private static final int DEVICE_ICON_RESTART_DIALOG_ID = 1;
    /**
     * Set in onAttach and used as the Glide context when an icon is loaded.
     */
    private Context mContext;
    private EditText mInput;
    private EditText mInputUrl;
    private String debugUrl="";
    private QbuDeviceIconTestBinding mBinding;
    private ImageView imageView;
    /**
     * Parsed ARGB value of iconColor; it is parsed again only when the color string changes.
     */
    private int useColor;
    /**
     * Stays null until the first icon lookup, which is how UpdateIconFromEditTestContent tells the
     * first call from later ones.
     */
    private String iconColor;
    private TextView textView;
    @Override
    protected Config.Builder createConfig(Config.Builder builder) {
        return builder.setLayoutRes(R.layout.qbu_device_icon_test);
    }

    @Override
    protected void doOnViewDestroyed() {

    }

    @Override
    public boolean doOnBackPress() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is created here, before doOnViewCreated, which reads all of its views.
        mBinding = QbuDeviceIconTestBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    protected void doOnViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        mInput = mBinding.etModelName;
        mInputUrl = mBinding.etDebugUrl;
        mInputUrl.setText(Setting.getDebugModeUrl(getActivity()));
        // Holds the URL as last saved. It is passed to changePathAndShowRestart so the restart
        // prompt shows only when the text really changes.
        debugUrl = mInputUrl.getText().toString();

        textView = mBinding.tvInfo;
        imageView = mBinding.ivIcon;


        // Both info texts are filled once, when the view is created, so changes made through the
        // buttons below do not appear until the screen is reopened.
        mBinding.tvDebugConfigInfo.setText(QnapDeviceIcon.getDebugConfig().toString());
        mBinding.tvDbInfo.setText(QnapDeviceIcon.getUsingDbInfo().toString());


        mBinding.dvBtn.setOnClickListener(v -> {
            UpdateIconFromEditTestContent();
        });
        mBinding.buttonOfficial.setOnClickListener(v -> {
            if(mInputUrl != null) {
                // Only the text box is set here. The new URL takes effect through
                // changePathAndShowRestart, which saves whatever the box holds.
                mInputUrl.setText("https://update.example/SoftwareReleaseS.xml");
            }

            // The box now holds the fixed URL, so the comparison sees a change unless that URL was
            // already the saved one.
            debugUrl = changePathAndShowRestart(debugUrl);
        });

        mBinding.buttonConfirm.setOnClickListener(v -> {

            debugUrl = changePathAndShowRestart(debugUrl);
        });

        mBinding.buttonDisable.setOnClickListener(v -> {
            // Turning debug mode off always prompts a restart, whatever the URL box holds, and
            // debugUrl is left unchanged.
            Setting.changeNASIconDebugMode(getActivity(), false);
            showRestartDlg();
        });


    }

    @Override
    public DialogInterface.OnClickListener getDialogPositiveOnClickListener(int dialogId) {
        // Only the restart dialog gets a listener; any other id gets null.
        switch (dialogId) {
            case DEVICE_ICON_RESTART_DIALOG_ID:
                return (dialog, which) -> {
                    try {
                        if(getFragmentManager() !=null) {
                            // Accepting the restart prompt leaves this screen; any exception from
                            // the fragment manager is printed and ignored.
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
     * Reads the URL box, or uses "" if the box is absent, and compares it with the previous value,
     * ignoring case; a null previous value counts as "". A difference shows the restart dialog.
     * For example, "abc" against "ABC" shows nothing. The text is saved to Setting either way and
     * returned, so the caller can keep it as the new previous value.
     */
    private String changePathAndShowRestart(String beforeCompareUrl) {
        String inputUrl = "";
        String compareString = beforeCompareUrl == null ? "" : beforeCompareUrl;
        if (mInputUrl != null) {
            inputUrl = mInputUrl.getText().toString();
        }
        DebugLog.log("newUrl :" + inputUrl);
        DebugLog.log("compareString :" + compareString);
        if(!inputUrl.equalsIgnoreCase(compareString)) {
            showRestartDlg();
        }
        Setting.setDebugModeUrl(getActivity(),inputUrl);
        return inputUrl;
    }

    private void showRestartDlg(){
        // The icon folder is cleared before the prompt appears, so it is empty by the time the
        // user restarts.
        QnapDeviceIcon.deleteNASIconFolder();
        QBU_DialogManagerV2.showMessageDialog_1Btn(getActivity(),
                DEVICE_ICON_RESTART_DIALOG_ID,
                "",
                "Please restart app !!!!",
                false,
                null,
                0,
                getDialogPositiveOnClickListener(DEVICE_ICON_RESTART_DIALOG_ID));
    }
    /**
     * Looks up the model name typed in the box. When the path is non-empty, it shows the cache
     * name and loads the icon by model name. Otherwise it shows "DB error!" and the fallback
     * drawable. In both cases the current style color tint is applied afterwards.
     */
    private void UpdateIconFromEditTestContent() {

         String key = mInput.getText().toString();
        // Any exception from the lookup, the load or color parsing is printed, and the views keep
        // whatever state they reached.
        try{
            IconPath path = QnapDeviceIcon.getPath(key);
             if(path != null && !TextUtils.isEmpty(path.path)) {
                textView.setText(path.cacheName);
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

            // On the first call the color is always parsed. Later calls re-parse it only when the
            // library returns a non-null string that differs from the stored one.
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

            // The tint is also applied to the fallback drawable in the error branch.
            imageView.setColorFilter(useColor);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
