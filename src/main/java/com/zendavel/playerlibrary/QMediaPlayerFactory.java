/*
 * Chooses a player back end and answers which file extensions each back end, or each app playback
 * mode, can handle. getMediaPlayer builds a wrapper from a MEDIAPLAYER_TYPE_* value, and
 * getPlayerType maps a wrapper back to that value. The two check methods do case-insensitive
 * lookups in fixed extension lists and add OS version checks for some platform-player formats.
 */
package com.zendavel.playerlibrary;

import android.content.Context;

import com.lanmetro.common.library.util.QCL_AndroidVersion;

public class QMediaPlayerFactory {
	public static int SUPPORT_FORMAT_TYPE_ALL = 0;
	public static int SUPPORT_FORMAT_TYPE_DIRECT = 1;
	public static int SUPPORT_FORMAT_TYPE_TRANSCODE = 2;
	public static int MEDIAPLAYER_TYPE_NONE = 0;
	public static int MEDIAPLAYER_TYPE_ANDROID = 1;
	public static int MEDIAPLAYER_TYPE_VLC = 2;

	private final static String[] ANDROID_MEDIAPLAYER_SUPPORT_FORMAT = new String[] {
			"mp3", "mp4", "m4a", "aac", "3gp", "flac", "xmf", "mxmf", "rtttl",
			"rtx", "imy", "ogg", "mkv", "wav", "ota", "mid" };

	private final static String[] VLC_SUPPORT_FORMAT = new String[] { "aac",
			"flac", "au", "aiff", "aif", "ogg", "ac3", "wma", "mp3", "wav",
			"ape", "m4a", "m4r", "m4b", "wv", "ra", "dts", "mka" };

	private final static String[] APP_DIRECT_PLAYBACK_SUPPORT_FORMAT = new String[] {
			"aac", "flac", "au", "aiff", "aif", "ogg", "m4a", "ac3", "wma",
			"mp3", "wav", "ape", "m4r", "m4b", "wv", "ra", "dts" };

	private final static String[] APP_REALTIME_TRANSCODE_SUPPORT_FORMAT = new String[] {
			"aac", "flac", "au", "aiff", "aif", "ogg", "m4a", "ac3", "wma",
			"mp3", "wav", "ape", "m4r", "m4b", "wv", "ra", "dts", "mka" };

	private final static String[] APP_SUPPORT_FORMAT_ALL = new String[] {
			"aac", "flac", "au", "aiff", "aif", "ogg", "m4a", "wma", "mp3",
			"wav", "ape", "m4r", "m4b", "wv", "ra", "mka" };

	/**
	 * Any value other than ANDROID or VLC, including MEDIAPLAYER_TYPE_NONE, yields the platform
	 * wrapper; context is used only by the VLC branch.
	 */
	public static IMediaPlayer getMediaPlayer(Context context, int playerType) {
		IMediaPlayer mediaPlayer = null;
		if (playerType == MEDIAPLAYER_TYPE_ANDROID) {
			mediaPlayer = new AndroidMediaPlayerImpl();
		} else if (playerType == MEDIAPLAYER_TYPE_VLC) {
			mediaPlayer = new VlcMediaPlayerImpl(context);
		} else {
			// default android mediaplayer
			mediaPlayer = new AndroidMediaPlayerImpl();
		}
		return mediaPlayer;
	}

	/**
	 * A null argument fails both instanceof tests and returns MEDIAPLAYER_TYPE_NONE.
	 */
	public static int getPlayerType(IMediaPlayer mediaplayer) {
		int type = MEDIAPLAYER_TYPE_NONE;
		if (mediaplayer instanceof AndroidMediaPlayerImpl) {
			type = MEDIAPLAYER_TYPE_ANDROID;
		} else if (mediaplayer instanceof VlcMediaPlayerImpl) {
			type = MEDIAPLAYER_TYPE_VLC;
		}
		return type;
	}

