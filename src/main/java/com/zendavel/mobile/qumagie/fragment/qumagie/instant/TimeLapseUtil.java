/*
 * Asks the server to regenerate an album's time-lapse video and reports the result through toasts,
 * the progress indicator and a MergeStatusCallback. It also maps the dialog's radio button ids to
 * an interval in seconds. The view and context live in static fields that callers set with setView
 * and setContext before calling reCreateTimelapseVideo. The callbacks read these fields when they
 * run, so a later setView changes which view receives the result. A status of -99 means no input
 * photos, any other negative status is an error, and zero or above is success.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.instant;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoContractInterface;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoPresenter;
import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI;
import com.zendavel.mobile.qumagie.network.model.Generic;
import com.lanmetro.common.library.datastruct.QCL_Session;

public class TimeLapseUtil {

    private static String TAG = TimeLapseUtil.class.getSimpleName();
    private static final int STATUS_NO_PHOTO_INPUT = -99;
    private static final int STATUS_OK = 0;
    /**
     * Typed as Object so it can hold either an instant-album view or a photo view. Every use casts
     * it to QuMagiePhotoContractInterface.
     */
    private static Object mView;
    private static Context mContext;

    public static Object getView() {
        return mView;
    }

    public static void setView(Object view) {
        mView = view;
    }

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    public static void reCreateTimelapseVideo(String iPhotoAlbumId, int timelapseConfigTime, QuMagiePhotoPresenter.MergeStatusCallback mergeStatusCallback) {
        // The progress bar shown here is hidden on every path: a status that cannot be parsed, a
        // negative status, success, and a network error.
        setProgressBar(mView, View.VISIBLE);
        GetAlbumAPI.makeTimeLapseVideo(CommonResource.getSelectedSession(), iPhotoAlbumId, timelapseConfigTime, new ApiCallback<Generic>() {
            @Override
            public void onSuccess(Generic response) {
                // An unparseable status toasts an error, hides progress and reports failure.
                int status = 0;
                try {
                    status = Integer.parseInt(response.getStatus());
                } catch (Exception e) {
                    ((QuMagiePhotoContractInterface) mView).toastMessage(mContext.getString(R.string.an_error_has_occurred));
                    setProgressBar(mView, View.GONE);
                    mergeStatusCallback.onFail();
                    return;
                }
                Log.d(TAG, "[reCreateTimelapseVideo] status= " + status);
                // A status of -99 gets its own failure message, and any other negative status gets
                // the generic error message. Both then reach the failure branch below, so -99
                // toasts, hides progress and calls onFail.
                if (status == STATUS_NO_PHOTO_INPUT) {
                    ((QuMagiePhotoContractInterface) mView).toastMessage(mContext.getString(R.string.str_generate_timelapse_fail));

                } else if (status < STATUS_OK) {
                    ((QuMagiePhotoContractInterface) mView).toastMessage(mContext.getString(R.string.an_error_has_occurred));
                }
                // One check handles every negative status, whichever toast was shown above.
                if (status < STATUS_OK) {
                    setProgressBar(mView, View.GONE);
                    mergeStatusCallback.onFail();
                    return;
                }
                // The completion toast, hiding progress and onSuccess run for every non-negative
                // parsed status.
                Toast.makeText(mContext, mContext.getString(R.string.str_merge_timelapse_photo_complete), Toast.LENGTH_LONG).show();
                setProgressBar(mView, View.GONE);
                mergeStatusCallback.onSuccess();
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                ((QuMagiePhotoContractInterface) mView).toastMessage(mContext.getString(R.string.an_error_has_occurred));
                setProgressBar(mView, View.GONE);
                mergeStatusCallback.onFail();
            }
        });
    }

    // Instant-album views use setProgressBar, other photo views use setLoadingProgress
    private static void setProgressBar(Object view, int visibility){
        // Both branches cast to QuMagiePhotoContractInterface, so an instant-album view must
        // implement that interface as well.
        if(view instanceof QuMagieInstantContract.View){
            ((QuMagiePhotoContractInterface) view).setProgressBar(visibility);
        }else{
            ((QuMagiePhotoContractInterface) view).setLoadingProgress(visibility);
        }
    }

    /**
     * Any id not listed returns 1, matching the dialog's default. This includes -1, which
     * RadioGroup reports when no button is checked. For example, radio_8_sec maps to 8.
     */
    public static int timelapseConfigTimeTransform(int id){

        switch(id){
            case R.id.radio_1_sec:
                return 1;
            case R.id.radio_2_sec:
                return 2;
            case R.id.radio_4_sec:
                return 4;
            case R.id.radio_8_sec:
                return 8;
            case R.id.radio_16_sec:
                return 16;
            case R.id.radio_32_sec:
                return 32;
            case R.id.radio_64_sec:
                return 64;
            case R.id.radio_128_sec:
                return 128;
            default:
                return 1;
        }
    }
}
