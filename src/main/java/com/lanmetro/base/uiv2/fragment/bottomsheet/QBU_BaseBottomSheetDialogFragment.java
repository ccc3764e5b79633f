/*
 * A bottom-sheet dialog base with two opt-in layout behaviors. When expandAtMost returns true, the
 * sheet is set to expanded as soon as its view is created. Otherwise, in landscape, onStart adds a
 * global-layout listener that sets the peek height to half the screen height.
 */
package com.lanmetro.base.uiv2.fragment.bottomsheet;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanmetro.common.library.util.QCL_ScreenUtil;

public abstract class QBU_BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Returns null when the dialog is not a BottomSheetDialog.
     */
    protected BottomSheetBehavior<?> getBottomSheetBehavior() {
        if (getDialog() instanceof BottomSheetDialog) {
            return ((BottomSheetDialog) getDialog()).getBehavior();
        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            final View view = requireView();
            // The listener is never removed, so it runs on every layout pass while the view
            // exists.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    BottomSheetBehavior<?> bottomSheetBehavior = getBottomSheetBehavior();
                    // 展開狀態已在 onViewCreated 設置
                    if (!expandAtMost()) {
                        changeBottomSheetBehaviorOnLandscape(bottomSheetBehavior);
                    }
                }
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (expandAtMost()) {
            // 初始化時展開
            getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * 是否在順移時自動展開到最大
     * @return true: expand to the most; false: 依照原始行為
     */
    protected boolean expandAtMost() {
        return false;
    }

    /**
     * 切換至橫向時，防止 BottomSheet 檔住上方的 fragment 內容
     */
    protected void changeBottomSheetBehaviorOnLandscape(BottomSheetBehavior<?> bottomSheetBehavior) {
        // Nothing changes without a behavior, or when the activity is gone or finishing.
        if (bottomSheetBehavior != null && getActivity() != null && getActivity().isFinishing() == false) {
            // Index 1 of the result is used as the height. For example, a height of 1080 gives a
            // peek height of 540. A result of any other length, or a height of 0, leaves the peek
            // height unchanged.
            int[] windowSize = QCL_ScreenUtil.getScreenSize(getActivity().getWindow().getWindowManager());
            if (windowSize.length == 2 && windowSize[1] != 0) {
                bottomSheetBehavior.setPeekHeight(windowSize[1] / 2);
            }
        }
    }


}
