/*
 * Declares the toast and progress-visibility callbacks that QuMagiePhotoContract.View inherits.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos;

public interface QuMagiePhotoContractInterface {
    void toastMessage(String message);
    void setProgressBar(int visibility);

    void setLoadingProgress(int visibility);
}
