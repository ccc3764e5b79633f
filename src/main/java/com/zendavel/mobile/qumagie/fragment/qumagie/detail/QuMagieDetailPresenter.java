/*
 * Fills a media detail view from one of two sources. getMediaInfo asks the server for PhotoInfo.
 * getLocalMediaInfo reads EXIF tags from the file on disk into the QCL_MediaEntry, normalises the
 * focal length and date, and wraps the entry in a PhotoInfo. getMapMediaInfo gets coordinates from
 * local EXIF and turns them into an address, or for remote entries reuses the server media-info
 * call. Each path shows the view's progress bar while it works and hides it before delivering a
 * result.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detail;

import android.content.Context;
import androidx.exifinterface.media.ExifInterface;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GeoDegreeUtil;
import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI;
import com.zendavel.mobile.qumagie.network.model.photos.detail.Geocoding;
import com.zendavel.mobile.qumagie.network.model.photos.detail.PhotoInfo;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Session;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QuMagieDetailPresenter implements QuMagieDetailContract.Presenter {
    private Context mContext;
    private QuMagieDetailContract.View mView;

    public QuMagieDetailPresenter(Context context, QuMagieDetailContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void getMediaInfo(QCL_MediaEntry fileItem) {
        // The progress bar is hidden in both callbacks, and onError passes the message string to
        // setInfoView instead of a model.
        mView.setProgressBar(View.VISIBLE);
        GetPhotoAPI.getMediaInfo(CommonResource.getSelectedSession(), fileItem, new ApiCallback<PhotoInfo>() {
            @Override
            public void onSuccess(PhotoInfo model) {
                mView.setProgressBar(View.GONE);
                mView.setInfoView(model);
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                mView.setProgressBar(View.GONE);
                mView.setInfoView(error.getMessage());
            }
        });
    }

    @Override
    public void getLocalMediaInfo(QCL_MediaEntry fileItem) {
        // Visible and gone are both set on this thread within one call, because all EXIF reading
        // here is synchronous.
        mView.setProgressBar(View.VISIBLE);
        //get photo's exif
        if(fileItem.getMediaType().equals("photo")) {
            // Only entries whose media type equals "photo" get EXIF values. Other types keep
            // whatever fields they already have and still reach the view below.
            ExifInterface exif;
            try {
                exif = new ExifInterface(fileItem.getPath());
                String model = exif.getAttribute(ExifInterface.TAG_MODEL);
                String aperture = exif.getAttribute(ExifInterface.TAG_F_NUMBER);
                String focalLength = exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH);
                String exposure = exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
                String iso = exif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS);
                String flash = exif.getAttribute(ExifInterface.TAG_FLASH);  //flash(is firing or not)
                String whiteBalance = exif.getAttribute(ExifInterface.TAG_WHITE_BALANCE);
                String meteringMode = exif.getAttribute(ExifInterface.TAG_METERING_MODE);
                String dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);
                String lat = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                String lng = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                // Each tag is written back even when getAttribute returned null, so missing tags
                // clear earlier values on the entry.
                fileItem.setModel(model);
                fileItem.setAperture(aperture);
                //format focal lenth
                if (!TextUtils.isEmpty(focalLength)) {
                    // Focal length arrives as a rational such as "35/1" and becomes "35.0". The
                    // empty check keeps null out of the split.
                    focalLength = formatFocalLenth(focalLength);
                }
                fileItem.setFocalLength(focalLength);
                fileItem.setExposure(exposure);
                fileItem.setISO(iso);
                fileItem.setFlashFiring(flash);
                fileItem.setWhiteBalance(whiteBalance);
                fileItem.setMeteringMode(meteringMode);
                //format datetime
                if (!TextUtils.isEmpty(dateTime)) {
                    // EXIF dates use colons in the date part. The conversion swaps them for dashes
                    // and returns the input unchanged if it cannot be parsed.
                    dateTime =  convertDateFormat(dateTime);
                }
                fileItem.setDateTime(dateTime);
                fileItem.setLatitude(lat);
                fileItem.setLongitude(lng);
            } catch (IOException e) {
                // An unreadable file only logs the exception. The entry is still shown with its
                // existing fields.
                e.printStackTrace();
            }
        }

        // "--" marks an unknown width or height, so the "W X H" text is built only when both are
        // real values.
        if (fileItem.getWidth() != null && !fileItem.getWidth().equals("--") && fileItem.getHeight()!= null && !fileItem.getHeight().equals("--")) {
            fileItem.setDimension(fileItem.getWidth() + " X "+ fileItem.getHeight());
        }

        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setInfo(fileItem);
        mView.setProgressBar(View.GONE);
        mView.setInfoView(photoInfo);
    }

    @Override
    public void getMapMediaInfo(QCL_MediaEntry fileItem) {
        // Local files are resolved to an address from their own GPS tags. Other files depend on
        // the selected server session.
        if (fileItem.isLocalFile()){
            try {
                GeoDegreeUtil geoDegree;
                ExifInterface exif;
                exif = new ExifInterface(fileItem.getPath());
                geoDegree = new GeoDegreeUtil(exif);
                // Without both GPS coordinates nothing is sent to the view and the progress bar is
                // never shown, so the map stays empty.
                if (geoDegree.getLatitude() != null && geoDegree.getLongitude() != null) {
                    fileItem.setLatitude(geoDegree.getLatitude().toString());
                    fileItem.setLongitude(geoDegree.getLongitude().toString());
                    mView.setProgressBar(View.VISIBLE);
                    // The address comes from a reverse-geocoding call. On error it is only logged,
                    // so setMapView is not called.
                    GetPhotoAPI.getAddressByCoordinates(CommonResource.getSelectedSession(), geoDegree.getLatitude(), geoDegree.getLongitude(),new ApiCallback<Geocoding>() {
                        @Override
                        public void onSuccess(Geocoding model) {
                            String address = model.getDisplay_name();
                            fileItem.setAddress(address);
                            mView.setProgressBar(View.GONE);
                            mView.setMapView(fileItem);
                        }
                        @Override
                        public void onError(QCL_Session session, VolleyError error) {
                            Logger.d(error);
                            mView.setProgressBar(View.GONE);
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // With no selected session the call is skipped silently. The view receives neither
            // data nor a progress change.
            if (CommonResource.getSelectedSession()!= null) {
                mView.setProgressBar(View.VISIBLE);
                GetPhotoAPI.getMediaInfo(CommonResource.getSelectedSession(), fileItem, new ApiCallback<PhotoInfo>() {
                    @Override
                    public void onSuccess(PhotoInfo model) {
                        mView.setProgressBar(View.GONE);
                        // Remote entries pass the whole PhotoInfo to setMapView, while local ones
                        // pass the QCL_MediaEntry, so the view must handle both types and an error
                        // string.
                        mView.setMapView(model);
                    }
                    @Override
                    public void onError(QCL_Session session, VolleyError error) {
                        mView.setProgressBar(View.GONE);
                        mView.setMapView(error.getMessage());
                    }
                });
            }
        }

    }

    /**
     * Both formats use the device's default locale. A ParseException leaves date null, which makes
     * the method return the raw value.
     */
    private String convertDateFormat(String value) {
        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            date = fromUser.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return myFormat.format(date);
        } else {
            return value;
        }
    }

    /**
     * Expects "numerator/denominator" and returns their float quotient. For example "4500/1000"
     * splits into 4500 and 1000 and yields "4.5".
     */
    private String formatFocalLenth(String value) {
        String [] parts = value.split("/");
        return Float.toString(Float.valueOf(parts[0])/Float.valueOf(parts[1]));
    }
}
