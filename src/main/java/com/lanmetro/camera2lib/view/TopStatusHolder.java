/*
 * Shows a status message in one of two places at the top of the camera view: a middle text bar or
 * a right-hand board. Showing a message in one place sets the other to GONE, so at most one is
 * visible after any showMessage call. clearMessage hides both places, and isShow reports whether
 * the given place is visible. A LayoutTransition on the root view animates these visibility
 * changes.
 */
package com.lanmetro.camera2lib.view;

import android.animation.LayoutTransition;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmetro.camera2lib.R;

/**
 * TopStatusHolder for camera2
 *
 */
public class TopStatusHolder {

    private ViewGroup rootView;

    private TextView topStatusTextView;
    private ViewGroup rightBoardContainer;
    private TextView topStatusBoardTextView;

    private Handler autoFadeHandler;

    public TopStatusHolder(ViewGroup rootView) {
        this.rootView = rootView;
        topStatusTextView = (TextView) rootView.findViewById(R.id.mode_change_info_textView);
        rightBoardContainer = (ViewGroup)rootView.findViewById(R.id.info_board_linear);
        topStatusBoardTextView = (TextView)rootView.findViewById(R.id.right_info_board);
        setUpLayoutTransaction();

        autoFadeHandler = new Handler();
    }

    private void setUpLayoutTransaction(){
        LayoutTransition lt = new LayoutTransition();
        lt.enableTransitionType(LayoutTransition.APPEARING);
        lt.enableTransitionType(LayoutTransition.DISAPPEARING);
        rootView.setLayoutTransition(lt);
    }

    /**
     * Values for boardIndex; showMessage ignores any other value, and isShow returns false for it.
     */
    public static final int Mid_StatusBar = 1;
    public static final int Right_StatusBoard = 2;

    public void showMessage(String message, int boardIndex){
        switch (boardIndex){
            case Mid_StatusBar:
                // Only a GONE view is made visible here, so a view that is INVISIBLE stays hidden
                // while its text changes.
                if(topStatusTextView.getVisibility() == View.GONE)
                    topStatusTextView.setVisibility(View.VISIBLE);
                topStatusTextView.setText(message);
                rightBoardContainer.setVisibility(View.GONE);
                break;
            case Right_StatusBoard:
                // Visibility is toggled on the container, not on the text view inside it, so the
                // whole board shows or hides together.
                if(rightBoardContainer.getVisibility() == View.GONE)
                    rightBoardContainer.setVisibility(View.VISIBLE);
                topStatusBoardTextView.setText(message);
                topStatusTextView.setVisibility(View.GONE);
                break;
        }

    }

    public void clearMessage() {
        topStatusTextView.setVisibility(View.GONE);
        rightBoardContainer.setVisibility(View.GONE);
    }

    public boolean isShow(int boardIndex) {
        switch (boardIndex){
            case Mid_StatusBar:
                return topStatusTextView.getVisibility() == View.VISIBLE;
            case Right_StatusBoard:
                // Checks the container because it is the view that showMessage and clearMessage
                // toggle.
                return rightBoardContainer.getVisibility() == View.VISIBLE;
        }
        return false;
    }
}
