/*
 * Shows an upload-folder dialog that offers a default folder row and a button that opens
 * PathSelectorFragment for manual choice. The outcome reaches the caller's resultHandler as
 * MSG_SELECT_PATH_SUCCESS with the real path in obj, or as MSG_DISMISS. The stored default upload
 * path is read on a worker thread, and the dialog is then built on the main looper. Picking the
 * default row first runs a writable check on another thread, and only the newest check may deliver
 * its result. The static alertDialog tracks the dialog currently shown so that handlers and
 * listeners can dismiss it.
 */
package com.zendavel.mobile.qumagie.uploadfile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.BaseActivity;
import com.zendavel.mobile.qumagie.fragment.pathselector.PathContainer;
import com.zendavel.mobile.qumagie.fragment.pathselector.PathSelectorFragment;
import com.zendavel.mobile.qumagie.fragment.pathselector.UploadPathProvider;
import com.zendavel.mobile.qumagieV2.ui.dialog.MessageDialog;
import com.zendavel.mobile.qumagieV2.util.Utils;
import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieLoginInfo;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.debugtools.DebugLog;

public class UploadPathSelector {
    /**
     * Message codes sent to the caller's resultHandler; obj carries the chosen real path only for
     * MSG_SELECT_PATH_SUCCESS.
     */
    public final static int MSG_SELECT_PATH_SUCCESS = 1;
    public final static int MSG_DISMISS = -1;
    /**
     * Shared by every call; the dismiss listener clears it only when the dismissed dialog is the
     * one still stored.
     */
    private static AlertDialog alertDialog;
    /**
     * The latest permission-check thread. It is written on the main thread and compared on the
     * worker, so it is volatile.
     */
    private static volatile Thread mThread;

    /**
     * Passes Integer.MIN_VALUE as the title resource, which fails the greater-than-zero check, so
     * no title suffix is shown and the dialog can be cancelled.
     */
    public static void showUploadPathSelector(final FragmentActivity activity, final QCL_Server server, final Handler resultHandler, int openMenu) {
        showUploadPathSelector(activity, Integer.MIN_VALUE, server, resultHandler, openMenu, true);
    }

