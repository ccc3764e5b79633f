package com.lanmetro.base.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.Window;

import com.lanmetro.base.ui.R;

/**
 * A borderless dialog over the screen showing a progress wheel and a line of text
 * (qbu_transparent_dialog); optionally closed by a tap.
 */
public class QBU_TransparentDialog extends Dialog {
    private boolean mCancelOnTouch = false;

    public QBU_TransparentDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.qbu_transparent_dialog);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mCancelOnTouch && isShowing())
            dismiss();
        return super.onTouchEvent(event);
    }

    public void setDialogCanceledOnTouchOutside(boolean cancelable) {
        mCancelOnTouch = cancelable;
    }
}
