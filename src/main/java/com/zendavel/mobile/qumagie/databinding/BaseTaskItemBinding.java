/*
 * Declares the data-binding holder for the task item layout. It keeps references to fourteen views
 * (two constraint layouts, a space, two icons, three guidelines, a progress bar and five text
 * views) and six bindable values: title, two subtitles, action text, status and progress. The
 * setters are abstract, so a concrete subclass decides how values reach the views; the getters
 * just return the stored fields. The static inflate and bind methods route creation through the
 * data-binding runtime, using the default component unless one is given.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.zendavel.mobile.qumagie.R;

public abstract class BaseTaskItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMiddleInfo;

  /**
   * This is the androidx.legacy Space, not android.widget.Space, so the layout must use the same
   * class.
   */
  @NonNull
  public final Space contentSpace;

  @NonNull
  public final ConstraintLayout iconSpace;

  @NonNull
  public final AppCompatImageView ivInfo;

  @NonNull
  public final AppCompatImageView ivTaskIcon;

  @NonNull
  public final Guideline leftBorder;

  @NonNull
  public final Guideline middleLine;

  @NonNull
  public final ProgressBar pbTaskProgress;

  @NonNull
  public final Guideline rightBorder;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvSubtitle2;

  @NonNull
  public final TextView tvTaskAction;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected String mTitle;

  /**
   * Typed CharSequence, unlike the other text values, so it can carry styled text with spans.
   */
  @Bindable
  protected CharSequence mSubTitle1;

  @Bindable
  protected String mSubTitle2;

  @Bindable
  protected String mActionString;

  @Bindable
  protected String mTaskStatus;

  /**
   * An int that stays 0 until setProgress stores a value.
   */
  @Bindable
  protected int mProgress;

  /**
   * Arguments are positional. Swapping two views of the same type, such as the three guidelines,
   * still compiles but wires the wrong fields.
   */
  protected BaseTaskItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clMiddleInfo, Space contentSpace, ConstraintLayout iconSpace,
      AppCompatImageView ivInfo, AppCompatImageView ivTaskIcon, Guideline leftBorder,
      Guideline middleLine, ProgressBar pbTaskProgress, Guideline rightBorder, TextView tvStatus,
      TextView tvSubtitle, TextView tvSubtitle2, TextView tvTaskAction, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMiddleInfo = clMiddleInfo;
    this.contentSpace = contentSpace;
    this.iconSpace = iconSpace;
    this.ivInfo = ivInfo;
    this.ivTaskIcon = ivTaskIcon;
    this.leftBorder = leftBorder;
    this.middleLine = middleLine;
    this.pbTaskProgress = pbTaskProgress;
    this.rightBorder = rightBorder;
    this.tvStatus = tvStatus;
    this.tvSubtitle = tvSubtitle;
    this.tvSubtitle2 = tvSubtitle2;
    this.tvTaskAction = tvTaskAction;
    this.tvTitle = tvTitle;
  }

  /**
   * All six setters are abstract; only the subclass decides whether setting a value marks a view
   * for rebinding.
   */
  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * Takes a CharSequence to match mSubTitle1, so styled text is not flattened to a String here.
   */
  public abstract void setSubTitle1(@Nullable CharSequence SubTitle1);

  @Nullable
  public CharSequence getSubTitle1() {
    return mSubTitle1;
  }

  public abstract void setSubTitle2(@Nullable String SubTitle2);

  @Nullable
  public String getSubTitle2() {
    return mSubTitle2;
  }

  public abstract void setActionString(@Nullable String ActionString);

  @Nullable
  public String getActionString() {
    return mActionString;
  }

  public abstract void setTaskStatus(@Nullable String TaskStatus);

  @Nullable
  public String getTaskStatus() {
    return mTaskStatus;
  }

  /**
   * Takes a primitive int, so progress cannot be null, unlike the text values.
   */
  public abstract void setProgress(int Progress);

  public int getProgress() {
    return mProgress;
  }

  @NonNull
  public static BaseTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; the deprecated overload accepts an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates base_task_item and returns its binding, passing root and
    // attachToRoot through unchanged.
    return ViewDataBinding.<BaseTaskItemBinding>inflateInternal(inflater, R.layout.base_task_item, root, attachToRoot, component);
  }

  @NonNull
  public static BaseTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form, ending in inflateInternal with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseTaskItemBinding>inflateInternal(inflater, R.layout.base_task_item, null, false, component);
  }

  public static BaseTaskItemBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseTaskItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime returns the base binding type, so it is cast here; the layout id ties the view
    // to base_task_item.
    return (BaseTaskItemBinding)bind(component, view, R.layout.base_task_item);
  }
}
