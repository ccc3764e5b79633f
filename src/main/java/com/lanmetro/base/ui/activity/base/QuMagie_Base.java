/*
 * Base activity that, on creation, caches the support action bar and removes its elevation, then
 * runs two overridable init hooks in order, showing a debug toast when a hook returns false. Any
 * exception in this sequence is printed and swallowed, so creation still completes. The title and
 * subtitle helpers work through the cached action bar and return whether they applied.
 */
package com.lanmetro.base.ui.activity.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lanmetro.base.ui.R;
import com.lanmetro.debugtools.DebugToast;

public abstract class QuMagie_Base extends AppCompatActivity {
    /**
     * Set in onCreate and null when the theme supplies no support action bar; the title and
     * subtitle setters check it before use.
     */
    protected ActionBar mActionBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            mActionBar = getSupportActionBar();
            if(mActionBar != null)
                mActionBar.setElevation(0);

            // initBaseControl runs only after initBase returns true, so subclass control setup can
            // rely on base setup having succeeded.
            if (!initBase()) {
                DebugToast.show(getApplication(),"initBase() failed", Toast.LENGTH_LONG);
            } else {
                if (!initBaseControl()) {
                    DebugToast.show(getApplication(),"initBaseControl() failed", Toast.LENGTH_LONG);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void showToast(String msg) {
        DebugToast.show(getApplication(),msg, Toast.LENGTH_LONG);
    }

    /**
     * Ids of 0 or below are rejected and return false without a string lookup; otherwise this
     * delegates to the String overload, whose null check also applies.
     */
    public boolean setActionBarTitle(int id) {
        boolean bSuccess = false;
        if(mActionBar != null && id>0)
        {
            bSuccess = setActionBarTitle(getString(id));
        }
        return bSuccess;
    }
    public boolean setActionBarTitle(String strTitle) {
        boolean bSuccess = false;
        if(mActionBar != null && strTitle!=null)
        {
            mActionBar.setTitle(strTitle);
            bSuccess = true;
        }
        return bSuccess;
    }

    public boolean setActionBarSubtitle(int id) {
        boolean bSuccess = false;
        if(mActionBar != null && id>0)
        {
            bSuccess = setActionBarSubtitle(getString(id));
        }
        return bSuccess;
    }

    public boolean setActionBarSubtitle(String strSubtitle) {
        boolean bSuccess = false;
        if(mActionBar != null && strSubtitle!=null)
        {
            mActionBar.setSubtitle(strSubtitle);
            bSuccess = true;
        }
        return bSuccess;
    }

    public void setActionBarDisplayHomeAsCrossEnabled() {
        if(mActionBar != null)
        {
            mActionBar.setHomeAsUpIndicator(R.drawable.icons_navigation_bar_and_toolbar_close_dark);
        }
    }

    /**
     * Sets a different close drawable from the one used by setActionBarDisplayHomeAsCrossEnabled.
     */
    public void setStackEditBackIcon(){
        mActionBar.setHomeAsUpIndicator(R.drawable.icons_navigation_bar_and_toolbar_close_w);
    }

    /**
     * The default hooks do nothing and succeed; an override returns false to make onCreate show
     * the failure toast.
     */
    protected boolean initBase() {
        return true;
    }

    protected boolean initBaseControl() {
        return true;
    }
}
