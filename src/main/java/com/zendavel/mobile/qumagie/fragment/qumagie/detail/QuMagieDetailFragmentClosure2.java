/*
 * Callback for a photo-description update made while a dialog is open. On success it closes the
 * dialog, warns about a missing permission when the server returns status "-102", and then reloads
 * the media info through the fragment's presenter. On error it only shows the Volley error
 * message, and the dialog stays open.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detail;

import android.content.DialogInterface;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.model.photos.detail.PhotoDescription;
import com.lanmetro.common.library.datastruct.QCL_Session;

class QuMagieDetailFragmentClosure2 implements ApiCallback<PhotoDescription> {

    final QuMagieDetailFragment fragment;
    final DialogInterface dialogInterface;

    QuMagieDetailFragmentClosure2(QuMagieDetailFragment fragment, DialogInterface dInterface) {
        this.fragment = fragment;
        this.dialogInterface = dInterface;
    }

    @Override
    public void onSuccess(PhotoDescription model) {
        // The dialog is dismissed before the status check, so even a permission refusal closes it.
        dialogInterface.dismiss();
        if (model.getStatus() != null && model.getStatus().equals("-102")) {
            Snackbar.make(fragment.mBaseView, fragment.mContext.getString(R.string.do_not_have_permission_to_perform_this_action), Snackbar.LENGTH_SHORT).show();
        }
        // The refresh runs in every success case, including status "-102", so the detail view
        // always shows the server's current data afterwards.
        fragment.mPresenter.getMediaInfo(fragment.mFileInfo);
    }

    @Override
    public void onError(QCL_Session session, VolleyError error) {
        Snackbar.make(fragment.mBaseView, error.getMessage(), Snackbar.LENGTH_SHORT).show();
    }
}
