/*
 * Shows an end-of-service notice and remembers whether the user ticked its "don't show" box. The
 * flag lives in a private SharedPreferences file. The static isDontShowEos reads it, so callers
 * can check it before showing the screen, and saveSettings writes the checkbox state when the
 * close icon is tapped. After the parent's initData runs, the title and an HTML message are filled
 * in from mAppName.
 */
package com.lanmetro.base.ui.activity.eoseol;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lanmetro.base.ui.R;
import com.lanmetro.debugtools.DebugLog;

public class QBU_EndOfServiceFragment extends QBU_EndOfLifeFragment
{
    /**
     * isDontShowEos and saveSettings must use the same preference file name and key, or the saved
     * flag is never read back.
     */
    public static final String PREFERENCE_EOS_NAME = "PREFERENCE_EOS_NAME";
    public static final String PREFERENCE_EOS_DONT_SHOW_KEY = "PREFERENCE_EOS_DONT_SHOW_KEY";

    /**
     * Returns the stored flag. It returns false when nothing was ever saved or when any exception
     * is thrown, so by default the notice is shown.
     */
    public static boolean isDontShowEos(Context context)
    {
        try
        {
            SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_EOS_NAME, Context.MODE_PRIVATE);
            boolean isDontShowEos = prefs.getBoolean(PREFERENCE_EOS_DONT_SHOW_KEY, false);
            return isDontShowEos;
        }
        catch(Exception e)
        {
            DebugLog.log(e);
        }
        return false;
    }

    @Override
    public void onClick(View v)
    {
        // The close icon saves the checkbox state before going back, so the choice is stored even
        // though the screen then leaves. Every other click goes to the parent's handler.
        if(R.id.iv_close == v.getId())
        {
            saveSettings();
            if(null != getActivity())
            {
                getActivity().onBackPressed();
            }
            return;
        }
        super.onClick(v);
    }

    @Override
    protected void initData()
    {
        // The parent's setup runs first, and then the title and message are filled in from
        // mAppName.
        super.initData();

        updateTitle(mTitleTxtView);
        updateMsg(mMsgTxtView);
    }

    private void saveSettings()
    {
        try
        {
            if(null != getContext())
            {
                // When the fragment is detached, getContext is null and nothing is saved. apply
                // queues the write instead of blocking the click.
                SharedPreferences.Editor prefsEditor = getContext().getSharedPreferences(PREFERENCE_EOS_NAME, Context.MODE_PRIVATE).edit();
                prefsEditor.putBoolean(PREFERENCE_EOS_DONT_SHOW_KEY, mDontShowCheckBox.isChecked());
                prefsEditor.apply();
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);
        }
    }
    private void updateTitle(TextView textView)
    {
        if(null == textView) return;
        // The title resource is a format string, and mAppName is put into its placeholder.
        textView.setText(String.format(getString(R.string.qbu_eos_title), mAppName));
    }

    private void updateMsg(TextView textView)
    {
        if(null == textView) return;

        String msg2 = getString(R.string.qbu_eos_qvideo_msg2);
        String msg3 = getString(R.string.qbu_eos_qvideo_msg3);
        String msg = "";
        // The match ignores case. Paragraphs are joined with "<br><br>" so they become blank-line
        // breaks after HTML parsing. If mAppName matches neither resource, msg stays empty and the
        // view shows no text.
        if(mAppName.equalsIgnoreCase(getString(R.string.qvideo)))
        {
            msg = String.format(getString(R.string.qbu_eos_qvideo_msg1), "2023/10/1") + "<br><br>" + msg2 + "<br><br>" + msg3;
        }
        else if(mAppName.equalsIgnoreCase(getString(R.string.qphoto)))
        {
            msg = String.format(getString(R.string.qbu_eos_qphoto_msg1), "2023/10/1")
                    + "<br><br>" + getString(R.string.qbu_eos_qphoto_msg2)
                    + "<br><br>" + msg2 + "<br><br>" + msg3;
        }

        textView.setMovementMethod(new ScrollingMovementMethod());
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The message is parsed as HTML, so the breaks and any links in the resources are
        // rendered, and LinkMovementMethod lets those links be tapped.
        textView.setText(Html.fromHtml(msg));
    }

}
