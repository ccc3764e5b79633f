/*
 * Builds a collapsible search row with one free-text field whose text becomes the "md" search
 * parameter; the row's action label is cleared at setup.
 */
package com.zendavel.mobile.qumagie.quamgie.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zendavel.mobile.qumagie.R;

import java.util.HashMap;
import java.util.Map;

public class QuMagieSearchDescriptionView extends QuMagieSearchItemBaseView implements QuMagieSearchItemBaseView.ISearch {

    protected EditText mDescription;

    public QuMagieSearchDescriptionView(Context context) {
        super(context);
    }

    public QuMagieSearchDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuMagieSearchDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View initUI() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.qumagie_search_description, mField, false);
        mDescription = view.findViewById(R.id.qumagie_search_description_et);
        setAction("");
        return view;
    }



    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        if(TextUtils.isEmpty(mDescription.getText().toString())){return params;}

        String keyDescription = "md";
        String description = mDescription.getText().toString();
        params.put(keyDescription, description);
        return params;
    }

    @Override
    protected int getNameResource() {
        return R.string.str_description;
    }
}
