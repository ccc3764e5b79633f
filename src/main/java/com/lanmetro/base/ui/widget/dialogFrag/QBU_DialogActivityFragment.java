package com.lanmetro.base.ui.widget.dialogFrag;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.lanmetro.base.ui.widget.dialogFrag.builder.QBU_DialogBuilderBase;

/**
 * The dialogs of {@link QBU_DialogDef}: each one is a {@link DialogBase} that turns its dialog data
 * into an AlertDialog built by a {@link DialogBase.BuilderExt}. {@link QBU_DialogMgr} shows it in
 * place for a caller on the main thread with an activity, else {@link QBU_DialogActivity} hosts it.
 */
public final class QBU_DialogActivityFragment {

    private QBU_DialogActivityFragment() {
    }

    /** Told when the dialog shows and goes. */
    public interface NoticeDialogListener {
        void onDialogShow(Dialog dialog);

        void onDialogDismiss();
    }

    /** What a dialog lets other classes see of it. */
    public interface DialogOperation {
        boolean isDialogShow();

        View getDialogView();

        View getDialogFootView();
    }

    /**
     * One dialog: {@link #newDialogInstance} fills the builder from the data, {@link #show()}
     * creates and shows the AlertDialog, {@link #dismiss()} closes it.
     */
    public static abstract class DialogBase {

        protected Context context;
        protected BuilderExt builder = null;
        protected NoticeDialogListener mListener;
        protected DialogOperation dialogOperation = null;
        private QBU_DialogBuilderBase.OnDialogInstCallback onDialogInstCallback = null;
        private boolean isShow = false;
        private Class<?> dialogClass;
        private AlertDialog mAlertDialog = null;
        private View mDialogView = null;

        protected DialogBase(Context context) {
            this.context = context;
        }

        /**
         * Fills {@link #builder} from the data (one of the QBU_DialogDef data classes).
         *
         * @return the custom view of the dialog, if any
         */
        public abstract View newDialogInstance(Object dialogData, DialogOperation operation);

        /** Called once the AlertDialog is shown: buttons and window can be set up here. */
        protected void onDialogShown(AlertDialog dialog) {
        }

        public void setDialogClass(Class<?> clazz) {
            dialogClass = clazz;
        }

        public Class<?> getDialogClass() {
            return dialogClass;
        }

        public void setCallbackListener(NoticeDialogListener listener) {
            this.mListener = listener;
        }

        public void setOnDialogShowInstCallback(QBU_DialogBuilderBase.OnDialogInstCallback cb) {
            this.onDialogInstCallback = cb;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setShowDialog(boolean show) {
            isShow = show;
        }

        public AlertDialog getDialog() {
            return mAlertDialog;
        }

        public BuilderExt getBuilder() {
            return builder;
        }

        protected void setDialogView(View view) {
            mDialogView = view;
        }

        /** Creates the AlertDialog from the builder and shows it; without a builder nothing shows. */
        public void show() {
            if (builder == null) {
                return;
            }
            mAlertDialog = builder.create();
            mAlertDialog.setOnDismissListener(dialog -> {
                isShow = false;
                if (builder.dismissListener != null) {
                    builder.dismissListener.onDismiss(dialog);
                }
                if (mListener != null) {
                    mListener.onDialogDismiss();
                }
            });
            mAlertDialog.show();
            isShow = true;
            onDialogShown(mAlertDialog);
            if (mListener != null) {
                mListener.onDialogShow(mAlertDialog);
            }
            if (onDialogInstCallback != null) {
                onDialogInstCallback.onShowDialog(mAlertDialog);
            }
        }

        public void dismiss() {
            if (mAlertDialog != null) {
                try {
                    mAlertDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mAlertDialog = null;
            }
            isShow = false;
        }

        public void cancel() {
            if (mAlertDialog != null) {
                try {
                    mAlertDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mAlertDialog = null;
            }
            isShow = false;
        }

        /** The operations handed to callers: state and views of this dialog. */
        protected DialogOperation operation() {
            return new DialogOperation() {
                @Override
                public boolean isDialogShow() {
                    return isShow;
                }

                @Override
                public View getDialogView() {
                    return mDialogView;
                }

                @Override
                public View getDialogFootView() {
                    return null;
                }
            };
        }

        /** AlertDialog.Builder that remembers title, message and view, with transparent and sized windows. */
        public final class BuilderExt extends AlertDialog.Builder {
            private CharSequence mTitle;
            private int mTitleId;
            private CharSequence mMessage;
            private View mCustomView;
            private boolean canceledOnTouchOutside = false;
            private boolean transparent = false;
            private boolean sized = false;
            private int dialogWidth;
            private int dialogHeight;
            DialogInterface.OnDismissListener dismissListener;

            public BuilderExt(@NonNull Context context) {
                super(context, QBU_DialogMgr.getDialogThemeResId());
            }

            public BuilderExt(@NonNull Context context, int themeResId) {
                super(context, themeResId);
            }

            @Override
            public AlertDialog.Builder setTitle(CharSequence title) {
                mTitle = title;
                return super.setTitle(title);
            }

            @Override
            public AlertDialog.Builder setTitle(int titleId) {
                mTitleId = titleId;
                return super.setTitle(titleId);
            }

            public CharSequence getTitle() {
                if (mTitle != null) {
                    return mTitle;
                }
                return mTitleId != 0 ? getContext().getString(mTitleId) : "";
            }

            @Override
            public AlertDialog.Builder setMessage(CharSequence message) {
                mMessage = message;
                return super.setMessage(message);
            }

            public CharSequence getMessage() {
                return mMessage == null ? "" : mMessage;
            }

            @Override
            public AlertDialog.Builder setView(View view) {
                mCustomView = view;
                return super.setView(view);
            }

            public View getView() {
                return mCustomView;
            }

            @Override
            public AlertDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
                // Kept here: the dialog's own dismiss listener calls it after its bookkeeping.
                dismissListener = listener;
                return this;
            }

            public void setCanceledOnTouchOutside(boolean cancel) {
                canceledOnTouchOutside = cancel;
            }

            /** No title and a transparent window, for the progress dialogs. */
            public void setTransparentDialog(boolean isTransparent) {
                transparent = isTransparent;
            }

            public void setDialogSize(int width, int height) {
                dialogWidth = width;
                dialogHeight = height;
                sized = width > 0 && height > 0;
            }

            @Override
            public AlertDialog create() {
                AlertDialog dialog = super.create();
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                if (transparent) {
                    dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                }
                if (sized && dialog.getWindow() != null) {
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(dialog.getWindow().getAttributes());
                    lp.width = dialogWidth;
                    lp.height = dialogHeight;
                    dialog.getWindow().setAttributes(lp);
                }
                return dialog;
            }
        }
    }
}
