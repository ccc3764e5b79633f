/*
 * Hosts the QID sign-in screen. onCreate inflates the library's page layout, installs its toolbar
 * as the action bar with an up button and the sign-in title, then places a new QidLoginFragment in
 * content_frame. Pressing the up button finishes the activity. If the toolbar cannot be found,
 * setup stops after logging, so neither the action bar nor the fragment is set.
 */
package com.zendavel.mobile.qumagieV2.ui.customportal;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.debugtools.DebugLog;

public class QidLoginActivity extends AppCompatActivity {

    protected ActionBar				mActionBar = null;
    protected Toolbar mToolbar = null;

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {

        // Only the home/up item is handled here; every other item falls through to the superclass.
        switch ( item.getItemId( ) ) {
            case android.R.id.home:

                finish( );
                return true;
        }

        return super.onOptionsItemSelected( item );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);

        try {
            super.setContentView(R.layout.qcp_qid_page);

            mToolbar = findViewById(R.id.qcp_tb_toolbar);
            // Without the toolbar there is nothing to install as the action bar, so the method
            // returns before any fragment is added.
            if (null == mToolbar) {
                DebugLog.log("Fail to get toolbar control ( toolbar id: qcp_tb_toolbar )");
                return;
            }

            this.setSupportActionBar(mToolbar);

            mActionBar = getSupportActionBar();
            if (mActionBar != null) {
                mActionBar.setElevation(0);
                // Shows the up button and makes it clickable; presses arrive in
                // onOptionsItemSelected as android.R.id.home.
                mActionBar.setDisplayHomeAsUpEnabled(true);
                mActionBar.setHomeButtonEnabled(true);
                mActionBar.setTitle(com.zendavel.media.R.string.qid_signin);
                mActionBar.setShowHideAnimationEnabled(true);
            }

            // Runs on every onCreate regardless of savedInstanceState, so a recreated activity
            // gets a fresh fragment in place of any restored one.
            switchContent(new QidLoginFragment());
        }catch(Exception e){
            DebugLog.log(e);
        }


    }

    public void switchContent( Fragment fragment ) {
        // replace removes whatever fragment is in content_frame; nothing is added to the back
        // stack, so back leaves the activity rather than returning to a previous fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
    }
}
