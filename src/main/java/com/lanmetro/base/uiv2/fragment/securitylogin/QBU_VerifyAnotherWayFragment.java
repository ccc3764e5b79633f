/*
 * Lists the other verification ways a login may use and reports the user's choice. A subclass
 * fills mEnabledVerifyList before the view is created; initUI then shows, labels and wires one row
 * per known type code. A tap on a row posts the type as a fragment result on the host's fragment
 * manager, then either pops back or, for types 64 and 128, calls sendCodeByEmail and stays, with
 * showProgressDialog available while the code is sent.
 */
package com.lanmetro.base.uiv2.fragment.securitylogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.databinding.QbuFragmentVerifyAnotherWayBinding;
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment;
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2;

import java.util.ArrayList;

public abstract class QBU_VerifyAnotherWayFragment extends QBU_BaseFragment implements View.OnClickListener {
    /**
     * Bundle key under which the chosen type is stored as an int in the posted result.
     */
    public static String KEY_OTHER_VERIFY_TYPE = "key_otherVerifyType";
    /**
     * Request key that a result listener on the host fragment manager registers to receive the
     * chosen type.
     */
    public static String REQUEST_OTHER_VERIFY_TYPE = "request_otherVerifyType";
    /**
     * Read once when the view is created, so later changes do not show up until the view is
     * rebuilt; codes the switch does not know are ignored.
     */
    protected ArrayList<Integer> mEnabledVerifyList = new ArrayList<>();
    private QbuFragmentVerifyAnotherWayBinding mBinding = null;

    @Override
    protected Config.Builder createConfig(Config.Builder builder) {
        return builder.setLayoutRes(R.layout.qbu_fragment_verify_another_way);
    }

    @Override
    protected void doOnViewDestroyed() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = QbuFragmentVerifyAnotherWayBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    protected void doOnViewCreated(View view, Bundle savedInstanceState) {
        findToolbarOwner().setTitle(getString(R.string.qbu_2sv_another_way_login));
        initUI(view, mEnabledVerifyList);
    }

    @Override
    public void onClick(View view) {
        if (R.id.iv_back == view.getId()) {
            findManageFragmentHost().popBackStack();
            return;
        }

        // Only wired rows carry a tag, so any other view, such as one without a tag, yields 0,
        // which is not reported but still pops back.
        int verifyType;
        if (view.getTag() == null)
            verifyType = 0;
        else
            verifyType = (int) view.getTag();

        if (verifyType != 0) {
            onSelectedVerifyType(verifyType);
        }
        // Types 64 and 128 need a code to be sent before verifying
        if (verifyType == 64 ||
                verifyType == 128) {
            sendCodeByEmail(verifyType);
        } else {
            findManageFragmentHost().popBackStack();
        }
    }


    protected abstract void sendCodeByEmail(int verifyType);

    protected void onSelectedVerifyType(int type) {
        Bundle result = new Bundle();
        result.putInt(KEY_OTHER_VERIFY_TYPE, type);
        // Tapping the row tagged 8 posts a bundle holding 8 under the key above, then onClick pops
        // back.
        findManageFragmentHost().getHostFragmentManager().setFragmentResult(REQUEST_OTHER_VERIFY_TYPE, result);
    }
    public void showProgressDialog(boolean show) {
        if (show) {
            QBU_DialogManagerV2.showColorfulProgressDialog(getActivity(), true, true, getString(R.string.qbu_2sv_sending_verification_code), null);
        } else {
            QBU_DialogManagerV2.closeColorfulProgressDialog(getActivity());
        }
    }


    private void initUI(View view, ArrayList<Integer> verifyTypeList) {
        mBinding.layoutVerifyAnotherWayHeader.setVisibility(View.GONE);
        mBinding.ivBack.setOnClickListener(this);

        View targetView;
        int resId = 0;
        if (verifyTypeList != null) {
            // Codes 2 and 16 share one row, as do 64 and 128, and 4 and 32; if both of a pair are
            // listed, the later one overwrites the row's tag, so a list of 2 then 16 reports 16.
            for (int verifyType : verifyTypeList) {
                switch (verifyType) {
                    case 1:
                        resId = R.id.otp_item;
                        break;

                    case 2:
                    case 16:
                        resId = R.id.qr_code_item;
                        break;

                    case 8:
                        resId = R.id.verify_code_item;
                        break;

                    case 240:
                        resId = R.id.input_password_item;
                        break;

                    case 64:
                    case 128:
                        resId = R.id.send_email_item;
                        break;

                    case 160:
                        resId = R.id.question_answer_item;
                        break;

                    case 4:
                    case 32:
                        resId = R.id.approve_item;
                        break;

                    default:
                        resId = 0;
                        break;
                }
                // Unknown codes leave resId at 0, so a code such as 512 gets no row.
                targetView = resId != 0 ? view.findViewById(resId) : null;
                if (targetView != null) {
                    targetView.setOnClickListener(this);
                    // The tag holds the boxed type, which onClick casts back to int.
                    targetView.setTag(verifyType);
                    setVerifyItemUI(targetView, verifyType);
                }
            }
        }
    }

    /**
     * Each row layout must contain views with ids iv_verify_type_icon and tv_verify_type, since
     * both are used without a null check.
     */
    private void setVerifyItemUI(View targetView, int verifyType) {
        if (targetView == null) return;

        int icon = 0;
        targetView.setVisibility(View.VISIBLE);

        ImageView iconView = (ImageView)targetView.findViewById(R.id.iv_verify_type_icon);
        TextView tvVerifyType = (TextView)targetView.findViewById(R.id.tv_verify_type);
        switch (verifyType) {
            case 1:
                icon = R.drawable.qbu_ic_icon_2sv_totp;
                tvVerifyType.setText(R.string.qbu_2sv_another_otp);
                break;

            case 2:
            case 16:
                icon = R.drawable.qbu_ic_icon_2sv_qrcode;
                tvVerifyType.setText(R.string.qbu_2sv_another_qr_code);
                break;

            case 8:
                icon = R.drawable.qbu_ic_icon_2sv_verification_code;
                tvVerifyType.setText(R.string.qbu_2sv_another_verify_code);
                break;

            case 240:
                icon = R.drawable.qbu_ic_icon_2sv_password;
                tvVerifyType.setText(R.string.qbu_2sv_another_enter_password);
                break;

            case 64:
            case 128:
                icon = R.drawable.qbu_ic_icon_2sv_email;
                tvVerifyType.setText(R.string.qbu_2sv_another_send_email);
                break;

            case 160:
                icon = R.drawable.qbu_icon_2sv_security_question;
                tvVerifyType.setText(R.string.qbu_2sv_another_question_answer);
                break;

            case 4:
            case 32:
                icon = R.drawable.qbu_ic_icon_2sv_approve_login;
                tvVerifyType.setText(R.string.qbu_2sv_another_approve);
                break;

        }
        // Codes matched by no case keep icon at 0, leaving the row's existing image in place.
        if (icon != 0) iconView.setImageResource(icon);
    }

}
