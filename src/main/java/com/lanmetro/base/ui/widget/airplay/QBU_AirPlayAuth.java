/*
 * Shows a four-digit AirPlay passcode dialog and some alert dialogs that only carry a message.
 * showPasscodeDlg builds the dialog, and initPasscodeUI wires the four inputs. The positive button
 * passes the joined digits to the caller's callback, which can then call showPasscodeInvalidMsg to
 * show or hide the error line. The dialog, the four inputs and their ordered list are static, so
 * only the most recently shown passcode dialog is tracked, and a new call replaces the earlier
 * one's references. CustomTextWatcher and CustomOnKeyListener move focus between the inputs and
 * share canDetectOnKeyListener to decide which of them moves focus back on a delete.
 */
package com.lanmetro.base.ui.widget.airplay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmetro.base.ui.R;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

public class QBU_AirPlayAuth {

    /**
     * Version string formatted into the message of showNeedDmsDlg.
     */
    private static final String NEED_DMS_VERSION = "430.1.6.0";
    /**
     * Holds the inputs in focus order; the watchers and key listeners find the current input's
     * index here to pick the next or previous one.
     */
    private static ArrayList<EditText> codeList = new ArrayList<>();
    private static EditText code1;
    private static EditText code2;
    private static EditText code3;
    private static EditText code4;
    private static AlertDialog passcodeDialog;
    /**
     * Becomes true on the first key event from any input. After that the text watcher stops moving
     * focus back on deletions and leaves that to the key listener. Nothing in this class resets
     * it.
     */
    private static boolean canDetectOnKeyListener = false;

    public static void showPasscodeDlg(Context context, String deviceName, final QBU_AirPlayAuthPasscodeCallback callback) {
        if (context == null)
            return;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.qbu_airplay_passcode, null);

