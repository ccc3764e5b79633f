package com.lanmetro.base.ui.widget.dialogFrag;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.base.QBU_Base;
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogActivityFragment;
import com.lanmetro.common.library.util.QCL_ScreenUtil;

public class QBU_DialogFullScreenBase extends DialogFragment
{
    public static final String TAG = "QBU_DialogFullScreenBaseg";
    private NoticeDialogListener mNoticeDialogListener;
    private CharSequence mTitle = "";
    private View mCustomView;
    private View mDialogFootView = null;
    private View mDialogRootView;
    private boolean mIsCustomViewInit = false;
    private boolean mIsShowToolbar = true;
    private Toolbar toolbar;
    private int mToolbarHeight;
    private static QBU_Base.ToolbarDefaultLayout mToolbarDefaultLayout;

    public static void setToolbarDefaultLayout(QBU_Base.ToolbarDefaultLayout mToolbarDefaultLayout) {
        QBU_DialogFullScreenBase.mToolbarDefaultLayout = mToolbarDefaultLayout;
    }

    protected QBU_Base.ToolbarDefaultLayout getToolbarLayout() {
        if (mToolbarDefaultLayout != null) {
            return mToolbarDefaultLayout;
        } else {
            return null;
        }
    }

    private boolean mIsDismissNotified = false;

    public QBU_DialogFullScreenBase()
    {
        super();
    }

    public QBU_DialogFullScreenBase(QBU_DialogActivityFragment.DialogBase.BuilderExt ext)
    {
        super();
        this.mTitle = ext.getTitle();
        this.mCustomView = ext.getView();
    }

    public QBU_DialogFullScreenBase(CharSequence title, View customView)
    {
        super();
        this.mTitle = title;
        this.mCustomView = customView;
    }

    public void setCallback(NoticeDialogListener callback) {
        this.mNoticeDialogListener = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsDismissNotified = false;
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.qbu_fullscreen_dialog, container, false);

        mDialogRootView = view;
        toolbar = view.findViewById(R.id.toolbar);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        if(mIsShowToolbar) {
            toolbar.setTitle(mTitle);
            toolbar.setTitleTextColor(Color.WHITE);
        } else {
            toolbar.setVisibility(View.GONE);
        }

