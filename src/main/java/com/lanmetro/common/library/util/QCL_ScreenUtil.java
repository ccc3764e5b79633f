/*
 * Static helpers for an Android screen and its system UI. The size getters read real display size,
 * window bounds or a view's laid-out size, with view sizes falling back to the window. The flag
 * helpers switch translucent, fullscreen and dimmed system bars on a window. The inset helpers
 * read system bar sizes from framework dimension resources and apply them as padding or margins.
 * Most methods that take an Activity, View or Window return -1 or false for null instead of
 * acting, and the flag helpers return true only when they changed the window.
 */
package com.lanmetro.common.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MarginLayoutParamsCompat;

import com.lanmetro.common.library.R;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

public class QCL_ScreenUtil {
    private static final String TAG = "QCL_ScreenUtil";

    /**
     * Returns the physical display width, including areas taken by system bars. From ICS up to
     * before JB MR1 it reflects on getRawWidth/getRawHeight; from JB MR1 on it reflects on
     * getRealSize. Before ICS, or when reflection throws, the DisplayMetrics width is kept, and
     * that width can leave out system decorations. Returns -1 for a null activity.
     */
    public static int getScreenWidth(Activity activity) {
        if (activity == null) {
            return -1;
        } else {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            int mRealSizeWidth;
            int mRealSizeHeight;

            // Both branches fill width and height, but only the width is returned here.
            if (QCL_AndroidVersion.isICSOrLater() && !QCL_AndroidVersion.isJellyBeanMR1OrLater()) {
                try {
                    mRealSizeWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                    screenWidth = mRealSizeWidth;
                    mRealSizeHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
                    screenHeight = mRealSizeHeight;
                } catch (Exception e) {
                    // keep the size from the display metrics
                }
            } else if (QCL_AndroidVersion.isJellyBeanMR1OrLater()) {
                try {
                    Point point = new Point();
                    Display.class.getMethod("getRealSize", Point.class).invoke(display, point);
                    mRealSizeWidth = point.x;
                    mRealSizeHeight = point.y;
                    screenWidth = mRealSizeWidth;
                    screenHeight = mRealSizeHeight;
                } catch (Exception e) {
                    // keep the size from the display metrics
                }
            }

            return screenWidth;
        }
    }

    /**
     * Same lookup as getScreenWidth, but returns the height, with the same fallbacks and -1 for
     * null.
     */
    public static int getScreenHeight(Activity activity) {
        if (activity == null) {
            return -1;
        } else {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            int mRealSizeWidth;
            int mRealSizeHeight;

            if (QCL_AndroidVersion.isICSOrLater() && !QCL_AndroidVersion.isJellyBeanMR1OrLater()) {
                try {
                    mRealSizeWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                    mRealSizeHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
                    screenWidth = mRealSizeWidth;
                    screenHeight = mRealSizeHeight;
                } catch (Exception e) {
                    // keep the size from the display metrics
                }
            } else if (QCL_AndroidVersion.isJellyBeanMR1OrLater()) {
                try {
                    Point point = new Point();
                    Display.class.getMethod("getRealSize", Point.class).invoke(display, point);
                    mRealSizeWidth = point.x;
                    mRealSizeHeight = point.y;
                    screenWidth = mRealSizeWidth;
                    screenHeight = mRealSizeHeight;
                } catch (Exception e) {
                    // keep the size from the display metrics
                }
            }

            return screenHeight;
        }
    }

