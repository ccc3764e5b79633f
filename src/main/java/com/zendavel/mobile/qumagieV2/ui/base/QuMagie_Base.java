/*
 * Abstract activity base that, in onCreate, fetches the support action bar, removes its shadow,
 * then runs two subclass hooks in order: initBase first, then initBaseControl. A hook that returns
 * false stops the chain and shows a debug toast, and any exception is logged. The title, subtitle
 * and home-indicator helpers all work on the shared mActionBar field set in onCreate. The title
 * and subtitle helpers return false when there is no action bar or the input is rejected, and true
 * once the text is set.
 */
package com.zendavel.mobile.qumagieV2.ui.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.DebugToast;

public abstract class QuMagie_Base extends AppCompatActivity {

    /**
     * Set once in onCreate from getSupportActionBar; stays null when the activity has no action
     * bar, and the helpers that check it then do nothing.
     */
    protected ActionBar mActionBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {

            mActionBar = getSupportActionBar();

            if ( mActionBar != null ) {
                // Zero elevation drops the action bar's shadow.
                mActionBar.setElevation(0);
            }

            // False here means initBaseControl never runs; the activity stays open and only the
            // toast reports it.
            if( !initBase() ) {
                DebugToast.show(getApplication( ),"initBase() failed", Toast.LENGTH_LONG );
                return;
            }

            if( !initBaseControl() ) {
                DebugToast.show(getApplication( ),"initBaseControl() failed", Toast.LENGTH_LONG );
                return;
            }
        }
        catch( Exception e ) {
            // Exceptions from either hook are logged and swallowed, so onCreate still returns
            // normally.
            DebugLog.log(e);
        }
    }

    protected void showToast( String msg ) {
        DebugToast.show(getApplication( ), msg, Toast.LENGTH_LONG );
    }

    public boolean setActionBarTitle( int iResId ) {
        if( mActionBar == null )
            return false;

        // Ids of zero or below are rejected before getString is reached.
        if( iResId <= 0 )
            return false;

        // Delegates to the String overload, which repeats the action-bar check and adds the null
        // check before setting the text.
        return setActionBarTitle( getString(iResId) );
    }

    public boolean setActionBarTitle( String strTitle ){
        if( mActionBar == null )
            return false;

        if( strTitle == null )
            return false;

        mActionBar.setTitle(strTitle);
        return true;
    }

    public boolean setActionBarSubtitle( int iResId ) {
        if( mActionBar == null )
            return false;

        if( iResId <= 0 )
            return false;

        return setActionBarSubtitle( getString(iResId) );
    }

    public boolean setActionBarSubtitle( String strSubtitle ){
        if( mActionBar == null )
            return false;

        if( strSubtitle == null )
            return false;

        mActionBar.setSubtitle(strSubtitle);
        return true;
    }

    public void setActionBarDisplayHomeAsCrossEnabled(){
        if( mActionBar != null ) {

            // Changes only the up-indicator drawable; whether the home button is displayed is left
            // to the caller.
            mActionBar.setHomeAsUpIndicator(R.drawable.icons_navigation_bar_and_toolbar_close_dark);
        }
    }

    public void setActionBarDisplayHomeAsArrowEnabled(){
        if( mActionBar != null ) {

            mActionBar.setHomeAsUpIndicator(R.drawable.icons_navigation_bar_and_toolbar_back_dark);

        }
    }

    public void setStackEditBackIcon() {
        mActionBar.setHomeAsUpIndicator(R.drawable.icons_navigation_bar_and_toolbar_close_w);
    }

    /**
     * Default hook that lets the chain continue; a subclass returning false here keeps
     * initBaseControl from running.
     */
    protected boolean initBase() {
        return true;
    }

    protected boolean initBaseControl() {
        return true;
    }
}
