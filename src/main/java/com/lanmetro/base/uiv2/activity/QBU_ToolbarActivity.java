package com.lanmetro.base.uiv2.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.common.ext.QBU_FragmentManagerExtKt;
import com.lanmetro.base.uiv2.fragment.container.QBU_ParentFragment;
import com.lanmetro.base.uiv2.widget.toolbar.QBUI_ToolbarOwner;

/**
 * Activity with a toolbar as its action bar. Its content is a parent fragment, made by
 * createDefaultParentFragment, that takes its root from createInitialFragment and keeps the
 * toolbar's title, subtitle and up button in step with its front child.
 */
public abstract class QBU_ToolbarActivity extends QBU_FragmentActivity implements QBUI_ToolbarOwner {

    protected Toolbar mToolbar;
    protected AppBarLayout mAppbarLayout;
    protected LinearProgressIndicator mProgressIndicator;
    /**
     * A custom home icon set with setToolbarIcon; 0 means none.
     */
    protected int mHomeIconRes = 0;

    @Override
    protected Config.Builder createConfig(Config.Builder builder) {
        // The layout holds qbu_toolbar_root, qbu_appbarLayout, qbu_toolbar,
        // qbu_toolbar_progress_indicator and the qbu_contentTarget container.
        return builder.setLayoutResource(R.layout.qbu_activity_toolbar);
    }

    /**
     * Whether the up button shows when the content is at its root; null counts as false.
     */
    @Nullable
    protected Boolean showHomeAtRoot() {
        return null;
    }

    /**
     * The parent fragment that hosts the content of this activity.
     */
    protected QBU_ParentFragment createDefaultParentFragment() {
        return QBU_ParentFragment.newInstance(null, Boolean.TRUE.equals(showHomeAtRoot()));
    }

    @Override
    protected void doOnViewCreated(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        mToolbar = findViewById(R.id.qbu_toolbar);
        mAppbarLayout = findViewById(R.id.qbu_appbarLayout);
        mProgressIndicator = findViewById(R.id.qbu_toolbar_progress_indicator);
        setSupportActionBar(mToolbar);
        mContent = QBU_FragmentManagerExtKt.addOrGetRootFragment(getSupportFragmentManager(), R.id.qbu_contentTarget, CONTENT_FRAGMENT, this::createDefaultParentFragment);
    }

    @Override
    public void setTitle(@Nullable String title) {
        super.setTitle(title);
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(subtitle);
        }
    }

    @Override
    public void setToolbarBackground(int color) {
        mAppbarLayout.setBackgroundColor(color);
    }

    @Override
    public void setToolbarIcon(int res) {
        mHomeIconRes = res;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(res != 0);
            actionBar.setHomeAsUpIndicator(res);
        }
    }

    @Override
    public void setToolbarIconListener(@Nullable View.OnClickListener l) {
        mToolbar.setNavigationOnClickListener(l);
    }

    /**
     * Shows or hides the up button; backIconRes 0 gives the themed back icon, and a custom home
     * icon, when set, stands in its place.
     */
    @Override
    public void setHomeAsUp(boolean showUp, int backIconRes) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(mHomeIconRes != 0 || showUp);
        if (mHomeIconRes != 0) {
            actionBar.setHomeAsUpIndicator(mHomeIconRes);
        } else if (showUp && backIconRes == 0) {
            actionBar.setHomeAsUpIndicator(QBUI_ToolbarOwner.getDefaultNavBackIcon(this, QBUI_ToolbarOwner.getToolbarThemeTintColor(mToolbar.getContext())));
        } else if (showUp) {
            actionBar.setHomeAsUpIndicator(backIconRes);
        }
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void invalidateOptionMenu() {
        invalidateOptionsMenu();
    }

    @Override
    public void showProgressIndicate(boolean isShow) {
        mProgressIndicator.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
