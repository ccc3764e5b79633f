/*
 * Holds a server, a status listener, an internal flag and a Context. A fluent Builder gathers them
 * and build() copies them into a new instance, whose getters and setters then expose the server,
 * listener and context.
 */
package com.lanmetro.base.wrapper.loginmanager.datastruct;

import android.content.Context;

import com.lanmetro.base.wrapper.loginmanager.QBW_LoginStatusListener;
import com.lanmetro.common.library.datastruct.QCL_Server;

public class QBW_VlinkInfoConfiguration {
    QCL_Server server = null;
    QBW_LoginStatusListener listener = null;
    boolean isInternal = true;
    Context context = null;

    /**
     * This private constructor is the only one, so instances come only from Builder.build().
     * isInternal is true unless setIsInternal is called.
     */
    private QBW_VlinkInfoConfiguration(Builder builder){
        this.server = builder.server;
        this.listener = builder.listener;
        this.isInternal = builder.isInternal;
        this.context = builder.context;
    }

    public QCL_Server getServer() {
        return server;
    }

    public void setServer(QCL_Server server) {
        this.server = server;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public QBW_LoginStatusListener getListener() {
        return listener;
    }

    public void setListener(QBW_LoginStatusListener listener) {
        this.listener = listener;
    }

    public static class Builder{
        private QCL_Server server = null;
        private QBW_LoginStatusListener listener = null;
        private boolean isInternal = true;
        private Context context = null;

        public Builder() {

        }

        /**
         * Unlike the other builders in this package, this one takes no Context in its constructor
         * and stores the given Context as passed, so the context stays null unless this is called.
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setServer(QCL_Server server) {
            this.server = server;
            return this;
        }

        public Builder setLoginStatusListener(QBW_LoginStatusListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setIsInternal(boolean isInternal) {
            this.isInternal = isInternal;
            return this;
        }

        public QBW_VlinkInfoConfiguration build() {
            return new QBW_VlinkInfoConfiguration(this);
        }
    }
}
