package com.lanmetro.base.uiv2.common;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * A process-wide ViewModelStoreOwner: view models kept here outlive the activities and dialogs
 * that use them, until they are released from its store.
 */
public final class QBU_ViewModelStoreOwnerManager implements ViewModelStoreOwner {

    /** The key prefix under which ViewModelProvider keeps a view model got by its class. */
    private static final String DEFAULT_KEY = "androidx.lifecycle.ViewModelProvider.DefaultKey";
    private static QBU_ViewModelStoreOwnerManager sInstance;

    private final ViewModelStore mViewModelStore = new ViewModelStore();

    public static synchronized QBU_ViewModelStoreOwnerManager getInstance() {
        if (sInstance == null) {
            sInstance = new QBU_ViewModelStoreOwnerManager();
        }
        return sInstance;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return mViewModelStore;
    }

    /**
     * Whether a view model of this class is kept here already.
     */
    public boolean hasViewModel(Class<?> viewModelClass) {
        return mViewModelStore.keys().contains(DEFAULT_KEY + ":" + viewModelClass.getCanonicalName());
    }

    /**
     * The view model of this class kept here, made when there is none yet.
     */
    public <T extends ViewModel> T getViewModelProvider(Class<T> viewModelClass) {
        return new ViewModelProvider(this).get(viewModelClass);
    }
}
