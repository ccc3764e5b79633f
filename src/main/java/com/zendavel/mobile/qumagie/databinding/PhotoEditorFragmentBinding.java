/*
 * Declares the view-holding base for the photo editor layout. It exposes the crop view, the crop
 * and flip buttons, the aspect-ratio list and the reset text, plus a bindable image-editor view
 * model. Subclasses supply setVm and the rebinding logic. The static inflate and bind overloads
 * pass the layout resource and a binding component to ViewDataBinding; the overloads without a
 * component use the default component from DataBindingUtil.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImageView;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.photoeditor.ImageEditorViewModel;

public abstract class PhotoEditorFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ImageView ivCropLandscape;

  @NonNull
  public final ImageView ivCropPortrait;

  @NonNull
  public final ImageView ivCropRotate;

  @NonNull
  public final ImageView ivFlipHorizontal;

  @NonNull
  public final ImageView ivFlipVertical;

  @NonNull
  public final LinearLayout layoutEditorCrop;

  @NonNull
  public final RecyclerView rvCropAspectRatio;

  @NonNull
  public final TextView tvReset;

  /**
   * Holds the last view model passed to setVm; getVm reads it back, and the subclass reads it when
   * it rebinds.
   */
  @Bindable
  protected ImageEditorViewModel mVm;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the view arguments
   * come from the subclass's mapped bindings array.
   */
  protected PhotoEditorFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CropImageView cropImageView, ImageView ivCropLandscape, ImageView ivCropPortrait,
      ImageView ivCropRotate, ImageView ivFlipHorizontal, ImageView ivFlipVertical,
      LinearLayout layoutEditorCrop, RecyclerView rvCropAspectRatio, TextView tvReset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropImageView = cropImageView;
    this.ivCropLandscape = ivCropLandscape;
    this.ivCropPortrait = ivCropPortrait;
    this.ivCropRotate = ivCropRotate;
    this.ivFlipHorizontal = ivFlipHorizontal;
    this.ivFlipVertical = ivFlipVertical;
    this.layoutEditorCrop = layoutEditorCrop;
    this.rvCropAspectRatio = rvCropAspectRatio;
    this.tvReset = tvReset;
  }

  /**
   * The implementation stores the model, marks it dirty, notifies listeners and schedules a
   * rebind.
   */
  public abstract void setVm(@Nullable ImageEditorViewModel vm);

  @Nullable
  public ImageEditorViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static PhotoEditorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PhotoEditorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its resource ID and returns the binding created for
    // it.
    return ViewDataBinding.<PhotoEditorFragmentBinding>inflateInternal(inflater, R.layout.photo_editor_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PhotoEditorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PhotoEditorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PhotoEditorFragmentBinding>inflateInternal(inflater, R.layout.photo_editor_fragment, null, false, component);
  }

  @NonNull
  public static PhotoEditorFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PhotoEditorFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view by layout ID; the cast assumes the view was
    // inflated from photo_editor_fragment.
    return (PhotoEditorFragmentBinding)bind(component, view, R.layout.photo_editor_fragment);
  }
}
