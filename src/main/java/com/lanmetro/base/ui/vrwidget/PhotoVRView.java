/*
 * Wraps a panorama viewer in a frame layout, loads images from a file path, an http or https URL,
 * a content URI or a caller's bitmap, and relays the viewer's events to one OnPhotoVRListener.
 * reloadVRView builds the inner VrPanoramaView, turns off its built-in buttons and re-applies the
 * held bitmap with the shared mOptions, whose inputType holds the mono or stereo choice used by
 * every load. Path loads decode on an ImageLoaderTask and swap the result in on the UI thread,
 * while bitmap loads apply at once. shutdown releases the viewer, the pending task and the bitmap,
 * and a later load rebuilds the viewer.
 */
package com.lanmetro.base.ui.vrwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.vr.sdk.widgets.common.TrackingSensorsHelper;
import com.google.vr.sdk.widgets.pano.VrPanoramaEventListener;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class PhotoVRView extends FrameLayout {
	public static final int PHOTO_VR_DISPLAY_NORMAL = 1;
	public static final int PHOTO_VR_DISPLAY_FULLSCREEN = 2;
	public static final int PHOTO_VR_DISPLAY_CARDBOARD = 3;
	
	public static final int PHOTO_VR_TYPE_MONO = 1;
	public static final int PHOTO_VR_TYPE_STEREO = 2;
	
	private Context mContext = null;
	private VrPanoramaView mVrPanoramaView = null;
	private VRPrivateMembers mMembers = null;
	private Bitmap mBitmap = null;
	/**
	 * False when a caller passed keepBitmap=true, so release leaves a bitmap the caller still uses
	 * intact.
	 */
	private boolean doRecycleBitmap = true;
	private VrPanoramaView.Options mOptions = null;
	/**
	 * A new path load cancels the previous task, and a cancelled task never reaches onPostExecute,
	 * so only the newest decode is applied.
	 */
	private ImageLoaderTask mBackgroundImageLoaderTask = null;
	private OnPhotoVRListener mListener = null;
	
	public interface OnPhotoVRListener {
		public void onPhotoVRLoadSuccess();
		public void onPhotoVRLoadError(String errMsg);
		public void onPhotoVRClick();
		public void onPhotoVRDisplayModeChanged(int mode);
	}
	
	/**
	 * Reads mListener on each event, so setOnPhotoVRListener can swap or clear it at any time.
	 */
	private VrPanoramaEventListener mEventListener = new VrPanoramaEventListener() {
		@Override
		public void onLoadSuccess() {
			if (mListener != null)
				mListener.onPhotoVRLoadSuccess();
		}
		
		@Override
		public void onLoadError(String errMsg) {
			if (mListener != null)
				mListener.onPhotoVRLoadError(errMsg);
		}

		@Override
		public void onClick() {
			super.onClick();
			if (mListener != null)
				mListener.onPhotoVRClick();
		}

		@Override
		public void onDisplayModeChanged(int newDisplayMode) {
			super.onDisplayModeChanged(newDisplayMode);
			if (mListener != null)
				mListener.onPhotoVRDisplayModeChanged(newDisplayMode);
		}
	};
	
	public PhotoVRView(Context context) {
		super(context);
		init(context);
	}

	public PhotoVRView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		mOptions = new VrPanoramaView.Options();
		// Mono stays the type until a load or setImageType changes it.
		mOptions.inputType = PHOTO_VR_TYPE_MONO;
		reloadVRView();
	}
	
	private void resetVrPanoramaView() {
		if (mVrPanoramaView == null) return;
		// Clearing the field makes getDisplayMode report normal, so the next reloadVRView or load
		// builds a fresh viewer.
		mVrPanoramaView.pauseRendering();
		mVrPanoramaView.shutdown();
		mVrPanoramaView = null;
	}
	
	private void resetBackgroundImageLoaderTask() {
		if (mBackgroundImageLoaderTask == null) return;
		mBackgroundImageLoaderTask.cancel(true);
		mBackgroundImageLoaderTask = null;
	}
	
	private void resetBitmapResource() {
		if (mBitmap == null) return;
		// Recycles only a bitmap this view owns and not already recycled; the reference is dropped
		// either way.
		if (!mBitmap.isRecycled() && doRecycleBitmap) {
			mBitmap.recycle();
		}
		mBitmap = null;
	}
	
	public void setContentView(int layoutId) {
		// Inflated with no parent, so the layout's own root layout params are not applied before
		// it is added.
		if (layoutId <= 0) return;
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setContentView(inflater.inflate(layoutId, null));
	}
	
	public void setContentView(View view) {
		// The view is dropped when mMembers was never set, for example when building the viewer
		// failed.
		if (mMembers != null)
			mMembers.mInnerWidgetView.addView(view);
	}
	
	public void setOnPhotoVRListener(OnPhotoVRListener listener) {
		mListener = listener;
	}
	
	public boolean loadImage(String filePath) {
		return loadImage(filePath, mOptions.inputType);
	}
	
	public boolean loadImage(String filePath, int type) {
		if (mVrPanoramaView == null) reloadVRView();
		// doRecycleBitmap is set only when the decoded bitmap replaces the current one, so the
		// current bitmap keeps its own recycling choice until then.
		if (filePath == null || filePath.length() <= 0) return false;
		// Rejected before mOptions changes, so a bad type leaves the current type untouched.
		if (type != PHOTO_VR_TYPE_MONO && type != PHOTO_VR_TYPE_STEREO) return false;
		mOptions.inputType = type;
		resetBackgroundImageLoaderTask();
		mBackgroundImageLoaderTask = new ImageLoaderTask();
		mBackgroundImageLoaderTask.execute(filePath);
		// True means only that decoding started; the outcome arrives later through the listener.
		return true;
	}
	
	public boolean loadImage(Bitmap bitmap, int type) {
		return loadImage(bitmap, type, false);
	}
	
	public boolean loadImage(Bitmap bitmap, int type, boolean keepBitmap) {
		if (mVrPanoramaView == null) reloadVRView();
		doRecycleBitmap = !keepBitmap;
		if (bitmap == null) return false;
		if (type != PHOTO_VR_TYPE_MONO && type != PHOTO_VR_TYPE_STEREO) return false;
		mOptions.inputType = type;
		// Kept so reloadVRView and setImageType can re-apply it with new options.
		mBitmap = bitmap;
		if (mVrPanoramaView != null)
			mVrPanoramaView.loadImageFromBitmap(bitmap, mOptions);
		
		return true;
	}
	
	public int getImageType() {
		return mOptions.inputType;
	}
	
	public boolean setImageType(int type) {
		// With no held bitmap, the new type only affects the next load; otherwise the bitmap is
		// reloaded so the change shows at once.
		if (mOptions.inputType == type) return true;
		if (type != PHOTO_VR_TYPE_MONO && type != PHOTO_VR_TYPE_STEREO) return false;
		mOptions.inputType = type;
		if (mBitmap != null) {
			mVrPanoramaView.loadImageFromBitmap(mBitmap, mOptions);
		}
		return true;
	}
	
	public void pauseRendering() {
		if (mVrPanoramaView != null)
			mVrPanoramaView.pauseRendering();
	}
    
    public void resumeRendering() {
		if (mVrPanoramaView != null)
	    	mVrPanoramaView.resumeRendering();
    }
	
	public void shutdown() {
		// The viewer stops rendering before the bitmap it may be drawing is recycled.
		resetVrPanoramaView();
		resetBackgroundImageLoaderTask();
		resetBitmapResource();
	}
	
    public void reloadVRView() {
		// Rebuilds only in normal mode; on the first call from init the viewer is null,
		// getDisplayMode returns normal, and the viewer is always built.
		if (getDisplayMode() == PHOTO_VR_DISPLAY_NORMAL) {
			try {
				removeAllViews();
				resetVrPanoramaView();
				mVrPanoramaView = new VrPanoramaView(mContext);
				FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				mVrPanoramaView.setLayoutParams(layout_params);
				addView(mVrPanoramaView);
				
				VrPanoramaEventListener listener = mEventListener;
				mVrPanoramaView.setEventListener(listener);
				// Built-in controls are off, so display changes go only through setDisplayMode.
				mVrPanoramaView.setInfoButtonEnabled(false);
				mVrPanoramaView.setFullscreenButtonEnabled(false);
				mVrPanoramaView.setStereoModeButtonEnabled(false);
				mVrPanoramaView.setTransitionViewEnabled(false);
				if (mBitmap != null) {
					mVrPanoramaView.loadImageFromBitmap(mBitmap, mOptions);
				}
				
				mMembers = VRPrivateMembers.getInstance(mVrPanoramaView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
  
	public boolean isCardboardSupported() {
		// Without the viewer's own helper, a fresh TrackingSensorsHelper answers from the package
		// manager.
		if (mMembers == null || mMembers.mSensorsHelper == null)
			return (new TrackingSensorsHelper(mContext.getPackageManager())).areTrackingSensorsAvailable();
		return mMembers.mSensorsHelper.areTrackingSensorsAvailable();
	}
	
	public boolean isCardboardMode() {
		return (getDisplayMode() == PHOTO_VR_DISPLAY_CARDBOARD);
	}
	
	public boolean enableCardboardMode(boolean enable) {
		return setDisplayMode(enable ?
				PHOTO_VR_DISPLAY_CARDBOARD : PHOTO_VR_DISPLAY_NORMAL);
	}
	
	public int getDisplayMode() {
		if (mVrPanoramaView == null)
			return PHOTO_VR_DISPLAY_NORMAL;
		return mVrPanoramaView.getDisplayMode();
	}
	
	public boolean setDisplayMode(int mode) {
		if (mVrPanoramaView == null)
			return false;
		// Normal and fullscreen need no check, cardboard needs tracking sensors, and any other
		// value returns false.
		if (mode == PHOTO_VR_DISPLAY_NORMAL || mode == PHOTO_VR_DISPLAY_FULLSCREEN) {
			
		} else if (mode == PHOTO_VR_DISPLAY_CARDBOARD) {
			if (!isCardboardSupported()) {
				return false;
			}
		} else {
			return false;
		}
		// Already in that mode: returns true without calling the viewer or touching buttons.
		if (getDisplayMode() == mode)
			return true;
		
		mVrPanoramaView.setDisplayMode(mode);
		// After each real change, hides the back and settings buttons whenever mMembers exposes
		// them.
		if (mMembers != null) {
			if (mMembers.mFullscreenBackButton != null)
				mMembers.mFullscreenBackButton.setVisibility(View.GONE);
			if (mMembers.mSettingsButton != null)
				mMembers.mSettingsButton.setVisibility(View.GONE);
		}
		return true;
	}
    
	private class ImageLoaderTask extends AsyncTask<String, Void, Boolean> {
		private Bitmap mDecodedBitmap = null;

		@Override
		protected Boolean doInBackground(String... params) {
			// The single string loadImage passed to execute.
			String fileName = params[0];
			if (fileName == null || fileName.length() <= 0) {
				if (mListener != null) {
					mListener.onPhotoVRLoadError("the parameter is incorrect");
				}
				return false;
			}
			InputStream istr = null;

			try {
				String fileName_lower = fileName.toLowerCase();
				if (fileName_lower.startsWith("http://") || fileName_lower.startsWith("https://")) {
					istr = (new URL(fileName)).openStream();
				} else if (fileName_lower.startsWith("content://")) {
					istr = mContext.getContentResolver().openInputStream(Uri.parse(fileName));
				} else {
					istr = new FileInputStream(new File(fileName));
				}
			} catch (IOException e) {
				if (mListener != null) {
					mListener.onPhotoVRLoadError(e.getMessage());
				}
				return false;
			}

			try {
				// decodeStream yields null for unreadable data, and the finally block closes the
				// stream even if decoding throws.
				mDecodedBitmap = BitmapFactory.decodeStream(istr);
			} finally {
				try {
					istr.close();
				} catch (IOException e) {}
			}
			if (mDecodedBitmap == null) {
				if (mListener != null) {
					mListener.onPhotoVRLoadError("the image cannot be decoded");
				}
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Failures were already reported from doInBackground, so a false result leaves the
			// current bitmap in place.
			if (result == null || !result) return;
			resetBitmapResource();
			// A decoded bitmap belongs to this view, so it may be recycled when replaced or on
			// shutdown.
			doRecycleBitmap = true;
			mBitmap = mDecodedBitmap;
			// Runs on the UI thread only for a task that was not cancelled, and skips a panorama
			// view that shutdown() has released.
			if (mVrPanoramaView != null)
				mVrPanoramaView.loadImageFromBitmap(mBitmap, mOptions);
		}
	}
}
