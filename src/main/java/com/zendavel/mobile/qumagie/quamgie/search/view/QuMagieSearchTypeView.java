/*
 * Provides the media type criterion of a photo search. A spinner picks all media, photos or
 * videos, each selection updates the action label with the chosen entry's text, and getParams
 * turns the position into a "type" parameter or none.
 */
package com.zendavel.mobile.qumagie.quamgie.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.zendavel.mobile.qumagie.R;

import java.util.HashMap;
import java.util.Map;

public class QuMagieSearchTypeView extends QuMagieSearchItemBaseView implements QuMagieSearchItemBaseView.ISearch {
    protected Spinner mTypeSelector;

    public QuMagieSearchTypeView(Context context) {
        super(context);
    }

    public QuMagieSearchTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuMagieSearchTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View initUI() {
        View inf = LayoutInflater.from(mContext).inflate(R.layout.qumagie_search_type, mField, false);
        mTypeSelector = inf.findViewById(R.id.qumagie_search_color_spinner);
        mTypeSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label is taken from the spinner's own item, so it always matches what the
                // user sees.
                setAction(mTypeSelector.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return inf;
    }

    /**
     * return search parameter
     * type:photo/video
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> param = new HashMap<>();
        // Position 0 or any unknown position adds nothing, so all media types match; 1 gives
        // type="photo" and 2 gives type="video".
        switch (mTypeSelector.getSelectedItemPosition()) {
            case 0: {

                break;
            }
            case 1: {
                param.put("type", "photo");
                break;
            }
            case 2: {
                param.put("type", "video");
                break;
            }
            default: {

                break;
            }
        }
        return param;
    }

    @Override
    protected int getNameResource() {
        return R.string.str_media_type;
    }

}
