/*
 * Holds the screen that creates a new photo album: the user types a name, chooses sharing and
 * expiry options, and saves. The view tree is wired in init, onResume relabels the sharing
 * controls once, and the share check boxes show or hide the expiry pickers. Save builds an
 * AlbumConfig on the main thread, then runs the create request on a new thread. The result comes
 * back through handlerback, which reports the new album's id and title (or nulls) to the hosting
 * activity and sends message 2 to the waiting handler. onDestroy cancels the request and drops any
 * pending result.
 */
package com.zendavel.mobile.qumagie.fragment.album;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;
import android.widget.Toast;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.AlbumFragmentCallback;
import com.zendavel.mobile.qumagie.fragment.QphotoBaseFragment;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.exception.QtsHttpParameterInvalidException;
import com.zendavel.qdk.qtshttp.photostation.PhotoAlbumData;
import com.zendavel.qdk.qtshttp.photostation.PhotoAlbumEntry;
import com.zendavel.qdk.qtshttpapi.photostation.AlbumConfig;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_ScreenUtil;
import com.lanmetro.debugtools.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Needs a hosting activity that implements AlbumFragmentCallback; the result of both save and
 * cancel goes to it through onAddAlbumFinish.
 */
public class QphotoAlbumAddFragment extends QphotoBaseFragment
{
    private EditText mEditTextInputName                                     = null;
    private ImageButton mImageBtnSave                   = null;
    private ImageButton mImageBtnCancel                 = null;
    private QCL_Session mSession                        = null;
    private PhotoStationAPI mPhotoStationAPI            = null;
    private CheckBox mCheckBoxShareWithNASUsers         = null;
    private CheckBox mCheckBoxShareWithThePublic        = null;
    private CheckBox mCheckBoxShareWithTheWall          = null;
    private LinearLayout mLinearLayoutPlaylistSetting2    = null;
    private LinearLayout mLinearLayoutExpirationSetting   = null;
    private DatePicker mExpireDatePicker                  = null;
    private TimePicker mExpireTimePicker                  = null;
    private RadioButton mRadioButtonAlwaysValid           = null;
    private RadioButton mRadioButtonExpireUntil           = null;
    private RadioButton mRadioButtonOnlyCreatorAdmin      = null;
    private RadioGroup mRadioGroupShareWithNASUsersSetting= null;
    private AlertDialog mAddAlbumDialog                 = null;
    /**
     * Built once with the fragment, so every reset of the expiry pickers shows the moment this
     * object was constructed, not the current time.
     */
    private Calendar mCalendar                          = new GregorianCalendar();
    /**
     * Set by the worker thread on success and cleared on the failure path; handlerback reads it
     * when it reports the result.
     */
    private String createAlbumId                        = null;
    /**
     * Holds the trimmed name as sent in the request; it is cleared together with createAlbumId
     * when the create fails.
     */
    private String createAlbumTitle                     = null;
    /**
     * Set at the end of init so the next onResume sets the control labels once, then cleared.
     */
    private boolean isCheckBoxAndRadioBoxNeedRefresh    = false;
    /**
     * Shared with the worker thread; onDestroy calls setCancel on it to stop a create that is
     * still running.
     */
    protected QtsHttpCancelController cancelController  = new QtsHttpCancelController();
    protected QBW_CommandResultController mCommandResultController  = null;
    /**
     * Receives message 1 before the request starts and message 2 from handlerback once the result
     * is handled.
     */
    private Handler mLoadingProgress                    = null;
    private AlbumFragmentCallback mCallbacks            = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof AlbumFragmentCallback)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        mCallbacks = (AlbumFragmentCallback) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a result arriving after detach is not delivered to a stale activity;
        // handlerback and the cancel button both check for null.
        mCallbacks = null;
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
    protected int getIdFragmentContentLayout() {
        return R.layout.layout_add_to_newalbum;
    }

    @Override
    protected boolean init(ViewGroup containerView) {
        if (!super.init(containerView)) {
            return false;
        }

        mCommandResultController = new QBW_CommandResultController();

        mEditTextInputName = (EditText) containerView.findViewById(R.id.editText_InputName);
        mEditTextInputName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        InputFilter[] FilterArray = new InputFilter[1];
        // Caps the album name at 256 characters as it is typed, so longer input never reaches the
        // request.
        FilterArray[0] = new InputFilter.LengthFilter(256);//add for input length check
        mEditTextInputName.setFilters(FilterArray);

        mImageBtnSave = (ImageButton) containerView.findViewById(R.id.imageButton_Save);
        mImageBtnSave.setOnClickListener(new ImageBtnSaveOnClickListener());

        mImageBtnCancel = (ImageButton) containerView.findViewById(R.id.imageButton_Cancel);
        mImageBtnCancel.setOnClickListener(new ImageBtnCancelOnClickListener());

        mLinearLayoutPlaylistSetting2 = (LinearLayout) containerView.findViewById(R.id.include_playlist_setting2);

        mCheckBoxShareWithNASUsers = (CheckBox) containerView.findViewById(R.id.checkBox_ShareWithNASUsers);
        mCheckBoxShareWithNASUsers.setOnCheckedChangeListener(new CheckBoxShareWithNASUsersOnCheckedChangeListener());

        mCheckBoxShareWithThePublic = (CheckBox) containerView.findViewById(R.id.checkBox_ShareWithThePublic);
        mCheckBoxShareWithThePublic.setOnCheckedChangeListener(new CheckBoxShareWithThePublicOnCheckedChangeListener());

        mCheckBoxShareWithTheWall = (CheckBox) containerView.findViewById(R.id.checkBox_ShareWithTheWall);

        mLinearLayoutExpirationSetting = (LinearLayout) containerView.findViewById(R.id.linearLayout_ExpirationSetting);
        // Expiry controls start hidden; they become visible only when one of the share check boxes
        // is checked.
        mLinearLayoutExpirationSetting.setVisibility(View.GONE);

        mExpireDatePicker = (DatePicker)containerView.findViewById(R.id.datePicker_ExpireDate);
        // The pickers are left out of the state saving that the parent dispatches to its children,
        // while each picker can still save itself.
        mExpireDatePicker.setSaveFromParentEnabled(false);
        mExpireDatePicker.setSaveEnabled(true);

        mExpireTimePicker = (TimePicker)containerView.findViewById(R.id.timePicker_ExpireTime);
        mExpireTimePicker.setSaveFromParentEnabled(false);
        mExpireTimePicker.setSaveEnabled(true);

        mRadioButtonAlwaysValid = (RadioButton)containerView.findViewById(R.id.radioButton_AlwaysValid);
        mRadioButtonAlwaysValid.setOnClickListener(new AlwaysValidOnClickListener());
        if( mRadioButtonAlwaysValid != null ){
            // Pickers start enabled or disabled to match the initial state of the always-valid
            // button from the layout.
            if(mRadioButtonAlwaysValid.isChecked()) {
                mExpireDatePicker.setEnabled(false);
                mExpireTimePicker.setEnabled(false);
            }else {
                mExpireDatePicker.setEnabled(true);
                mExpireTimePicker.setEnabled(true);
            }
        }

        mRadioButtonExpireUntil = (RadioButton)containerView.findViewById(R.id.radioButton_ValidUntil);
        mRadioButtonExpireUntil.setOnClickListener(new ExpireUntilOnClickListener());

        mRadioButtonOnlyCreatorAdmin = (RadioButton)containerView.findViewById(R.id.radio_OnlyCreatorAdmin);

        mRadioGroupShareWithNASUsersSetting = (RadioGroup)containerView.findViewById(R.id.radioGroup_ShareWithNASUsersSetting);
        // Edit-permission choices stay disabled until sharing with NAS users is checked; the NAS
        // check box listener turns them back on.
        for(int i=0; i<mRadioGroupShareWithNASUsersSetting.getChildCount(); i++) {
            ((RadioButton)mRadioGroupShareWithNASUsersSetting.getChildAt(i)).setEnabled(false);
        }
        isCheckBoxAndRadioBoxNeedRefresh = true;
        // Created here because it needs the activity.
        mLoadingProgress = QBU_DialogManagerV2.getWaitingDialogHandler(getActivity(), "", false, null);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Looks the controls up again through the included settings layout and sets their labels.
        if(isCheckBoxAndRadioBoxNeedRefresh) {
            ((CheckBox)mLinearLayoutPlaylistSetting2.findViewById(R.id.checkBox_ShareWithNASUsers)).setText(R.string.share_with_nas_users);
            ((RadioButton)mLinearLayoutPlaylistSetting2.findViewById(R.id.radio_Anyone)).setText(R.string.anyone_can_edit_the_album);
            ((RadioButton)mLinearLayoutPlaylistSetting2.findViewById(R.id.radio_OnlyCreatorAdmin)).setText(R.string.only_the_creator_and_admin_can_edit_the_album);
            ((CheckBox)mLinearLayoutPlaylistSetting2.findViewById(R.id.checkBox_ShareWithThePublic)).setText(R.string.share_with_the_public);
            ((CheckBox)mLinearLayoutPlaylistSetting2.findViewById(R.id.checkBox_ShareWithTheWall)).setText(R.string.share_with_the_wall);
            ((RadioButton)mLinearLayoutPlaylistSetting2.findViewById(R.id.radioButton_AlwaysValid)).setText(R.string.always_valid);
            ((RadioButton)mLinearLayoutPlaylistSetting2.findViewById(R.id.radioButton_ValidUntil)).setText(R.string.valid_until);
            isCheckBoxAndRadioBoxNeedRefresh = false;
        }

        DebugLog.log("AlbumAddFragment onResume");
    }


    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {

    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public String getActionBarTitleString() {
        return null;
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mCallbacks = null;
        // Stops a running create, then removes queued result messages so onAddAlbumFinish is not
        // called for this fragment after it is destroyed.
        if(cancelController != null) {
            cancelController.setCancel();
        }
        handlerback.removeCallbacksAndMessages(null);
    }

    /**
     * Validates the name, turns the form into an AlbumConfig, and sends the create request on a
     * background thread.
     */
    class ImageBtnSaveOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            QCL_ScreenUtil.hideSoftInput(getActivity(), mEditTextInputName.getWindowToken());
            String albumName = "";

            // Stays empty when the field is null or has no text, which leads to the warning dialog
            // instead of a request.
            if (mEditTextInputName != null && String.valueOf(mEditTextInputName.getText()).length() > 0) {
                albumName = String.valueOf(mEditTextInputName.getText());
            }

            // 【需求】相簿名稱輸入框內容不能為空，跳出警告訊息提示使用者
            if (albumName.equals("")) {
                String message = getActivity().getResources().getString(R.string.str_album_is_empty);
                showDeleteServerConfirmAlarm(message);
            } else {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Only the text sent and kept as the title is trimmed; the emptiness check above
                // uses the untrimmed text.
                String albumInputName = albumName.trim();

                final AlbumConfig albumConfig = new AlbumConfig();
                albumConfig.setAlbumName(albumInputName);
                createAlbumTitle = albumInputName;

                // Defaults to 1 and becomes 0 only when the only-creator-and-admin button exists
                // and is unchecked.
                String strHValue = "1";
                if (null != mRadioButtonOnlyCreatorAdmin && !mRadioButtonOnlyCreatorAdmin.isChecked())
                    strHValue = "0";

                String strSharedValue = (null != mCheckBoxShareWithNASUsers && mCheckBoxShareWithNASUsers.isChecked()) ? "1" : "0";
                String strOpendValue = (null != mCheckBoxShareWithThePublic && mCheckBoxShareWithThePublic.isChecked()) ? "1" : "0";
                String strQtsWall = (null != mCheckBoxShareWithTheWall && mCheckBoxShareWithTheWall.isChecked()) ? "1" : "0";

                // H and shared are set only when NAS sharing is checked, so shared is always 1
                // when sent and absent otherwise.
                if (mCheckBoxShareWithNASUsers.isChecked()) {
                    albumConfig.setH(strHValue);
                    albumConfig.setShared(strSharedValue);
                }

                // Opened and the wall flag are set only when public sharing is checked; opened is
                // then always 1 and the wall value follows its check box.
                if (mCheckBoxShareWithThePublic.isChecked()) {
                    albumConfig.setOpened(strOpendValue);
                    albumConfig.setQtsWall(strQtsWall);
                }

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // The Date constructor counts years from 1900 and months from zero, so the picker
                // year minus 1900 and the picker month pass through unchanged in meaning.
                Date expireInputDate = new Date(mExpireDatePicker.getYear() - 1900, mExpireDatePicker.getMonth(), mExpireDatePicker.getDayOfMonth(), mExpireTimePicker.getCurrentHour(), mExpireTimePicker.getCurrentMinute());
                String expireDate = format.format(expireInputDate);
                // Seconds are fixed at 59, so a chosen time of 14:05 is sent as "...14:05:59", the
                // end of that minute; formatting uses the device's default time zone.
                expireDate = expireDate + ":59";

                // The expiry string is always built but is sent only when valid-until is selected;
                // otherwise the config carries no expiry.
                if (null != mRadioButtonExpireUntil && mRadioButtonExpireUntil.isChecked()) {
                    albumConfig.setExpire(expireDate);
                }

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The API object is created on first save and then reused by later saves;
                        // mServer comes from the base class.
                        if (mPhotoStationAPI == null)
                            mPhotoStationAPI = new PhotoStationAPI(getActivity(), mServer);

                        if (mPhotoStationAPI != null) {
                            mLoadingProgress.sendEmptyMessage(1);
                            mSession = QBW_SessionManager.getSingletonObject().acquireSession(mServer, mCommandResultController);
                            // Binds the command controller to cancelController before the request,
                            // so a cancel from onDestroy can reach this call.
                            cancelController.setObject(mCommandResultController);
                            int status = 0;
                            PhotoAlbumData photoAlbumData = new PhotoAlbumData();
                            // A parameter error is only logged; status then stays 0 and the
                            // outcome depends only on what photoAlbumData holds.
                            try {
                                status = mPhotoStationAPI.createAlbum(photoAlbumData, albumConfig, cancelController);
                            } catch (QtsHttpParameterInvalidException e) {
                                DebugLog.log(e);
                            }
                            // Success needs both a zero status and at least one album in the
                            // result; the first album's id is taken as the new album's id.
                            if (photoAlbumData.getAlbumList() != null && photoAlbumData.getAlbumList().size() > 0 && status == 0) {
                                createAlbumId = photoAlbumData.getAlbumList().get(0).getPhotoAlbumId();
                                // Sent from the worker thread; handleMessage runs on handlerback's
                                // own looper.
                                handlerback.sendEmptyMessage(0);
                            } else {
                                // Toasts and getString need the main thread, and this runnable
                                // runs on the worker thread. The id and title are cleared so the
                                // callback reports a failed create the same way as a cancel. The
                                // toast is skipped once the fragment is detached, as after a
                                // create cancelled by onDestroy.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isAdded()) {
                                            String notify = getString(R.string.str_failed) + getString(R.string.add_album_menu);
                                            Toast.makeText(getActivity(), notify, Toast.LENGTH_SHORT).show();
                                        }
                                        createAlbumId = null;
                                        createAlbumTitle = null;
                                        handlerback.sendEmptyMessage(0);
                                    }
                                });
                            }
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Created as a field with no looper argument, so it is bound to the looper of the thread that
     * constructs the fragment. It handles both success and failure in the same way, since the id
     * and title fields already hold the outcome.
     */
    private Handler handlerback = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The callback is skipped once detached or while the activity finishes, but the
            // message to the waiting handler below is still sent in that case.
            if( mCallbacks != null && getActivity() != null && !getActivity().isFinishing() ){
                mCallbacks.onAddAlbumFinish(createAlbumId, createAlbumTitle);
            }
            if(mLoadingProgress != null)
                mLoadingProgress.sendEmptyMessage(2);
        }
    };

    /**
     * Reports null id and title without sending any request, which the activity also receives when
     * a create fails.
     */
    class ImageBtnCancelOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if( mCallbacks != null && getActivity() != null && !getActivity().isFinishing() ){
                mCallbacks.onAddAlbumFinish(null, null);
            }
        }
    }

    /**
     * The expiry section is visible while either share box is checked; unchecking this one hides
     * it only if public sharing is also unchecked.
     */
    class CheckBoxShareWithNASUsersOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            if( isChecked ) {
                // Setting the same state again does not fire this listener a second time, since
                // CompoundButton only notifies on a change.
                mCheckBoxShareWithNASUsers.setChecked(true);
                mLinearLayoutExpirationSetting.setVisibility(View.VISIBLE);
                // Checking the box resets both pickers to mCalendar, losing any expiry chosen
                // earlier.
                initExpireDateAndTime();
            } else {
                mCheckBoxShareWithNASUsers.setChecked(false);
                if( mCheckBoxShareWithThePublic != null && !mCheckBoxShareWithThePublic.isChecked()) {
                    mLinearLayoutExpirationSetting.setVisibility(View.GONE);
                }
            }

            // The edit-permission radio buttons follow this box; they are enabled exactly while
            // NAS sharing is checked.
            for(int i=0; i<mRadioGroupShareWithNASUsersSetting.getChildCount(); i++) {
                ((RadioButton)mRadioGroupShareWithNASUsersSetting.getChildAt(i)).setEnabled(isChecked);
            }
        }
    }

    /**
     * Mirrors the NAS listener and also controls the wall check box: it is enabled when public
     * sharing is checked.
     */
    class CheckBoxShareWithThePublicOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            if( isChecked ) {
                mCheckBoxShareWithThePublic.setChecked(true);
                mLinearLayoutExpirationSetting.setVisibility(View.VISIBLE);
                mCheckBoxShareWithTheWall.setEnabled(true);
                initExpireDateAndTime();
            } else {
                mCheckBoxShareWithThePublic.setChecked(false);
                if( mCheckBoxShareWithNASUsers != null && !mCheckBoxShareWithNASUsers.isChecked()) {
                    mLinearLayoutExpirationSetting.setVisibility(View.GONE);
                    // The wall box is disabled only when both share boxes are off; if NAS sharing
                    // stays checked, it remains enabled after public sharing is unchecked.
                    mCheckBoxShareWithTheWall.setEnabled(false);
                }
            }
        }
    }

    /**
     * Shows the given message in a dialog that cannot be dismissed by back or an outside touch,
     * only by its confirm button; save uses it to warn about an empty name.
     */
    private void showDeleteServerConfirmAlarm(String message)
    {
        AlertDialog.Builder builder  = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setMessage(message);

        builder.setPositiveButton(getString(R.string.confirm),
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });

        AlertDialog mRemoveServerDialog = builder.create();
        mRemoveServerDialog.show();
    }

    class AlwaysValidOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Clears the other expiry button by hand and locks the pickers, so valid-until is not
            // sent on save.
            mRadioButtonExpireUntil.setChecked(false);
            mExpireDatePicker.setEnabled(false);
            mExpireTimePicker.setEnabled(false);
        }
    }

    class ExpireUntilOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Clears always-valid by hand and unlocks the pickers so an expiry can be chosen and
            // sent.
            mRadioButtonAlwaysValid.setChecked(false);
            mExpireDatePicker.setEnabled(true);
            mExpireTimePicker.setEnabled(true);
        }
    }

    /**
     * Returns early when either picker is missing. Otherwise it sets the date, the 24-hour time
     * and the change listeners from mCalendar.
     */
    private void initExpireDateAndTime()
    {
        if(mExpireDatePicker == null || mExpireTimePicker == null) {
            return;
        }

        if(mExpireDatePicker != null) {
            // DatePicker.init sets year, zero-based month and day, and installs a listener that
            // only logs each change.
            mExpireDatePicker.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year,
                                          int month, int day) {

                    DebugLog.log("year: " + year + ", month: " + month + ", day: " + day);
                }
            });
        }
        if(mExpireTimePicker != null) {
            mExpireTimePicker.setIs24HourView(true);
            mExpireTimePicker.setCurrentHour(mCalendar.get(Calendar.HOUR_OF_DAY));
            mExpireTimePicker.setCurrentMinute(mCalendar.get(Calendar.MINUTE));
            mExpireTimePicker.setOnTimeChangedListener(new ExpireTimeCheckerOnTimeChangedListener(mExpireDatePicker, mCalendar));
        }
    }

    /**
     * Receives the date picker and calendar at construction; on each time change it logs the new
     * hour and minute.
     */
    class ExpireTimeCheckerOnTimeChangedListener implements TimePicker.OnTimeChangedListener
    {
        private DatePicker expireDatePicker = null;
        private Calendar calendar = null;

        public ExpireTimeCheckerOnTimeChangedListener(DatePicker datePicker, Calendar calendar)
        {
            this.expireDatePicker = datePicker;
            this.calendar = calendar;
        }

        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute)
        {
            DebugLog.log("hourOfDay: " + hourOfDay + ", minute: " + minute);
        }
    }
}
