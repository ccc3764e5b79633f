/*
 * Holds the inputs for one login attempt: a server, a VlinkController1_1, a list of IP entries, a
 * status listener, a Context and three boolean switches. The nested Builder gathers the values,
 * and build() copies them field by field into a new instance. The only constructor is private, so
 * the Builder is the sole way to create one. After building, each field can still be replaced
 * through its setter, so the object stays mutable, and whoever holds it sees later changes.
 */
package com.lanmetro.base.wrapper.loginmanager.datastruct;

import android.content.Context;

import com.zendavel.tutkcontroller.VlinkController1_1;
import com.lanmetro.base.wrapper.loginmanager.QBW_LoginStatusListener;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;

import java.util.ArrayList;

public class QBW_AuthInfo {
    private QCL_Server server;
    private VlinkController1_1 vlinkController;
    private ArrayList<QCL_IPInfoItem> addressList;
    private QBW_LoginStatusListener loginStatusListener;
    /**
     * These initial values are always overwritten, because the private constructor assigns all
     * eight fields from the Builder. The defaults that take effect are therefore the Builder's:
     * autoTryNextMethod true, checkUrl false, skipCheckCuid false.
     */
    private boolean autoTryNextMethod = true;
    private boolean checkUrl = false;
    private Context context = null;
    private boolean skipCheckCuid = false;

    private QBW_AuthInfo(Builder builder){
        this.server = builder.server;
        this.vlinkController = builder.vlinkController;
        // The list reference is shared, not copied. Edits the caller makes to its ArrayList after
        // build() are visible through getIPInfoList().
        this.addressList = builder.addressList;
        this.loginStatusListener = builder.loginStatusListener;
        this.autoTryNextMethod = builder.autoTryNextMethod;
        this.checkUrl = builder.checkUrl;
        this.context = builder.context;
        this.skipCheckCuid = builder.skipCheckCuid;
    }

    public ArrayList<QCL_IPInfoItem> getIPInfoList() {
        return addressList;
    }

    public void setIPInfoList(ArrayList<QCL_IPInfoItem> addressList) {
        this.addressList = addressList;
    }

    public QBW_LoginStatusListener getLoginStatusListener() {
        return loginStatusListener;
    }

    public void setLoginStatusListener(QBW_LoginStatusListener loginStatusListener) {
        this.loginStatusListener = loginStatusListener;
    }

    public QCL_Server getServer() {
        return server;
    }

    public void setServer(QCL_Server server) {
        this.server = server;
    }

    public VlinkController1_1 getVlinkController() {
        return vlinkController;
    }

    public void setVlinkController(VlinkController1_1 vlinkController) {
        this.vlinkController = vlinkController;
    }

    public boolean isAutoTryNextMethod() {
        return autoTryNextMethod;
    }

    public void setAutoTryNextMethod(boolean autoTryNextMethod) {
        this.autoTryNextMethod = autoTryNextMethod;
    }

    public boolean isCheckUrl() {
        return checkUrl;
    }

    public void setCheckUrl(boolean checkUrl) {
        this.checkUrl = checkUrl;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isSkipCheckCuid() {
        return skipCheckCuid;
    }

    public void setSkipCheckCuid(boolean skipCheckCuid) {
        this.skipCheckCuid = skipCheckCuid;
    }

    /**
     * Every setter returns this, so calls chain, as in new
     * Builder(ctx).setServer(s).setCheckUrl(true).build(). Fields left unset stay null or keep the
     * boolean defaults declared here.
     */
    public static class Builder {
        private QCL_Server server = null;
        private VlinkController1_1 vlinkController = null;
        private ArrayList<QCL_IPInfoItem> addressList = null;
        private QBW_LoginStatusListener loginStatusListener = null;
        private boolean autoTryNextMethod = true;
        private boolean checkUrl = false;
        private Context context = null;
        private boolean skipCheckCuid = false;

        /**
         * The context must not be null, since getApplicationContext() is called on it. Keeping the
         * application context means the built object does not hold a shorter-lived context such as
         * an Activity.
         */
        public Builder(Context context){
            this.context = context.getApplicationContext();
        }

        public Builder setServer(QCL_Server server) {
            this.server = server;
            return this;
        }

        public Builder setVlinkController(VlinkController1_1 vlinkController) {
            this.vlinkController = vlinkController;
            return this;
        }

        public Builder setIPInfoList(ArrayList<QCL_IPInfoItem> addressList) {
            this.addressList = addressList;
            return this;
        }

        public Builder setLoginStatusListener(QBW_LoginStatusListener loginStatusListener) {
            this.loginStatusListener = loginStatusListener;
            return this;
        }

        public Builder setAutoTryNextMethod(boolean autoTryNextMethod) {
            this.autoTryNextMethod = autoTryNextMethod;
            return this;
        }

        public Builder setCheckUrl(boolean checkUrl) {
            this.checkUrl = checkUrl;
            return this;
        }

        /**
         * Stores the given Context exactly as passed and replaces the application context taken in
         * the constructor, so whichever was set last wins.
         */
        public Builder setContext(Context context){
            this.context = context;
            return this;
        }

        public Builder setSkipCheckCuid(boolean skipCheckCuid){
            this.skipCheckCuid = skipCheckCuid;
            return this;
        }

        /**
         * Each call creates a new QBW_AuthInfo, so one Builder can produce several instances.
         * Those instances share the same object references, such as the address list.
         */
        public QBW_AuthInfo build(){
            return new QBW_AuthInfo(this);
        }
    }
}
