/*
 * Adds no behaviour to the androidx MultiSelectListPreference it extends: each of its four
 * constructors passes its arguments unchanged to the matching base constructor, so it can be
 * declared in preference XML or built in code exactly like the base class.
 */
package com.lanmetro.base.ui.widget.preference.multiselect;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.MultiSelectListPreference;

public class QBU_LeastSeletOneMultiSelectPreference extends MultiSelectListPreference {

    public QBU_LeastSeletOneMultiSelectPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public QBU_LeastSeletOneMultiSelectPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QBU_LeastSeletOneMultiSelectPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QBU_LeastSeletOneMultiSelectPreference(Context context) {
        super(context);
    }
}
