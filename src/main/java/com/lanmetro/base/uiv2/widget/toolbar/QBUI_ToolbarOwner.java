/*
 * Contract for whatever hosts a screen's toolbar: title, subtitle, background, navigation icon and
 * its listener, home-as-up, menu invalidation, a progress indicator and action mode. Two static
 * helpers build a tinted back-navigation drawable and resolve that tint from the theme. EmptyImp
 * is a fallback that does nothing but log a warning on each call and returns null where a value is
 * expected, so callers of getToolbar or startActionMode must handle null.
 */
package com.lanmetro.base.uiv2.widget.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lanmetro.base.uiv2.R;

public interface QBUI_ToolbarOwner {

    static Drawable getDefaultNavBackIcon(Context context, @ColorInt int tintColor) {
        // Reads homeAsUpIndicator from the theme's actionBarStyle; the typed array is recycled
        // right after this single read.
        TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(context, null, R.styleable.ActionBar, R.attr.actionBarStyle, 0);
        Drawable nabIcon = typedArray.getDrawable(R.styleable.ActionBar_homeAsUpIndicator);
        typedArray.recycle();

        if (nabIcon == null) {
            // Falls back to the library's own back icon when the theme defines none.
            nabIcon = AppCompatResources.getDrawable(context, R.drawable.qbu_icon_toolbar_nav_back);
        }
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource; wrap lets tinting work on older platform versions.
        nabIcon = DrawableCompat.wrap(nabIcon.mutate());
        nabIcon.setTint(tintColor);

        return nabIcon;
    }


    static int getToolbarThemeTintColor(Context context) {
        TypedValue tintColorValue = new TypedValue();
        // With reference resolving on, resourceId is set when the attribute ends at a color
        // resource.
        context.getTheme().resolveAttribute(R.attr.colorControlNormal, tintColorValue, true);

        // A raw color literal in the theme, or an unresolved attribute, leaves resourceId at 0 and
        // falls through to the library default color.
        if (tintColorValue.resourceId != 0) {
            return ContextCompat.getColor(context, tintColorValue.resourceId);
        }
        return ContextCompat.getColor(context, R.color.qbu_iconTintColor);
    }

    void setTitle(@Nullable String title);

    void setSubtitle(@Nullable String subtitle);

    void setToolbarBackground(@ColorInt int color);

    void setToolbarIcon(@DrawableRes int res);

    void setToolbarIconListener(@Nullable View.OnClickListener l);

    void setHomeAsUp(boolean isHomeAsUpEnabled, @Dimension int alphaAnimationStartTranslationX);

    /**
     * Uses 0 as the start translation for the alpha animation.
     */
    default void setHomeAsUp(boolean isHomeAsUpEnabled) {
        setHomeAsUp(isHomeAsUpEnabled, 0);
    }

    Toolbar getToolbar();

    void invalidateOptionMenu();

    void showProgressIndicate(boolean isShow);

    @Nullable
    ActionMode startActionMode(@NonNull ActionMode.Callback callback);

    /**
     * Fallback owner for hosts without a toolbar; every call only logs.
     */
    class EmptyImp implements QBUI_ToolbarOwner {
        static final String TAG = "QBUI_ToolbarOwner";
        @Override
        public void setTitle(@Nullable String title) {
            Log.w(TAG, "Called on empty implementation setTitle() ");
        }

        @Override
        public void setSubtitle(@Nullable String subtitle) {
            Log.w(TAG, "Called on empty implementation setSubtitle() ");
        }

        @Override
        public void setToolbarBackground(int color) {
            Log.w(TAG, "Called on empty implementation setToolbarBackground() ");
        }

        @Override
        public void setToolbarIcon(@DrawableRes int res) {
            Log.w(TAG, "Called on empty implementation setToolbarIcon() ");
        }

        @Override
        public void setToolbarIconListener(@Nullable View.OnClickListener l) {
            Log.w(TAG, "Called on empty implementation setToolbarIconListener() ");
        }

        @Override
        public void setHomeAsUp(boolean isHomeAsUpEnabled, int alphaAnimationStartTranslationX) {
            Log.w(TAG, "Called on empty implementation setHomeAsUp() ");
        }

        @Override
        public Toolbar getToolbar() {
            Log.w(TAG, "Called on empty implementation getToolbar() ");
            // Callers get null here and must check for it.
            return null;
        }

        @Override
        public void invalidateOptionMenu() {
            Log.w(TAG, "Called on empty implementation invalidateOptionMenu() ");
        }

        @Override
        public void showProgressIndicate(boolean isShow) {
            Log.w(TAG, "Called on empty implementation showProgressIndicate() ");
        }

        @Nullable
        @Override
        public ActionMode startActionMode(@NonNull ActionMode.Callback callback) {
            Log.w(TAG, "Called on empty implementation startActionMode() ");
            // No action mode is started; callers get null.
            return null;
        }
    }

}
