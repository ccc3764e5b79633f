/*
 * Support page built on the library's support activity. onCreate sets this app's layout, then
 * calls initCaseData, initActionBar and initUI in that order. It also supplies the options menu
 * and the two dialog hooks the library calls. Both dialogs use the app's AlertDialog theme and
 * ignore touches outside them. The large variant optionally adds a cancel button. After showing,
 * it reaches into AlertDialog internals by reflection to raise the message text to the medium
 * material size.
 */
package com.zendavel.mobile.qumagieV2.ui.customportal;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.customerportallibrary.support.QCP_SupportActivity;
import com.lanmetro.debugtools.DebugLog;

import java.lang.reflect.Field;

public class SupportActivity extends QCP_SupportActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is in place before the three init calls below run.
        setContentView(R.layout.support_activity);
        initCaseData();
        initActionBar();
        initUI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.qcp_support_menu, menu);

        return true;
    }

    @Override
    protected void showMessageDialog(String title, String msg, DialogInterface.OnClickListener posBtnClickListener) {
        AlertDialog myAlertDialog = new AlertDialog.Builder(this,R.style.AlertDialogTheme)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(com.zendavel.media.R.string.confirm, posBtnClickListener)
                .create();
        // Outside touches no longer dismiss it; the back key still can.
        myAlertDialog.setCanceledOnTouchOutside(false);
        myAlertDialog.show();
    }

    @Override
    protected void showLargeMessageDialog(String msg, DialogInterface.OnClickListener posBtnClickListener, boolean bCancelable) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this,R.style.AlertDialogTheme);
        alert.setMessage(msg)
                .setPositiveButton(com.zendavel.media.R.string.confirm, posBtnClickListener);
        // The negative button has no listener, so pressing it only dismisses the dialog.
        if (bCancelable) {
            alert.setNegativeButton(com.zendavel.qtshttp.R.string.cancel, null);
        }
        AlertDialog alertDialog = alert.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        /*Use reflection to get the dialog's message view and enlarge its text*/

        try {

            // Reads AlertDialog's private mAlert controller, then that object's private
            // mMessageView; if either field is missing, NoSuchFieldException is caught below and
            // the text keeps its default size.
            Field f = AlertDialog.class.getDeclaredField("mAlert");

            f.setAccessible(true);

            Object dialog = f.get(alertDialog);

            Field lf = dialog.getClass().getDeclaredField("mMessageView");

            lf.setAccessible(true);

            // getDimension returns pixels, which is why setTextSize below uses COMPLEX_UNIT_PX
            // rather than scaling the value again.
            float fontSize = this.getResources().getDimension( com.zendavel.media.R.dimen.abc_text_size_medium_material);
            TextView tvMessage = (TextView) lf.get(dialog);
            tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

        }catch (IllegalAccessException e)
        {
            // Either failure only logs; the dialog is already on screen with its default text
            // size.
            DebugLog.log(e);
        }
        catch (NoSuchFieldException e)
        {
            DebugLog.log(e);
        }
    }
}
