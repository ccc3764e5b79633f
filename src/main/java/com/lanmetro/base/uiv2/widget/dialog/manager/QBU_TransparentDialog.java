/*
 * Full-window transparent dialog with no title, anchored top-left, showing a fixed layout; when
 * setDialogCanceledOnTouchOutside(true) was called, a finger lift reaching onTouchEvent dismisses
 * it.
 */
package com.lanmetro.base.uiv2.widget.dialog.manager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;

import com.lanmetro.base.uiv2.R;

public class QBU_TransparentDialog extends Dialog {
    Context mContext;
    boolean mCancelable = false;

    public QBU_TransparentDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getAttributes().gravity = Gravity.TOP | Gravity.LEFT;
        setContentView(R.layout.qbu_transparent_dialog);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP dismisses, so a touch closes the dialog once, on lift; the event still
        // goes to the base class afterwards.
        if (event.getAction() == MotionEvent.ACTION_UP && mCancelable) {
            if (isShowing()) {
                dismiss();
            }
        }
        return super.onTouchEvent(event);
    }

    public void setDialogCanceledOnTouchOutside(boolean cancelable) {
        mCancelable = cancelable;
    }
}