    /**
     * Returns the width of the activity's window rather than the whole display. On API 30+ it uses
     * the bounds of the current window metrics; on older versions it uses the default display's
     * DisplayMetrics width. Returns -1 for a null activity.
     */
    public static int getWindowWidth(Activity activity) {
        if (activity == null) {
            return -1;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //R Android-11(API level 30)
                WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
                Rect bounds = metrics.getBounds();
                return bounds.width();
            } else {
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                return screenWidth;
            }
        }
    }

    /**
     * Height counterpart of getWindowWidth, with the same version split and -1 for null.
     */
    public static int getWindowHeight(Activity activity) {
        if (activity == null) {
            return -1;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //R Android-11
                WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
                Rect bounds = metrics.getBounds();
                return bounds.height();
            } else {
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenHeight = dm.heightPixels;
                return screenHeight;
            }
        }
    }

    /**
     * Prefers the view's measured width. Before layout that width is 0, so it then falls back to
     * the window width, but only when the view's context is itself an Activity. A context that
     * merely wraps an Activity fails the instanceof test and yields -1.
     */
    public static int getContainerWidth(View view) {
        if (view == null){
            return -1;
        }
        int containerWidth = view.getWidth();
        if (containerWidth > 0){
            return containerWidth;
        }
        if (view.getContext() instanceof Activity){
            return getWindowWidth((Activity) view.getContext());
        }
        return -1;
    }

    /**
     * Height counterpart of getContainerWidth: laid-out height first, then the window height, then
     * -1.
     */
    public static int getContainerHeight(View view) {
        if (view == null){
            return -1;
        }
        int containerHeight = view.getHeight();
        if (containerHeight > 0){
            return containerHeight;
        }
        if (view.getContext() instanceof Activity){
            return getWindowHeight((Activity) view.getContext());
        }
        return -1;
    }

    /**
     * Returns {width, height} from DisplayMetrics alone, with no real-size correction, so the
     * result can be smaller than getScreenWidth/getScreenHeight.
     */
    public static int[] getScreenSize(WindowManager windowManger) {
        int[] screenSize = new int[2];
        DisplayMetrics metrics = new DisplayMetrics();
        windowManger.getDefaultDisplay().getMetrics(metrics);
        screenSize[0] = metrics.widthPixels;
        screenSize[1] = metrics.heightPixels;
        return screenSize;
    }

    /**
     * Estimates the diagonal in inches in two ways and returns the larger one. Example with
     * 1080x1920 and xdpi = ydpi = 480: the first estimate is sqrt(2.25^2 + 4^2) ≈ 4.59. The second
     * divides by densityDpi with int operands, so 1080/480 truncates to 2 and 1920/480 to 4,
     * giving sqrt(20) ≈ 4.47. The method returns 4.59.
     */
    public static double getScreenInch(WindowManager windowManger) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManger.getDefaultDisplay().getMetrics(metrics);
        double sizeX = Math.pow(metrics.widthPixels / metrics.xdpi, 2.0D);
        double sizeY = Math.pow(metrics.heightPixels / metrics.ydpi, 2.0D);
        double screenInches = Math.sqrt(sizeX + sizeY);
        double screenInchesAnother = Math.sqrt(Math.pow(metrics.widthPixels / metrics.densityDpi, 2.0D) + Math.pow(metrics.heightPixels / metrics.densityDpi, 2.0D));
        return screenInches > screenInchesAnother ? screenInches : screenInchesAnother;
    }

    /**
     * Hides the keyboard only when the input method reports it is accepting text, and logs either
     * way. The token picks the window whose keyboard is hidden, and flags 0 requests no special
     * hide behavior.
     */
    public static void hideSoftInput(Context context, IBinder windowToken) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isAcceptingText()) {
            DebugLog.log("Software Keyboard was shown");
            inputManager.hideSoftInputFromWindow(windowToken, 0);
        } else {
            DebugLog.log("Software Keyboard was not shown");
        }

    }

    /**
     * Landscape here means the DisplayMetrics width is strictly greater than the height, so a
     * square display reports false. A null activity also returns false.
     */
    public static boolean isLandscapeMode(Activity activity) {
        if (activity == null) {
            return false;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            return screenWidth > screenHeight;
        }
    }

    /**
     * Unlike the Activity overload, this reads the configuration orientation instead of comparing
     * pixel sizes, and it does not accept null.
     */
    public static boolean isLandscapeMode(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Masks uiMode down to its night bits, so the other uiMode bits cannot affect the result.
     */
    public static boolean checkIsDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean canSystemBarBeTranslucent() {
        return QCL_AndroidVersion.isKitKatOrLater();
    }

    public static boolean isStatusBarTranslucentEnabled(Activity activity) {
        // The && binds tighter than ?:, so a null activity or a pre-KitKat device yields false
        // without touching the window. Otherwise the result tests the translucent-status bit in
        // the window flags.
        return activity != null && QCL_AndroidVersion.isKitKatOrLater() ? (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0 : false;
    }

    /**
     * Returns true only when the flag was actually added or cleared, so callers can tell a null
     * activity or an old platform from success.
     */
    public static boolean enableStatusBarTranslucent(Activity activity, boolean enable) {
        if (activity != null && QCL_AndroidVersion.isKitKatOrLater()) {
            if (enable) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Repeats the activity and version guard, then hands the window to hideStatusBar, whose result
     * it returns.
     */
    public static boolean enableStatusBarTranslucent(Activity activity, boolean enable, boolean isExtendToTop) {
        if (activity != null && QCL_AndroidVersion.isKitKatOrLater()) {
            return hideStatusBar(activity.getWindow(), enable, isExtendToTop);
        }
        return false;
    }

    /**
     * Enabling without isExtendToTop only adds the translucent status flag. Enabling with
     * isExtendToTop lays content out under the status bar and paints the bar transparent.
     * Disabling only clears the translucent flag; it leaves the system UI visibility and status
     * bar color as they were.
     */
    public static boolean hideStatusBar(Window window, boolean enable, boolean isExtendToTop) {
        if (window != null && QCL_AndroidVersion.isKitKatOrLater()) {
            if (enable) {
                if (!isExtendToTop) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                } else {
                    //            extend the layout into the status bar area, keeping it stable
                    int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    //            disable TRANSLUCENT_STATUS
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // setSystemUiVisibility replaces the whole visibility value, so any hide or
                    // low-profile flags set earlier on the decor view are dropped here.
                    window.getDecorView().setSystemUiVisibility(flags);
                    //            this flag is needed for setStatusBarColor to take effect
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    //            set the status bar to full transparent
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            } else {
                //            disable flag TRANSLUCENT_STATUS
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Same guard and precedence as isStatusBarTranslucentEnabled, but it tests the
     * translucent-navigation bit.
     */
    public static boolean isNavigationBarTranslucentEnabled(Activity activity) {
        return activity != null && QCL_AndroidVersion.isKitKatOrLater() ? (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0 : false;
    }

    /**
     * Adds or clears the translucent navigation flag. Returns true only when the activity is
     * non-null and the device runs KitKat or later.
     */
    public static boolean enableNavigationBarTranslucent(Activity activity, boolean enable) {
        if (activity != null && QCL_AndroidVersion.isKitKatOrLater()) {
            if (enable) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks up the framework dimension by name. getIdentifier returns 0 when the platform has no
     * such resource, so the result stays 0 and callers add no inset.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            try {
                result = context.getResources().getDimensionPixelSize(resourceId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Resolves actionBarSize from the theme. The library attribute is tried first, and if
     * obtaining it throws, the framework attribute is used instead. A theme without the attribute
     * yields the default 0. The float dimension is truncated to int, and the TypedArray is
     * recycled after reading.
     */
    public static int getActionBarHeight(Context context) {
        int result = 0;
        TypedArray typedArray;
        try {
            int attr = R.attr.actionBarSize;
            typedArray = context.getTheme().obtainStyledAttributes(new int[]{attr});
        } catch (Exception e) {
            DebugLog.log(e);
            int attr = android.R.attr.actionBarSize;
            typedArray = context.getTheme().obtainStyledAttributes(new int[]{attr});
        }

        if (typedArray != null) {
            try {
                result = (int) typedArray.getDimension(0, 0.0F);
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            typedArray.recycle();
        }

        return result;
    }

    /**
     * Picks the portrait or landscape framework dimension by portraitMode and returns 0 when that
     * resource is absent.
     */
    public static int getNavigationBarHeight(Context context, boolean portraitMode) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier(portraitMode ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
        if (resourceId > 0) {
            try {
                result = context.getResources().getDimensionPixelSize(resourceId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Width of a vertical navigation bar from the framework dimension, or 0 when the resource does
     * not exist.
     */
    public static int getNavigationBarWidth(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("navigation_bar_width", "dimen", "android");
        if (resourceId > 0) {
            try {
                result = context.getResources().getDimensionPixelSize(resourceId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * True only when a navigation bar exists, the activity is landscape by the pixel comparison,
     * and QCL_AndroidDevice.isTable reports false. Every other combination returns false.
     */
    public static boolean isNavigationBarOnRightSide(Activity activity) {
        if (!QCL_AndroidDevice.hasNavigationBar(activity)) {
            return false;
        } else if (!isLandscapeMode(activity)) {
            return false;
        } else {
            return !QCL_AndroidDevice.isTable(activity);
        }
    }

    /**
     * Passes -1 as the height so that only the top padding changes and the layout height is left
     * alone.
     */
    public static boolean addPaddingForStatusBarHeight(Context context, ViewGroup viewGroup, boolean toApply) {
        return addPaddingForStatusBarHeight(context, viewGroup, toApply, -1);
    }

    /**
     * The top padding is replaced with the status bar height or 0, never added to the current
     * value, so any earlier top padding is lost. When originalHeight > 0 the layout height is
     * rebuilt from it. Example: with 168 and a 72px bar, applying gives 240 and not applying
     * restores 168. This needs non-null layout params.
     */
    public static boolean addPaddingForStatusBarHeight(Context context, ViewGroup viewGroup, boolean toApply, int originalHeight) {
        if (context != null && viewGroup != null) {
            int statusHeight = getStatusBarHeight(context);
            ViewGroup.LayoutParams mLayoutParams = viewGroup.getLayoutParams();
            if (originalHeight > 0) {
                mLayoutParams.height = originalHeight + (toApply ? statusHeight : 0);
                viewGroup.setLayoutParams(mLayoutParams);
            }

            viewGroup.setPadding(viewGroup.getPaddingLeft(), toApply ? statusHeight : 0, viewGroup.getPaddingRight(), viewGroup.getPaddingBottom());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passes 0 as the fallback margin, so removing the inset sets the end margin to 0.
     */
    public static boolean setMarginForNavigationBarOnRightSide(Activity activity, ViewGroup viewGroup, boolean toApply) {
        return setMarginForNavigationBarOnRightSide(activity, viewGroup, toApply, 0);
    }

    /**
     * The layout params must be MarginLayoutParams or the cast throws. The end margin becomes the
     * navigation bar width only when toApply is true and the activity is in landscape; otherwise
     * it becomes originalRightMargin. Being an end margin, it follows layout direction. Returns
     * false, leaving the view untouched, for tablets, devices without a navigation bar, or pre-JB
     * platforms.
     */
    public static boolean setMarginForNavigationBarOnRightSide(Activity activity, ViewGroup viewGroup, boolean toApply, int originalRightMargin) {
        if (activity != null && viewGroup != null && canOverlaySystemBar() && QCL_AndroidDevice.hasNavigationBar(activity) && !QCL_AndroidDevice.isTable(activity)) {
            ViewGroup.MarginLayoutParams mgLayoutParams = (ViewGroup.MarginLayoutParams) viewGroup.getLayoutParams();
            MarginLayoutParamsCompat.setMarginEnd(mgLayoutParams, toApply && isLandscapeMode(activity) ? getNavigationBarWidth(activity) : originalRightMargin);
            viewGroup.setLayoutParams(mgLayoutParams);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does not read any navigation bar size. toApply restores the supplied start and end margins,
     * and false sets both to 0. It uses the same guards as the right-side variant.
     */
    public static boolean setMarginForNavigationBarOnLeftRight(Activity activity, ViewGroup viewGroup, boolean toApply, int originalStartMargin, int originalEndMargin) {
        if (activity != null && viewGroup != null && canOverlaySystemBar() && QCL_AndroidDevice.hasNavigationBar(activity) && !QCL_AndroidDevice.isTable(activity)) {
            ViewGroup.MarginLayoutParams mgLayoutParams = (ViewGroup.MarginLayoutParams) viewGroup.getLayoutParams();
            MarginLayoutParamsCompat.setMarginStart(mgLayoutParams, toApply ? originalStartMargin : 0);
            MarginLayoutParamsCompat.setMarginEnd(mgLayoutParams, toApply ? originalEndMargin : 0);
            viewGroup.setLayoutParams(mgLayoutParams);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses 0 for both fallback margins.
     */
    public static boolean changeMarginRightBottomForNavigationBar(Activity activity, ViewGroup viewGroup) {
        return changeMarginRightBottomForNavigationBar(activity, viewGroup, 0, 0);
    }

    /**
     * On a non-tablet in landscape the bar sits on the right: the right margin becomes the bar
     * width and the bottom margin gets the fallback. Otherwise the bar is below: the right margin
     * gets the fallback and the bottom margin becomes the bar height for the current orientation.
     * For example, a tablet in landscape gets navigation_bar_height_landscape at the bottom.
     * Unlike the other helpers, this one sets rightMargin directly, so it ignores layout
     * direction.
     */
    public static boolean changeMarginRightBottomForNavigationBar(Activity activity, ViewGroup viewGroup, int originalRightMargin, int originalBottomMargin) {
        if (activity != null && viewGroup != null && canOverlaySystemBar() && QCL_AndroidDevice.hasNavigationBar(activity)) {
            ViewGroup.MarginLayoutParams mgLayoutParams = (ViewGroup.MarginLayoutParams) viewGroup.getLayoutParams();
            boolean isLadscape = isLandscapeMode(activity);
            if (!QCL_AndroidDevice.isTable(activity) && isLadscape) {
                mgLayoutParams.rightMargin = getNavigationBarWidth(activity);
                mgLayoutParams.bottomMargin = originalBottomMargin;
            } else {
                mgLayoutParams.rightMargin = originalRightMargin;
                mgLayoutParams.bottomMargin = getNavigationBarHeight(activity, !isLadscape);
            }

            viewGroup.setLayoutParams(mgLayoutParams);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads FLAG_FULLSCREEN from the window attributes, but reports false on pre-KitKat platforms
     * even when the flag is set.
     */
    public static boolean isFullScreen(Activity activity) {
        return activity != null && QCL_AndroidVersion.isKitKatOrLater() ? (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0 : false;
    }

    /**
     * Unlike the other toggles, this has no platform version check; only a null activity returns
     * false.
     */
    public static boolean enableFullScreen(Activity activity, boolean enable) {
        if (activity == null) {
            return false;
        } else {
            if (enable) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            return true;
        }
    }

    /**
     * The system bar overlay helpers below require Jelly Bean or later and return false otherwise.
     */
    public static boolean canOverlaySystemBar() {
        return QCL_AndroidVersion.isJellyBeanOrLater();
    }

    /**
     * Enabling lays content out behind both the status and navigation bars. Disabling keeps only
     * LAYOUT_STABLE, so content goes back to being laid out between the bars. The whole visibility
     * value is replaced, so any hide or immersive flags set earlier are cleared.
     */
    public static boolean enableSystemBarDimmedMode(Activity activity, boolean enable) {
        if (activity != null && canOverlaySystemBar()) {
            int flags;
            if (enable) {
                flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            } else {
                flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }

            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same as enableSystemBarDimmedMode, but it omits LAYOUT_HIDE_NAVIGATION, so content is never
     * laid out behind the navigation bar.
     */
    public static boolean enableSystemBarDimmedModeHasNaviBar(Activity activity, boolean enable) {
        if (activity != null && canOverlaySystemBar()) {
            int flags;
            if (enable) {
                flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            } else {
                flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }

            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Enabling keeps the behind-the-bars layout flags and also hides both bars, dimming whatever
     * stays visible. Disabling keeps the layout flags, so the bars reappear over the content
     * without it being laid out again.
     */
    public static boolean fullscreenOnSystemBarDimmedMode(Activity activity, boolean enable) {
        if (activity != null && canOverlaySystemBar()) {
            int flags;
            if (enable) {
                flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                if (QCL_AndroidVersion.isKitKatOrLater()) {
                    // Without IMMERSIVE, any touch brings the hidden navigation bar back; with it,
                    // the bars return only on an edge swipe.
                    flags |= View.SYSTEM_UI_FLAG_IMMERSIVE;
                }
            } else {
                flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }

            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Navigation-bar-keeping variant of fullscreenOnSystemBarDimmedMode. It never lays content
     * behind the navigation bar, but enabling still hides both bars.
     */
    public static boolean fullscreenOnSystemBarDimmedModeHasNaviBar(Activity activity, boolean enable) {
        if (activity != null && canOverlaySystemBar()) {
            int flags;
            if (enable) {
                flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                if (QCL_AndroidVersion.isKitKatOrLater()) {
                    flags |= View.SYSTEM_UI_FLAG_IMMERSIVE;
                }
            } else {
                flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }

            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Masks screenLayout to its size bits, logs the matching size bucket, and returns the masked
     * value unchanged. A value outside the four named buckets goes to the default log branch and
     * is still returned.
     */
    public static int getScreenLayoutSize(Context context) {
        int layoutSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (layoutSize) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                DebugLog.log("QCL_ScreenUtil - Screen layout size is small");
                break;

            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                DebugLog.log("QCL_ScreenUtil - Screen layout size is normal");
                break;

            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                DebugLog.log("QCL_ScreenUtil - Screen layout size is large");
                break;

            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                DebugLog.log("QCL_ScreenUtil - Screen layout size is xlarge");
                break;

            default:
                DebugLog.log("QCL_ScreenUtil - Screen layout size is undefined");
                break;
        }

        return layoutSize;
    }

    /**
     *  Returns the navigation view from a {@link Toolbar}.
     *
     * @param toolbar The provided Toolbar.
     * @return The navigation view, or null if it is not found.
     **/
    public static View getToolbarNavigationIcon(Toolbar toolbar) {
        // hadContentDescription is true when the toolbar has no navigation content description. In
        // that case the temporary text "navigationIcon" is set so findViewsWithText can match the
        // button by its description.
        boolean hadContentDescription = TextUtils.isEmpty(toolbar.getNavigationContentDescription());
        String contentDescription = !hadContentDescription ? toolbar.getNavigationContentDescription().toString() : "navigationIcon";
        toolbar.setNavigationContentDescription(contentDescription);

        View navIcon = null;
        ArrayList<View> potentialViews = new ArrayList<>();
        toolbar.findViewsWithText(potentialViews, contentDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (potentialViews.size() > 0) {
            navIcon = potentialViews.get(0);
        }

        // When the placeholder was used, the description is reset to null and the found view is
        // returned. When the toolbar already had a description, the text search result is not
        // used. Instead, the first ImageButton child whose drawable is the same instance as the
        // navigation icon is returned, or null if there is none.
        if (hadContentDescription) {
            toolbar.setNavigationContentDescription(null);
        } else {
            int count = toolbar.getChildCount();
            for (int i = 0; i < count; i++) {
                final View child = toolbar.getChildAt(i);
                if (child instanceof ImageButton) {
                    ImageButton imgBtn = (ImageButton) child;
                    if (imgBtn.getDrawable() == toolbar.getNavigationIcon()) {
                        return child;
                    }
                }
            }
            return null;
        }

        return navIcon;
    }

    /**
     * Multiplies by density and adds 0.5 before truncating, which rounds positive results to the
     * nearest pixel. Example: with density 1.5, 3dp gives 4.5 + 0.5 = 5.0, which becomes 5.
     */
    public static int convertDipToPixels(Context context, float dip) {
        float px = dip * context.getResources().getDisplayMetrics().density + 0.5F;
        return (int) px;
    }

    /**
     * Divides by densityDpi/160 with no rounding. Example: with densityDpi 480 the scale is 3.0,
     * so 90px becomes 30.0dip.
     */
    public static float convertPixelsToDip(Context context, float px) {
        float dip = px / ((float) context.getResources().getDisplayMetrics().densityDpi / 160.0F);
        return dip;
    }

    /**
     * Renders the drawable into an ARGB_8888 bitmap at its intrinsic size. Drawables with no
     * positive intrinsic width and height, such as plain color drawables, yield null. The bounds
     * must be set before drawing, or the drawable draws into empty bounds.
     */
    public static Bitmap getBitmapWithSVGDrawable(Context context, int drawableId) {
        Drawable drawable = context.getDrawable(drawableId);
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }

    public static boolean isDarkMode(Context context) {
        // Same bitmask test on uiMode as checkIsDarkMode, written with literals, except that a
        // null context returns false instead of throwing.
        return context != null && (context.getResources().getConfiguration().uiMode & 0x30) == 0x20;
    }

    /**
     * Util method to set up the custom Status Bar
     *
     * @param activity The activity whose decor view receives the status bar view.
     * @param defaultColor The background color of the status bar view.
     */
    public static void setupStatusBar(Activity activity, int defaultColor) {
        // Adds a plain colored view, as tall as the status bar, to the decor view. The
        // WRAP_CONTENT height is only a placeholder and is replaced by the status bar height on
        // the next line. Each call adds another view.
        Window window = activity.getWindow();
        View statusBar = new View(activity);
        statusBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        statusBar.getLayoutParams().height = getStatusBarHeight(activity);
        statusBar.setBackgroundColor(defaultColor);
        ((ViewGroup) window.getDecorView()).addView(statusBar);
    }

    /**
     * Before API 28 this always returns false. From API 28 on, it returns true when the decor
     * view's root window insets report a display cutout.
     */
    public static boolean getDisplayCutout(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null) {
                return true;
            }
        }
        return false;
    }
}
