/*
 * Defines how the trash-can presenter and its view talk to each other. The presenter loads,
 * recovers and cleans media entries, and it reports list data, progress, errors, toasts and
 * recovery completion back through the view.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.trashcan;

import com.android.volley.VolleyError;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.util.ArrayList;

public interface QuMagieTrashCanContract {
    interface View {
        void updateData(ArrayList<QCL_MediaEntry> landscapeLinkFilesInfo);

        /**
         * The value is a View visibility constant such as VISIBLE or GONE, because the fragment
         * hands it straight to its progress bar.
         */
        void setLoadingProgress(int visibility);

        void setSnackBar(VolleyError volleyError);

        void setErrorPage(boolean isErrorPageVisible);

        void showRemovingProgress(int visibility);

        void toastMessage(String message);

        void onRecoverCompleted();
    }

    interface Presenter {
        void loadTrashCan(boolean showLoadingProcess);

        void checkItemListUpdate(int currentPosition);

        void stopUpdateItemTask();

        void recoverItems(ArrayList<QCL_MediaEntry> selectedMediaEntryList);

        void cleanItems(ArrayList<QCL_MediaEntry> selectedMediaEntryList);

        boolean checkDataExist();
    }
}
