/*
 * Callback for a colour-label update. On success it marks the colour as changed, warns when the
 * status is "-102", and asks the fragment to check whether the combined rating/colour edit is
 * finished. On error it shows the Volley message and leaves the flag unset.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detail;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.model.photos.detail.PhotoDescription;
import com.lanmetro.common.library.datastruct.QCL_Session;

class QuMagieDetailFragmentClosure3 implements ApiCallback<PhotoDescription> {

    final QuMagieDetailFragment fragment;

    QuMagieDetailFragmentClosure3(QuMagieDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(PhotoDescription model) {
        // The flag is set before the status check, so a "-102" reply still counts as a completed
        // colour change for checkEditRatingColorFinish.
        fragment.isColorChanged = true;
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
