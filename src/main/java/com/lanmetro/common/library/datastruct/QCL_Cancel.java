/*
 * Keeps a cancel flag under its own monitor: cancel sets it and notifies the listener only on the
 * first call, reset clears it but keeps the listener, and a listener registered after cancellation
 * is called at once.
 */
package com.lanmetro.common.library.datastruct;

public final class QCL_Cancel {
	private boolean mIsCanceled = false;
	private OnCancelListener mOnCancelListener;

	public void reset() {
		synchronized (this) {
			mIsCanceled = false;
		}
	}

	public boolean isCanceled() {
		synchronized (this) {
			return mIsCanceled;
		}
	}

	public void cancel() {
		OnCancelListener onCancelListener;
		synchronized (this) {
			if (mIsCanceled) {
				return;
			}
			mIsCanceled = true;
			onCancelListener = mOnCancelListener;
		}

		if (onCancelListener != null) {
			onCancelListener.onCancel();
		}
	}

	public void setOnCancelListener(OnCancelListener listener) {
		synchronized (this) {
			if (mOnCancelListener == listener) {
				return;
			}
			mOnCancelListener = listener;
			if (!mIsCanceled || listener == null) {
				return;
			}
		}
		// Runs outside the synchronized block, like the listener call in cancel.
		listener.onCancel();
	}


	public static interface OnCancelListener {

		public void onCancel();

	}
}
