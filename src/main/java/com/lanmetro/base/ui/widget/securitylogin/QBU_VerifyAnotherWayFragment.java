/*
 * Abstract screen that lists other ways to pass the second sign-in step, reading the server and a
 * list of enabled method codes from the arguments under "server" and "EnabledVerifyList". Each
 * recognised code reveals one item in the layout, tagged with that code and given an icon and
 * title. Tapping an item publishes the code as a fragment result on the activity's fragment
 * manager under REQUEST_OTHER_VERIFY_TYPE. Email codes 64 and 128 then call the subclass's
 * sendCodeByEmail, while other codes go back. When the host activity's toolbar is visible, the
 * screen's own header is hidden, and that choice is kept across state saves.
 */
package com.lanmetro.base.ui.widget.securitylogin;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;
import com.lanmetro.common.library.datastruct.QCL_Server;

import java.util.ArrayList;

public abstract class QBU_VerifyAnotherWayFragment extends QBU_BaseFragment implements View.OnClickListener {
    /**
     * Set when the host toolbar was visible at init; saved and restored so the header stays hidden
     * after the view is recreated.
     */
    protected boolean mHasToolBar = false;
    protected QCL_Server mServer;

    /**
     * Request key and bundle key of the fragment result that carries the chosen verify code;
     * listeners must use the same strings.
     */
    public static String REQUEST_OTHER_VERIFY_TYPE = "request_otherVerifyType";
    public static String KEY_OTHER_VERIFY_TYPE = "key_otherVerifyType";

    @Override
    protected int getIdFragmentContentLayout() {

        return R.layout.qbu_fragment_verify_another_way;
    }

    @Override
    protected boolean init(ViewGroup rootView) {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey("server")) {
                mServer = bundle.getParcelable("server");
            }
            // initUI runs only when arguments exist, so without arguments no item is shown and the
            // back button gets no listener.
            ArrayList<Integer> verifyList = getArguments().getIntegerArrayList("EnabledVerifyList");

