package com.zendavel.mobile.qumagie.fragment;

public interface ViewPageFragmentCallback extends BaseFragmentCallback{

    /**
     * Marks the start and end of loading the next page.
     */
    void onNextPageStart();
    void onNextPageComplete();
    void onDeleteComplete();
    void onItemSelected(int size);
}