    public static void showUploadPathSelector(final FragmentActivity activity, @StringRes final int titleExtraResId, final QCL_Server server, final Handler resultHandler, final int openMenu, final boolean canBeCancel) {
        if (activity != null) {
            try {
                // The default path is read off the main thread; every view and dialog step runs
                // inside the post to the main looper below.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        SharedPreferences sp = null;
                        String initPath;
                        final String PathWords = activity.getString(R.string.edit_photo_path);

                        // Offline, the path comes from the saved "default_upload_folder"
                        // preference, or "" if it was never stored.
                        if (!QCL_NetworkCheck.networkIsAvailable(activity)) {
                            sp = activity.getSharedPreferences("qumagie_preferences", Activity.MODE_PRIVATE);
                            initPath = sp.getString("default_upload_folder", "");
                        } else {
                            // Online, the path comes from the server's session.
                            initPath = Utils.acquireSession(server.getUniqueID()).getDefaultUploadPath();
                        }

                        final String defaultUploadPath = initPath;
                        new Handler(activity.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                final UploadPathProvider mPathProvider = new UploadPathProvider(activity, openMenu, server, defaultUploadPath);
                                // Created inside the main-looper post, so it handles messages on
                                // the main thread. It re-sends the fragment's obj to the caller as
                                // MSG_SELECT_PATH_SUCCESS and dismisses the dialog.
                                Handler fragmentHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        Message message = Message.obtain();
                                        message.what = MSG_SELECT_PATH_SUCCESS;
                                        message.obj = msg.obj;
                                        if (alertDialog != null)
                                            alertDialog.dismiss();
                                        resultHandler.sendMessage(message);
                                    }
                                };

                                PathSelectorFragment mManualSelectFragment = new PathSelectorFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt("mode", 0);
                                mManualSelectFragment.setArguments(bundle);
                                mManualSelectFragment.setPathProvider(mPathProvider);
                                mManualSelectFragment.setResultHandler(fragmentHandler);

                                final View view = View.inflate(activity, R.layout.widget_upload_folder_selecter, null);

                                // The extra text is appended in parentheses with no space, so a
                                // title "T" with extra "E" becomes "T(E)".
                                if (titleExtraResId > 0) {
                                    TextView title = view.findViewById(R.id.upload_title);
                                    title.setText(String.format("%s(%s)", title.getText().toString(), activity.getString(titleExtraResId)));
                                }

                                ImageView backView = view.findViewById(R.id.iv_back);
                                backView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // MSG_DISMISS is sent only while a dialog is tracked, so a
                                        // second tap after dismissal sends nothing.
                                        if (alertDialog != null) {
                                            Message message = Message.obtain();
                                            message.what = MSG_DISMISS;
                                            alertDialog.dismiss();
                                            resultHandler.sendMessage(message);
                                        }
                                    }
                                });
                                String defaultPath = "";
                                String defaultPath_realPath = "";
                                String userhomePath;
                                // An empty user home path makes the branches below build the real
                                // path from the server's username.
                                QuMagieLoginInfo loginInfo = QPhotoManager.getInstance().getNasInfoHelper().getInfo(server.getUniqueID());
                                if (loginInfo != null) {
                                    userhomePath = loginInfo.getUserHomePath();
                                } else {
                                    userhomePath = "";
                                }

                                // openMenu 1 targets home and 2 targets Qsync. For example, with
                                // openMenu 2, no home path and username u, the display is "Qsync/"
                                // and the real path is "homes/u/.Qsync/". Any other value
                                // concatenates the provider's default folder segments.
                                if (openMenu == 1) {
                                    defaultPath = "home/";
                                    if (userhomePath != null && !userhomePath.isEmpty()) {
                                        defaultPath_realPath = userhomePath + "/";
                                    } else {
                                        defaultPath_realPath = "homes/" + server.getUsername() + "/";
                                    }
                                } else if (openMenu == 2) {
                                    defaultPath = "Qsync/";
                                    if (userhomePath != null && !userhomePath.isEmpty()) {
                                        defaultPath_realPath = userhomePath + "/.Qsync/";
                                    } else {
                                        defaultPath_realPath = "homes/" + server.getUsername() + "/.Qsync/";
                                    }
                                } else {
                                    // Segments are appended in order, so display parts "A/" and
                                    // "B/" give "A/B/", and real paths are joined the same way.
                                    for (PathContainer pathContainer : mPathProvider.getDefaultFolderPath()) {
                                        defaultPath += pathContainer.displayPath;
                                        defaultPath_realPath += pathContainer.realPath;
                                    }
                                }
                                // With no default real path on a BaseActivity, the dialog is
                                // skipped and the manual picker opens directly. Other activities
                                // fall through and get the dialog with the default row hidden.
                                if (defaultPath_realPath.equals("") && activity instanceof BaseActivity) {
                                    // Showing a fragment after state is saved would throw, so
                                    // nothing is shown then.
                                    if (activity.isFinishing() || activity.isDestroyed() || activity.getSupportFragmentManager().isStateSaved()) {
                                        return;
                                    }
                                    mManualSelectFragment.resetPathInfo();
                                    mManualSelectFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "UploadPathDialog");
                                    return;
                                }


                                // Effectively final copy so the handler and click listener below
                                // can capture it.
                                String finalDefaultPath_realPath = defaultPath_realPath;

                                // On a refusal the dialog stays open and a message explains why.
                                // On success the caller gets the real path before the dialog is
                                // dismissed.
                                Handler defaultPathPermissionHandler = new Handler(Looper.getMainLooper()) {
                                    @Override
                                    public void handleMessage(@NonNull Message msg) {
                                        com.zendavel.mobile.qumagie.common.util.Utils.PathWritableResult msgData = (com.zendavel.mobile.qumagie.common.util.Utils.PathWritableResult) msg.obj;
                                        if (!msgData.getCanBeDestination()) {
                                            if (activity.isFinishing() || activity.isDestroyed() || activity.getSupportFragmentManager().isStateSaved()) {
                                                return;
                                            }
                                            showNoPermissionDialog(activity, msgData.getRefusalMessageRes());
                                        } else {
                                            Message message = Message.obtain();
                                            message.what = MSG_SELECT_PATH_SUCCESS;
                                            message.obj = finalDefaultPath_realPath;
                                            resultHandler.sendMessage(message);
                                            if (alertDialog != null)
                                                alertDialog.dismiss();
                                        }
                                    }
                                };

                                RelativeLayout defaultPathRegion = view.findViewById(R.id.defaultPathRegion);
                                defaultPathRegion.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Every tap starts a new check and supersedes any check
                                        // still running.
                                        checkDefaultUploadPathPermission(defaultPathPermissionHandler, mPathProvider, finalDefaultPath_realPath);
                                    }
                                });

                                // The default row is hidden when either its display path or its
                                // real path is empty.
                                if (defaultPath.isEmpty() || defaultPath_realPath.isEmpty()) {
                                    defaultPathRegion.setVisibility(View.GONE);
                                }

                                TextView folderName = view.findViewById(R.id.upload_folder_name);
                                folderName.setText(defaultPath);
                                TextView uploadFolderRealPath = view.findViewById(R.id.upload_folder_realpath);
                                // The real path is shown in parentheses after the localized path
                                // label.
                                uploadFolderRealPath.setText("(" + PathWords + " : " + defaultPath_realPath + ")");
                                TextView manuallySelectFolder = view.findViewById(R.id.manually_select_folder_path);

                                manuallySelectFolder.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mManualSelectFragment.resetPathInfo();
                                        mManualSelectFragment.show(activity.getSupportFragmentManager(), "UploadPathDialog");
                                    }
                                });

                                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
                                // Back sends MSG_DISMISS and dismisses the dialog; returning false
                                // leaves the key event unconsumed.
                                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                                            resultHandler.sendEmptyMessage(MSG_DISMISS);
                                            dialog.dismiss();
                                        }
                                        return false;
                                    }
                                });
                                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        // Dismisses on cancel only when cancelling is allowed.
                                        if (canBeCancel)
                                            dialog.dismiss();
                                    }
                                });
                                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // The identity check keeps an older dialog's late dismiss
                                        // from clearing a newer one.
                                        if (alertDialog == dialog)
                                            alertDialog = null;
                                    }
                                });
                                alertDialog = builder.setView(view).create();
                                // Back never cancels the dialog because the key listener handles
                                // it; touching outside cancels only when canBeCancel is true.
                                alertDialog.setCancelable(false);
                                alertDialog.setCanceledOnTouchOutside(canBeCancel);
                                // The dialog is still stored when it is not shown because the
                                // activity is closing.
                                if (!activity.isFinishing() && !activity.isDestroyed())
                                    alertDialog.show();
                            }
                        });
                    }
                }).start();

            } catch (Exception e) {
                // Only errors from creating or starting the thread land here; exceptions inside
                // run are not caught by this block.
                DebugLog.log(e);
            }
        }
    }

    /**
     * Maps the display names "home/" and "Qsync/" to real paths. With username u they give
     * "homes/u/" and "homes/u/.Qsync/"; any other path is returned unchanged.
     */
    static String resolveRealPath(String path, QCL_Server server) {
        if (path.equals("home/")) {
            return "homes/" + server.getUsername() + "/";
        } else if (path.equals("Qsync/")) {
            return "homes/" + server.getUsername() + "/.Qsync/";
        } else {
            return path;
        }
    }

    /**
     * The previous thread is interrupted and replaced before the new one starts, so mThread always
     * names the latest request.
     */
    private static void checkDefaultUploadPathPermission(Handler checkFinishedHandler, UploadPathProvider mPathProvider, String defaultPath) {
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
        mThread = new Thread(() -> {
            com.zendavel.mobile.qumagie.common.util.Utils.PathWritableResult result;
            try {
                QCL_MediaEntry entry = mPathProvider.getFolderInfo(defaultPath);
                QuMagieLoginInfo loginInfo = mPathProvider.getUserInfo();
                // When the folder info is missing the writable flag "1" is passed, and with no
                // login info the username is "".
                result = com.zendavel.mobile.qumagie.common.util.Utils.checkPathWritableBlocking(loginInfo, loginInfo != null ? loginInfo.getUserName() : "", defaultPath, entry != null ? entry.getWritable() : "1");
            } catch (Exception e) {
                // A failure is logged and no message is sent, so the dialog shows no response for
                // that tap.
                boolean isInterrupted = e.getCause() instanceof InterruptedException;
                DebugLog.log("[checkDefaultUploadPathPermission] " + (isInterrupted ? "interrupted: " : "unexpected failure: ") + e);
                return;
            }
            // A newer call has replaced mThread, so this result is dropped and only the latest tap
            // reaches the handler.
            if (mThread != Thread.currentThread()) {
                DebugLog.log("[checkDefaultUploadPathPermission] superseded, dropping result");
                return;
            }
            Message msg = new Message();
            msg.obj = result;
            checkFinishedHandler.sendMessage(msg);
        });
        mThread.start();
    }

    /**
     * Shows the refusal text from refusalMessageRes with confirm and cancel buttons; the other
     * constructor arguments are fixed here.
     */
    private static void showNoPermissionDialog(FragmentActivity activity, @StringRes int refusalMessageRes) {
        MessageDialog messageDialog = MessageDialog.Companion.newInstance(
                "",
                0,
                "",
                refusalMessageRes,
                "",
                null,
                true,
                false,
                R.string.confirm,
                R.string.cancel,
                true
        );
        messageDialog.show(activity.getSupportFragmentManager(), null);
    }
}
