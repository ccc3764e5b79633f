/*
 * Abstract list-view activity base for searching servers: it keeps the parent's control setup,
 * makes itself the click handler for the manual view, and leaves clicks and isNeedQidLogin to
 * subclasses.
 */
package com.zendavel.mobile.qumagie.searchnas;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.listview.QBU_ListView_Ext;

abstract public class QBU_SearchNas_Ext extends QBU_ListView_Ext implements View.OnClickListener {
    @Override
    protected boolean initControl(){
        if(!super.initControl()){
            return false;
        }
        return true;
    }

    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState){
        setOnClickListenerForViews(new int[]{
                R.id.IDTV_MANUAL,
        }, this);
        return true;
    }

    @Override
    public void onClick(View view){
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    protected abstract boolean isNeedQidLogin();

}
