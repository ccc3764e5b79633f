/*
 * Builds a drop-down popup with two rows, resolution and auto-resume, and the dialogs that each
 * row opens. CreatePopupWindow returns an unshown popup and show() anchors it below a view. A row
 * click dismisses the popup and opens the matching dialog. When the user confirms, the dialog
 * first writes its preference and then calls SettingDialogCloseListener with RESO_SETTING or
 * AUTO_RESUME_SETTING. The resolution choice is stored as a string in
 * CameraPreference.getPreferences. The auto-resume flag is stored as a boolean in
 * CameraPreference.getAppPreference.
 */
package com.lanmetro.camera2lib.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.camera2lib.R;
import com.lanmetro.camera2lib.camera.Properties.CameraPreference;
import com.lanmetro.debugtools.DebugLog;

public class CameraSettingPopupWindowHelper {
    /**
     * Called only from a dialog's confirm path, after that dialog has committed its preference, so
     * the callee can read the new value at once.
     */
    public interface SettingDialogCloseListener {
        public void OnSettingDialogClose(int setting);
    }

    /**
     * These codes name which dialog was confirmed, not the value the user picked.
     */
    public static final int RESO_SETTING = 0;
    public static final int AUTO_RESUME_SETTING = 1;
    /**
     * Holds the popup's content view; both rows share one click listener, which CreatePopupWindow
     * tells apart by view id.
     */
    private static class PopupCameraSettingView {

        public View rootView = null;
        public TextView resolution = null;
        public TextView autoResume = null;

        Activity activity = null;

        public PopupCameraSettingView(Context context, View.OnClickListener settingClickListener) {
            // The cast requires an Activity and throws ClassCastException for any other Context;
            // CreatePopupWindow always passes an Activity.
            this.activity = (Activity) context;
            rootView = LayoutInflater.from(context).inflate(R.layout.camer_tmp_popup_menu_layout, null);
            resolution = rootView.findViewById(R.id.camera_popup_resolution_setting);
            resolution.setOnClickListener(settingClickListener);
            autoResume = rootView.findViewById(R.id.camera_popup_auto_resume_setting);
            autoResume.setOnClickListener(settingClickListener);
        }
    }

