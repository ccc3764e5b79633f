/*
 * Shows one of six heart drawables for a rating from 0 to 100. setRating clamps the value, rounds
 * it to the nearest multiple of 20 and stores it, then getDrawableIdByRating maps the stored value
 * to the drawable set as the image. The constructors that take attributes read an initial rating
 * from XML; the single-argument one sets no image and leaves mRating at 0.
 */
package com.lanmetro.base.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.lanmetro.base.ui.R;

public class QBU_HeartRatingView extends AppCompatImageView {

    Integer mRating = 0;

    public QBU_HeartRatingView(Context context) {
        super(context);
    }

    public QBU_HeartRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRatingDrawable(context, attrs);
    }

    public QBU_HeartRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRatingDrawable(context, attrs);
    }

    public QBU_HeartRatingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        // AppCompatImageView has no constructor taking defStyleRes, so only the attrs and
        // defStyleAttr are passed to the parent.
        super(context, attrs, defStyleAttr);
        setRatingDrawable(context, attrs);
    }


    private void setRatingDrawable(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.HeartRatingView,0,0);
        // The default rating is 100 when no attribute is given. The TypedArray is recycled
        // once the value is read.
        mRating = typedArray.getInteger(R.styleable.HeartRatingView_rating,100);
        typedArray.recycle();
        setRating(mRating);
    }

    public void setRating(float rating){
        // Fractions are truncated before rounding, so 59.9 becomes 59, which then rounds to 60.
        setRating((int)rating);
    }

    public void setRating(int rating){
        if(rating >= 100){
            rating = 100;
        }else if(rating < 0){
            rating = 0;
        }
        // Example: 47 gives 2.35, rounded to 2 and stored as 40; 50 gives 2.5, which Math.round
        // takes up to 3, stored as 60.
        mRating = Math.round(rating/20.0f)*20;
        updateImageByRating(mRating);
    }

    private void updateImageByRating(int rating){
        // The drawable is chosen from mRating, not from the argument.
        setImageDrawable(ContextCompat.getDrawable(getContext(),getDrawableIdByRating(mRating)));
    }

    public static int getDrawableIdByRating(int rating){
        switch(rating){
            case 20:
                return R.drawable.qbu_ic_rating_1;
            case 40:
                return R.drawable.qbu_ic_rating_2;
            case 60:
                return R.drawable.qbu_ic_rating_3;
            case 80:
                return R.drawable.qbu_ic_rating_4;
            case 100:
                return R.drawable.qbu_ic_rating_5;
            case 0:
            // Any value that is not a multiple of 20 within 0..100 falls through to
            // qbu_ic_rating_0.
            default:
                return R.drawable.qbu_ic_rating_0;
        }
    }
}
