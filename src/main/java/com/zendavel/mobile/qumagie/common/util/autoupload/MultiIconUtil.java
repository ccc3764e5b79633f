/*
 * Maps a file's extension, and in some methods its type or MIME string, to one of the app's
 * file-type icons. The icon comes back either as a drawable resource id or as a Drawable. Every
 * method first tests a fixed set of document, spreadsheet, slide, web, text, archive and
 * disk-image extensions on the lower-cased input. Only then does it fall back to photo, audio,
 * video and subtitle checks, ending at the unknown icon. The two Drawable-returning methods share
 * static fields that cache each icon after its first load, so later calls for that category return
 * the same Drawable object.
 */
package com.zendavel.mobile.qumagie.common.util.autoupload;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.component.FileItem;

public class MultiIconUtil {
    /**
     * Lazily filled icon cache, one field per category. Each field stays null until the first call
     * that needs that icon. The fields are shared by iconfilter(String, Context) and
     * getIconFilterDrawable, so either method may be the one that loads a given icon.
     */
    private static Drawable mDocDrawable = null;
    private static Drawable mXlsDrawable = null;
    private static Drawable mHtmlDrawable = null;
    private static Drawable mPdfDrawable = null;
    private static Drawable mPptDrawable = null;
    private static Drawable mTxtDrawable = null;
    private static Drawable mZipDrawable = null;
    private static Drawable mPhotoDrawable = null;
    private static Drawable mAudioDrawable = null;
    private static Drawable mVideoDrawable = null;
    private static Drawable mISODrawable = null;
    private static Drawable mSubtitleDrawable = null;
    private static Drawable mUndefinedDrawable = null;

