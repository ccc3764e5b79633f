package com.lanmetro.base.uiv2.widget.dialog.manager;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

import com.lanmetro.base.uiv2.widget.dialog.manager.builder.QBU_DialogBuilderBase;
import com.lanmetro.base.uiv2.widget.dialog.manager.listener.QBU_SortingDialogOnClickListener;

/**
 * Optional per-dialog hooks keyed by dialog type; every default returns null, so implementers
 * override only what they need.
 */
public interface QBU_DialogCallback {

    /**
     *
     * @param dialogType
     * @return instance of listener
     */
    default DialogInterface.OnClickListener getDialogPositiveOnClickListener(int dialogType){
        // The dialogType passed here is the same key given to every other hook, so one
        // implementation can serve several dialogs.
        return null;
    }

    /**
     *
     * @param dialogType
     * @return instance of listener
     */
    default DialogInterface.OnClickListener getDialogNegativeOnClickListener(int dialogType){
        return null;
    }

    /**
     *
     * @param dialogType
     * @return instance of listener
     */
    default DialogInterface.OnClickListener getDialogNeutralOnClickListener(int dialogType){
        return null;
    }

    /**
     * get default on click listener
     * @param dialogType  such as {@link QBU_DialogBuilderBase#DIALOG_NEUTRAL_BUTTON_LEFT}
     * @return instance of listener
     */
    default View.OnClickListener getDialogOnClickListener(int dialogType){
        // Unlike the other button hooks this returns a View listener, which gets the clicked view
        // instead of the dialog and button index.
        return null;
    }

    /**
     * get default on click listener
     * @param dialogType  such as {@link QBU_DialogBuilderBase#DIALOG_SINGLE_CHOICE_LEFT_BUTTON}
     * @return instance of listener
     */
    default DialogInterface.OnClickListener getSingleChoiceClickListener(int dialogType){
        return null;
    }

    /**
     * get checkbox on check change listener
     * @param dialogType such as {@link QBU_DialogBuilderBase#DIALOG_TYPE_DEFAULT_WITH_CHECKBOX}
     * @return instance of listener
     */
    default CompoundButton.OnCheckedChangeListener getDialogOnCheckedChangeListener(int dialogType){
        return null;
    }

    /**
     * get sorting listener instance
     * @param dialogType such as {@link QBU_DialogBuilderBase#DIALOG_SORTING_STYLE}
     */
    default QBU_SortingDialogOnClickListener getDialogSortingDialogOnClickListener(int dialogType){
        return null;
    }

    /**
     * create Alert dialog last cycle callback instance
     * @param dialogType
     */
    default QBU_DialogBuilderBase.OnDialogInstCallback getDialogInstCallback(int dialogType){
        // Returns a callback that receives lifecycle events of the created dialog, such as the
        // Dialog instance once it is shown.
        return null;
    }

    /**
     * custom key event callback
     * @param dialogType
     */
    default DialogInterface.OnKeyListener getDialogOnKeyListener(int dialogType){
        return null;
    }

    /**
     * custom cancel callback
     * @param dialogType
     */
    default DialogInterface.OnCancelListener getDialogOnCancelListener(int dialogType){
        return null;
    }
    /**
     * get extra custom dialog
     * @param dialogType such as {@link QBU_DialogBuilderBase#DIALOG_SINGLE_CHOICE_LEFT_BUTTON}
     * @return custom view instance
     */
    default View getDialogCustomView(int dialogType){
        // The returned view is placed inside the dialog; returning null keeps the standard layout.
        return null;
    }

    /**
     *  custom title text by match original title style
     * @param dialogType
     */
    default View getDialogCustomTitleView(int dialogType){
        // A custom title view is expected to match the built-in title style.
        return null;
    }
}
