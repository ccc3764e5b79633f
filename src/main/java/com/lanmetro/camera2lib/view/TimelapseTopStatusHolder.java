/*
 * Shows a timelapse status text inside a rotatable container and places that container for a given
 * orientation code. Callers pass a position constant: Right_StatusBoard shows the text, sets it
 * and repositions the container, while Mid_StatusBar only hides the text. The LayoutTransition
 * installed on the root view animates children as they appear or disappear.
 */
package com.lanmetro.camera2lib.view;

import android.animation.LayoutTransition;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.rongi.rotate_layout.layout.RotateLayout;
import com.lanmetro.camera2lib.R;

public class TimelapseTopStatusHolder {
    /**
     * Position codes accepted by showMessage and isShow; any other value is ignored by both.
     */
    public static final int Mid_StatusBar = 1, Right_StatusBoard = 2;
    private ViewGroup rootView;
    public RotateLayout topTimelapseLayout;
    public TextView topTimelapseTextView;
    private Handler autoFadeHandler;
    public TimelapseTopStatusHolder(ViewGroup root) {
        this.rootView = root;
        topTimelapseLayout = (RotateLayout)root.findViewById(R.id.top_timelapse_layout);
        topTimelapseTextView = (TextView)root.findViewById(R.id.top_timelapse_textView);
        // Runs after rootView is assigned, because the transition is installed on that view.
        setUpLayoutTransaction();
        autoFadeHandler = new Handler();
    }

    private void setUpLayoutTransaction() {
        LayoutTransition transition = new LayoutTransition();
        transition.enableTransitionType(LayoutTransition.APPEARING);
        transition.enableTransitionType(LayoutTransition.DISAPPEARING);
        rootView.setLayoutTransition(transition);
    }

    public void showMessage(String msg, int position, int orientation) {
        switch (position) {
            case Mid_StatusBar:
                // Only the text view is hidden here; the container keeps its visibility and
                // placement.
                topTimelapseTextView.setVisibility(View.GONE);
                break;
            case Right_StatusBoard:
                topTimelapseLayout.setVisibility(View.VISIBLE);
                topTimelapseTextView.setVisibility(View.VISIBLE);
                topTimelapseTextView.setText(msg);
                // Placement is recomputed on every Right_StatusBoard call, after the text is set.
                initTimelapseTopUI(orientation);
                break;
        }
    }

    private void initTimelapseTopUI(int orientation){
        // Each orientation removes the opposite START/END rule, so only one edge alignment stays
        // set across repeated calls.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topTimelapseLayout.getLayoutParams();
        // Other orientation values leave the placement unchanged
        switch(orientation){
            // Code 3 puts the container at the parent's start edge with angle 90, while codes 1
            // and 0 use the end edge with -90 and 0; all three sit below top_action_bar.
            case 3:
                params.addRule(RelativeLayout.BELOW, R.id.top_action_bar);
                params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                params.addRule(RelativeLayout.ALIGN_PARENT_START);
                topTimelapseLayout.setAngle(90);
                break;
            case 1:
                params.addRule(RelativeLayout.BELOW, R.id.top_action_bar);
                params.removeRule(RelativeLayout.ALIGN_PARENT_START);
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                topTimelapseLayout.setAngle(-90);
                break;
            case 0:
                params.addRule(RelativeLayout.BELOW, R.id.top_action_bar);
                params.removeRule(RelativeLayout.ALIGN_PARENT_START);
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                topTimelapseLayout.setAngle(0);
                break;
        }
        // Params are applied again even for an unmatched orientation, which reapplies the current
        // rules unchanged.
        topTimelapseLayout.setLayoutParams(params);
    }

    public void clearTopRightMessage() {
        // The container stays visible, so isShow reports false afterwards while the layout itself
        // remains in place.
        topTimelapseTextView.setVisibility(View.GONE);
    }

    /**
     * Only Right_StatusBoard is tracked; any other position returns false.
     */
    public boolean isShow(int position) {
        switch (position) {
            case Right_StatusBoard:
                return topTimelapseTextView.getVisibility() == View.VISIBLE;
        }
        return false;
    }

}