    /**
     * Picks an icon from the extension alone. The media checks look the lower-cased extension up
     * in the CommonResource type tables, and any non-null entry counts as a match. For example,
     * "JPG" is lowered to "jpg", misses every fixed branch, and gets the photo icon if the photo
     * table holds "jpg". A null extension throws NullPointerException at the first toLowerCase
     * call.
     */
    public static Drawable iconfilter(String str_extention, Context ct) {
        Drawable iconDrawable = null;
        // Extensions are compared without a leading dot, so ".doc" matches none of the fixed
        // branches.
        if (str_extention.toLowerCase().equals("doc") || str_extention.toLowerCase().equals("docx")) {
            if (mDocDrawable == null) {
                // Loaded through the Context passed on this first call; every later call reuses
                // the cached object whatever Context it passes.
                mDocDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_word);
            }
            iconDrawable = mDocDrawable;
        } else if (str_extention.toLowerCase().equals("xls") || str_extention.toLowerCase().equals("xlsx") ||
                str_extention.toLowerCase().equals("xlsm")) {
            if (mXlsDrawable == null) {
                mXlsDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_excel);
            }
            iconDrawable = mXlsDrawable;
        } else if (str_extention.toLowerCase().equals("htm") || str_extention.toLowerCase().equals("html")) {
            if (mHtmlDrawable == null) {
                mHtmlDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_html);
            }
            iconDrawable = mHtmlDrawable;
        } else if (str_extention.toLowerCase().equals("pdf")) {
            if (mPdfDrawable == null) {
                mPdfDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_pdf);
            }
            iconDrawable = mPdfDrawable;
        } else if (str_extention.toLowerCase().equals("ppt") || str_extention.toLowerCase().equals("pptx")) {
            if (mPptDrawable == null) {
                mPptDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_ppt);
            }
            iconDrawable = mPptDrawable;
        } else if (str_extention.toLowerCase().equals("txt")) {
            if (mTxtDrawable == null) {
                mTxtDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_text);
            }
            iconDrawable = mTxtDrawable;
        } else if (str_extention.toLowerCase().equals("iso")) {
            if (mISODrawable == null) {
                mISODrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_iso);
            }
            iconDrawable = mISODrawable;
        } else if (str_extention.toLowerCase().equals("zip") || str_extention.toLowerCase().equals("7z")) {
            if (mZipDrawable == null) {
                mZipDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_zip);
            }
            iconDrawable = mZipDrawable;
        } else if (CommonResource.PHOTO_TYPE_LIST.get(str_extention.toLowerCase()) != null) {
            if (mPhotoDrawable == null) {
                mPhotoDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_image);
            }
            iconDrawable = mPhotoDrawable;
        } else if (CommonResource.AUDIO_TYPE_LIST.get(str_extention.toLowerCase()) != null) {
            if (mAudioDrawable == null) {
                mAudioDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_audio);
            }
            iconDrawable = mAudioDrawable;
        } else if (CommonResource.VIDEO_TYPE_LIST.get(str_extention.toLowerCase()) != null) {
            if (mVideoDrawable == null) {
                mVideoDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_video);
            }
            iconDrawable = mVideoDrawable;
        } else if (CommonResource.SUBTITLE_TYPE_LIST.get(str_extention.toLowerCase()) != null) {
            if (mSubtitleDrawable == null) {
                mSubtitleDrawable = ct.getResources().getDrawable(R.drawable.ico_file_subtitle);
            }
            iconDrawable = mSubtitleDrawable;
        } else {
            if (mUndefinedDrawable == null) {
                mUndefinedDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_unknow);
            }
            iconDrawable = mUndefinedDrawable;
        }
        return iconDrawable;
    }

    /**
     * Resource-id variant that decides media icons by the item's type instead of the extension
     * tables, and the only method here with a folder icon. "iso" has no branch in this method, so
     * an ISO file falls through to the type checks, then the subtitle lookup, then the unknown
     * icon.
     */
    public static int iconLargefilter(FileItem object) {
        // Lowered once here; the repeated toLowerCase calls below return the same text.
        String str_extention = object.getExtention().toLowerCase();
        if (str_extention.toLowerCase().equals("doc") || str_extention.toLowerCase().equals("docx")) {
            return R.drawable.qbu_ic_filetype_word;
        } else if (str_extention.toLowerCase().equals("xls") || str_extention.toLowerCase().equals("xlsx") ||
                str_extention.toLowerCase().equals("xlsm")) {
            return R.drawable.qbu_ic_filetype_excel;
        } else if (str_extention.toLowerCase().equals("pdf")) {
            return R.drawable.qbu_ic_filetype_pdf;
        } else if (str_extention.toLowerCase().equals("ppt") || str_extention.toLowerCase().equals("pptx")) {
            return R.drawable.qbu_ic_filetype_ppt;
        } else if (str_extention.toLowerCase().equals("html") || str_extention.toLowerCase().equals("htm")) {
            return R.drawable.qbu_ic_filetype_html;
        } else if (str_extention.toLowerCase().equals("txt")) {
            return R.drawable.qbu_ic_filetype_text;
        } else if (str_extention.toLowerCase().equals("zip") || str_extention.toLowerCase().equals("7z")) {
            return R.drawable.qbu_ic_filetype_zip;
        } else if (object.getType() == CommonResource.AUDIO_TYPE) {
            return R.drawable.qbu_ic_filetype_audio;
        } else if (object.getType() == CommonResource.PHOTO_TYPE) {
            return R.drawable.qbu_ic_filetype_image;
        } else if (object.getType() == CommonResource.VIDEO_TYPE) {
            return R.drawable.qbu_ic_filetype_video;
        } else if (object.getType() == CommonResource.FOLDER_TYPE) {
            return R.drawable.qbu_ic_filetype_folder;
        } else if (CommonResource.SUBTITLE_TYPE_LIST.get(str_extention) != null) {
            return R.drawable.ico_file_subtitle;
        } else {
            return R.drawable.qbu_ic_filetype_unknow;
        }
    }

    /**
     * Same decision as iconLargefilter except that "iso" gets its own icon and there is no folder
     * branch. A folder item with no matching extension therefore falls to the subtitle lookup and
     * then the unknown icon.
     */
    public static int iconfilter(FileItem object) {
        String str_extention = object.getExtention().toLowerCase();

        if (str_extention.toLowerCase().equals("doc") || str_extention.toLowerCase().equals("docx")) {
            return R.drawable.qbu_ic_filetype_word;
        } else if (str_extention.toLowerCase().equals("xls") || str_extention.toLowerCase().equals("xlsx") ||
                str_extention.toLowerCase().equals("xlsm")) {
            return R.drawable.qbu_ic_filetype_excel;
        } else if (str_extention.toLowerCase().equals("pdf")) {
            return R.drawable.qbu_ic_filetype_pdf;
        } else if (str_extention.toLowerCase().equals("ppt") || str_extention.toLowerCase().equals("pptx")) {
            return R.drawable.qbu_ic_filetype_ppt;
        } else if (str_extention.toLowerCase().equals("html") || str_extention.toLowerCase().equals("htm")) {
            return R.drawable.qbu_ic_filetype_html;
        } else if (str_extention.toLowerCase().equals("txt")) {
            return R.drawable.qbu_ic_filetype_text;
        } else if (str_extention.toLowerCase().equals("zip") || str_extention.toLowerCase().equals("7z")) {
            return R.drawable.qbu_ic_filetype_zip;
        } else if (str_extention.toLowerCase().equals("iso")) {
            return R.drawable.qbu_ic_filetype_iso;
        } else if (object.getType() == CommonResource.AUDIO_TYPE) {
            return R.drawable.qbu_ic_filetype_audio;
        } else if (object.getType() == CommonResource.PHOTO_TYPE) {
            return R.drawable.qbu_ic_filetype_image;
        } else if (object.getType() == CommonResource.VIDEO_TYPE) {
            return R.drawable.qbu_ic_filetype_video;
        } else if (CommonResource.SUBTITLE_TYPE_LIST.get(str_extention) != null) {
            return R.drawable.ico_file_subtitle;
        } else {
            return R.drawable.qbu_ic_filetype_unknow;
        }
    }

    /**
     * Drawable counterpart of getIconFilterDrawableResId: it returns the cached Drawable for the
     * same category, loading it from ct's resources the first time. Media categories come from the
     * item's type rather than the extension tables used by iconfilter(String, Context). Both
     * methods still fill and read the same static fields.
     */
    public static Drawable getIconFilterDrawable(FileItem object, Context ct) {
        Drawable iconDrawable = null;
        String str_extention = object.getExtention().toLowerCase();

        if (str_extention.toLowerCase().equals("doc") || str_extention.toLowerCase().equals("docx")) {
            if (mDocDrawable == null) {
                mDocDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_word);
            }
            iconDrawable = mDocDrawable;
        } else if (str_extention.toLowerCase().equals("xls") || str_extention.toLowerCase().equals("xlsx") ||
                str_extention.toLowerCase().equals("xlsm")) {
            if (mXlsDrawable == null) {
                mXlsDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_excel);
            }
            iconDrawable = mXlsDrawable;
        } else if (str_extention.toLowerCase().equals("htm") || str_extention.toLowerCase().equals("html")) {
            if (mHtmlDrawable == null) {
                mHtmlDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_html);
            }
            iconDrawable = mHtmlDrawable;
        } else if (str_extention.toLowerCase().equals("pdf")) {
            if (mPdfDrawable == null) {
                mPdfDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_pdf);
            }
            iconDrawable = mPdfDrawable;
        } else if (str_extention.toLowerCase().equals("ppt") || str_extention.toLowerCase().equals("pptx")) {
            if (mPptDrawable == null) {
                mPptDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_ppt);
            }
            iconDrawable = mPptDrawable;
        } else if (str_extention.toLowerCase().equals("txt")) {
            if (mTxtDrawable == null) {
                mTxtDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_text);
            }
            iconDrawable = mTxtDrawable;
        } else if (str_extention.toLowerCase().equals("iso")) {
            if (mISODrawable == null) {
                mISODrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_iso);
            }
            iconDrawable = mISODrawable;
        } else if (str_extention.toLowerCase().equals("zip") || str_extention.toLowerCase().equals("7z")) {
            if (mZipDrawable == null) {
                mZipDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_zip);
            }
            iconDrawable = mZipDrawable;
        } else if (object.getType() == CommonResource.PHOTO_TYPE) {
            if (mPhotoDrawable == null) {
                mPhotoDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_image);
            }
            iconDrawable = mPhotoDrawable;
        }
        else if (object.getType() == CommonResource.AUDIO_TYPE) {
            if (mAudioDrawable == null) {
                mAudioDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_audio);
            }
            iconDrawable = mAudioDrawable;
        } else if (object.getType() == CommonResource.VIDEO_TYPE) {
            if (mVideoDrawable == null) {
                mVideoDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_video);
            }
            iconDrawable = mVideoDrawable;
        } else if (CommonResource.SUBTITLE_TYPE_LIST.get(str_extention.toLowerCase()) != null) {
            if (mSubtitleDrawable == null) {
                mSubtitleDrawable = ct.getResources().getDrawable(R.drawable.ico_file_subtitle);
            }
            iconDrawable = mSubtitleDrawable;
        }
        else {
            if (mUndefinedDrawable == null) {
                mUndefinedDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_unknow);
            }
            iconDrawable = mUndefinedDrawable;
        }
        return iconDrawable;
    }

    /**
     * Uses the same branch order as getIconFilterDrawable, so the id and the Drawable chosen for
     * an item agree. Unlike iconfilter(FileItem), it tests photo before audio.
     */
    public static int getIconFilterDrawableResId(FileItem object) {
        String str_extention = object.getExtention().toLowerCase();

        if (str_extention.toLowerCase().equals("doc") || str_extention.toLowerCase().equals("docx")) {
            return R.drawable.qbu_ic_filetype_word;
        } else if (str_extention.toLowerCase().equals("xls") || str_extention.toLowerCase().equals("xlsx") ||
                str_extention.toLowerCase().equals("xlsm")) {
            return R.drawable.qbu_ic_filetype_excel;
        } else if (str_extention.toLowerCase().equals("htm") || str_extention.toLowerCase().equals("html")) {
            return R.drawable.qbu_ic_filetype_html;
        } else if (str_extention.toLowerCase().equals("pdf")) {
            return R.drawable.qbu_ic_filetype_pdf;
        } else if (str_extention.toLowerCase().equals("ppt") || str_extention.toLowerCase().equals("pptx")) {
            return R.drawable.qbu_ic_filetype_ppt;
        } else if (str_extention.toLowerCase().equals("txt")) {
            return R.drawable.qbu_ic_filetype_text;
        } else if (str_extention.toLowerCase().equals("zip") || str_extention.toLowerCase().equals("7z")) {
            return R.drawable.qbu_ic_filetype_zip;
        } else if (str_extention.toLowerCase().equals("iso")) {
            return R.drawable.qbu_ic_filetype_iso;
        } else if (object.getType() == CommonResource.PHOTO_TYPE) {
            return R.drawable.qbu_ic_filetype_image;
        } else if (object.getType() == CommonResource.AUDIO_TYPE) {
            return R.drawable.qbu_ic_filetype_audio;
        } else if (object.getType() == CommonResource.VIDEO_TYPE) {
            return R.drawable.qbu_ic_filetype_video;
        } else if (CommonResource.SUBTITLE_TYPE_LIST.get(str_extention) != null) {
            return R.drawable.ico_file_subtitle;
        } else {
            return R.drawable.qbu_ic_filetype_unknow;
        }
    }

    /**
     * Variant for callers holding an extension and a MIME-type string. Only "html" maps to the web
     * icon here, so "htm" falls through to the MIME and subtitle checks. The media checks test
     * whether the MIME string contains the CommonResource type text as a substring. str_mimetype
     * is read only after every extension branch misses, so a null MIME type throws only for
     * extensions outside the fixed set.
     */
    public static int iconfilter(String str_extention, String str_mimetype) {
        if (str_extention.toLowerCase().equals("doc") || str_extention.toLowerCase().equals("docx")) {
            return R.drawable.qbu_ic_filetype_word;
        } else if (str_extention.toLowerCase().equals("xls") || str_extention.toLowerCase().equals("xlsx") ||
                str_extention.toLowerCase().equals("xlsm")) {
            return R.drawable.qbu_ic_filetype_excel;
        } else if (str_extention.toLowerCase().equals("pdf")) {
            return R.drawable.qbu_ic_filetype_pdf;
        } else if (str_extention.toLowerCase().equals("ppt") || str_extention.toLowerCase().equals("pptx")) {
            return R.drawable.qbu_ic_filetype_ppt;
        } else if (str_extention.toLowerCase().equals("html")) {
            return R.drawable.qbu_ic_filetype_html;
        } else if (str_extention.toLowerCase().equals("txt")) {
            return R.drawable.qbu_ic_filetype_text;
        } else if (str_extention.toLowerCase().equals("zip") || str_extention.toLowerCase().equals("7z")) {
            return R.drawable.qbu_ic_filetype_zip;
        } else if (str_extention.toLowerCase().equals("iso")) {
            return R.drawable.qbu_ic_filetype_iso;
        } else if (str_mimetype.contains(CommonResource.AUDIO_TYPE)) {
            return R.drawable.qbu_ic_filetype_audio;
        } else if (str_mimetype.contains(CommonResource.PHOTO_TYPE)) {
            return R.drawable.qbu_ic_filetype_image;
        } else if (str_mimetype.contains(CommonResource.VIDEO_TYPE)) {
            return R.drawable.qbu_ic_filetype_video;
        } else if (CommonResource.SUBTITLE_TYPE_LIST.get(str_extention.toLowerCase()) != null) {
            return R.drawable.ico_file_subtitle;
        }
        // Reached when no branch returned, including a MIME string containing none of the three
        // type texts.
        return R.drawable.qbu_ic_filetype_unknow;
    }
}
