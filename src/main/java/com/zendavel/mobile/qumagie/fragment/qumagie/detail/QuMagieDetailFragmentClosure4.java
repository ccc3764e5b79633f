/*
 * Callback for a rating update that mirrors the colour callback. On success it marks the rating as
 * changed, warns on status "-102", and lets the fragment check whether both edits are finished. On
 * error it only shows the message, so the rating flag stays false.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detail;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.model.photos.detail.PhotoDescription;
import com.lanmetro.common.library.datastruct.QCL_Session;

class QuMagieDetailFragmentClosure4 implements ApiCallback<PhotoDescription> {

    final QuMagieDetailFragment fragment;

    QuMagieDetailFragmentClosure4(QuMagieDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(PhotoDescription model) {
        // The flag is set even when permission is refused, so the finish check sees the request as
        // answered.
        fragment.isRatingsChanged = true;
        if (model.getStatus() != null && model.getStatus().equals("-102")) {
            Snackbar.make(fragment.mBaseView, fragment.mContext.getString(R.string.do_not_have_permission_to_perform_this_action), Snackbar.LENGTH_SHORT).show();
        }
        fragment.checkEditRatingColorFinish();
    }

    @Override
    public void onError(QCL_Session session, VolleyError error) {
        Snackbar.make(fragment.mBaseView, error.getMessage(), Snackbar.LENGTH_SHORT).show();
    }
}
