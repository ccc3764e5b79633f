/*
 * Base activity that runs a fixed onCreate sequence: remove the support action bar's elevation,
 * run initBase and preLoadLayout, set the content layout, then run initBaseControl and
 * initControl. It finishes with a debug toast when any step returns false or throws. Once onCreate
 * has stored the action bar, the setActionBar helpers change its title, subtitle and up button.
 * Each helper returns false when there is no action bar or the argument is rejected.
 * ToolbarDefaultLayout is a separate value holder for toolbar background, drawer logo and
 * extension settings.
 */
package com.lanmetro.base.ui.activity.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lanmetro.base.ui.R;
import com.lanmetro.debugtools.DebugToast;

public abstract class QBU_Base extends AppCompatActivity {

    /**
     * Null until onCreate runs, and still null when the theme gives no support action bar; every
     * helper below checks it first.
     */
    protected ActionBar mActionBar                     = null;
    /**
     * -1 means unset, and getDefaultThemeColor then stores Color.BLACK, so
     * setDefaultThemeColor(-1) resets the color to black. The value is static and shared by all
     * subclasses.
     */
    protected static int m_nDefaultThemeColor          = -1;

    @Override
    public void setContentView(int layoutResID) {
        DebugToast.show(getApplication(), "preLoadLayout() failed", Toast.LENGTH_LONG);
        super.setContentView(layoutResID);
    }

    public static void setDefaultThemeColor(int nColor){
        m_nDefaultThemeColor = nColor;
    }

    public static int getDefaultThemeColor(){
        if(m_nDefaultThemeColor==-1) {
            m_nDefaultThemeColor = Color.BLACK;
        }
        return m_nDefaultThemeColor;
    }

    protected void showToast(String strMessage){
        DebugToast.show(getApplication() , strMessage , Toast.LENGTH_LONG);
    }

    /**
     * A resource id of zero or below returns false without a lookup; a valid id is resolved with
     * getString and passed to the String overload.
     */
    public boolean setActionBarTitle(int nRes){
        if(mActionBar!=null && nRes>0) {
            return setActionBarTitle(getString(nRes));
        }
        return false;
    }

    public boolean setActionBarTitle(String title){
        if(mActionBar!=null && title!=null) {
            mActionBar.setTitle(title);
            return true;
        }
        return false;
    }

    public boolean setActionBarSubtitle(int nRes){
        if(mActionBar!=null && nRes>0) {
            return setActionBarSubtitle(getString(nRes));
        }
        return false;
    }

    /**
     * A null string is rejected with false rather than clearing the subtitle.
     */
    public boolean setActionBarSubtitle(String title){
        if(mActionBar!=null && title!=null) {
            mActionBar.setSubtitle(title);
            return true;
        }
        return false;
    }

    /**
     * Returns false only when there is no action bar.
     */
    public boolean setActionBarDisplayHomeAsUpEnabled(boolean showHomeAsUp){
        if(mActionBar==null){
            return false;
        }
        mActionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        return true;
    }

    /**
     * Swaps the up indicator for a close icon; hiding the button puts the theme's up indicator
     * back.
     */
    public boolean setActionBarDisplayHomeAsCrossEnabled(boolean showHomeAsCross){
        if(mActionBar==null){
            return false;
        }
        mActionBar.setHomeAsUpIndicator(showHomeAsCross ? R.drawable.qbu_ic_actionbar_close : 0);
        mActionBar.setDisplayHomeAsUpEnabled(showHomeAsCross);
        return true;
    }

    /**
     * Passes iconIndicator straight to the action bar; 0 restores the theme's default indicator.
     */
    public boolean setActionBarHomeAsUpIndicator(int iconIndicator){
        if(mActionBar==null){
            return false;
        }
        mActionBar.setHomeAsUpIndicator(iconIndicator);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            //hide actionbar bottom line (specified not use toolbar or showing as material design style)
            mActionBar = getSupportActionBar();
            if(mActionBar!=null) {
                mActionBar.setElevation(0);
            }
            if(!initBase()){
                DebugToast.show( getApplication() , "initBase() failed" , Toast.LENGTH_LONG);
                finish();
                return;
            }
            if(!preLoadLayout()) {
                DebugToast.show(getApplication(), "preLoadLayout() failed", Toast.LENGTH_LONG);
                finish();
                return;
            }
            int nContentLayout = getIdContentLayout();
            // Ids of zero or below fall back to the shared base layout; for example, 0 inflates
            // qbu_activity_base.
            if(nContentLayout <= 0){
                nContentLayout  = R.layout.qbu_activity_base;
            }
            // Calls the superclass method directly, which skips this class's own setContentView
            // override for the base layout.
            super.setContentView(nContentLayout);

            if (!initBaseControl()) {
                DebugToast.show(getApplication(), "initBaseControl() failed", Toast.LENGTH_LONG);
                finish();
                return;
            }
            if(!initControl()){
                DebugToast.show( getApplication() , "initControl() failed" , Toast.LENGTH_LONG);
                finish();
                return;
            }
        }
        catch(Exception e){
            // Any exception from the hooks or from inflation lands here, so the activity closes
            // rather than the error escaping onCreate.
            DebugToast.show( getApplication() , "Something error happens !" , Toast.LENGTH_LONG);
            e.printStackTrace();
            finish();
        }
    }

    //Custom feedback hook , does nothing unless overridden
    public void DoFeedback(Context context) {
    }

    protected boolean initBase(){
        return true;
    }
    protected boolean preLoadLayout(){
        return true;
    }
    protected abstract int getIdContentLayout();
    protected boolean initBaseControl(){
        return true;
    }
    protected boolean initControl(){
        return true;
    }

    /**
     * Only the extension amount can change after construction; the three-argument constructor
     * leaves toolbarBackgroundExtendInDp at 0.
     */
    public static class ToolbarDefaultLayout {
        private boolean     isExtendToTop                   = false;
        private int backgroundResId;
        private int drawerLogoResId;
        private int toolbarBackgroundExtendInDp             = 0;

        public ToolbarDefaultLayout(boolean isExtendToTop , int backgroundResId , int drawerLogoResId){
            this.isExtendToTop      = isExtendToTop;
            this.backgroundResId    = backgroundResId;
            this.drawerLogoResId    = drawerLogoResId;
        }

        public ToolbarDefaultLayout(boolean isExtendToTop , int backgroundResId , int drawerLogoResId , int toolbarBackgroundExtendInDp){
            this(isExtendToTop,backgroundResId,drawerLogoResId);
            this.toolbarBackgroundExtendInDp    = toolbarBackgroundExtendInDp;
        }

        public boolean isExtendToTop() {
            return isExtendToTop;
        }

        public int getBackgroundResId() {
            return backgroundResId;
        }

        public int getDrawerLogoResId() {
            return drawerLogoResId;
        }

        public int getToolbarBackgroundExtendInDp() {
            return toolbarBackgroundExtendInDp;
        }

        public void setToolbarBackgroundExtendInDp(int toolbarBackgroundExtendInDp) {
            this.toolbarBackgroundExtendInDp = toolbarBackgroundExtendInDp;
        }
    }
}