	/**
	 * A null extension returns false in every branch, because each list entry's
	 * equalsIgnoreCase(null) is false before the extension's own methods are reached.
	 */
	public static boolean checkSupportFormat(int playerType,
			String fileExtension) {
		int i = 0;
		if (playerType == MEDIAPLAYER_TYPE_ANDROID) {
			for (i = 0; i < ANDROID_MEDIAPLAYER_SUPPORT_FORMAT.length; i++) {
				if (ANDROID_MEDIAPLAYER_SUPPORT_FORMAT[i]
						.equalsIgnoreCase(fileExtension)) {

					// Listed formats can still be refused by OS version: aac and flac need
					// QCL_AndroidVersion.isHoneycombMr1OrLater(), mkv needs isICSOrLater(), and
					// the rest are accepted.
					if (fileExtension.equalsIgnoreCase("aac")
							|| fileExtension.equalsIgnoreCase("flac")) {
						return QCL_AndroidVersion.isHoneycombMr1OrLater();
					} else if (fileExtension.equalsIgnoreCase("mkv")) {
						return QCL_AndroidVersion.isICSOrLater();
					} else {
						return true;
					}
				}
			}
			return false;
		} else if (playerType == MEDIAPLAYER_TYPE_VLC) {
			for (i = 0; i < VLC_SUPPORT_FORMAT.length; i++) {
				if (VLC_SUPPORT_FORMAT[i].equalsIgnoreCase(fileExtension)) {
					return true;
				}
			}
			return false;
		} else {
			// Any other type checks the VLC list first and falls back to the platform list only on
			// a miss. For example, "AAC" matches VLC and returns true with no version check, while
			// "mkv" misses VLC and returns the isICSOrLater() result.
			boolean bIsVlcSupport = false;
			for (i = 0; i < VLC_SUPPORT_FORMAT.length; i++) {
				if (VLC_SUPPORT_FORMAT[i].equalsIgnoreCase(fileExtension)) {
					bIsVlcSupport = true;
					break;
				}
			}
			if (!bIsVlcSupport) {
				for (i = 0; i < ANDROID_MEDIAPLAYER_SUPPORT_FORMAT.length; i++) {
					if (ANDROID_MEDIAPLAYER_SUPPORT_FORMAT[i]
							.equalsIgnoreCase(fileExtension)) {

						if (fileExtension.equalsIgnoreCase("aac")
								|| fileExtension.equalsIgnoreCase("flac")) {
							return QCL_AndroidVersion.isHoneycombMr1OrLater();
						} else if (fileExtension.equalsIgnoreCase("mkv")) {
							return QCL_AndroidVersion.isICSOrLater();
						} else {
							return true;
						}
					}
				}
			}

			return bIsVlcSupport;
		}
	}
	
	/**
	 * Picks one of three lists by mode; an unknown mode returns false. The lists differ: "mka"
	 * passes ALL and TRANSCODE but not DIRECT, while "ac3" passes DIRECT and TRANSCODE but not
	 * ALL.
	 */
	public static boolean checkAPPSupportFormat(int supportFormatType,
			String fileExtension) {
		int i = 0;
		if (supportFormatType == SUPPORT_FORMAT_TYPE_ALL) {
			for (i = 0; i < APP_SUPPORT_FORMAT_ALL.length; i++) {
				if (APP_SUPPORT_FORMAT_ALL[i].equalsIgnoreCase(fileExtension)) {
					return true;
				}
			}
		} else if (supportFormatType == SUPPORT_FORMAT_TYPE_DIRECT) {
			for (i = 0; i < APP_DIRECT_PLAYBACK_SUPPORT_FORMAT.length; i++) {
				if (APP_DIRECT_PLAYBACK_SUPPORT_FORMAT[i]
						.equalsIgnoreCase(fileExtension)) {
					return true;
				}
			}
		} else if (supportFormatType == SUPPORT_FORMAT_TYPE_TRANSCODE) {
			for (i = 0; i < APP_REALTIME_TRANSCODE_SUPPORT_FORMAT.length; i++) {
				if (APP_REALTIME_TRANSCODE_SUPPORT_FORMAT[i]
						.equalsIgnoreCase(fileExtension)) {
					return true;
				}
			}
		}
		return false;
	}
}
