/*
 * Stores a bounded integer preference as a String and lets the user edit it in a dialog. The
 * preference reads a hint and min/max bounds from XML in init. CreateDialogFragment hands these,
 * with the key and the current text, to a dialog fragment through its argument Bundle, and
 * onBindDialogView reads them back. While the user types, afterTextChanged enables the positive
 * button only for in-range values and rewrites the text in canonical form. On a positive close,
 * onDialogClosed re-checks the range, asks the change listener, then calls setText, which persists
 * the value and notifies.
 */
package com.lanmetro.base.ui.widget.preference;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.lanmetro.base.ui.R;

public class QBU_NumberInputPreference extends DialogPreference
{
    private String mText;
    /**
     * Records whether setText has stored a value yet, so the first assignment is persisted even
     * when it equals the still-null mText.
     */
    private boolean mTextSet;
    /**
     * Inclusive bounds for the accepted number, filled in by init from the min_value and max_value
     * attributes.
     */
    private int inputMax;
    private int inputMin;
    public QBU_NumberInputPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }

    public QBU_NumberInputPreference(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public QBU_NumberInputPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public QBU_NumberInputPreference(Context context)
    {
        super(context);
        init(context, null);
    }


    private String mHint;
    private EditText mDataResolveEditText;

    /**
     * Called by every constructor. The single-argument constructor passes null attrs, so both
     * bounds fall back to their defaults.
     */
    private void init(Context context, AttributeSet attrs)
    {
        // An EditText is used only to resolve the android:hint attribute
        mDataResolveEditText = new EditText(context,attrs);
        CharSequence hint = mDataResolveEditText.getHint();
        mHint = hint != null ? hint.toString() : null;

        TypedArray data =getContext().obtainStyledAttributes(attrs, R.styleable.QBU_NumberInputPreference,0,0);
        // Bounds default to 0 and Integer.MAX_VALUE when the styled attributes are not set. The
        // TypedArray is recycled once read.
        inputMin = data.getInteger(R.styleable.QBU_NumberInputPreference_min_value,0);
        inputMax = data.getInteger(R.styleable.QBU_NumberInputPreference_max_value,Integer.MAX_VALUE);
        data.recycle();
    }



    /**
     * Gets the text that will be persisted as the value of this
     * preference.  This is the binding from the text field in the dialog.
     *
     * @return The text that will be persisted as the value of this
     *         preference.
     */
    public String getText() {
        return mText;
    }

    /**
     * Sets the text that will be persisted as the value of this
     * preference.  This is the binding from the text field in the dialog.
     *
     * @param text The text that will be persisted as the value of this
     *            preference.
     */
    public void setText(String text) {
        // Persists when the text differs or nothing has been set yet, but notifies dependents and
        // listeners only on a real change. Example: a first call with null, while mText is still
        // null, stores and persists without notifying; a later call with "5" over "5" does
        // nothing.
        final boolean fireChange = !TextUtils.equals(mText, text);
        if (fireChange || !mTextSet) {
            mText = text;
            mTextSet = true;
            persistString(text);
            if (fireChange) {
                notifyDependencyChange(shouldDisableDependents());
                notifyChanged();
            }
        }
    }

    @Override
    public CharSequence getSummary() {
        // The current value is shown as the summary
        return mText;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The XML default value is read as a String, matching how the value is persisted.
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // When restoring, the current mText is the fallback if nothing is persisted. Otherwise the
        // XML default goes through setText, so it is persisted as well.
        setText(restoreValue ? getPersistedString(mText) : (String) defaultValue);
    }

    /**
     * Key, current text, hint and bounds travel in the fragment's arguments, so a recreated
     * fragment still has them.
     */
    public DialogFragment CreateDialogFragment()
    {
        return EditTextPreferenceDialogFragmentCompat.newInstance(getKey(),getText(),mHint,inputMin,inputMax);
    }

    public static class EditTextPreferenceDialogFragmentCompat extends
            PreferenceDialogFragmentCompat implements DialogPreference.TargetFragment,
            TextWatcher
    {
        private static final String ARG_VALUE = "qbu_string_value";
        private static final String ARG_HINT = "qbu_hint_value";
        private static final String ARG_MIN = "qbu_min_value";
        private static final String ARG_MAX = "qbu_max_value";
        /**
         * Filled in onBindDialogView and onCreateDialog; min and max copy the preference's
         * inclusive bounds.
         */
        EditText editText;
        TextView hintTetxtView;
        AlertDialog mDialog;
        int min,max;
        public static EditTextPreferenceDialogFragmentCompat newInstance(String key,String number,String hint,int minValue,int maxValue)
        {
            final EditTextPreferenceDialogFragmentCompat fragment =new EditTextPreferenceDialogFragmentCompat();
            final Bundle b = new Bundle(5);
            // ARG_KEY belongs to PreferenceDialogFragmentCompat, which uses it to look up the
            // preference in getPreference.
            b.putString(ARG_KEY, key);
            b.putString(ARG_VALUE,number);
            b.putSerializable(ARG_HINT,hint);
            b.putInt(ARG_MIN,minValue);
            b.putInt(ARG_MAX,maxValue);
            fragment.setArguments(b);
            return fragment;
        }

        @Override
        protected View onCreateDialogView(Context context) {
            View dialogRoot= LayoutInflater.from(context).inflate(R.layout.qbu_edit_text_number_input_dialog,null);
            return dialogRoot;
        }

        @Override
        protected void onBindDialogView(View view)
        {
            super.onBindDialogView(view);
            String stringValue = getArguments().getString(ARG_VALUE);
            editText = (EditText)view.findViewById(R.id.editText);
            // The initial text is set before this fragment registers as a TextWatcher, so the
            // starting value is not validated and the positive button starts enabled.
            editText.setText(stringValue);
            editText.addTextChangedListener(this);

            String hintValue = getArguments().getString(ARG_HINT);
            hintTetxtView = (TextView)view.findViewById(R.id.preference_hint);
            hintTetxtView.setText(hintValue);
            min = getArguments().getInt(ARG_MIN);
            max = getArguments().getInt(ARG_MAX);
        }

        @Override
        public void onDialogClosed(boolean positiveResult) {
            if(positiveResult)
            {
                DialogPreference preference = getPreference();
                if(preference instanceof QBU_NumberInputPreference)
                {
                    QBU_NumberInputPreference numberInputPreference = (QBU_NumberInputPreference)preference;
                    // The range is checked again here because the button state reflects only the
                    // last edit, or none if the user never typed. An empty field is never saved.
                    String inputData = editText.getText().toString();
                    if(inputData.length() > 0)
                    {
                        int intInputData = Integer.parseInt(inputData);
                        if(intInputData>= min && intInputData <= max)
                        {
                            // The listener receives the same String that is then
                            // persisted.
                            if (numberInputPreference.callChangeListener(inputData)) {
                                numberInputPreference.setText(inputData);
                            }
                        }

                    }
                }

            }

            // Detaches the watcher so the closed dialog's EditText no longer calls back into this
            // fragment.
            editText.removeTextChangedListener(this);
        }

        @Override
        public Preference findPreference(CharSequence key) {
            return getPreference();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher is removed while the text may be rewritten below, since clear and append
            // would otherwise trigger afterTextChanged again. It is re-added at the end.
            editText.removeTextChangedListener(this);
            if(s.length() > 0)
            {
                // An entry that Integer.parseInt rejects, such as one beyond int range, falls back
                // to Integer.MAX_VALUE, so it disables the button whenever max is lower than that.
                int inputData = Integer.MAX_VALUE;
                try
                {
                    inputData = Integer.parseInt(s.toString());
                }catch (Exception e){}

                if(inputData > max)
                {
                    mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
                else if(inputData >= 0 && inputData < min)
                {
                    mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
                else {
                    mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                    // An in-range value replaces the text with its canonical form: typing "007"
                    // with min 0 leaves "7" in the field.
                    s.clear();
                    s.append(Integer.toString(inputData));
                }
            }
            else
            {
                // An empty field cannot be saved.
                mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            }

            editText.addTextChangedListener(this);

        }
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The dialog is kept so afterTextChanged can reach its positive button. It is assigned
            // only after super.onCreateDialog has built and bound the view.
            mDialog =(AlertDialog) super.onCreateDialog(savedInstanceState);
            return mDialog;
        }
    }

}
