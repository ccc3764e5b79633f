package com.zendavel.mobile.qumagie.uicomponent;

import android.content.Context;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.widget.BaseAdapter;

import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.util.ArrayList;

/**
 * What the photo grid and list adapters share: the items, their row layout, the selected
 * positions, the selection mode (1 while selecting) and the handler told of selection changes.
 */
public abstract class ItemBaseAdapter extends BaseAdapter {
    protected Context mContext;
    protected int layoutResource;
    protected ArrayList<QCL_MediaEntry> mPhotoList = new ArrayList<>();
    protected SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
    protected Handler mHandler;
    protected int mMode;
}
