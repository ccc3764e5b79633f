/*
 * Requests the keyword tags for the selected session and gives them to a tag view as plain
 * strings, with a progress indicator shown while the request runs. On failure the indicator is
 * hidden and the error is logged and reported, but setTag is not called, so the view keeps
 * whatever tag list it already had.
 */
package com.zendavel.mobile.qumagie.quamgie.search.presenter;

import android.content.Context;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.ApiErrorException;
import com.zendavel.mobile.qumagie.network.api.GetSearchAPI;
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchTag;
import com.zendavel.mobile.qumagie.quamgie.search.QuMagieSearchContract;
import com.zendavel.mobile.qumagieV2.connectionnotice.ui.ListLoadFailureReporter;

import java.util.ArrayList;
import java.util.Map;

public class QuMagieSearchTagPresenter implements QuMagieSearchContract.TagPresenter {
    private Context mContext;

    private QuMagieSearchContract.TagView mView;

    public QuMagieSearchTagPresenter(Context context, QuMagieSearchContract.TagView view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void getTag() {
        mView.setProgress(View.VISIBLE);
        GetSearchAPI.getPhotoTags(CommonResource.getSelectedSession(),"", new ApiCallback<SearchTag>(){
            @Override
            public void onSuccess(SearchTag data) {
                mView.setProgress(View.GONE);
                ArrayList<String> search_tags = new ArrayList<>();
                // A null or empty data list yields an empty tag list, and setTag is still called
                // with it.
                if(data.getDataList() != null && data.getDataList().size() != 0) {
                    for (Map<String, SearchTag.item> item : data.getDataList()) {
                        // Each element keeps its entry under the key "item"; only the keyword text
                        // is passed on, in response order.
                        search_tags.add(item.get("item").getKeyword());
                    }
                }
                mView.setTag(search_tags);

            }

            @Override
            public void onError(ApiErrorException error) {
                // The indicator is hidden first so it does not stay visible after a failed load.
                mView.setProgress(View.GONE);
                Logger.d(error.getMessage());
                ListLoadFailureReporter.report(mContext, error);

            }
        });

    }
}
