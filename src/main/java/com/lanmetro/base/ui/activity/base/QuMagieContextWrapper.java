package com.lanmetro.base.ui.activity.base;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context the app's activities are given as their base (attachBaseContext).
 */
public class QuMagieContextWrapper extends ContextWrapper {
    public QuMagieContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context) {
        return new QuMagieContextWrapper(context);
    }
}
