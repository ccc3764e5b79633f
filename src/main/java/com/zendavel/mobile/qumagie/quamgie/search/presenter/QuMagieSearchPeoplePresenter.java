/*
 * Loads the face entries for the selected session and pushes them to a people view, toggling the
 * view's progress indicator around the request. getFace shows the indicator and starts the
 * request. Each outcome hides the indicator and hands over the collected list, but only a
 * successful load also calls getPeopleTagComplete.
 */
package com.zendavel.mobile.qumagie.quamgie.search.presenter;

import android.content.Context;
import android.view.View;

import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.ApiErrorException;
import com.zendavel.mobile.qumagie.network.api.GetSearchAPI;
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchPeople;
import com.zendavel.mobile.qumagie.quamgie.search.QuMagieSearchContract;
import com.zendavel.mobile.qumagieV2.connectionnotice.ui.ListLoadFailureReporter;

import java.util.ArrayList;
import java.util.Map;

public class QuMagieSearchPeoplePresenter implements QuMagieSearchContract.PeoplePresenter{
    private Context mContext;

    private QuMagieSearchContract.PeoploView mView;

    public QuMagieSearchPeoplePresenter(Context context, QuMagieSearchContract.PeoploView view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void getFace() {
        mView.setProgress(View.VISIBLE);
        GetSearchAPI.getPeopleFace(CommonResource.getSelectedSession(), new ApiCallback<SearchPeople>() {
            // A field of the anonymous callback, so it belongs to this one request and is still
            // empty when onError hands it to the view.
            ArrayList<SearchPeople.FileItem> faces = new ArrayList<>();
            @Override
            public void onSuccess(SearchPeople data) {
                if(data.getDataCount() != 0){
                    for (Map<String, SearchPeople.FileItem> tag: data.getDataList()) {
                        // Each element maps "FileItem" to the face entry itself, which is stored
                        // as is.
                        faces.add(tag.get("FileItem"));
                    }
                }
                mView.setProgress(View.GONE);
                mView.setFace(faces);
                mView.getPeopleTagComplete();
            }

            @Override
            public void onError(ApiErrorException error) {
                mView.setProgress(View.GONE);
                mView.setFace(faces);
                ListLoadFailureReporter.report(mContext, error);
            }
        });

    }
}
