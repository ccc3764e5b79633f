/*
 * Shows a single debug text line inside a container. Appearing and disappearing layout transitions
 * animate it when it is shown or hidden.
 */
package com.lanmetro.camera2lib.view;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmetro.camera2lib.R;

public class DebugExtraInfoHolder {
    private TextView debugStatusTextView;
    private ViewGroup rootView = null;
    public DebugExtraInfoHolder(ViewGroup rootView){
        this.rootView = rootView;
        debugStatusTextView = rootView.findViewById(R.id.debug_info_textView);
        setUpLayoutTransaction();
    }

    private void setUpLayoutTransaction(){
        LayoutTransition transition = new LayoutTransition();
        transition.enableTransitionType(LayoutTransition.APPEARING);
        transition.enableTransitionType(LayoutTransition.DISAPPEARING);
        rootView.setLayoutTransition(transition);
    }
    /**
     * The view becomes VISIBLE only if it was hidden, so the appear animation runs on the first
     * message after clearMessage. Later calls just replace the text.
     */
    public void showMessage(String message) {
        if(debugStatusTextView.getVisibility() != View.VISIBLE){
            debugStatusTextView.setVisibility(View.VISIBLE);
        }
        debugStatusTextView.setText(message);
    }

    /**
     * GONE removes the view from layout, so the container also shrinks.
     */
    public void clearMessage() {
        debugStatusTextView.setVisibility(View.GONE);
    }
}
