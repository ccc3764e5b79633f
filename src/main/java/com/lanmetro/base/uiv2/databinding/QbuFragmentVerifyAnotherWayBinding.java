/*
 * Gives typed, final references to the views of the verify-another-way fragment layout: a
 * ScrollView root, a back ImageView, a header LinearLayout and seven rows, each wrapped in a
 * nested QbuVerifyAnotherWayItemBinding. Both inflate overloads inflate the layout and then hand
 * its root to bind. bind can also be called directly on a view that was already inflated. bind
 * looks up every child by ID in a fixed order and builds the object only when all nine are found.
 * The first missing ID stops the lookups and is reported by resource name in a
 * NullPointerException.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

public final class QbuFragmentVerifyAnotherWayBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each QbuVerifyAnotherWayItemBinding field is built by passing the child view found under its
   * ID to QbuVerifyAnotherWayItemBinding.bind, so that nested bind runs during this class's bind.
   */
  @NonNull
  public final QbuVerifyAnotherWayItemBinding approveItem;

  @NonNull
  public final QbuVerifyAnotherWayItemBinding inputPasswordItem;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutVerifyAnotherWayHeader;

  @NonNull
  public final QbuVerifyAnotherWayItemBinding otpItem;

  @NonNull
  public final QbuVerifyAnotherWayItemBinding qrCodeItem;

  @NonNull
  public final QbuVerifyAnotherWayItemBinding questionAnswerItem;

  @NonNull
  public final QbuVerifyAnotherWayItemBinding sendEmailItem;

  @NonNull
  public final QbuVerifyAnotherWayItemBinding verifyCodeItem;

  private QbuFragmentVerifyAnotherWayBinding(@NonNull ScrollView rootView,
      @NonNull QbuVerifyAnotherWayItemBinding approveItem,
      @NonNull QbuVerifyAnotherWayItemBinding inputPasswordItem, @NonNull ImageView ivBack,
      @NonNull LinearLayout layoutVerifyAnotherWayHeader,
      @NonNull QbuVerifyAnotherWayItemBinding otpItem,
      @NonNull QbuVerifyAnotherWayItemBinding qrCodeItem,
      @NonNull QbuVerifyAnotherWayItemBinding questionAnswerItem,
      @NonNull QbuVerifyAnotherWayItemBinding sendEmailItem,
      @NonNull QbuVerifyAnotherWayItemBinding verifyCodeItem) {
    this.rootView = rootView;
    this.approveItem = approveItem;
    this.inputPasswordItem = inputPasswordItem;
    this.ivBack = ivBack;
    this.layoutVerifyAnotherWayHeader = layoutVerifyAnotherWayHeader;
    this.otpItem = otpItem;
    this.qrCodeItem = qrCodeItem;
    this.questionAnswerItem = questionAnswerItem;
    this.sendEmailItem = sendEmailItem;
    this.verifyCodeItem = verifyCodeItem;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuFragmentVerifyAnotherWayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is inflated without parent-derived layout params and
    // is left detached, for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuFragmentVerifyAnotherWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand makes root always the
    // layout's own root, not the parent. The parent still supplies layout params when it is given.
    // If attachToParent is true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.qbu_fragment_verify_another_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuFragmentVerifyAnotherWayBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so after a break it names exactly the view that was
    // missing.
    int id;
    // Any break jumps past the return to the throw below. Reaching the return means all nine
    // lookups succeeded.
    missingId: {
      id = R.id.approve_item;
      View approveItem = ViewBindings.findChildViewById(rootView, id);
      if (approveItem == null) {
        break missingId;
      }
      // The nested binding is created right after its view is found, before the next lookup, so a
      // failure inside it surfaces before later IDs are checked.
      QbuVerifyAnotherWayItemBinding binding_approveItem = QbuVerifyAnotherWayItemBinding.bind(approveItem);

      id = R.id.input_password_item;
      View inputPasswordItem = ViewBindings.findChildViewById(rootView, id);
      if (inputPasswordItem == null) {
        break missingId;
      }
      QbuVerifyAnotherWayItemBinding binding_inputPasswordItem = QbuVerifyAnotherWayItemBinding.bind(inputPasswordItem);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_verify_another_way_header;
      LinearLayout layoutVerifyAnotherWayHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutVerifyAnotherWayHeader == null) {
        break missingId;
      }

      id = R.id.otp_item;
      View otpItem = ViewBindings.findChildViewById(rootView, id);
      if (otpItem == null) {
        break missingId;
      }
      QbuVerifyAnotherWayItemBinding binding_otpItem = QbuVerifyAnotherWayItemBinding.bind(otpItem);

      id = R.id.qr_code_item;
      View qrCodeItem = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeItem == null) {
        break missingId;
      }
      QbuVerifyAnotherWayItemBinding binding_qrCodeItem = QbuVerifyAnotherWayItemBinding.bind(qrCodeItem);

      id = R.id.question_answer_item;
      View questionAnswerItem = ViewBindings.findChildViewById(rootView, id);
      if (questionAnswerItem == null) {
        break missingId;
      }
      QbuVerifyAnotherWayItemBinding binding_questionAnswerItem = QbuVerifyAnotherWayItemBinding.bind(questionAnswerItem);

      id = R.id.send_email_item;
      View sendEmailItem = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailItem == null) {
        break missingId;
      }
      QbuVerifyAnotherWayItemBinding binding_sendEmailItem = QbuVerifyAnotherWayItemBinding.bind(sendEmailItem);

      id = R.id.verify_code_item;
      View verifyCodeItem = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeItem == null) {
        break missingId;
      }
      QbuVerifyAnotherWayItemBinding binding_verifyCodeItem = QbuVerifyAnotherWayItemBinding.bind(verifyCodeItem);

      // The cast requires rootView to be this layout's ScrollView root; binding any other view
      // type throws ClassCastException.
      return new QbuFragmentVerifyAnotherWayBinding((ScrollView) rootView, binding_approveItem,
          binding_inputPasswordItem, ivBack, layoutVerifyAnotherWayHeader, binding_otpItem,
          binding_qrCodeItem, binding_questionAnswerItem, binding_sendEmailItem,
          binding_verifyCodeItem);
    }
    // getResourceName turns the int ID into its readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
