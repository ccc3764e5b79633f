package com.lanmetro.base.ui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_TransparentDialog;

/**
 * The transparent progress dialog of a request that may be retried: a tap on it is handed to the
 * click listener (as BUTTON_POSITIVE), unless taps are set to close it.
 */
public class QBU_RetryTransparentDialog extends QBU_TransparentDialog {
    private DialogInterface.OnClickListener mClickListener;
    private boolean mTouchDismiss = false;

    public QBU_RetryTransparentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setClickListener(DialogInterface.OnClickListener listener) {
        mClickListener = listener;
    }

    public void setTouchDismiss(boolean touchDismiss) {
        mTouchDismiss = touchDismiss;
        setDialogCanceledOnTouchOutside(touchDismiss);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !mTouchDismiss && mClickListener != null)
            mClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        return super.onTouchEvent(event);
    }
}
