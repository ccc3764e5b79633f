/*
 * Shows a password entry screen for a server passed in the arguments, binding a fragment-scoped
 * view model to the layout and leaving the login action to subclasses. On each view creation the
 * server's name and user name are shown, and on first creation only the view model is seeded from
 * the server's saved password and remember flag. An observer on the password switches the field's
 * end icon between none and a show/hide toggle, and the login button calls doLogin.
 */
package com.lanmetro.base.uiv2.fragment.securitylogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.databinding.QbuFragmentInputPasswordBinding;
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment;
import com.lanmetro.common.library.datastruct.QCL_Server;

public abstract class QBU_InputPasswordFragment extends QBU_BaseFragment {

    public static class InputPasswordModel extends ViewModel {

        public MutableLiveData<String> password = new MutableLiveData<>("");
        public MutableLiveData<Boolean> isKeepLogin = new MutableLiveData<>(true);
    }

    protected InputPasswordModel vm;
    public QCL_Server mServer;
    private QbuFragmentInputPasswordBinding mBinding = null;

    @Override
    protected QBU_BaseFragment.Config.Builder createConfig(QBU_BaseFragment.Config.Builder builder) {
        return builder;
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = QbuFragmentInputPasswordBinding.inflate(inflater, container, false);
        // Scoped to this fragment, so the model and any typed password outlive a recreated view
        // for as long as the fragment lives.
        vm = new ViewModelProvider(this).get(InputPasswordModel.class);
        mBinding.setLifecycleOwner(getViewLifecycleOwner());
        mBinding.setVm(vm);
        return mBinding.getRoot();
    }

    @Override
    protected void doOnViewDestroyed() {

    }

    /**
     * Set again to false when the password becomes empty or a new view is created, so the end icon
     * is rebuilt once per transition from empty to non-empty and once per view.
     */
    private boolean toggleIconApplied = false;

    @Override
    public void doOnViewCreated(View view, Bundle savedInstanceState) {
        toggleIconApplied = false;
        mBinding.btnInputPasswordLogin.setOnClickListener(mOnLoginClicked);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey("server")) {
                mServer = bundle.getParcelable("server");
            }
        }
        if (mServer != null) {
            mBinding.tvConnectionName.setText(mServer.getName());
            mBinding.tvUserName.setText(mServer.getUsername());
            // A restored instance keeps the view model's values, so server values are copied in
            // only on first creation.
            if (savedInstanceState == null) {
                // Keep-login is true only when the remember flag is exactly the string "1"; for
                // example "0" or "true" both give false.
                vm.isKeepLogin.setValue(mServer.getDoRememberPassword().equals("1"));
                vm.password.setValue(mServer.getPassword());
            }
        }
        // Tied to the view lifecycle, so the observer is dropped with the view and the current
        // value is delivered again to each new view.
        vm.password.observe(getViewLifecycleOwner(), s -> {
            if (s == null) return;
            if (s.isEmpty()) {
                mBinding.tilInputPassword.setEndIconMode(TextInputLayout.END_ICON_NONE);
                toggleIconApplied = false;
                return;
            }
            if (!toggleIconApplied) {
                toggleIconApplied = true;
                // Setting the mode installs that mode's default icon, so the custom drawable has
                // to be applied after it.
                mBinding.tilInputPassword.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
                if (isReversePasswordToggleBehavior()) {
                    mBinding.tilInputPassword.setEndIconDrawable(R.drawable.qbu_icon_password_toggle_reversed);
                } else {
                    mBinding.tilInputPassword.setEndIconDrawable(R.drawable.qbu_icon_password_toggle);
                }
            }
        });
    }

    protected abstract void doLogin();

    /**
     * Subclasses return true to use the reversed toggle drawable; it is read each time the toggle
     * icon is rebuilt.
     */
    public boolean isReversePasswordToggleBehavior() {
        return false;
    }

    private final View.OnClickListener mOnLoginClicked = (view) -> doLogin();
}
