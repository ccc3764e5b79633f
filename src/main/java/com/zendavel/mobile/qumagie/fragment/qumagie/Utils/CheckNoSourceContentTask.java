/*
 * An AsyncTask that shows or hides a no-content notice. In dialog mode doInBackground requests the
 * user's info through GetPhotoAPI and forwards success or error to the listener. In background
 * mode the work happens in onPostExecute: "-999" shows an admin or non-admin message, "-998" shows
 * the noAll text, and any other code hides the views. All setters must run before execute; a
 * listener is needed in dialog mode and an error code in background mode.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.Utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.ApiErrorException;
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI;
import com.zendavel.mobile.qumagie.network.model.user.UserInfo;
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2;
import com.lanmetro.common.library.datastruct.QCL_Session;

public class CheckNoSourceContentTask extends AsyncTask<Void, Void, Void> {

    public static final int SHOW_MSG_IN_BG = 1;
    public static final int SHOW_MSG_IN_DLG = 2;

    View parentView;
    View imgView;
    View textView;
    String photoShare = "";
    String videoShare = "";
    String isAdmin = "";
    Activity mActivity;
    String errorCode;
    Resources resoures;
    int errorShowType = SHOW_MSG_IN_BG;
    QCL_Session session;

    NoSourceContentCallback callback;

    @Override
    protected Void doInBackground(Void... voids) {
        if (errorShowType == SHOW_MSG_IN_DLG) {
            // callback is not null-checked, so setListener must have been called before execute in
            // this mode.
            GetPhotoAPI.getUserInfo(getValidSession(), new ApiCallback<UserInfo>() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    callback.onSuccess(userInfo);
                }

                @Override
                public void onError(ApiErrorException error) {
                    callback.onError(error);
                }
            });
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        // onPostExecute runs on the main thread, so views are changed directly here.
        if (errorShowType == SHOW_MSG_IN_BG) {
            QCL_Session session = getValidSession();
            // errorCode has no default in this class, so a missing setErrorCode call makes equals
            // throw.
            if (errorCode.equals("-999")) {
                if (parentView != null) {
                    parentView.setVisibility(View.VISIBLE);
                }
                imgView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                ((TextView) textView).setText((session.isAdmin()) ? R.string.str_no_source_content_admin : R.string.str_no_source_content_non_admin);
            } else if (errorCode.equals("-998")) {
                if (parentView != null) {
                    parentView.setVisibility(View.VISIBLE);
                }
                imgView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                ((TextView) textView).setText(R.string.noAll);
            } else {
                if (parentView != null) {
                    parentView.setVisibility(View.GONE);
                }
                imgView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
            }
        }
    }

    public void setParentView(View view) {
        this.parentView = view;
    }

    public void setImgView(View view) {
        this.imgView = view;
    }

    public void setTextView(View view) {
        this.textView = view;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setSession(QCL_Session sn) {
        this.session = sn;
    }

    public void setErrorShowType(int showType) {
        this.errorShowType = showType;
    }

    public void setListener(NoSourceContentCallback mCallback) {
        callback = mCallback;
    }

    /**
     * Uses the app's selected session when none is set or its username, password or sid is empty.
     */
    private QCL_Session getValidSession() {
        if (session == null || session.getUsername().isEmpty() || session.getPassword().isEmpty() || session.getSid().isEmpty()) {
            return CommonResource.getSelectedSession();
        }
        return session;
    }

    /**
     * Receives the user-info result of dialog mode.
     */
    public interface NoSourceContentCallback {
        void onSuccess(UserInfo item);

        void onError(ApiErrorException e);
    }

    public void setResource(Resources res) {
        this.resoures = res;
    }


    /**
     * One-button dialog with an empty title whose OK button only dismisses it; needs mActivity
     * set.
     */
    public void showErrorDialog(String msg) {
        QBU_DialogManagerV2.showMessageDialog_1Btn(mActivity, 0, "", msg, R.string.ok, (dialog, which) -> {
            dialog.dismiss();
        });
    }

    private void updateUI() {
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                if (photoShare.isEmpty() && videoShare.isEmpty()) {
                    if (parentView != null) {
                        parentView.setVisibility(View.VISIBLE);
                    }
                    imgView.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    ((TextView) textView).setText((isAdmin.equals("1")) ? R.string.str_no_source_content_admin : R.string.str_no_source_content_non_admin);
                }
            });
        }
    }
}
