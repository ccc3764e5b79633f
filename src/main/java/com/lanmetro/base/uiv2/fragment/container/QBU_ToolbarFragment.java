/*
 * Adds its own app bar, toolbar and progress indicator to the container behaviour and serves as
 * the toolbar owner for its child fragments. onViewCreated binds the views and installs a
 * navigation click handler before calling the parent, because the parent's refreshes write to this
 * toolbar. A navigation click first goes to onToolbarHomeClick at the root when a home icon is
 * set, then to back handling. Failing both, it dismisses the nearest enclosing DialogFragment, or
 * else falls back to the activity's back press. The icon passed to setToolbarIcon is kept in
 * homeIconRes, which both setHomeAsUp and the click handler consult at the root.
 */
package com.lanmetro.base.uiv2.fragment.container;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.common.QBU_FragmentInfo;
import com.lanmetro.base.uiv2.widget.toolbar.QBUI_FragmentToolbarOwner;
import com.lanmetro.base.uiv2.widget.toolbar.QBUI_ToolbarOwner;

public class QBU_ToolbarFragment extends QBU_ParentFragment implements QBUI_FragmentToolbarOwner {
    /**
     * Replaced by changeToolbarTheme, so callers should not hold an old reference.
     */
    private Toolbar mToolbar;
    private AppBarLayout mAppbarLayout;
    private LinearProgressIndicator mProgressIndicator;
    private ViewGroup mAppBarParent;
    /**
     * Theme last applied by changeToolbarTheme; starts at 0, so a request for 0 does nothing.
     */
    private int mCustomTheme;
    public static final String CONTENT_FRAGMENT = "Toolbar Content Fragment";

    /**
     * Uses the same argument keys as the parent, so createStartFragment and showUpAtRoot read them
     * unchanged.
     */
    public static QBU_ToolbarFragment newInstance(QBU_FragmentInfo info, boolean showUpAtRoot) {
        QBU_ToolbarFragment fragment = new QBU_ToolbarFragment();
        Bundle args = new Bundle();
        if (info != null) {
            args.putParcelable("Qbu_Fragment_Info", info);
        }
        args.putBoolean(QBUI_ContainerFragmentBehavior.KEY_SHOW_UP_AT_ROOT, showUpAtRoot);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int fragmentTargetId() {
        return R.id.qbu_contentTarget;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qbu_activity_toolbar, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Bound before super.onViewCreated, whose root setup and toolbar refreshes call setTitle,
        // setSubtitle and setHomeAsUp on these views.
        mToolbar = view.findViewById(R.id.qbu_toolbar);
        mAppbarLayout = view.findViewById(R.id.qbu_appbarLayout);
        mProgressIndicator = view.findViewById(R.id.qbu_toolbar_progress_indicator);
        mAppBarParent = view.findViewById(R.id.qbu_toolbarReplaceThemeWrapper);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean handle = false;
                // The home hook runs only at the root (one entry or fewer) and only after a custom
                // home icon has been set.
                if (homeIconRes != 0 && getBackStackEntry() <= 1) {
                    handle = onToolbarHomeClick();
                }
                // Example: a nested child with nothing left to pop reaches here, and the first
                // DialogFragment among its ancestors is dismissed instead of the activity handling
                // back.
                if (!handle && !doOnBackPress()) {
                    Fragment parentFragment = getParentFragment();
                    while (parentFragment != null) {
                        if (parentFragment instanceof DialogFragment) {
                            ((DialogFragment) parentFragment).dismiss();
                            return;
                        }
                        parentFragment = parentFragment.getParentFragment();
                    }
                    requireActivity().onBackPressed();
                }
            }
        });

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        mToolbar.setSubtitle(subtitle);
    }

    @Override
    public void setToolbarBackground(int colorId) {
        // colorId is a color resource id that is resolved here, not a color value.
        mAppbarLayout.setBackgroundColor(requireContext().getResources().getColor(colorId));
    }

    /**
     * 0 means no custom home icon has been set.
     */
    protected int homeIconRes;

    @Override
    public void setToolbarIcon(int resId) {
        homeIconRes = resId;
        mToolbar.setNavigationIcon(resId);
    }

    @Override
    public void setHomeAsUp(boolean showUp, @DrawableRes int backIconRes) {
        // Returns early when not added, because requireContext would throw.
        if (!isAdded()) {
            return;
        }
        Drawable upArrow = null;
        if (showUp) {
            // Precedence: at the root with a home icon, the home icon is used; with no
            // backIconRes, the default back icon tinted to the toolbar theme is used; otherwise
            // backIconRes is used. When showUp is false the icon stays null, which clears it.
            if (getBackStackEntry() <= 1 && homeIconRes != 0) {
                upArrow = ContextCompat.getDrawable(requireContext(), homeIconRes);
            } else if (backIconRes == 0) {
                // On API 26 the drawable is mutated so that tinting does not change other
                // drawables loaded from the same resource.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    upArrow = AppCompatResources.getDrawable(requireContext(), R.drawable.qbu_icon_toolbar_nav_back);
                    if (upArrow != null) {
                        upArrow = DrawableCompat.wrap(upArrow.mutate());
                        upArrow.setTint(QBUI_ToolbarOwner.getToolbarThemeTintColor(mToolbar.getContext()));
                    }
                } else {
                    upArrow = QBUI_ToolbarOwner.getDefaultNavBackIcon(requireContext(), QBUI_ToolbarOwner.getToolbarThemeTintColor(mToolbar.getContext()));
                }
            } else {
                upArrow = ContextCompat.getDrawable(requireContext(), backIconRes);
            }
        }
        mToolbar.setNavigationIcon(upArrow);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void invalidateOptionMenu() {
        mToolbar.invalidateMenu();
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return mToolbar.startActionMode(callback);
    }

    @Override
    public void addMenuProvider(MenuProvider provider, LifecycleOwner lifecycleOwner) {
        mToolbar.addMenuProvider(provider, lifecycleOwner);
    }

    @Override
    public void setToolbarIconListener(View.OnClickListener listener) {
        // Replaces the default navigation handler installed in onViewCreated, including its dialog
        // and back fallbacks.
        mToolbar.setNavigationOnClickListener(listener);
    }

    @Override
    public void showProgressIndicate(boolean show) {
        mProgressIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void changeToolbarTheme(@StyleRes int theme) {
        // Rebuilds only on a theme change. The new toolbar is added at the end of the wrapper and
        // starts without the old toolbar's title, navigation icon, click listener or menu
        // providers.
        if (mCustomTheme != theme) {
            mCustomTheme = theme;
            mAppBarParent.removeView(mToolbar);
            ContextThemeWrapper contextThemeWrapper =
                    new ContextThemeWrapper(requireContext(), theme);
            mToolbar = new Toolbar(contextThemeWrapper);
            mAppBarParent.addView(mToolbar,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Hook for subclasses; returning true consumes the root navigation click before back handling.
     */
    protected boolean onToolbarHomeClick(){
        return false;
    }

}
