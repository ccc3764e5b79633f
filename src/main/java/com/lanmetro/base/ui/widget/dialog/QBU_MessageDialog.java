/*
 * Static helpers that build an AppCompat AlertDialog from a title, a message and buttons, and show
 * it at once. The OK-only variants stay cancelable and just close on tap. The variants taking
 * button labels and listeners make the dialog non-cancelable, so the user closes it through a
 * button, and they forward that button's click to the caller's listener when one is given.
 */
package com.lanmetro.base.ui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class QBU_MessageDialog {

    /**
     * These listener types mirror DialogInterface.OnClickListener, so callers receive the dialog
     * and the button id that the platform passes.
     */
    public static interface onClickPositiveButtonListener {
        void onClick(DialogInterface dialog, int which);

    }

    public static interface onClickNegativeButtonListener {
        void onClick(DialogInterface dialog, int which);

    }

    public static interface onClickNeutralButtonListener {
        void onClick(DialogInterface dialog, int which);

    }

    public static void show(Context context, int title_id, int message_id) {
        new AlertDialog.Builder(context)
                .setTitle(title_id)
                .setMessage(message_id)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    // Left empty because AlertDialog buttons dismiss the dialog after their
                    // listener runs, so tapping OK only closes it.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .show();
    }

    public static void show(Context context, String title_string, String message_string) {
        new AlertDialog.Builder(context)
                .setTitle(title_string)
                .setMessage(message_string)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .show();
    }

    /**
     * Title, message and button label are string resource ids; with setCancelable(false), back
     * presses and outside taps do nothing, so the user can close the dialog only with the positive
     * button.
     */
    public static void show(Context context, int title_id, int message_id, int positive, final onClickPositiveButtonListener positiveListener) {

        new AlertDialog.Builder(context)
                .setTitle(title_id)
                .setMessage(message_id)
                .setCancelable(false)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null listener is allowed; the button then just dismisses the dialog.
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, which);
                        }
                    }
                })
                .show();
    }

    public static void show(Context context, int title_id, int message_id, int positive, final onClickPositiveButtonListener positiveListener, int negative, final onClickNegativeButtonListener negativeListener) {
        // Theme 0 makes AlertDialog.Builder take the theme from the context's alertDialogTheme
        // attribute.
        show(context, title_id, message_id, positive, positiveListener, negative, negativeListener, 0);
    }

    public static void show(Context context, int title_id, int message_id, int positive, final onClickPositiveButtonListener positiveListener, int negative, final onClickNegativeButtonListener negativeListener, int theme) {

        // Same flow as the single-button variant, plus a negative button whose click is forwarded
        // to negativeListener, or skipped when that listener is null.
        new AlertDialog.Builder(context, theme)
                .setTitle(title_id)
                .setMessage(message_id)
                .setCancelable(false)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, which);
                        }
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, which);
                        }
                    }
                })
                .show();
    }
}
