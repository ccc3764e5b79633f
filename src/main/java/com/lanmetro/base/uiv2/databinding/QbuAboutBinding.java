/*
 * Holds typed references to the views of the qbu_about layout and to the bound AboutModel. Static
 * factories either inflate that layout or attach to a view that is already inflated. Each factory
 * without a component argument forwards to its deprecated twin, passing DataBindingUtil's default
 * component, and that twin calls ViewDataBinding.inflateInternal or bind with R.layout.qbu_about.
 * QbuAboutBindingImpl fills the view fields once through the constructor and implements setVm,
 * which stores the model and schedules a refresh of the views.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.fragment.about.QBU_AboutFragment;
import com.lanmetro.base.uiv2.widget.webview.QBU_WebView;

public abstract class QbuAboutBinding extends ViewDataBinding {
  @NonNull
  public final Qbu1lineItemBinding qbuIDTVABOUTQNAP;

  @NonNull
  public final Qbu1lineItemBinding qbuIDTVDETAILEDFUNCTIONTEACHING;

  @NonNull
  public final Qbu1lineItemBinding qbuIDTVDEVICEICONTEST;

  @NonNull
  public final Qbu1lineItemBinding qbuIDTVDISCLAIMER;

  @NonNull
  public final Qbu1lineItemBinding qbuIDTVHELPREQUEST;

  @NonNull
  public final Qbu1lineItemBinding qbuIDTVINTRODUCTION;

  @NonNull
  public final Qbu1lineItemBinding qbuIDTVLICENSE;

  @NonNull
  public final Qbu1lineItemBinding qbuIDTVPRIVACYPOLICY;

  @NonNull
  public final Qbu1lineItemBinding qbuIDTVREQUIREMENT;

  @NonNull
  public final Qbu1lineItemBinding qbuIDTVSOFTWAREUPDATE;

  @NonNull
  public final Qbu1lineItemBinding qbuIDTVTERMSOFUSE;

  /**
   * The version row is the only one typed as the two-line item binding; every other row above uses
   * the one-line binding.
   */
  @NonNull
  public final Qbu2lineItemBinding qbuIDTVVersion;

  @NonNull
  public final LinearLayout qbuLlAboutItem;

  @NonNull
  public final TextView qbuTvIcpText;

  @NonNull
  public final QBU_WebView qbuWebview;

  @NonNull
  public final ScrollView scrollView2;

  /**
   * Model read by executeBindings in QbuAboutBindingImpl and written there by setVm; it stays null
   * until setVm is first called.
   */
  @Bindable
  protected QBU_AboutFragment.AboutModel mVm;

  /**
   * _localFieldCount is the number of observed values the subclass tracks; QbuAboutBindingImpl
   * passes 3, one slot for each LiveData it reads from the model.
   */
  protected QbuAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Qbu1lineItemBinding qbuIDTVABOUTQNAP, Qbu1lineItemBinding qbuIDTVDETAILEDFUNCTIONTEACHING,
      Qbu1lineItemBinding qbuIDTVDEVICEICONTEST, Qbu1lineItemBinding qbuIDTVDISCLAIMER,
      Qbu1lineItemBinding qbuIDTVHELPREQUEST, Qbu1lineItemBinding qbuIDTVINTRODUCTION,
      Qbu1lineItemBinding qbuIDTVLICENSE, Qbu1lineItemBinding qbuIDTVPRIVACYPOLICY,
      Qbu1lineItemBinding qbuIDTVREQUIREMENT, Qbu1lineItemBinding qbuIDTVSOFTWAREUPDATE,
      Qbu1lineItemBinding qbuIDTVTERMSOFUSE, Qbu2lineItemBinding qbuIDTVVersion,
      LinearLayout qbuLlAboutItem, TextView qbuTvIcpText, QBU_WebView qbuWebview,
      ScrollView scrollView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qbuIDTVABOUTQNAP = qbuIDTVABOUTQNAP;
    this.qbuIDTVDETAILEDFUNCTIONTEACHING = qbuIDTVDETAILEDFUNCTIONTEACHING;
    this.qbuIDTVDEVICEICONTEST = qbuIDTVDEVICEICONTEST;
    this.qbuIDTVDISCLAIMER = qbuIDTVDISCLAIMER;
    this.qbuIDTVHELPREQUEST = qbuIDTVHELPREQUEST;
    this.qbuIDTVINTRODUCTION = qbuIDTVINTRODUCTION;
    this.qbuIDTVLICENSE = qbuIDTVLICENSE;
    this.qbuIDTVPRIVACYPOLICY = qbuIDTVPRIVACYPOLICY;
    this.qbuIDTVREQUIREMENT = qbuIDTVREQUIREMENT;
    this.qbuIDTVSOFTWAREUPDATE = qbuIDTVSOFTWAREUPDATE;
    this.qbuIDTVTERMSOFUSE = qbuIDTVTERMSOFUSE;
    this.qbuIDTVVersion = qbuIDTVVersion;
    this.qbuLlAboutItem = qbuLlAboutItem;
    this.qbuTvIcpText = qbuTvIcpText;
    this.qbuWebview = qbuWebview;
    this.scrollView2 = scrollView2;
  }

  public abstract void setVm(@Nullable QBU_AboutFragment.AboutModel vm);

  /**
   * Returns the model last given to setVm, or null before the first call.
   */
  @Nullable
  public QBU_AboutFragment.AboutModel getVm() {
    return mVm;
  }

  @NonNull
  public static QbuAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached, so the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<QbuAboutBinding>inflateInternal(inflater, R.layout.qbu_about, null, false, component);
  }

  @NonNull
  public static QbuAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root and attachToRoot values follow LayoutInflater rules: root supplies layout
    // parameters and, when attachToRoot is true, also receives the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QbuAboutBinding>inflateInternal(inflater, R.layout.qbu_about, root, attachToRoot, component);
  }

  @NonNull
  public static QbuAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from qbu_about, because the result of the base bind is cast
    // to this type.
    return (QbuAboutBinding)bind(component, view, R.layout.qbu_about);
  }
}