    /**
     * The listener is called without a null check, so it must be non-null if a dialog can be
     * confirmed.
     */
    public static PopupWindow CreatePopupWindow(final Activity context, final SettingDialogCloseListener listener){
        final PopupWindow popupWindow = new PopupWindow(context);
        PopupCameraSettingView view = new PopupCameraSettingView(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the popup is already closed when the dialog opens,
                // whichever row was tapped.
                popupWindow.dismiss();

                int id = v.getId();
                if (id == R.id.camera_popup_resolution_setting) {
                    showResolutionSettingDialog(context, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.OnSettingDialogClose(RESO_SETTING);
                        }
                    });
                } else if (id == R.id.camera_popup_auto_resume_setting) {
                    showAutoResumeDialog(context, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.OnSettingDialogClose(AUTO_RESUME_SETTING);
                        }
                    });
                }
            }
        });
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view.rootView);
        // A focusable popup takes key and touch focus while it is shown.
        popupWindow.setFocusable(true);

        return popupWindow;
    }

    /**
     * Does nothing if either argument is null.
     */
    public static void show(PopupWindow popupWindow, View anchorView){
        if(popupWindow != null && anchorView != null)
            popupWindow.showAsDropDown(anchorView);
    }

    /**
     * qualityStrings holds the labels and qualityFile the stored values, matched by index. The
     * saved value is looked up in qualityFile, and its index is preselected in the label list. For
     * example, a saved value equal to the third entry gives index 2.
     */
    public static void showResolutionSettingDialog(Activity activity, final DialogInterface.OnClickListener positiveListener) {
        final SharedPreferences pref = CameraPreference.getPreferences(activity);
        String defaultQuality;
        if (pref != null) {
            // The string "5" is used when the key is absent, and also when there are no
            // preferences at all.
            defaultQuality = pref.getString("VIDEO_PREF_VIDEO_CAPTURE_SIZE", "5");
        } else {
            defaultQuality = "5";
        }
        String[] qualityStrings = activity.getResources().getStringArray(R.array.take_video_quality_string_set);
        final String qualityFile[] = activity.getResources().getStringArray(R.array.take_video_quality_value_set);
        // Linear search that stops at the first entry equal to the saved value; index counts the
        // entries skipped before it.
        int index = 0;
        for (String quality : qualityFile) {
            if (quality.equals(defaultQuality)) {
                break;
            }
            index++;
        }

        // Of the three listeners passed in, only the second acts. It treats which as an index into
        // qualityFile, stores that value, and then notifies the caller.
        QBU_DialogManagerV2.showSingleChoiceDialog(activity,
                activity.getResources().getString(R.string.str_take_video_quality),
                null,
                qualityStrings,
                index,
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                },
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // commit() writes synchronously, so the saved value is in place before
                        // positiveListener runs.
                        pref.edit().putString("VIDEO_PREF_VIDEO_CAPTURE_SIZE", qualityFile[which]).commit();
                        positiveListener.onClick(dialog, which);
                    }
                },
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }
        );

    }

    /**
     * One row with a label and a checkbox; the constructor inflates it and appends it to the given
     * parent.
     */
    private static class HorizontalCheckableTextViewHolder {
        public View itemView = null;
        public TextView itemText = null;
        public CheckBox itemCheckBox = null;
        public HorizontalCheckableTextViewHolder(ViewGroup parentView){
            // Inflating with attachToRoot false returns the row itself, which is then added to the
            // parent by hand.
            itemView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.widget_check_box_with_name, parentView, false);
            if ( itemView != null){
                itemText = itemView.findViewById(R.id.widget_horizontal_text_checkable_textview);
                itemCheckBox = itemView.findViewById(R.id.widget_horizontal_text_checkabl_checkbox);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere on the row toggles the checkbox, not only the box itself.
                    itemCheckBox.setChecked(!itemCheckBox.isChecked());
                }
            });

            parentView.addView(itemView);
        }
    }

    /**
     * Returns at once; the dialog is built and shown later from a Runnable posted to the context's
     * main looper. The flag is written only on OK. Cancel leaves the preference unchanged and does
     * not call positiveListener.
     */
    public static void showAutoResumeDialog(final Context context, final DialogInterface.OnClickListener positiveListener) {
        if (context != null) {
            try {
                Handler handler = new Handler(context.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (context.getApplicationContext() != null) {
                            final SharedPreferences pref = CameraPreference.getAppPreference(context);
                            // Defaults to false when the key or the preferences are missing.
                            boolean phoneResumePrefer = false;
                            if (pref != null) {
                                phoneResumePrefer =    pref.getBoolean("PREFERENCE_CAMERA2LIB_CAMERA_PHONE_CALL_RESUME", false);
                            }
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                            dialogBuilder.setTitle(R.string.camera_auto_resume);
                            // Not cancelable, so only the OK or Cancel button closes the dialog.
                            dialogBuilder.setCancelable(false);

                            LinearLayout layout = new LinearLayout(context);
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layout.setLayoutParams(layoutParams);

                            layout.setOrientation(LinearLayout.VERTICAL);
                            layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

                            // Reads the theme's listDivider drawable to separate rows. The
                            // TypedArray is recycled straight after the read, because it must not
                            // be used after recycle().
                            int divider[] = {android.R.attr.listDivider};
                            TypedArray dividerTypedArray = context.obtainStyledAttributes(divider);
                            Drawable dividerDrawable = dividerTypedArray.getDrawable(0);
                            dividerTypedArray.recycle();
                            layout.setDividerDrawable(dividerDrawable);

                            // The constructor already adds the row to layout; the checkbox starts
                            // from the saved flag.
                            final HorizontalCheckableTextViewHolder preferPhoneResume = new HorizontalCheckableTextViewHolder(layout);
                            preferPhoneResume.itemText.setText(R.string.camera_phone_resume);
                            preferPhoneResume.itemCheckBox.setChecked(phoneResumePrefer);

                            int positiveButtonDialogId = R.string.qbu_ok;
                            dialogBuilder.setNegativeButton(R.string.cancel, null);
                            dialogBuilder.setPositiveButton(positiveButtonDialogId, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Saves the checkbox state as it is when OK is pressed, then
                                    // hands the click on to the caller.
                                    pref.edit().putBoolean("PREFERENCE_CAMERA2LIB_CAMERA_PHONE_CALL_RESUME", preferPhoneResume.itemCheckBox.isChecked()).commit();
                                    positiveListener.onClick(dialog, which);
                                }
                            });
                            dialogBuilder.setView(layout);

                            AlertDialog dialog = dialogBuilder.create();
                            // An Activity context gets an application panel window; any other
                            // context gets a system alert window.
                            if (context instanceof Activity) {
                                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                            } else {
                                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                            }
                            dialog.show();
                        }
                    }
                });
            } catch (Exception ex) {
                DebugLog.log(ex);
            }
        }
    }
}