            initUI(rootView, verifyList);
        }
        return true;
    }

    @Override
    protected void deinit() {

    }

    @Override
    public String getActionBarTitleString() {
        return getString(R.string.qbu_2sv_another_way_login);
    }

    @Nullable
    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {
        // Only the layout is given again; no bundle is carried around this call.
        populateViewForOrientation(LayoutInflater.from(getActivity()),
                (ViewGroup) getView(),
                R.layout.qbu_fragment_verify_another_way);
    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {

        return false;
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {

    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the menu as it is created so this screen shows no option items.
        if (menu != null)
            menu.clear();
    }

    @Override
    public boolean processBackPressed() {
        return false;
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("hasToolBar", mHasToolBar);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mHasToolBar = savedInstanceState.getBoolean("hasToolBar");
            // The flag comes from saved state here, not from a fresh toolbar check, so the header
            // is hidden again directly.
            if (mHasToolBar && getView() != null)
                getView().findViewById(R.id.layout_verify_another_way_header).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The back arrow and every method item share this listener; method items are told apart by
        // their Integer tag.
        if (R.id.iv_back == v.getId()) {
            if (getActivity() != null)
                getActivity().onBackPressed();
        } else {
            // An untagged view gives 0, which publishes no result. For example, tapping the email
            // item tagged 64 puts 64 under KEY_OTHER_VERIFY_TYPE, then calls sendCodeByEmail(64)
            // rather than going back.
            int verifyType = (null == v.getTag() ? 0 : (int) v.getTag());
            if (verifyType != 0) {
                Bundle result = new Bundle();
                result.putInt(KEY_OTHER_VERIFY_TYPE, verifyType);
                // The result is set on the activity's fragment manager, so only listeners
                // registered there for REQUEST_OTHER_VERIFY_TYPE receive it.
                requireActivity().getSupportFragmentManager().setFragmentResult(REQUEST_OTHER_VERIFY_TYPE, result);
            }

            // e-mail types stay on this page and send the code first
            if (verifyType == 64 || verifyType == 128) {
                sendCodeByEmail(verifyType);
            } else {
                // Any other code, 0 included, returns to the previous screen after the result is
                // set.
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        }
    }


    protected abstract void sendCodeByEmail(int param);

    /**
     * True shows a progress dialog with the sending-code message; false closes whichever dialog
     * QBU_DialogMgr currently holds.
     */
    protected void showProgressDialog(boolean bShow) {
        if (bShow) {
            QBU_DialogManagerV2.showColorfulProgressDialog(
                    getActivity(),
                    R.color.qbu_colorful_progress_dialog_bg_color,
                    getString(R.string.qbu_2sv_sending_verification_code),
                    0,
                    true,
                    true,
                    null);

        } else {
            QBU_DialogMgr.getInstance().closeDialog();
        }
    }

    private void initUI(ViewGroup rootView, ArrayList<Integer> verifyList) {

        // The header is hidden only when the host's toolbar exists and is currently shown; the
        // flag set here is saved for restore.
        if (getActivity() instanceof QBU_Toolbar) {
            Toolbar toolbar = ((QBU_Toolbar) getActivity()).getToolbar();
            if (toolbar != null && toolbar.isShown()) {
                mHasToolBar = true;
                rootView.findViewById(R.id.layout_verify_another_way_header).setVisibility(View.GONE);
            }
        }
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);

        // each enabled verify type shows its own item in the layout
        for (Integer verify : verifyList) {
            // Several codes share one item: 2 and 16 map to the QR item, 4 and 32 to approve, and
            // 64 and 128 to email, while unknown codes are skipped. If both codes of a pair are
            // enabled, the later one in the list overwrites the item's tag.
            View item = null;
            switch (verify) {
                case 1: {
                    item = rootView.findViewById(R.id.otp_item);
                    break;
                }
                case 2:
                case 16: {
                    item = rootView.findViewById(R.id.qr_code_item);
                    break;
                }
                case 4:
                case 32: {
                    item = rootView.findViewById(R.id.approve_item);
                    break;
                }
                case 8: {
                    item = rootView.findViewById(R.id.verify_code_item);
                    break;
                }
                case 64:
                case 128: {
                    item = rootView.findViewById(R.id.send_email_item);
                    break;
                }
                case 240: {
                    item = rootView.findViewById(R.id.input_password_item);
                    break;
                }
                case 160: {
                    item = rootView.findViewById(R.id.question_answer_item);
                    break;
                }
                default:
                    break;
            }
            if (item != null) {
                item.setOnClickListener(this);
                // onClick reads this tag back as the verify type to report.
                item.setTag(verify);
                setVerifyItemUI(item, verify);
            }
        }
    }

    private void setVerifyItemUI(View item, int verify) {
        if (item == null) {
            return;
        }
        // Only items for enabled, recognised codes are made visible here.
        item.setVisibility(View.VISIBLE);
        ImageView iconIv = item.findViewById(R.id.iv_verify_type_icon);
        TextView titleTv = item.findViewById(R.id.tv_verify_type);
        // Icon and title follow the same code groups as initUI; a code with no case keeps the
        // layout's own icon and text.
        switch (verify) {
            case 4:
            case 32: {
                iconIv.setImageResource(R.drawable.qbu_ic_icon_2sv_approve_login);
                titleTv.setText(R.string.qbu_2sv_another_approve);
                break;
            }
            case 1: {
                iconIv.setImageResource(R.drawable.qbu_ic_icon_2sv_totp);
                titleTv.setText(R.string.qbu_2sv_another_otp);
                break;
            }
            case 8: {
                iconIv.setImageResource(R.drawable.qbu_ic_icon_2sv_verification_code);
                titleTv.setText(R.string.qbu_2sv_another_verify_code);
                break;
            }
            case 2:
            case 16: {
                iconIv.setImageResource(R.drawable.qbu_ic_icon_2sv_qrcode);
                titleTv.setText(R.string.qbu_2sv_another_qr_code);
                break;
            }
            case 64:
            case 128: {
                iconIv.setImageResource(R.drawable.qbu_ic_icon_2sv_email);
                titleTv.setText(R.string.qbu_2sv_another_send_email);
                break;
            }
            case 240: {
                iconIv.setImageResource(R.drawable.qbu_ic_icon_2sv_password);
                titleTv.setText(R.string.qbu_2sv_another_enter_password);
                break;
            }
            case 160: {
                iconIv.setImageResource(R.drawable.qbu_icon_2sv_security_question);
                titleTv.setText(R.string.qbu_2sv_another_question_answer);
                break;
            }
            default:
                break;
        }
    }
}
