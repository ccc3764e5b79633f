/*
 * Fetches the list of camera brand names for the selected session and hands it to a camera view.
 * Each call of getCameraBrand starts one request through GetSearchAPI. The callback flattens the
 * response into plain names and answers the view on both success and failure, so the view always
 * receives a list.
 */
package com.zendavel.mobile.qumagie.quamgie.search.presenter;

import android.content.Context;

import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.ApiErrorException;
import com.zendavel.mobile.qumagie.network.api.GetSearchAPI;
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchCameraBrand;
import com.zendavel.mobile.qumagie.quamgie.search.QuMagieSearchContract;
import com.zendavel.mobile.qumagieV2.connectionnotice.ui.ListLoadFailureReporter;

import java.util.ArrayList;
import java.util.Map;

public class QuMagieSearchCameraPresenter implements QuMagieSearchContract.CameraPresenter {
    private Context mContext;

    private QuMagieSearchContract.CameraView mView;
    public QuMagieSearchCameraPresenter(Context context, QuMagieSearchContract.CameraView view){
        this.mContext = context;
        this.mView = view;
    }
    @Override
    public void getCameraBrand() {
        // Built fresh for each call and captured by its callback, so overlapping requests never
        // share a list; on error it is still empty when passed on.
        final ArrayList<String> brands = new ArrayList<>();
        GetSearchAPI.getCameraBrand(CommonResource.getSelectedSession(), new ApiCallback<SearchCameraBrand>() {
            @Override
            public void onSuccess(SearchCameraBrand data) {
                if(data.getDataCount() != 0){
                    for (Map<String, SearchCameraBrand.entry> item:data.getDataList()) {
                        // Each data-list element is a map holding the brand under the key "entry";
                        // only its name is kept, in response order.
                        brands.add(item.get("entry").getName());
                    }

                }
                mView.setCameraBrand(brands);
            }

            @Override
            public void onError(ApiErrorException error) {
                // The view gets the empty list before the failure is reported.
                mView.setCameraBrand(brands);
                ListLoadFailureReporter.report(mContext, error);
            }

        });


    }
}
