/*
 * WebView that, in each constructor, sets forced dark rendering to follow the app's current night
 * mode: on when the configuration reports night, off when it reports day or undefined. Nothing is
 * set when the installed WebView lacks the force-dark feature. The choice is made once, at
 * construction, so a later configuration change is not applied to an existing instance.
 */
package com.lanmetro.base.uiv2.widget.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

public class QBU_WebView extends WebView {
    public QBU_WebView(Context context) {
        super(context);
        setSupportDarkMode(context);
    }

    public QBU_WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSupportDarkMode(context);
    }

    public QBU_WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSupportDarkMode(context);
    }

    public QBU_WebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setSupportDarkMode(context);
    }

    public QBU_WebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        setSupportDarkMode(context);
    }

    private void setSupportDarkMode(Context context) {
        // Without this check, setForceDark would be called on a WebView that does not support it.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // Keeps only the night bits of uiMode; other bits, such as the UI type, would stop the
            // cases from matching.
            switch (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    WebSettingsCompat.setForceDark(getSettings(), WebSettingsCompat.FORCE_DARK_ON);
                    break;

                // Undefined is treated like day, so forced dark stays off.
                case Configuration.UI_MODE_NIGHT_NO:
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    WebSettingsCompat.setForceDark(getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
                    break;
            }

        }
    }
}