        // Both buttons get null listeners here and are rewired in onShow, because getButton only
        // returns the buttons once the dialog is shown. A click listener set directly on a button
        // also replaces the default handling that would dismiss the dialog. setCancelable(false)
        // keeps back presses and outside touches from closing it.
        passcodeDialog = new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.qbu_airplay_passcode_title))
                .setView(view)
                .setPositiveButton(context.getResources().getString(R.string.ok), null)
                .setNegativeButton(context.getResources().getString(R.string.cancel), null)
                .setCancelable(false)
                .create();

        // The device-name line is filled only for a non-empty name; otherwise the layout's own
        // text stays.
        if (deviceName != null && !deviceName.isEmpty()) {
            String text = String.format(context.getResources().getString(R.string.qbu_airplay_passcode_msg), deviceName);
            TextView tv = view.findViewById(R.id.passcode_device_name);
            if (tv != null)
                tv.setText(text);
        }

        // Runs before show, so code1 to code4 and codeList already point at this dialog's inputs
        // when the watchers and the click handler read them.
        initPasscodeUI(view);
        passcodeDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                Button positiveButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                // Starts disabled because every input is empty; CustomTextWatcher enables it once
                // all four inputs have text.
                positiveButton.setEnabled(false);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hides any earlier error before the callback runs, so the callback can
                        // show it again for a wrong passcode.
                        showPasscodeInvalidMsg(false);

                        if (callback != null) {
                            // Digits join in input order, so 1, 2, 3 and 4 give "1234". The dialog
                            // stays open; the callback receives it and dismisses it when it
                            // chooses.
                            String passcode = code1.getText().toString() + code2.getText().toString() + code3.getText().toString() + code4.getText().toString();
                            callback.onPositiveBtnListener(dialog, passcode);
                        }
                    }
                });

                Button negativeButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callback != null)
                            callback.onNegativeBtnListener();

                        // Needed because replacing the button's click listener also removes its
                        // automatic dismiss.
                        dialog.dismiss();
                    }
                });
            }
        });
        passcodeDialog.show();
    }

    private static void initPasscodeUI(View view) {
        if (view == null)
            return;

        // Cleared so inputs from an earlier dialog are dropped and indexes 0 to 3 map to code1 to
        // code4.
        if (codeList == null)
            codeList = new ArrayList<>();
        else
            codeList.clear();

        code1 = view.findViewById(R.id.passcode_1);
        code1.addTextChangedListener(new CustomTextWatcher(code1));
        code1.setOnKeyListener(new CustomOnKeyListener(code1));
        // The first input gets focus when the dialog opens.
        code1.requestFocus();
        codeList.add(code1);

        code2 = view.findViewById(R.id.passcode_2);
        code2.addTextChangedListener(new CustomTextWatcher(code2));
        code2.setOnKeyListener(new CustomOnKeyListener(code2));
        codeList.add(code2);

        code3 = view.findViewById(R.id.passcode_3);
        code3.addTextChangedListener(new CustomTextWatcher(code3));
        code3.setOnKeyListener(new CustomOnKeyListener(code3));
        codeList.add(code3);

        code4 = view.findViewById(R.id.passcode_4);
        code4.addTextChangedListener(new CustomTextWatcher(code4));
        code4.setOnKeyListener(new CustomOnKeyListener(code4));
        codeList.add(code4);
    }

    /**
     * Looks up the error view inside the current passcode dialog. Does nothing if no dialog has
     * been shown or the view is not found.
     */
    public static void showPasscodeInvalidMsg(boolean isShow) {
        if (passcodeDialog != null) {
            View invalid = passcodeDialog.findViewById(R.id.passcode_invalid);
            if (invalid != null) {
                if (isShow)
                    invalid.setVisibility(View.VISIBLE);
                else
                    invalid.setVisibility(View.GONE);
            }
        }
    }

    public static void showNeedDmsDlg(Context context, DialogInterface.OnClickListener posBtnClickListener) {
        if (context != null) {
            String msg = String.format(context.getResources().getString(R.string.qbu_airplay_enable_need_dms), NEED_DMS_VERSION);
            // The empty title makes showNotSupportDlg leave the title off.
            showNotSupportDlg(context, "", msg, posBtnClickListener);
        }
    }

    public static void showNotSupportDlgOnAppleTv3(Context context, DialogInterface.OnClickListener posBtnClickListener) {
        if (context != null) {
            // Builds an intro paragraph followed by a two-item numbered list, one item per line.
            String msg = context.getResources().getString(R.string.qbu_airplay_not_support_msg1) + "\n\n" +
                    " 1. " + context.getResources().getString(R.string.qbu_airplay_not_support_msg5) + "\n" +
                    " 2. " + context.getResources().getString(R.string.qbu_airplay_not_support_msg6);
            showNotSupportDlg(context, context.getResources().getString(R.string.qbu_airplay_not_support_title), msg, posBtnClickListener);
        }
    }

    public static void showNotSupportDlgOnAppleTv4(Context context, DialogInterface.OnClickListener posBtnClickListener) {
        if (context != null) {
            // Same layout as the Apple TV 3 message, but with three numbered items.
            String msg = context.getResources().getString(R.string.qbu_airplay_not_support_msg1) + "\n\n" +
                    " 1. " + context.getResources().getString(R.string.qbu_airplay_not_support_msg2) + "\n" +
                    " 2. " + context.getResources().getString(R.string.qbu_airplay_not_support_msg3) + "\n" +
                    " 3. " + context.getResources().getString(R.string.qbu_airplay_not_support_msg4);
            showNotSupportDlg(context, context.getResources().getString(R.string.qbu_airplay_not_support_title), msg, posBtnClickListener);
        }
    }

    /**
     * Shows a non-cancelable alert with a single OK button. A null or empty title or message is
     * left off, and any exception while building or showing the dialog is logged and swallowed.
     */
    private static void showNotSupportDlg(Context context, String title, String msg, final DialogInterface.OnClickListener posBtnClickListener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);

            if (title != null && !title.isEmpty())
                builder.setTitle(title);

            if (msg != null && !msg.isEmpty())
                builder.setMessage(msg);

            // Wrapping the listener allows a null one. The builder's button handling still closes
            // the dialog after the click.
            builder.setPositiveButton(context.getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (posBtnClickListener != null)
                                posBtnClickListener.onClick(dialog, which);
                        }
                    });
            builder.show();
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
    }

    // Moves focus between the passcode inputs; a flag tells deletions apart from typed input
    private static class CustomTextWatcher implements TextWatcher {

        private boolean isDelClicked = false;
        private EditText currentEditText;

        private CustomTextWatcher(EditText editText) {
            currentEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            // A change that replaces fewer characters than it removes counts as a deletion, for
            // example deleting one digit gives count = 1, after = 0.
            if (after < count) isDelClicked = true;
            else isDelClicked = false;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // disable the positive button until every passcode input is filled
            if (passcodeDialog != null) {
                // Checked again after every edit in any input, because deleting a digit from one
                // input must disable the button again.
                if (TextUtils.isEmpty(code1.getText()) || TextUtils.isEmpty(code2.getText()) || TextUtils.isEmpty(code3.getText()) || TextUtils.isEmpty(code4.getText())) {
                    passcodeDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    passcodeDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                }
            }

            // Typed text moves focus forward: a character entered in code2 (index 1) focuses
            // code3, while the last input keeps focus.
            if (!isDelClicked) {
                if (!editable.toString().isEmpty() && currentEditText != null && codeList != null) {
                    for (int i = 0; i < codeList.size(); i++) {
                        if (currentEditText == codeList.get(i)) {
                            if (i < codeList.size() - 1) {
                                codeList.get(i + 1).requestFocus();
                                return;
                            }
                        }
                    }
                }
            } else {
                // without key events, jump to the previous input whenever text got deleted
                if (!QBU_AirPlayAuth.canDetectOnKeyListener) {
                    // For example, deleting in code3 (index 2) focuses code2, while deleting in
                    // code1 leaves focus where it is.
                    for (int i = 0; i < codeList.size(); i++) {
                        if (currentEditText == codeList.get(i)) {
                            if (i > 0) {
                                codeList.get(i - 1).requestFocus();
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    private static class CustomOnKeyListener implements View.OnKeyListener {

        private EditText currentEditText;

        private CustomOnKeyListener(EditText editText) {
            currentEditText = editText;
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Any key event, down or up, shows that key events arrive, which turns off the
            // watcher's fallback for deletions.
            canDetectOnKeyListener = true;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (currentEditText != null && codeList != null) {
                    // Only a backspace on an already empty input moves back. A backspace that
                    // removes a digit is left to the EditText and the watcher.
                    if ((keyCode == KeyEvent.KEYCODE_DEL) && TextUtils.isEmpty(currentEditText.getText())) {
                        // backspace in an empty input moves focus to the previous one
                        for (int i = 0; i < codeList.size(); i++) {
                            if (currentEditText == codeList.get(i)) {
                                if (i > 0) {
                                    codeList.get(i - 1).requestFocus();

                                    // Returns false so the event is not consumed and the EditText
                                    // still processes it.
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
    }
}
