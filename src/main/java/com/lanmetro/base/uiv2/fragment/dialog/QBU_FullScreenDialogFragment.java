/*
 * Shows a full-screen dialog whose body is a child fragment supplied by the subclass. onCreate
 * applies a full-screen theme, and onCreateView inflates a plain container. onViewCreated colours
 * the window, adds the content fragment under a fixed tag and pads the container for system
 * insets. A key listener set on the dialog sends back presses first to the content fragment, if it
 * can handle them, and otherwise to this class.
 */
package com.lanmetro.base.uiv2.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.common.QBUI_BackPressHandler;
import com.lanmetro.base.uiv2.common.ext.QBU_ContextExtKt;
import com.lanmetro.base.uiv2.common.ext.QBU_FragmentManagerExtKt;
import com.lanmetro.base.uiv2.common.ext.QBU_WindowExtKt;

public abstract class QBU_FullScreenDialogFragment extends QBU_BaseDialogFragment implements QBUI_BackPressHandler {

    /**
     * Tag under which the content fragment is added to the child fragment manager.
     */
    public static String FULL_SCREEN_CONTENT = "FullScreenContent";

    /**
     * Set in onViewCreated; until then it is null, so back presses fall through to this class's
     * handler.
     */
    protected Fragment mContent;
    /**
     * Subclasses override this and the colour below to change the theme and the status-bar colour.
     */
    protected @StyleRes int getFullScreenTheme() {
        return R.style.Theme_QBU_Theme_Dialog_FullScreen;
    }

    protected @ColorRes int getDialogStatusBarColor() {
        return R.color.qbu_backgroundColor;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built in onCreateDialog, which is why it is
        // called here.
        setStyle(DialogFragment.STYLE_NORMAL, getFullScreenTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qbu_fragment_simple_container, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.setBackgroundResource(R.color.qbu_backgroundColor);
        Window window = requireDialog().getWindow();
        if (window != null) {
            setupDialogWindow(window);
        }
        // Passes getContentFragment as the factory, together with the container id and tag, and
        // keeps the returned fragment for back-key routing.
        mContent = QBU_FragmentManagerExtKt.addOrGetRootFragment(getChildFragmentManager(),
                R.id.qbu_contentTarget,
                FULL_SCREEN_CONTENT,
                this::getContentFragment);

        setWindowInsetListener();
    }

    protected void setWindowInsetListener() {
        View contentContainer = requireView().findViewById(R.id.qbu_contentTarget);
        ViewCompat.setOnApplyWindowInsetsListener(
                contentContainer,
                new OnApplyWindowInsetsListener() {
                    @NonNull
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsets) {
                        // Combines system bars and display cutout, so a 24 px status bar and a 48
                        // px navigation bar give padding (0, 24, 0, 48).
                        Insets systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                        view.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom);
                        // Consuming the insets stops them from being dispatched further to the
                        // container's children.
                        return WindowInsetsCompat.CONSUMED;
                    }
                });
    }

    protected abstract Fragment getContentFragment();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            // Only the ACTION_UP of the back key is handled, so one press triggers the handler
            // once rather than on both down and up. Other keys return false and keep their default
            // handling.
            if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
                return false;
            }
            if (mContent instanceof QBUI_BackPressHandler) {
                // The content's return value decides whether the dialog's own back handling is
                // skipped.
                return ((QBUI_BackPressHandler) mContent).doOnBackPress();
            } else {
                return doOnBackPress();
            }
        });
        return dialog;
    }

    protected void setupDialogWindow(Window window) {
        // System-bar icons are drawn light-mode style when the context is not in night mode.
        QBU_WindowExtKt.showLightSystem(window, !QBU_ContextExtKt.isNightMode(requireContext()));
        window.setStatusBarColor(ContextCompat.getColor(requireContext(), getDialogStatusBarColor()));
    }

    @Override
    public boolean doOnBackPress() {
        // Returning false leaves the back key to the dialog's default handling.
        return false;
    }
}
