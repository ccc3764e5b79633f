/*
 * Maps a file to the icon for its kind, either as a drawable resource ID or as a loaded Drawable.
 * Lookups go by lowercased extension, checked against fixed office and text names and then the
 * MimeHelper type maps, or by a FileItem's type, where only photo and video get their own icon.
 * The Drawable-returning methods fill and share a set of static fields, so each icon kind is
 * loaded from resources once and the same instance is returned on later calls.
 */
package com.zendavel.mobile.qumagie.mediacenter.component;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.component.FileItem;
import com.zendavel.mobile.qumagie.common.util.MimeHelper;

public class MultiIcon {

    /**
     * Static cache shared by iconfilter(String, Context) and getIconFilterDrawable. Each field
     * stays null until its kind is first requested, is then loaded through that caller's Context,
     * and is never cleared here. Subtitle and undefined icons load the same resource but are
     * cached as separate instances.
     */
    private static Drawable mVideoDrawable;
    private static Drawable mAudioDrawable;
    private static Drawable mPhotoDrawable;
    private static Drawable mSubtitleDrawable;
    private static Drawable mDocDrawable;
    private static Drawable mXlsDrawable;
    private static Drawable mPptDrawable;
    private static Drawable mPdfDrawable;
    private static Drawable mTxtDrawable;
    private static Drawable mHtmlDrawable;
    private static Drawable mUndefinedDrawable;

    /**
     * Tests the lowercased extension branch by branch, and the first match wins: doc/docx,
     * xls/xlsx, htm/html, pdf, ppt/pptx and txt, then the photo, audio, video and subtitle maps,
     * and finally the unknown icon. For example, "PDF" becomes "pdf" and gets the pdf icon. A null
     * extension throws on toLowerCase.
     */
    public static Drawable iconfilter(String extension, Context ct) {
        if (extension.toLowerCase().equals("doc") || extension.toLowerCase().equals("docx")) {
            if (mDocDrawable == null){
                mDocDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_doc);
            }
            return mDocDrawable;
        } else if (extension.toLowerCase().equals("xls") || extension.toLowerCase().equals("xlsx")) {
            if (mXlsDrawable == null){
                mXlsDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_excel);
            }
            return mXlsDrawable;
        } else if (extension.toLowerCase().equals("htm") || extension.toLowerCase().equals("html")) {
            if (mHtmlDrawable == null){
                mHtmlDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_html);
            }
            return mHtmlDrawable;
        } else if (extension.toLowerCase().equals("pdf")) {
            if (mPdfDrawable == null){
                mPdfDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_pdf);
            }
            return mPdfDrawable;
        } else if (extension.toLowerCase().equals("ppt") || extension.toLowerCase().equals("pptx")) {
            if (mPptDrawable == null){
                mPptDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_ppt);
            }
            return mPptDrawable;
        } else if (extension.toLowerCase().equals("txt")) {
            if (mTxtDrawable == null){
                mTxtDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_text);
            }
            return mTxtDrawable;
        } else if (MimeHelper.PHOTO_TYPE_LIST.get(extension.toLowerCase()) != null) {
            if (mPhotoDrawable == null){
                mPhotoDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_image);
            }
            return mPhotoDrawable;
        } else if (MimeHelper.AUDIO_TYPE_LIST.get(extension.toLowerCase()) != null) {
            if (mAudioDrawable == null){
                mAudioDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_audio);
            }
            return mAudioDrawable;
        } else if (MimeHelper.VIDEO_TYPE_LIST.get(extension.toLowerCase()) != null) {
            if (mVideoDrawable == null){
                mVideoDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_video);
            }
            return mVideoDrawable;
        } else if (MimeHelper.SUBTITLE_TYPE_LIST.get(extension.toLowerCase()) != null) {
            if (mSubtitleDrawable == null){
                mSubtitleDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_unknow);
            }
            return mSubtitleDrawable;
        } else {
            if (mUndefinedDrawable == null){
                mUndefinedDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_unknow);
            }
            return mUndefinedDrawable;
        }
    }

    /**
     * Picks a resource ID by the item's type alone: photo gives the image icon, video gives the
     * video icon, and any other type gives the unknown icon. The item's extension must be non-null
     * because it is lowercased first.
     */
    public static int iconLargefilter(FileItem item) {
        String ext = item.getExtention().toLowerCase();
        if (item.getType() == MimeHelper.PHOTO_TYPE) {
            return R.drawable.qbu_ic_filetype_image;
        } else if (item.getType() == MimeHelper.VIDEO_TYPE) {
            return R.drawable.qbu_ic_filetype_video;
        } else {
            return R.drawable.qbu_ic_filetype_unknow;
        }
    }

    /**
     * Uses the same type-to-resource mapping as iconLargefilter, so both return identical IDs for
     * any item.
     */
    public static int iconfilter(FileItem item) {
        String ext = item.getExtention().toLowerCase();
        if (item.getType() == MimeHelper.PHOTO_TYPE) {
            return R.drawable.qbu_ic_filetype_image;
        } else if (item.getType() == MimeHelper.VIDEO_TYPE) {
            return R.drawable.qbu_ic_filetype_video;
        } else {
            return R.drawable.qbu_ic_filetype_unknow;
        }
    }

    /**
     * Applies the same type test as iconfilter(FileItem) but takes the icon from the shared static
     * cache. A photo item here and a photo extension in iconfilter(String, Context) therefore
     * return the same Drawable instance.
     */
    public static Drawable getIconFilterDrawable(FileItem item, Context ct) {
        String ext = item.getExtention().toLowerCase();
        if (item.getType() == MimeHelper.PHOTO_TYPE) {
            if (mPhotoDrawable == null){
                mPhotoDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_image);
            }
            return mPhotoDrawable;
        } else if (item.getType() == MimeHelper.VIDEO_TYPE) {
            if (mVideoDrawable == null){
                mVideoDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_video);
            }
            return mVideoDrawable;
        } else {
            if (mUndefinedDrawable == null){
                mUndefinedDrawable = ct.getResources().getDrawable(R.drawable.qbu_ic_filetype_unknow);
            }
            return mUndefinedDrawable;
        }
    }

    /**
     * Matches on a substring of the type string rather than on equality, so any type containing
     * the photo constant gets the image resource and every other type gets the unknown resource. A
     * null type throws.
     */
    public static int iconfilter(String extension, String type) {
        if (type.contains(MimeHelper.PHOTO_TYPE)) {
            return R.drawable.qbu_ic_filetype_image;
        } else if (type.contains(MimeHelper.VIDEO_TYPE)) {
        }
        {
            return R.drawable.qbu_ic_filetype_unknow;
        }
    }
}
