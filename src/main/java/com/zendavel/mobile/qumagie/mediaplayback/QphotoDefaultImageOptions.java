/*
 * Holds prebuilt Universal Image Loader display options that differ in placeholder, memory and
 * disk caching, scale type and bitmap format, and picks among them for a QCL_MediaEntry. Thumbnail
 * selection goes by media type, then by whether the entry is local, then by whether it is scanned.
 * Full-size selection caches only scanned remote entries. Every option is built once at class load
 * and shared by all callers.
 */
package com.zendavel.mobile.qumagie.mediaplayback;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.imageprocess.QBU_ImageLoadExtraSetting;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

/**
 * Silences deprecation warnings from builder calls used in the chains below.
 */
@SuppressWarnings("deprecation")
public class QphotoDefaultImageOptions {

	/**
	 * Used for grid thumbnails. RGB_565 uses two bytes per pixel instead of four. The stub shows
	 * while loading and also for an empty URI, and results stay in both caches. The video, burst
	 * and time-lapse sets follow the same shape with their own placeholders.
	 */
	public final static DisplayImageOptions optionsPhoto = new Builder()
	.showStubImage(R.drawable.ic_photo_grid)
	.showImageForEmptyUri(R.drawable.ic_photo_grid)
	.cacheInMemory(true)
	.cacheOnDisc(true)
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();

	public final static DisplayImageOptions optionsVideo = new Builder()
	.showStubImage(R.drawable.ic_video_grid)
	.showImageForEmptyUri(R.drawable.ic_video_grid)
	.cacheInMemory(true)
	.cacheOnDisc(true)
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();

	/**
	 * Burst and time-lapse thumbnails scale EXACTLY to the target size instead of being reduced
	 * only by a whole-number sample factor.
	 */
	public final static DisplayImageOptions optionsBurstPhoto = new Builder()
	.showStubImage(R.drawable.icons_background_burts)
	.showImageForEmptyUri(R.drawable.icons_background_burts)
	.cacheInMemory(true)
	.cacheOnDisc(true)
	.imageScaleType(ImageScaleType.EXACTLY)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();

	public final static DisplayImageOptions optionsTimeLapse = new Builder()
	.showStubImage(R.drawable.icons_background_time_laps)
	.showImageForEmptyUri(R.drawable.icons_background_time_laps)
	.cacheInMemory(true)
	.cacheOnDisc(true)
	.imageScaleType(ImageScaleType.EXACTLY)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();

	/**
	 * The NoDiskCache and NoCache variants keep the same placeholders and scaling. They drop only
	 * the disk cache, or both caches.
	 */
	public final static DisplayImageOptions optionsPhotoNoDiskCache = new Builder()
	.showStubImage(R.drawable.ic_photo_grid)
	.showImageForEmptyUri(R.drawable.ic_photo_grid)
	.cacheInMemory(true)
	.cacheOnDisc(false)
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();

	public final static DisplayImageOptions optionsVideoNoDiskCache = new Builder()
	.showStubImage(R.drawable.ic_video_grid)
	.showImageForEmptyUri(R.drawable.ic_video_grid)
	.cacheInMemory(true)
	.cacheOnDisc(false)
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();

	public final static DisplayImageOptions optionsPhotoNoCache = new Builder()
	.showStubImage(R.drawable.ic_photo_grid)
	.showImageForEmptyUri(R.drawable.ic_photo_grid)
	.cacheInMemory(false)
	.cacheOnDisc(false)
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();

	public final static DisplayImageOptions optionsVideoNoCache = new Builder()
	.showStubImage(R.drawable.ic_video_grid)
	.showImageForEmptyUri(R.drawable.ic_video_grid)
	.cacheInMemory(false)
	.cacheOnDisc(false)
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();

	/**
	 * Source type 0 is used for local photos and 1 for local videos. The stub, empty-URI and
	 * failure images here are all the photo placeholder.
	 */
	public final static DisplayImageOptions optionsLocalPhoto = new Builder().extraForDownloader(
			new QBU_ImageLoadExtraSetting.Builder()
			.useMediaStoreThumbFirst(true)
			.withSourceType(0)
			.build()
			)
	.showStubImage(R.drawable.ic_photo_grid)
	.showImageForEmptyUri(R.drawable.ic_photo_grid)
	.showImageOnFail(R.drawable.ic_photo_grid)
	.cacheInMemory(true)
	.cacheOnDisc(false)
	.imageScaleType(ImageScaleType.EXACTLY)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();

