/*
 * Takes the password typed into the inherited form, writes it onto the in-memory server and, if
 * one exists, onto its stored server record, then starts a login. The collaborators come from
 * static fields of QBW_SecurityLoginSingletonInfo, which are read once in init, so they must be
 * set before the fragment initialises. doLogin picks one of three login paths from that captured
 * state.
 */
package com.lanmetro.base.wrapper.securitylogin;

import android.view.ViewGroup;

import com.lanmetro.base.ui.widget.securitylogin.QBU_InputPasswordFragment;
import com.lanmetro.base.wrapper.loginmanager.QBW_LoginStatusListener;
import com.lanmetro.base.wrapper.loginmanager.QBW_NASLoginHandler;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SecurityLoginSingletonInfo;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;

public class QBW_InputPasswordFragment extends QBU_InputPasswordFragment {
    private QBW_CommandResultController mCommandResultController;
    private QBW_LoginStatusListener mLoginServerListener;
    private QCL_IPInfoItem mSecurityLoginItem = null;
    private QBW_NASLoginHandler mNasLoginHandler;
    private QBW_NASLoginHandler.doSelectConnectType mSelectConnectType = null;

    @Override
    protected boolean init(ViewGroup anchor) {
        super.init(anchor);
        // Runs after the parent init, so the copied fields are in place before any doLogin call.
        initSingletonInfo();
        return true;
    }

    @Override
    protected void doLogin() {
        // A null text becomes an empty password rather than failing.
        String pwd = mPasswordEt.getText() == null ? "" : mPasswordEt.getText().toString();
        mServer.setPassword(pwd);

        boolean keepLoggedIn = mKeepLoggedInSwitch.isChecked();
        mServer.setRememberPassword(keepLoggedIn ? "1" : "0");
        QBW_ServerController serverController = new QBW_ServerController(mContext);
        QCL_Server server = serverController.getServerByUniqueID(mServer.getUniqueID());
        // The stored record is updated only if one already exists under this unique ID; none is
        // created.
        if (server != null) {
            server.setUsername(mServer.getUsername());
            server.setPassword(pwd);
            serverController.updateServer(mServer.getUniqueID(), server);
        }


        if (mCommandResultController != null) {
            mCommandResultController.resetCancelRelatedFlag();
        }

        mServer.cleanLoginRelatedList();
        QCL_IPInfoItem ipInfoItem = mSecurityLoginItem;
        // The security-login item takes precedence over the connect-type callback. With neither
        // set, the handler logs in with a fresh, empty QCL_IPInfoItem. If the handler is null in
        // either handler branch, no login starts.
        if (ipInfoItem != null) {
            ipInfoItem.setLoginDirect(true);
            mServer.setPWUIShown(true);
            if(mNasLoginHandler != null){
                mNasLoginHandler.setContext(getActivity());
                mNasLoginHandler.NASLogin(mLoginServerListener, mServer, ipInfoItem);
            }
        } else if (mSelectConnectType != null) {
            mSelectConnectType.connect();
        } else {
            if(mNasLoginHandler != null){
                mNasLoginHandler.setContext(getActivity());
                mNasLoginHandler.NASLogin(mLoginServerListener, mServer, new QCL_IPInfoItem());
            }
        }
    }

    /**
     * Takes a one-time snapshot of the static fields, so later changes to them are not seen.
     */
    private void initSingletonInfo() {
        mCommandResultController = QBW_SecurityLoginSingletonInfo.commandResultController;
        mLoginServerListener = QBW_SecurityLoginSingletonInfo.loginServerStatusListener;
        mSecurityLoginItem = QBW_SecurityLoginSingletonInfo.securityLoginItem;
        mNasLoginHandler = QBW_SecurityLoginSingletonInfo.nasLoginHandler;
        mSelectConnectType = QBW_SecurityLoginSingletonInfo.selectConnectType;
    }
}
