/*
 * A search field that offers camera makers in a spinner and turns the choice into a maker query
 * parameter. Once inflated, it creates a camera presenter and asks it for brands. The presenter
 * calls back setCameraBrand, which prepends the localized "any" entry, fills the spinner and
 * restores the last chosen brand. getParams reads the spinner position, so index 0 and an empty
 * spinner add no filter. reloadEmptyCandidates retries the fetch only while no brand list has been
 * accepted.
 */
package com.zendavel.mobile.qumagie.quamgie.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.quamgie.search.QuMagieSearchContract;
import com.zendavel.mobile.qumagie.quamgie.search.presenter.QuMagieSearchCameraPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QuMagieSearchCameraView extends QuMagieSearchItemBaseView implements QuMagieSearchContract.CameraView, QuMagieSearchItemBaseView.ISearch {
    private QuMagieSearchContract.CameraPresenter mPresenter;
    /**
     * Remembers the text of the last chosen entry so a later reload can reselect it; empty means
     * nothing has been chosen yet.
     */
    protected  String mSelectedBrand = "";
    protected Spinner mCamera;
    protected ArrayList<String> mCameraBrands;
    public QuMagieSearchCameraView(Context context) {
        super(context);

    }

    public QuMagieSearchCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public QuMagieSearchCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Initialised before the fetch so reloadEmptyCandidates can test it even if no response
        // has arrived.
        mCameraBrands = new ArrayList<>();
        mPresenter = new QuMagieSearchCameraPresenter(mContext,this);
        mPresenter.getCameraBrand();
    }

    @Override
    public void reloadEmptyCandidates() {
        // mCameraBrands is only replaced by a non-empty response, so this stays true after an
        // empty or failed load and a new request is made.
        if (mCameraBrands.isEmpty()){
            mPresenter.getCameraBrand();
        }
    }

    @Override
    protected View initUI() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.qumagie_search_camera, mField, false);
        mCamera = root.findViewById(R.id.qumagie_search_camera_spinner);
        return root;
    }


    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Position 0 is "any": no maker filter; with no brands nothing is selected (-1).
        if (mCamera.getSelectedItemPosition() <= 0){
            return params;
        }

        params.put("maker",mCamera.getSelectedItem().toString());
        return params;
    }

    @Override
    public void setCameraBrand(ArrayList<String> brands) {
        // An empty response leaves the spinner, its adapter and mCameraBrands as they were.
        if(brands.size() !=0) {
            // Shifts every brand up one slot, for example [A, B] becomes [any, A, B], so selecting
            // position 2 yields maker=B in getParams.
            brands.add(0,mContext.getString(R.string.any));
            mCameraBrands = brands;
            ArrayAdapter adapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, mCameraBrands);
            mCamera.setAdapter(adapter);
            // Reselects by text because positions can shift when a reload returns a different
            // brand list.
            if(!mSelectedBrand.isEmpty() && mCameraBrands.contains(mSelectedBrand)) {
                mCamera.setSelection(mCameraBrands.indexOf(mSelectedBrand));
            }

            mCamera.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Choosing "any" also stores its text, so a reload restores position 0.
                    mSelectedBrand = mCamera.getSelectedItem().toString();
                    setAction(mCamera.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }
    }

    @Override
    protected int getNameResource() {
        return R.string.edit_photo_exif_camera_producer;
    }
}
