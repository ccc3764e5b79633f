/*
 * Runs a fixed startup sequence inside onCreate: remove the support action bar's elevation, run
 * initBase and preLoadLayout, set the content layout, then run initBaseControl and initControl. If
 * any step returns false or throws, the activity shows a debug toast and finishes, and the later
 * steps never run. Subclasses supply only the layout id and override the hooks they need.
 */
package com.lanmetro.base.ui.activity.actionbar;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lanmetro.base.ui.R;
import com.lanmetro.debugtools.DebugToast;

public abstract class QBU_Actionbar extends AppCompatActivity {

    protected ActionBar mActionBar                     = null;
    /**
     * -1 marks "not set", and getDefaultThemeColor then stores Color.BLACK, so
     * setDefaultThemeColor(-1) resets the color to black. Being static, the value is shared by
     * every subclass.
     */
    protected static int m_nDefaultThemeColor          = -1;

    public static void setDefaultThemeColor(int nColor){
        m_nDefaultThemeColor = nColor;
    }

    public static int getDefaultThemeColor(){
        if(m_nDefaultThemeColor==-1) {
            m_nDefaultThemeColor = Color.BLACK;
        }
        return m_nDefaultThemeColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            //hide actionbar bottom line (specified not use toolbar)
            mActionBar = getSupportActionBar();
            if(mActionBar!=null) {
                mActionBar.setElevation(0);
            }
            if(!initBase()){
                DebugToast.show( getApplication() , "initBase() failed" , Toast.LENGTH_LONG);
                finish();
                return;
            }
            if(!preLoadLayout()){
                DebugToast.show( getApplication() , "preLoadLayout() failed" , Toast.LENGTH_LONG);
                finish();
                return;
            }
            int nContentLayout = getIdContentLayout();
            // A layout id of zero or below selects the default base layout; for example, returning
            // 0 inflates qbu_activity_base.
            if(nContentLayout <= 0){
                nContentLayout  = R.layout.qbu_activity_base;
            }
            setContentView(nContentLayout);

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
            // Catches anything thrown by the hooks or by inflation, so a failing subclass closes
            // rather than letting the error escape onCreate.
            DebugToast.show( getApplication() , "Something error happens !" , Toast.LENGTH_LONG);
            e.printStackTrace();
            finish();
        }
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
}
