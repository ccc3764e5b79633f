package com.lanmetro.base.ui.model;

import android.content.ClipData;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/**
 * Items a parent fragment hands to the pages it hosts (scoped to the parent); a page takes the
 * items meant for it out of the list, e.g. a "refresh" text asking it to reload.
 */
public class FragmentShareDataViewModel extends ViewModel {
    private final MutableLiveData<ArrayList<ClipData.Item>> mShareData = new MutableLiveData<>(new ArrayList<>());

    public MutableLiveData<ArrayList<ClipData.Item>> getShareData() {
        return mShareData;
    }
}
