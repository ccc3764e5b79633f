/*
 * Makes a ConstraintLayout keep a width-to-height ratio given by an XML attribute of the form
 * "h,16:9" or "w,16:9". The constructors that take attributes parse that string into the side to
 * derive and two ratio terms. onMeasure then takes the other side from the parent's spec size,
 * computes the derived side, and passes both to ConstraintLayout as exact sizes. Without a valid
 * ratio, measuring is left wholly to ConstraintLayout.
 */
package com.lanmetro.base.ui.widget.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanmetro.base.ui.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QBU_RectangleConstraintLayout extends ConstraintLayout {
    private final int DynamicHeight = 0;
    private final int DynamicWidth = 1;
    /**
     * Which side onMeasure derives; height is derived unless the ratio starts with "w".
     */
    private int mDynamicSide = DynamicHeight;
    /**
     * Both ratio terms stay 0 until a ratio parses; a zero term, as in "0:9", also turns the ratio
     * off.
     */
    private float mWidthValue = 0;
    private float mHeightValue = 0;
    private String dimensionIndicateString;

    public QBU_RectangleConstraintLayout(Context context) {
        super(context);
    }

    public QBU_RectangleConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        getRectangleAttributeSet(context, attrs);
    }

    public QBU_RectangleConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        getRectangleAttributeSet(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(mWidthValue > 0 && mHeightValue > 0) {
            int rectWidth = MeasureSpec.getSize(widthMeasureSpec);
            int rectHeight = MeasureSpec.getSize(heightMeasureSpec);

            float rate = 1;
            float current = 0;

            // Example: width 320 with "h,16:9" gives height 320 * 9 / 16 = 180; "w,16:9" with
            // height 180 gives width 320.
            if(mDynamicSide  == DynamicHeight) {
                //based on width, compute height
                rate = mHeightValue/mWidthValue;
                current = rectWidth;
                rectHeight = (int) (current * rate);
            }else if(mDynamicSide == DynamicWidth) {
                //based on height, compute width
                rate = mWidthValue/mHeightValue;
                current = rectHeight;
                rectWidth = (int) (current * rate);
            }

            setMeasuredDimension(rectWidth, rectHeight);

            // Exact specs make ConstraintLayout lay out its children in the derived box, whatever
            // the parent's mode was.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(rectWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(rectHeight, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void getRectangleAttributeSet(Context context, AttributeSet attrs) {
        if(context == null) {return;}
        if(attrs == null) {return;}

        Resources.Theme theme = context.getTheme();
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.RectangleConstraintLayout, 0, 0);
        try{
            // Any exception while parsing leaves the fields unchanged, so the layout measures
            // normally.
            dimensionIndicateString = a.getString(R.styleable.RectangleConstraintLayout_layout_DimensionRatio);
            if(dimensionIndicateString != null) {
                parseDimensionString(dimensionIndicateString);
            }
        }catch(Exception e) {
            // malformed ratio is ignored
        }finally{
            a.recycle();
        }
    }

    //h,16:9 - height follows width
    //w,16:9 - width follows height
    private void parseDimensionString(String indicate) {
        // Each term is digits with an optional decimal part, such as "1.5" or "16."; spaces or
        // other separators make the match fail and leave the ratio unset.
        Pattern p = Pattern.compile("([hwHW]),([0-9]+[.]?[0-9]*):([0-9]+[.]?[0-9]*)");
        Matcher m = p.matcher(indicate);
        if(m.matches()) {
            if(m.groupCount() == 3) {
                String baseSide = m.group(1);//h or w
                // The pattern allows only h or w, in either case, so one of the two branches
                // always runs.
                switch(baseSide.toLowerCase()) {
                    case "h"://height follows width
                        mDynamicSide = DynamicHeight;
                        break;
                    case "w"://width follows height
                        mDynamicSide = DynamicWidth;
                        break;
                }

                String widthString = m.group(2);
                mWidthValue = Float.parseFloat(widthString);

                String heightString = m.group(3);
                mHeightValue = Float.parseFloat(heightString);
            }
        }
    }
}
