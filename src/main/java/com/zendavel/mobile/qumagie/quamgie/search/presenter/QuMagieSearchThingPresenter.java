/*
 * Loads the things for the selected session, with a progress indicator shown while the request
 * runs. On success it gives the view the list of album titles and stores a title-to-album-id map
 * in the SearchThingViewModel. onSuccess writes to that view model directly, so callers must
 * supply it through setSearchThingViewModel before the response arrives. Failures hide the
 * indicator and log and report the error, leaving both the view and the view model untouched.
 */
package com.zendavel.mobile.qumagie.quamgie.search.presenter;

import android.content.Context;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.ApiErrorException;
import com.zendavel.mobile.qumagie.network.api.GetSearchAPI;
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchThing;
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchThingViewModel;
import com.zendavel.mobile.qumagie.quamgie.search.QuMagieSearchContract;
import com.zendavel.mobile.qumagieV2.connectionnotice.ui.ListLoadFailureReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QuMagieSearchThingPresenter implements QuMagieSearchContract.ThingPresenter {

    private Context mContext;

    private QuMagieSearchContract.ThingView mView;

    /**
     * The constructor does not set this; only setSearchThingViewModel assigns it.
     */
    private  SearchThingViewModel mSearchThingViewModel;
    public QuMagieSearchThingPresenter(Context context, QuMagieSearchContract.ThingView view) {
        mContext = context;
        mView = view;
    }


    @Override
    public void getThing() {
        mView.setProgress(View.VISIBLE);
        GetSearchAPI.getPhotoThings(CommonResource.getSelectedSession(), new ApiCallback<SearchThing>() {
            @Override
            public void onSuccess(SearchThing data) {
                mView.setProgress(View.GONE);
                ArrayList<String> things = new ArrayList<>();
                // Keyed by album title, so two entries with the same title keep only the later
                // album id, while the things list keeps both titles.
                HashMap<String,String> thingsMap = new HashMap<>();
                if(data.getDataList() != null && data.getDataList().size() != 0) {
                    for (Map<String, SearchThing.item> item : data.getDataList()) {
                        things.add(item.get("item").getAlbumTitle());
                        thingsMap.put(item.get("item").getAlbumTitle(),item.get("item").getPhotoAlbumId());
                    }
                }
                // The view gets titles only; the matching ids go to the view model on the next
                // line.
                mView.setThing(things);
                mSearchThingViewModel.setThingsMap(thingsMap);

            }

            @Override
            public void onError(ApiErrorException error) {
                mView.setProgress(View.GONE);
                Logger.d(error.getMessage());
                ListLoadFailureReporter.report(mContext, error);

            }
        });

    }

    public void setSearchThingViewModel(SearchThingViewModel searchThingViewModel) {
        this.mSearchThingViewModel = searchThingViewModel;
    }

    public SearchThingViewModel getSearchThingViewModel() {
        return mSearchThingViewModel;
    }
}
