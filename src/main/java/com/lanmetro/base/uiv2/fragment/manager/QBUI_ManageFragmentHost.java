package com.lanmetro.base.uiv2.fragment.manager;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface QBUI_ManageFragmentHost {

    String TRANSACTION_ADD_ROOT = "Add root content";

    FragmentManager getHostFragmentManager();
    void addFragmentToHost(Fragment inFragment, String tag, Boolean forceReplace, Boolean allowingStateLoss, String transactionName);
    void replaceFragmentToHost(Fragment inFragment, String tag, Boolean addToBackStack, String transactionName);

    default void addFragmentToHost(Fragment inFragment) {
        // Defaults to no tag, forceReplace true, allowingStateLoss true and no transaction name.
        addFragmentToHost(inFragment, null, true, true, null);
    }

    default void replaceFragmentToHost(Fragment inFragment) {
        // Defaults to adding the replacement to the back stack, with no tag or name.
        replaceFragmentToHost(inFragment, null, true, null);
    }

    boolean popBackStack();
    boolean popToRoot();
    int getBackStackEntry();

    Fragment getFrontFragment();

    /**
     * It does not override the default overloads, so those reach its logging methods too.
     */
    class EmptyImp implements QBUI_ManageFragmentHost {

        @Override
        public void addFragmentToHost(Fragment inFragment, String tag, Boolean forceReplace, Boolean allowingStateLoss, String transactionName) {
            Log.w("QBUI_ManageFragmentHost", "Called on empty implementation addFragmentToHost()");
        }

        @Override
        public void replaceFragmentToHost(Fragment inFragment, String tag, Boolean addToBackStack, String transactionName) {
            Log.w("QBUI_ManageFragmentHost", "Called on empty implementation replaceFragmentToHost()");
        }

        @Override
        public boolean popBackStack() {
            Log.w("QBUI_ManageFragmentHost", "Called on empty implementation popBackStack()");
            return false;
        }

        @Override
        public boolean popToRoot() {
            Log.w("QBUI_ManageFragmentHost", "Called on empty implementation popToRoot()");
            return false;
        }

        @Override
        public int getBackStackEntry() {
            return 0;
        }

        @Override
        public Fragment getFrontFragment() {
            return null;
        }

        @Override
        public FragmentManager getHostFragmentManager() {
            return null;
        }
    }
}
