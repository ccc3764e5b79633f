/*
 * Finds a dialog's positive and negative buttons under a given view and shows or hides them from a
 * bit mask.
 */
package com.zendavel.mobile.qumagie.widget.viewholder;

import android.view.View;
import android.widget.Button;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.widget.dialog.DialogBtnStyle;

public class DialogBottomButtonHolder implements DialogBtnStyle {
    public Button positiveBtn;
    public Button negativeBtn;
    public View rootView;
    public  DialogBottomButtonHolder(View parentView){
        rootView = parentView;
        positiveBtn = (Button)rootView.findViewById(R.id.positiveBtn);
        negativeBtn = (Button)rootView.findViewById(R.id.negativeBtn);
    }

    // bit 1 shows the positive button, bit 2 the negative one
    @Override
    public void setStyle(int buttonType) {
        // Values above 3 are clamped to 3, so both buttons show. Without the clamp, 5 would read
        // as bits 1 and 4 and hide the negative button. A value of 0 hides both.
        if (buttonType>=3)
            buttonType = 3;

        if(positiveBtn!=null)
            positiveBtn.setVisibility((buttonType&1)>0 ? View.VISIBLE : View.GONE);
        if(negativeBtn!=null)
            negativeBtn.setVisibility((buttonType&2)>0 ? View.VISIBLE : View.GONE);
    }

}
