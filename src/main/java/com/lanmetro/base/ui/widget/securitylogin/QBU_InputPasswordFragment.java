/*
 * Abstract password-entry screen for signing in to a server passed in the arguments under
 * "server". It shows that server's username and presets the keep-logged-in switch from its
 * remember-password flag, and when the button is tapped it leaves the real login to the subclass's
 * doLogin. A text watcher enables the login button only while the password field has text. On a
 * configuration change, the typed password, switch state and previous toolbar title go through a
 * temporary bundle around the relayout. The toolbar title captured at init is put back when the
 * fragment is destroyed.
 */
package com.lanmetro.base.ui.widget.securitylogin;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.common.library.datastruct.QCL_Server;

import java.util.Objects;

public abstract class QBU_InputPasswordFragment extends QBU_BaseFragment {
    protected QCL_Server mServer;
    protected ImageView mAppBannerIv;
    protected TextInputEditText mPasswordEt;

    protected SwitchCompat mKeepLoggedInSwitch;
    protected Button mLoginBtn;
    protected Context mContext;
    private TextView mUserName;
    /**
     * The title the host activity showed before this screen, restored in onDestroy; stays empty
     * when there was none.
     */
    private String mPreviousPageTitle = "";

    @Override
    protected int getIdFragmentContentLayout() {

        return R.layout.qbu_fragment_input_password_v1;
    }

    @Override
    protected boolean init(ViewGroup rootView) {
        mContext = getContext();
        mAppBannerIv = rootView.findViewById(R.id.iv_input_password_banner);
        mUserName = rootView.findViewById(R.id.tv_username);
        mPasswordEt = rootView.findViewById(R.id.tiet_input_password);
        // The watcher and click listener are field initializers, so they already exist when init
        // attaches them.
        mPasswordEt.addTextChangedListener(mTextWatcher);
        mKeepLoggedInSwitch = rootView.findViewById(R.id.switch_keep_logged_in);
        mLoginBtn = rootView.findViewById(R.id.btn_input_password_login);
        mLoginBtn.setOnClickListener(mOnLoginClicked);

        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey("server")) {
                mServer = bundle.getParcelable("server");
            }
        }
        // This screen's own title string is empty, so the earlier title is captured here to be
        // restored in onDestroy.
        if (getActivity() instanceof QBU_Toolbar && ((QBU_Toolbar) getActivity()).getSupportActionBar() != null
                && ((QBU_Toolbar) getActivity()).getSupportActionBar().getTitle() != null)
            mPreviousPageTitle = ((QBU_Toolbar) getActivity()).getSupportActionBar().getTitle().toString();

        if (mServer != null) {
            mUserName.setText(getUserName(mServer));
            // Only the exact value "1" checks the switch; any other value sets it off.
            mKeepLoggedInSwitch.setChecked(mServer.getDoRememberPassword().equals("1"));
        }
        return true;
    }

    @Override
    protected void deinit() {

    }

    @Override
    public String getActionBarTitleString() {
        return "";
    }

    @Nullable
    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {
        // State is saved into a throwaway bundle before populateViewForOrientation gets the layout
        // again and restored afterwards, so the typed password, switch and previous title carry
        // over the rotation.
        Bundle tmp = new Bundle();
        onSaveInstanceState(tmp);
        populateViewForOrientation(LayoutInflater.from(getActivity()),
                (ViewGroup) getView(),
                R.layout.qbu_fragment_input_password_v1);
        onViewStateRestored(tmp);
    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {

        return false;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {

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
    public void onResume() {
        super.onResume();

        if (getActivity() instanceof QBU_Toolbar && ((QBU_Toolbar) getActivity()).getSupportActionBar() != null)
            ((QBU_Toolbar) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {
        // Clears every item so no options are shown, even though hasFragmentOptionsMenu returns
        // true.
        if (menu != null)
            menu.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the title captured in init or read back from saved state.
        if (getActivity() instanceof QBU_Toolbar && ((QBU_Toolbar) getActivity()).getSupportActionBar() != null)
            ((QBU_Toolbar) getActivity()).getSupportActionBar().setTitle(mPreviousPageTitle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Fields whose views are not set yet are skipped rather than saved.
        if (null != mPasswordEt && mPasswordEt.getText() != null)
            outState.putString("password", mPasswordEt.getText().toString());
        if (null != mKeepLoggedInSwitch)
            outState.putBoolean("keepLogin", mKeepLoggedInSwitch.isChecked());
        outState.putString("prevPageTitle", mPreviousPageTitle);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (null != savedInstanceState) {
            // Restores the password only when one was saved, then moves the cursor to its end.
            if (null != savedInstanceState.getString("password")) {
                mPasswordEt.setText(savedInstanceState.getString("password"));
                mPasswordEt.setSelection(Objects.requireNonNull(mPasswordEt.getText()).length());
            }
            // A missing key reads as false, turning the switch off.
            mKeepLoggedInSwitch.setChecked(savedInstanceState.getBoolean("keepLogin"));
            // A missing key makes this null, and that value is what onDestroy later passes to
            // setTitle.
            mPreviousPageTitle = savedInstanceState.getString("prevPageTitle");
        }
    }

    protected abstract void doLogin();

    private final View.OnClickListener mOnLoginClicked = v -> doLogin();


    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // mLoginBtn is assigned after the watcher is attached in init, so callbacks that
            // arrive before both views exist are ignored.
            if (null == mPasswordEt || null == mLoginBtn) {
                return;
            }

            // For example, typing "a" enables the button and deleting back to empty disables it;
            // text made only of spaces still counts as non-empty.
            boolean validLogin = (null != mPasswordEt.getText() && !TextUtils.isEmpty(mPasswordEt.getText().toString()));
            mLoginBtn.setEnabled(validLogin);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Returns an empty string for a null server; init only calls it with a non-null one.
     */
    private String getUserName(QCL_Server server) {
        if (server == null) {
            return "";
        }
        return server.getUsername();
    }
}
