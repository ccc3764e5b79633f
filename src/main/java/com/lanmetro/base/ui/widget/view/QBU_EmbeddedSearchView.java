/*
 * Extends SearchView so an owner can see each key event before the input method receives it,
 * through an optional InterceptKeyEventListener.
 */
package com.lanmetro.base.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

public class QBU_EmbeddedSearchView extends SearchView {

    private boolean blockBackPress = false;

    public QBU_EmbeddedSearchView(@NonNull Context context) {
        super(context);
    }

    public QBU_EmbeddedSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public interface InterceptKeyEventListener{
        boolean onKeyEventIntercept(KeyEvent event);
    }

    InterceptKeyEventListener mListener = null;

    public void setInterceptKeyEventListener(InterceptKeyEventListener listener){
        mListener = listener;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // A listener that returns true consumes the event; with no listener, or a false result,
        // normal pre-IME dispatch follows.
        if(mListener != null){
            if(mListener.onKeyEventIntercept(event)){
                return true;
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }
}
