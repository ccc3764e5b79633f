package com.lanmetro.base.wrapper.loginmanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.search.udpsearch.QCL_UDPControllPoint;
import java.util.HashMap;

public class QBW_NASLoginHandler {
    public interface doSelectConnectType{
        void connect();
    }

    /**
     * Result codes passed to the listener's loginFinished. The numbers have gaps, so each must
     * stay unique and must not be reused for other meanings.
     */
    public static final int LOGIN_SUCCESS = 50;
    public static final int LOGIN_FAIL = 51;
    public static final int LOGIN_CANCEL = 52;
    public static final int LOGIN_GOTO_EDIT_UNKNOWN_ERROR = 53;
    public static final int LOGIN_GOTO_EDIT_USERPASSWORD_ERROR = 54;
    public static final int LOGIN_SAVE_ANYWAY = 55;
    public static final int LOGIN_QSYNC_DEVICE_WIPED = 56;
    public static final int LOGIN_FAIL_NEED_QID_WEBVIEW_LOGIN = 60;
    public static final int LOGIN_FAIL_TOKEN_EXPIRED = 61;
    public static final int LOGIN_FAIL_QID_LOGIN_ERROR = 62;
    public static final int LOGIN_FAIL_PASSWORD_EXPIRY = 71;
    public static final int LOGIN_FAIL_RESET_ADMIN = 72;

    public static final int FROM_APP_LOGIN = 1;
    public static final int FROM_EDIT_SERVER = 2;
    public static final int FROM_MANUAL_LOGIN = 3;
    public static final int FROM_CHOOSE_PHOTO_AUTO_UPLOAD_SERVER = 4;

    /**
     * Loading-dialog messages have their own numbering. LOADING_DIALOG_SHOW and
     * PROGRESS_DIALOG_SHOW are both 1, so each message must go only to its own handler.
     */
    private static final int LOADING_DIALOG_DISMISS = 0;
    private static final int LOADING_DIALOG_SHOW = 1;

    //ProgressDialogHandler
    private static final int PROGRESS_DIALOG_SHOW = 1;
    private static final int PROGRESS_DIALOG_DISMISS = 2;
    /**
     * Some progress codes are public, so outside code may send them. Changing these values changes
     * that shared contract.
     */
    public static final int PROGRESS_DIALOG_ENABLEING_STATION = 3;
    private static final int PROGRESS_DIALOG_ENABLEING_WEB_SERVER = 4;
    private static final int PROGRESS_DIALOG_SEND_REQUEST = 5;
    private static final int PROGRESS_DIALOG_INSTALLING_STATION = 6;
    private static final int PROGRESS_DIALOG_INSTALLING_STATION_SELECT_VOLUME = 7;
    private static final int PROGRESS_DIALOG_SUPPORT_SELECT_VOLUME = 8;
    private static final int PROGRESS_DIALOG_CONFIRM_INSTALLING_STATION = 9;
    public static final int PROGRESS_DIALOG_UPDATE_INSTALLING_STATUS = 10;
    public static final int PROGRESS_DIALOG_UPDATE_MMC_INSTALLING_STATUS = 11;   //for MMC
    public static final int PROGRESS_DIALOG_ENABLEING_MMC = 12;  //for MMC
    public static final int PROGRESS_DIALOG_UPDATE_ENABLEING_STATUS = 13;

    private static final String LOGIN_HOST_NAME_INFO = "host_name";
    private static final String LOGIN_METHOD = "login_method";

    public static final int TWO_STEP_VERIFY_BY_CODE = 0;
    public static final int TWO_STEP_VERIFY_BY_ANSWER = 1;

    public static final String MYCLOUDNAS_LOWER_CASE = "mycloudnas";
    public static final String MYQNAPCLOUD_LOWER_CASE = "myqnapcloud";

    private static int buildOemType = 1;

    public static final int showconfirmdlg =1;

    private QBW_LoginStatusListener mLoginStatusListener;
    private AlertDialog mLoginDialog = null;
    private Thread mLoginThread = null;
    private HandlerThread mParsePacketHandlerThread = null;
    private Handler mParsePacketHandler = null;
    /**
     * A controller exists from construction, but the cancel path still checks it for null before
     * use.
     */
    private QBW_CommandResultController mCommandResultController = new QBW_CommandResultController(true);
    private View mView = null;
    private Context mContext = null;
    private QCL_Server mSelServer = null;
    private QCL_Session mNewSession = null;
    private QCL_Session mNewSessionTwoStepVerification = null;
    private LoginServerStatusListener mNASLoginHandlerListener = new LoginServerStatusListener();
    private QBW_LoginStatusListener mLoginListener = null;
    private EditText mUserNameEditText = null;
    private EditText mUserPasswordEditText = null;
    private Dialog mEditDialog = null;
    boolean mUseNewIP = true;
    private String mNewIP = "";
    /**
     * Handler() with no looper binds to the looper of the constructing thread, so this object must
     * be created on a thread that has one, normally the UI thread.
     */
    private Handler mHandler = new Handler();
    private QCL_UDPControllPoint mUDPControllPoint = null;
    /**
     * Each connection type maps to one entry. Putting a key that is already there replaces the
     * earlier action.
     */
    private HashMap<Integer, doSelectConnectType> mSelectMap = new HashMap<>();
    private TextView mTextViewConnectionType = null;
    private TextView mTextViewConnectTo = null;
    /**
     * Both times start at 0L until they are recorded, so any duration computed earlier would be
     * meaningless.
     */
    private long mStartTime = 0L;
    private long mEndTime = 0L;
    private QBW_AuthenticationAPI mAuthAPI = null;
    private QCL_IPInfoItem mIPInfoItem = null;
    private String hostFullName = "";
    /**
     * This starts as 1, which is FROM_APP_LOGIN.
     */
    private int mLaunchFrom = 1;
    private boolean mIsUserNamePasswordError = false;
    private AlertDialog mLoginErrorAlertDlg = null;
    private AlertDialog mQidSuggestLoginDialog = null;
    private boolean mLoginTryTutkOnly = false;
    private EditText mEditTextSecurityCode = null;
    private TextView mTextViewSecurityQuestion = null;
    private EditText mEditTextSecurityAnswer = null;
    private String securityQuestion = "";
    /**
     * This starts as true, so the first two-step verification attempt can be told apart from
     * retries.
     */
    private boolean isFirstTryTwoStep = true;
    private String lastDisplayMessage = "";
    private String mSelectVolumeNo = "";
    boolean supportRedirect = false;

    // Stops the UDP search when run
    private Runnable waitResultRunnable = new Runnable() {
        @Override
        public void run() {
            stopUDPthread();
        }
    };

    // Cancels the running login and reports LOGIN_CANCEL to the listener
    private DialogInterface.OnClickListener loginCancelButtonListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            stopUDPthread();
            if (mCommandResultController != null) {
                mCommandResultController.cancel();
            }
            // This runs only after the UDP search and the command controller have been stopped, so
            // neither can deliver a late result after the cancel.
            mLoginThread.interrupt();
            // The dialog is dismissed by posting to the handler rather than directly, which keeps
            // the dismissal on that handler's thread.
            progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_DISMISS);
            // The cancel is reported last, after all work is stopped, so the listener sees
            // LOGIN_CANCEL as the final outcome of this attempt.
            mNASLoginHandlerListener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
        }
    };

    private LoadingDialogHandler mLoadingDialogHandler = new LoadingDialogHandler();

}