	/**
	 * Video counterpart of optionsLocalPhoto, differing only in the extra setting's source type
	 * and the placeholders.
	 */
	public final static DisplayImageOptions optionsLocalVideo = new Builder().extraForDownloader(
			new QBU_ImageLoadExtraSetting.Builder()
			.useMediaStoreThumbFirst(true)
			.withSourceType(1)
			.build()
		)
		.showStubImage(R.drawable.ic_video_grid)
		.showImageForEmptyUri(R.drawable.ic_video_grid)
		.showImageOnFail(R.drawable.ic_video_grid)
		.cacheInMemory(true)
		.cacheOnDisc(false)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

	/**
	 * Full-size images keep ARGB_8888, which is four bytes per pixel with alpha, and show an error
	 * image for an empty URI or a failed load. No stub is set for the loading phase.
	 */
	public final static DisplayImageOptions optionsImageHighQuality = new Builder()
	.showImageForEmptyUri(R.drawable.photo_default_error)
	.showImageOnFail(R.drawable.photo_default_error)
	.cacheInMemory(true)
	.cacheOnDisc(true)
	.imageScaleType(ImageScaleType.EXACTLY)
	.bitmapConfig(Bitmap.Config.ARGB_8888)
	.build();

	public final static DisplayImageOptions optionsImageHighQualityNoDiskCache = new Builder()
	.showImageForEmptyUri(R.drawable.photo_default_error)
	.showImageOnFail(R.drawable.photo_default_error)
	.cacheInMemory(true)
	.cacheOnDisc(false)
	.imageScaleType(ImageScaleType.EXACTLY)
	.bitmapConfig(Bitmap.Config.ARGB_8888)
	.build();

	public final static DisplayImageOptions optionsImageHighQualityNoCache = new Builder()
	.showImageForEmptyUri(R.drawable.photo_default_error)
	.showImageOnFail(R.drawable.photo_default_error)
	.cacheInMemory(false)
	.cacheOnDisc(false)
	.imageScaleType(ImageScaleType.EXACTLY)
	.bitmapConfig(Bitmap.Config.ARGB_8888)
	.build();

	/**
	 * Unlike the other high-quality sets, uses RGB_565 and integer subsampling with no caching,
	 * trading quality for memory.
	 */
	public final static DisplayImageOptions optionsImageHighQualityCacheDiskTooLarge = new Builder()
	.showImageForEmptyUri(R.drawable.photo_default_error)
	.showImageOnFail(R.drawable.photo_default_error)
	.cacheInMemory(false)
	.cacheOnDisc(false)
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();

	/**
	 * Starts from optionsPhotoNoCache, so any media type other than photo, album or video keeps
	 * it, and so does an unscanned remote photo. The local check precedes the scanned check, so a
	 * scanned local file still gets local options. For example, an unscanned remote video gets
	 * optionsVideoNoCache. A null media type throws in the String switch.
	 */
	public static DisplayImageOptions getThumbDisplayOption(QCL_MediaEntry entry) {
		DisplayImageOptions optionsDisplay = optionsPhotoNoCache;

		switch (entry.getMediaType() ) {
			case "photo":
			case "album":
				if (entry.isLocalFile()) {
					optionsDisplay = optionsLocalPhoto;
				} else if (entry.isScanned()) {
					optionsDisplay = optionsPhoto;
				}
				break;
			case "video":
				if (entry.isLocalFile()) {
					optionsDisplay = optionsLocalVideo;
				} else if (entry.isScanned()) {
					optionsDisplay = optionsVideo;
				} else {
					optionsDisplay = optionsVideoNoCache;
				}
				break;
		}

		return optionsDisplay;
	}

	/**
	 * Only a scanned, non-local entry gets optionsImageHighQuality with both caches; unscanned
	 * entries and local files get the no-cache set.
	 */
	public static DisplayImageOptions getHighQualityDisplayOption(QCL_MediaEntry entry){
		DisplayImageOptions displayImageOption;
		if(entry.isScanned() == false){
			displayImageOption = optionsImageHighQualityNoCache;
		} else {
			if(entry.isLocalFile()){
				displayImageOption = optionsImageHighQualityNoCache;
			} else {
				displayImageOption = optionsImageHighQuality;
			}
		}
		return displayImageOption;
	}

	/**
	 * Returns true when either parsed dimension is strictly greater than 5000, so 6000 by 100 is
	 * true and 5000 by 5000 is false. A missing or non-numeric value makes parsing throw, and the
	 * catch then leaves the result false.
	 */
	public static boolean isImageToLarge(QCL_MediaEntry entry){
		boolean isToLarge = false;
		try{
			int width = Integer.parseInt(entry.getWidth());
			int height = Integer.parseInt(entry.getHeight());
			if(width > 5000 || height > 5000)
				isToLarge = true;

		}catch(Exception e){
		}
		return isToLarge;
	}

}
