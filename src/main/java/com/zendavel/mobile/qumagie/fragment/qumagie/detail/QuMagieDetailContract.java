/*
 * Declares the detail screen's presenter/view pair: the presenter loads a media entry's info from
 * the server, from local EXIF data, or for the map, and pushes results and progress visibility to
 * the view.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detail;

import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

public interface QuMagieDetailContract {
    interface Presenter {
        void getMediaInfo(QCL_MediaEntry fileItem);
        void getLocalMediaInfo(QCL_MediaEntry fileItem);
        void getMapMediaInfo(QCL_MediaEntry fileItem);
    }
    /**
     * Each setter takes an Object: the presenter passes either a loaded model or an error message
     * string, so implementations must check the runtime type.
     */
    interface View {
        void setInfoView(Object infoObject);

        void setMapView(Object infoObject);

        void setProgressBar(int visibility);
    }
}
