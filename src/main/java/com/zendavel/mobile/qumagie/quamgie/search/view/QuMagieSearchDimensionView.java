/*
 * Builds a collapsible search row that filters by image width and height. A spinner picks a
 * comparison: position 0 hides the inputs and adds nothing, and the other positions show them.
 * getParams turns the spinner position into a prefix on each non-empty value under the keys "fw"
 * and "fh". isValid requires both values once a comparison is chosen.
 */
package com.zendavel.mobile.qumagie.quamgie.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.zendavel.mobile.qumagie.R;

import java.util.HashMap;
import java.util.Map;

public class QuMagieSearchDimensionView extends QuMagieSearchItemBaseView implements QuMagieSearchItemBaseView.ISearch {
    protected Spinner mEqual;
    private LinearLayout mDimensionField;
    protected EditText mWidth;
    protected EditText mHeight;

    public QuMagieSearchDimensionView(Context context) {
        super(context);
    }

    public QuMagieSearchDimensionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuMagieSearchDimensionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View initUI() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.qumagie_search_dimensions, mField, false);
        mEqual = view.findViewById(R.id.qumagie_search_dimension_equal);

        mEqual.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label comes from the spinner's own item text, so it always matches the
                // choice on screen.
                setAction(mEqual.getItemAtPosition(position).toString());
                // Position 0 means no dimension filter; other positions show the width and height
                // inputs.
                if(position!=0){
                    mDimensionField.setVisibility(View.VISIBLE);
                }else{
                    mDimensionField.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Container that the spinner shows or hides; it holds the width and height inputs.
        mDimensionField = view.findViewById(R.id.qumagie_search_filesize_input);
        mWidth = view.findViewById(R.id.qumagie_search_dimension_width);
        mHeight = view.findViewById(R.id.qumagie_search_dimension_height);
        return view;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> resultMap = new HashMap<>();
        String keyWidth = "fw";
        String keyHeight = "fh";
        String width = "";
        String height = "";

        if(!TextUtils.isEmpty(mWidth.getText().toString())){
            width = mWidth.getText().toString();
        }

        if(!TextUtils.isEmpty(mHeight.getText().toString())){
            height = mHeight.getText().toString();
        }

        // Position 0, and any position above 3, leaves the map empty.
        switch (mEqual.getSelectedItemPosition()){
            case 0:
                break;
            case 1:
                if(!TextUtils.isEmpty(width)){
                    resultMap.put(keyWidth, ">"+width);
                }
                if(!TextUtils.isEmpty(height)){
                    resultMap.put(keyHeight, ">"+height);
                }
                break;
            case 2:
                if(!TextUtils.isEmpty(width)){
                    resultMap.put(keyWidth, width);
                }
                if(!TextUtils.isEmpty(height)){
                    resultMap.put(keyHeight, height);
                }
                break;
            case 3:
                if(!TextUtils.isEmpty(width)){
                    resultMap.put(keyWidth, "<"+width);
                }
                if(!TextUtils.isEmpty(height)){
                    resultMap.put(keyHeight, "<"+height);
                }
                break;
            default:
        }
        return resultMap;
    }



    /**
     * Valid when no comparison is chosen; otherwise both width and height must be non-empty.
     */
    public boolean isValid() {
        if(mEqual.getSelectedItemPosition()==0) {
            return true;
        } else {
            return !TextUtils.isEmpty(mWidth.getText()) && !TextUtils.isEmpty(mHeight.getText());
        }
    }

    @Override
    protected int getNameResource() {
        return R.string.edit_photo_dimensions;
    }
}
