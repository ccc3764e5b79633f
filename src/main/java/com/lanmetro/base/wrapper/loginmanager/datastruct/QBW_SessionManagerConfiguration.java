/*
 * Configuration for a session manager, created through its Builder. It holds a Context, a status
 * listener, a redirect flag and a map from integer login type to QBW_AuthenticationAPI. The
 * getAuthAPI and setAuthAPI variants without a login type use QCL_Session.LOGIN_TYPE_SYSTEM as the
 * key, so a setup with a single API needs no login type.
 */
package com.lanmetro.base.wrapper.loginmanager.datastruct;

import android.content.Context;

import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI;
import com.lanmetro.base.wrapper.loginmanager.QBW_LoginStatusListener;
import com.lanmetro.common.library.datastruct.QCL_Session;

import java.util.LinkedHashMap;

public class QBW_SessionManagerConfiguration {
    Context context = null;
    /**
     * LinkedHashMap keeps the order in which login types were first added. Putting an existing key
     * again replaces its API but keeps its place in that order.
     */
    LinkedHashMap<Integer, QBW_AuthenticationAPI> authAPIList = new LinkedHashMap<>();
    boolean autoTryNextMethod = true;
    QBW_LoginStatusListener statusListener = null;
    boolean supportRedirect = false;

    private QBW_SessionManagerConfiguration(Builder builder){
        this.context = builder.context;
        // putAll copies the Builder's entries into this object's own map, so later Builder calls
        // do not change an already built configuration. The API objects themselves are still
        // shared.
        authAPIList.putAll(builder.authAPIList);
        this.autoTryNextMethod = builder.autoTryNextMethod;
        this.statusListener = builder.statusListener;
        this.supportRedirect = builder.supportRedirect;
    }

    public QBW_LoginStatusListener getStatusListener() {
        return statusListener;
    }

    public void setStatusListener(QBW_LoginStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public QBW_AuthenticationAPI getAuthAPI() {
        return getAuthAPI(QCL_Session.LOGIN_TYPE_SYSTEM);
    }

    /**
     * Returns null when no API is registered for the type. Keys match by equals, so any Integer of
     * the same value finds the entry.
     */
    public QBW_AuthenticationAPI getAuthAPI(Integer loginType) {
        return authAPIList.get(loginType);
    }

    /**
     * Returns the live map, so changes made through it alter this configuration.
     */
    public LinkedHashMap<Integer, QBW_AuthenticationAPI> getAuthAPIList() {
        return authAPIList;
    }

    public void setAuthAPI(QBW_AuthenticationAPI authAPI) {
        setAuthAPI(QCL_Session.LOGIN_TYPE_SYSTEM, authAPI);
    }

    public void setAuthAPI(Integer loginType, QBW_AuthenticationAPI authAPI) {
        authAPIList.put(loginType, authAPI);
    }

    public boolean isSupportRedirect() {
        return supportRedirect;
    }

    public void setSupportRedirect(boolean supportRedirect) {
        this.supportRedirect = supportRedirect;
    }

    public static class Builder {
        private Context context = null;
        private LinkedHashMap<Integer, QBW_AuthenticationAPI> authAPIList = new LinkedHashMap<>();
        private boolean autoTryNextMethod = true;
        private QBW_LoginStatusListener statusListener = null;
        private boolean supportRedirect = false;

        /**
         * The context must not be null, and only its application context is kept.
         */
        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setAuthenticationAPI(QBW_AuthenticationAPI authAPI) {
            return setAuthenticationAPIList(QCL_Session.LOGIN_TYPE_SYSTEM, authAPI);
        }

        /**
         * A second call with the same type keeps the later API. For example,
         * setAuthenticationAPI(a) followed by
         * setAuthenticationAPIList(QCL_Session.LOGIN_TYPE_SYSTEM, b) leaves b under the system
         * type.
         */
        public Builder setAuthenticationAPIList(Integer loginType, QBW_AuthenticationAPI authAPI) {
            authAPIList.put(loginType, authAPI);
            return this;
        }

        public Builder setAutoTryNextMethod(boolean autoTryNextMethod) {
            this.autoTryNextMethod = autoTryNextMethod;
            return this;
        }

        public Builder seLoginStatusListener(QBW_LoginStatusListener statusListener) {
            this.statusListener = statusListener;
            return this;
        }

        public Builder setSupportRedirect(boolean supportRedirect) {
            this.supportRedirect = supportRedirect;
            return this;
        }

        public QBW_SessionManagerConfiguration build() {
            return new QBW_SessionManagerConfiguration(this);
        }
    }
}
