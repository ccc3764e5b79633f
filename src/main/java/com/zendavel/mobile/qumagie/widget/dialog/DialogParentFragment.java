package com.zendavel.mobile.qumagie.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zendavel.mobile.qumagie.R;

/**
 * Dialog shell that places the fragment from getChildFragment into R.id.childReplaceTarget and
 * shows an optional title.
 */
public abstract class DialogParentFragment extends DialogFragment{

    //Parametres
    DialogFragmentCallback mCallback;

    /**
     * Declared but never read or written in this class.
     */
    private class BottomBtnHolder {
        View root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DialogFragmentCallback) {
            mCallback = (DialogFragmentCallback) context;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog content is set.
        if (getTittleText() == null)
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_dialog_parent, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so R.id.childReplaceTarget already exists in the inflated
        // layout.
        Fragment mainView = getChildFragment();

        if (mainView != null)//Add child fragment to view
            getChildFragmentManager().beginTransaction().replace(R.id.childReplaceTarget, mainView).commitAllowingStateLoss();

        // A null title hides the title area instead of showing an empty one.
        String title = getTittleText();
        if (title != null)
            getDialog().setTitle(title);

    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mCallback != null)
            mCallback.OnDialogFragmentDismiss();
    }

    /**
     * To get the child fragment which will display in the dialog fragment
     * @return The child fragment
     */
    protected abstract Fragment getChildFragment();

    /**
     * To get the tittle text for the dialog
     * @return Tittle text
     */
    protected abstract String getTittleText();

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the fragment drops its reference to the host context once destroyed.
        mCallback = null;
    }
}
