/*
 * Builds the rating search condition: a spinner picks an operator, and one of two star bars shows
 * the threshold. Position 0 sends no filter, position 1 a greater-than test, position 2 an
 * equality test and position 3 a less-than test. Selecting an operator carries the current star
 * value over to the bar it shows. getParams turns operator and stars into a single m parameter.
 */
package com.zendavel.mobile.qumagie.quamgie.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.zendavel.mobile.qumagie.R;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.HashMap;
import java.util.Map;

public class QuMagieSearchRatingView extends QuMagieSearchItemBaseView implements QuMagieSearchItemBaseView.ISearch{
    protected Spinner mEquals;
    protected ScaleRatingBar mRatingBar;
    protected ScaleRatingBar mGreaterRatingBar;


    public QuMagieSearchRatingView(Context context) {
        super(context);
    }

    public QuMagieSearchRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuMagieSearchRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View initUI() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.qumagie_search_rating, mField, false);
        mEquals = (Spinner) view.findViewById(R.id.qumagie_search_rating_euqal);
        mEquals.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the value from whichever bar is visible before switching, so the user's
                // stars survive the change of operator.
                String[] mEqualsTypes = mContext.getResources().getStringArray(R.array.qumagie_search_equal);
                Float rating = 1f;
                if(mGreaterRatingBar.getVisibility() == VISIBLE) {
                    rating = mGreaterRatingBar.getRating();
                } else {
                    rating = mRatingBar.getRating();
                }
                // Position 0 hides both bars. Position 1 uses the greater-than bar, with a
                // carried-over value above 4 cut to 4, so 5 stars become 4. Other positions use
                // the plain bar.
                setAction(mEqualsTypes[i]);
                switch (i) {
                    case 0:
                        mGreaterRatingBar.setVisibility(View.GONE);
                        mRatingBar.setVisibility(View.GONE);
                        break;
                    case 1:
                        if(rating > 4){
                            mGreaterRatingBar.setRating(4);
                        } else {
                            mGreaterRatingBar.setRating(rating);
                        }
                        mGreaterRatingBar.setVisibility(View.VISIBLE);
                        mRatingBar.setVisibility(View.GONE);
                        break;
                    default: mRatingBar.setRating(rating);
                             mGreaterRatingBar.setVisibility(View.GONE);
                             mRatingBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mRatingBar = (ScaleRatingBar) view.findViewById(R.id.detail_search_rating_ratingbar);
        mGreaterRatingBar = (ScaleRatingBar) view.findViewById(R.id.detail_search_rating_greater_ratingbar);
        return view;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        String rating = "";
        // stars are sent as a 0-100 score
        if(mEquals.getSelectedItemPosition() == 1) {
            // Greater-than reads its own bar; 3.5 stars gives 70.
            rating = String.valueOf(Math.round(mGreaterRatingBar.getRating() * 20));
        } else {
            rating = String.valueOf(Math.round(mRatingBar.getRating() * 20));
        }

        // The operator is put before the score, so position 1 with 4 stars gives m as >80.
        // Position 0 or any other position returns an empty map.
        switch (mEquals.getSelectedItemPosition()){
            case 1:
                params.put("m", ">" + rating);
                break;
            case 2:
                params.put("m", "=" + rating);
                break;
            case 3:
                params.put("m", "<" + rating);
                break;
            default: return params;
        }
        return params;
    }

    @Override
    protected int getNameResource() {
        return R.string.rating;
    }
}
