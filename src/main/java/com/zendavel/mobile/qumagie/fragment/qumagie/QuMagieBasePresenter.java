/*
 * Holds state fields shared by photo presenters: the current and past photo folder and view type,
 * album type, view, context, grid and timeline data, cover id, cached photo, sort order and
 * option, and year categories. It has no methods, and its fields are protected, so code in this
 * package or in subclasses assigns and reads them.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie;

import android.content.Context;

import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.database.qumagie.photo.Photo;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoContract;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList;
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData;
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineMedia;

import java.util.ArrayList;

public class QuMagieBasePresenter {
    protected Constants.PhotoFolder mPhotoFolder;
    protected Constants.PhotoFolder mPastPhotoFolder;
    protected int mAlbumType;
    /**
     * The view type starts as GRID and the filter flag as true, while every other field starts as
     * null, or 0 for the album type, until assigned.
     */
    protected Constants.ViewType mViewType =  Constants.ViewType.GRID;
    protected Constants.ViewType mPastViewType;
    protected Context mContext;
    protected QuMagiePhotoContract.View mView;
    protected boolean mShowFilter = true;
    protected PhotoList mGridViewData;
    protected TimeLineData mTimeLineStructure;
    protected String mCoverId;
    protected Photo mDataBaseCachePhoto;
    protected TimeLineMedia mTimeLineMedia;
    protected String mSortOrder;
    protected String mSortOption;
    protected ArrayList<String> mYearCategory;
}