        QCL_ScreenUtil.enableStatusBarTranslucent(getActivity(), true, true);
    }

    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
                // The dialog theme alone does not fill the screen; the window size is forced to
                // match the parent on every start.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                handleToolbarBackground();

                // onStart runs again each time the dialog returns to the foreground, so the flag
                // keeps the custom view from being added to the container twice, which would throw
                // because it already has a parent.
                if(!mIsCustomViewInit) {
                    if(mCustomView != null) {
                        ViewGroup content = dialog.getWindow().getDecorView().findViewById(R.id.dialog_content);
                        content.addView(mCustomView);
                    }

                    // The flag is set even when there is no custom view, so one passed in later is
                    // never attached.
                    mIsCustomViewInit = true;
                }
        }

        // Called on every start, not only the first, so listeners can see onDialogShow more than
        // once for one dialog.
        if(mNoticeDialogListener != null) {
            mNoticeDialogListener.onDialogShow(dialog);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both onDismiss and onDestroy report a dismissal; the flag keeps a listener from
        // receiving onDialogDismiss twice for one dialog.
        if(mNoticeDialogListener != null && !mIsDismissNotified) {
            mIsDismissNotified = true;
            mNoticeDialogListener.onDialogDismiss();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        if(mNoticeDialogListener != null && !mIsDismissNotified) {
            mIsDismissNotified = true;
            mNoticeDialogListener.onDialogDismiss();
        }
    }

    public void setIsShowToolbar(boolean enable)
    {
        mIsShowToolbar = enable;
    }

    public void setStatusBarTextColor(QBU_Toolbar.StatusBarState statusBarState)
    {
        Dialog dialog = getDialog();

        if(dialog!=null && dialog.getWindow()!=null)
        {
            View decorView = dialog.getWindow().getDecorView();

            if(statusBarState==QBU_Toolbar.StatusBarState.Light)
            {
                //make the text black/dark, when the UI is light
                decorView.setSystemUiVisibility( decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR );
            }
            else if(statusBarState==QBU_Toolbar.StatusBarState.Dark)
            {
                //make the text white/light, when the UI is dark
                decorView.setSystemUiVisibility( decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR );
            }
        }
    }

    /**
     * Needs a live dialog and window: getDialog() is used without a null check, so this is only
     * called from onStart after that check.
     */
    private void handleToolbarBackground(){
        Dialog dialog = getDialog();
        QCL_ScreenUtil.hideStatusBar(dialog.getWindow(), true, true);
        int iToolbarResId = 0;
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.qbu_color_background_default));
        // Must run before the bitmap clip below, since it sets mToolbarHeight, the height the
        // background is cut to.
        setToolbar();

        if(getToolbarLayout()!=null) {
            iToolbarResId = getToolbarLayout().getBackgroundResId();
        }

        // One extra pixel is kept below the toolbar height, e.g. a 56dp toolbar plus a 24px status
        // bar at 3x density clips to 168+24+3=195px on a 3x screen.
        int onePixel = QCL_ScreenUtil.convertDipToPixels(getContext(), 1.0F);

        // if res is pic,will load bitmap clip to set/ else set pic resId
        if (iToolbarResId > 0) {
            //clip the bitmap to the screen width and the toolbar height
            int screenWidth = QCL_ScreenUtil.getScreenWidth(getActivity());
            Bitmap bmp = QCL_ScreenUtil.getBitmapWithSVGDrawable(getContext(), iToolbarResId);
            if (bmp != null) {
                // The clip starts at the top-left corner and never exceeds the source bitmap,
                // since createBitmap throws if the region runs past its edges.
                Bitmap clipResource = Bitmap.createBitmap(bmp,
                        0,
                        0,
                        Math.min(screenWidth, bmp.getWidth()),
                        Math.min(mToolbarHeight+onePixel, bmp.getHeight()));
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), clipResource);
                toolbar.setBackground(bitmapDrawable);
                if (bmp != null) {
                    // The clipped copy is already made, so the source bitmap can be released here.
                    bmp.recycle();
                }
            } else {
                // When the resource cannot be decoded into a bitmap, it is applied as a plain
                // background without clipping.
                toolbar.setBackgroundResource(iToolbarResId);
            }
        }
    }

    /**
     * The toolbar extends under the translucent status bar, so its top padding and height both
     * grow by the status bar height.
     */
    private void setToolbar() {
        int extraPaddingForStatusBar = QCL_ScreenUtil.getStatusBarHeight(getContext());
        if (toolbar != null) {
            toolbar.setPadding(0, extraPaddingForStatusBar, 0, 0);

            ViewGroup.LayoutParams lp = toolbar.getLayoutParams();

            // With a theme action bar size the height is rebuilt from scratch; otherwise the
            // status bar height is added to the current height, which grows again on each call.
            if (getAttrActionBarSize() != 0) {
                lp.height = (int) getAttrActionBarSize() + extraPaddingForStatusBar;
            } else {
                lp.height += extraPaddingForStatusBar;
            }

            toolbar.setLayoutParams(lp);
            mToolbarHeight = lp.height;
        }
    }

    /**
     * Returns 0 when the attribute cannot be resolved, which makes setToolbar fall back to the
     * layout height.
     */
    private float getAttrActionBarSize() {
        try {
            TypedValue tv = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
            return tv.getDimension(getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Does nothing until onCreateView has stored the root view, or when the layout has no list
     * with that id.
     */
    protected void showHideMultiItemDialogListItemFootView(boolean show, String dialogTitle, String dialogSubTitle)
    {
        boolean enableFootView = false;
        FragmentActivity fragmentActivity = getActivity();
        View view = mDialogRootView;

        if(view!=null) {
            ListView listView = (ListView) view.findViewById(R.id.listView_Items);
            if (listView != null) {
                View footerView = View.inflate(fragmentActivity, R.layout.qbu_choice_twoline_title, null);
                TextView titleTextView = (TextView) footerView.findViewById(R.id.txtTitle);
                // The footer is added only when the title or the subtitle has text; empty parts
                // are hidden rather than left blank.
                if (dialogTitle != null && !dialogTitle.isEmpty()) {
                    titleTextView.setText(dialogTitle);
                    enableFootView = true;
                } else {
                    titleTextView.setVisibility(View.GONE);
                    enableFootView = false;
                }

                TextView subTitleTextView = (TextView) footerView.findViewById(R.id.txtSubTitle);
                if (dialogSubTitle != null && !dialogSubTitle.isEmpty()) {
                    subTitleTextView.setText(dialogSubTitle);
                    enableFootView = true;
                } else {
                    subTitleTextView.setVisibility(View.GONE);
                }

                if (show) {
                    if (enableFootView) {
                        listView.addFooterView(footerView);
                        mDialogFootView = footerView;
                    }
                } else {
                    // Only the footer last added is tracked, so showing twice without hiding adds
                    // a second footer that can no longer be removed here.
                    if (mDialogFootView != null)
                        listView.removeFooterView(mDialogFootView);
                    mDialogFootView = null;
                }
            }
        }
    }

    public interface NoticeDialogListener {

        /**
         * 顯示 Dialog 的時候呼叫
         */
        void onDialogShow(Dialog dialog);

        /**
         * Dialog Dismiss 的時候呼叫
         */
        void onDialogDismiss();
    }
}
