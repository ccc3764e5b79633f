/*
 * Turns app-side CastMediaItem records into Cast SDK MediaInfo and MediaQueueItem objects and
 * sends them to the receiver of the current cast session. buildMediaInfo maps the MIME type to a
 * metadata type and stores sender identity fields in customData, and isSameNas later reads those
 * fields back from a queue item. addToQueue wraps a list of MediaInfo as queue items, then either
 * loads them as a new queue or appends them, depending on the action constant and the playlist
 * count reported by QueueDataProvider. addToQueue and convertMediaQueueItems both clear and refill
 * the static builtMediaQueueItemList, so getBuiltMediaQueueItemList reflects whichever of them ran
 * last. getUniqueID keeps one per-install ID in memory and in SharedPreferences.
 */
package com.zendavel.chromecast;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.images.WebImage;
import com.zendavel.chromecast.queue.QueueDataProvider;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CastUtils {

    private final static String TAG = "CastUtils";
    /**
     * Seconds before the previous item ends at which the receiver may start preloading the next
     * one; every queue item built here gets this value.
     */
    private final static int PRELOAD_TIME_S = 20;
    /**
     * Action codes for addToQueue: both play-now codes replace the receiver queue, while
     * ACTION_ADD_TO_QUEUE appends unless the stored playlist is empty.
     */
    public static final int ACTION_PLAY_NOW = 0;
    public static final int ACTION_PLAY_LIST_NOW = 1;
    public static final int ACTION_ADD_TO_QUEUE = 2;

    /**
     * Keys that buildMediaInfo writes into the metadata and customData; isSameNas reads the four
     * customData keys back, so writer and reader must use the same strings.
     */
    public static final String MEDIA_METADATA_KEY_UNIQUE_ID = "uniqueID";
    public static final String MEDIA_METADATA_KEY_APP_PACKAGE_NAME = "appPackageName";
    public static final String MEDIA_KEY_FILE_ID = "fileId";
    public static final String CUSTOM_MEDIA_KEY_CUID = "cuid";
    public static final String CUSTOM_MEDIA_KEY_MAC0 = "mac0";
    public static final String CUSTOM_MEDIA_KEY_USERNAME = "username";
    public static final String CUSTOM_MEDIA_KEY_ANDROID_DEVICE_ID = "androidDeviceId";
    public static final String CUSTOM_MEDIA_KEY_UUID = "uuid";

    public static final String MEDIA_METADATA_KEY_MEDIA_TYPE = "mediaType";

    /**
     * In-memory cache of the per-install ID, null until getUniqueID first runs.
     */
    private static String UNIQUE_ID = null;
    /**
     * Used as both the preference file name and the key inside it.
     */
    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";

    public static String RECEIVER_APPLICATION_ID = "CC1AD845";
    /**
     * Shared static output buffer of the queue builders; getBuiltMediaQueueItemList hands out this
     * same list, so its holders see later clears and refills.
     */
    private static ArrayList<MediaQueueItem> builtMediaQueueItemList = new ArrayList<MediaQueueItem>();

    /**
     * Matched with contains, not equality, so "audio/mp4" counts as audio and "image/jpeg" as a
     * photo.
     */
    private static String VIDEO_TYPE = "video";
    private static String AUDIO_TYPE = "audio";
    private static String PHOTO_TYPE = "image";

    /**
     * Fragments that isSupportFormat looks for anywhere in the MIME string; "mp4" and "webm" are
     * in both the video and audio lists, and the major type decides which list is searched.
     */
    private static ArrayList<String> videoSupportFormatList = new ArrayList<String>() {{
        add("mp4");
        add("webm");
        add("mkv");
        add("matroska");
    }};

    private static ArrayList<String> photoSupportFormatList = new ArrayList<String>() {{
        add("bmp");
        add("gif");
        add("jpeg");
        add("png");
        add("webp");
    }};

    private static ArrayList<String> audioSupportFormatList = new ArrayList<String>() {{
        add("aac");
        add("mp3");
        add("wav");
        add("mpeg");
        add("vorbis");
        add("flac");
        add("ogg");
        add("webm");
        add("mp4");
        add("m4b");
        add("m4r");
        add("mka");
    }};


    /**
     * Returns null for a null item. The file URL becomes the content ID and the MIME type becomes
     * the content type, and the stream is always marked as buffered. uniqueId and appPackageName
     * go into the metadata, not into customData.
     */
    public static MediaInfo buildMediaInfo(final Context context, CastMediaItem castMediaItem, int actionType, final String uniqueId, final String appPackageName) {

        if(castMediaItem == null) {
            return null;
        }
        final String ofmFile = castMediaItem.getFileUrl();
        // GENERIC stays when the MIME type is null, because filterMediaMetadataType calls contains
        // on its argument directly.
        int castFilterMediaType = MediaMetadata.MEDIA_TYPE_GENERIC;

        if(castMediaItem.getMimeType() != null) {
            castFilterMediaType = filterMediaMetadataType(castMediaItem.getMimeType());
        }

        final MediaMetadata mediaMetadata = new MediaMetadata(castFilterMediaType);

        mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, castMediaItem.getSubTitle());
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, castMediaItem.getTitle());
        mediaMetadata.putString(MediaMetadata.KEY_STUDIO, castMediaItem.getStudio());

        mediaMetadata.putString(MEDIA_METADATA_KEY_UNIQUE_ID, uniqueId);
        mediaMetadata.putString(MEDIA_METADATA_KEY_APP_PACKAGE_NAME, appPackageName);
        // realMediaMetadataType accepts null and empty, so it runs without a guard; for example
        // "video/mp4" stores MEDIA_TYPE_MOVIE under mediaType.
        mediaMetadata.putInt(MEDIA_METADATA_KEY_MEDIA_TYPE, realMediaMetadataType(castMediaItem.getMimeType()));

        mediaMetadata.putString(CUSTOM_MEDIA_KEY_UUID, castMediaItem.getUuid());

        // The thumbnail is added first, so it is image 0 and the big image is image 1 when both
        // exist; with no thumbnail, the big image becomes image 0.
        if(castMediaItem.getImageUrl() != null && !castMediaItem.getImageUrl().isEmpty()) {
            mediaMetadata.addImage(new WebImage(Uri.parse(castMediaItem.getImageUrl())));
        }

        if(castMediaItem.getBigImageUrl() != null && !castMediaItem.getBigImageUrl().isEmpty()) {
            mediaMetadata.addImage(new WebImage(Uri.parse(castMediaItem.getBigImageUrl())));
        }

        // Sender identity fields that isSameNas compares later. A JSONException is only logged, so
        // the MediaInfo is still built with whatever keys were put before the failure.
        JSONObject customData = new JSONObject();
        try {
            customData.put(CUSTOM_MEDIA_KEY_CUID,  castMediaItem.getCuid());
            customData.put(CUSTOM_MEDIA_KEY_MAC0, castMediaItem.getMac0());
            customData.put(CUSTOM_MEDIA_KEY_USERNAME, castMediaItem.getUserName());
            customData.put(CUSTOM_MEDIA_KEY_ANDROID_DEVICE_ID, castMediaItem.getAndroidDeviceId());
        } catch (JSONException e) {
            Log.e(TAG, "Failed to add description to the json object", e);
        }

        return new MediaInfo.Builder(ofmFile)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType(castMediaItem.getMimeType())
                .setMetadata(mediaMetadata).setCustomData(customData).build();
    }

    /**
     * The caller must pass a non-null type. Checks run in the order video, audio, image, so a
     * string containing both "video" and "audio" maps to a movie.
     */
    private static int filterMediaMetadataType(String mimeType) {
        if(mimeType.contains(VIDEO_TYPE)) {
            return MediaMetadata.MEDIA_TYPE_MOVIE;
        } else if(mimeType.contains(AUDIO_TYPE)) {
            return MediaMetadata.MEDIA_TYPE_MUSIC_TRACK;
        } else if(mimeType.contains(PHOTO_TYPE)) {
            return MediaMetadata.MEDIA_TYPE_PHOTO;
        }
        return MediaMetadata.MEDIA_TYPE_GENERIC;
    }

    /**
     * Same order of checks as filterMediaMetadataType; a null or empty type gives GENERIC.
     */
    private static int realMediaMetadataType(String mimeType) {
        if(mimeType != null && !mimeType.isEmpty()) {
            if(mimeType.contains(VIDEO_TYPE)) {
                return MediaMetadata.MEDIA_TYPE_MOVIE;
            } else if(mimeType.contains(AUDIO_TYPE)) {
                return MediaMetadata.MEDIA_TYPE_MUSIC_TRACK;
            } else if(mimeType.contains(PHOTO_TYPE)) {
                return MediaMetadata.MEDIA_TYPE_PHOTO;
            }
        }
        return MediaMetadata.MEDIA_TYPE_GENERIC;
    }

    /**
     * True only when a major type is found and one of its fragments appears in the string.
     * "video/x-matroska" matches "matroska", while "video/quicktime" matches nothing and gives
     * false. Only the first matching major type is searched, so "video/ogg" is false even though
     * "ogg" is in the audio list.
     */
    public static boolean isSupportFormat(String mimeType) {
        if(mimeType != null && !mimeType.isEmpty()) {
            if(mimeType.contains(VIDEO_TYPE)) {
                for(String item : videoSupportFormatList) {
                    if(mimeType.contains(item)) {
                        return true;
                    }
                }
            } else if(mimeType.contains(AUDIO_TYPE)) {
                for(String item : audioSupportFormatList) {
                    if(mimeType.contains(item)) {
                        return true;
                    }
                }
            } else if(mimeType.contains(PHOTO_TYPE)) {
                for(String item : photoSupportFormatList) {
                    if (mimeType.contains(item)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns a new array with every occurrence of target removed and the order kept; {3, 5, 3, 7}
     * with target 3 gives {5, 7}. An empty input gives an empty array.
     */
    public static int[] removeIds(int[] arr, int target) {
        List<Integer> list = new LinkedList<>();

        for (int num : arr) {
            if (num != target) list.add(num);
        }

        Integer[] wrap = new Integer[list.size()];
        int[] ret = new int[wrap.length];
        list.toArray(wrap);
        for (int i = 0; i < ret.length; i++) {
            ret[i] = wrap[i];
        }
        return ret;
    }

    /**
     * Returns false when there is no connected session or media client, or when anything throws.
     * True only means no check failed and nothing threw; the receiver's answer arrives through
     * resultCallback. An action outside the three constants sends nothing and still returns true.
     */
    public static boolean addToQueue(final Context context, int action, ArrayList<MediaInfo> mediaInfoList, boolean isAutoPlay,
                                     int selectedItemIndex, long lastPlaybackPosition, ResultCallback<RemoteMediaClient.MediaChannelResult> resultCallback) {
        try {
            RemoteMediaClient remoteMediaClient;
            // The application context is used to reach the shared CastContext.
            CastSession castSession = CastContext.getSharedInstance(context.getApplicationContext()).getSessionManager().getCurrentCastSession();
            if (castSession == null || !castSession.isConnected()) {
                Log.w(TAG, "addToQueue(): not connected to a cast device");
                return false;
            }
            remoteMediaClient = castSession.getRemoteMediaClient();
            if(remoteMediaClient == null) {
                Log.w(TAG, "addToQueue(): null RemoteMediaClient");
                return false;
            }

            // Null entries in mediaInfoList are skipped, so the queue sent is built from
            // builtMediaQueueItemList and the start index is shifted to match.
            builtMediaQueueItemList.clear();
            MediaQueueItem[] mediaQueueItems = new MediaQueueItem[mediaInfoList.size()];
            // Example: entries [A, null, B, C] with selectedItemIndex 2 give items [A, B, C] and
            // start index 1, which still points at B.
            int queueStartIndex = selectedItemIndex;
            for(int i = 0; i < mediaInfoList.size(); i++) {
                if(mediaInfoList.get(i) != null) {
                    long startTime = 0;
                    // Only the selected entry resumes at lastPlaybackPosition; every other item
                    // starts at 0.
                    if(i == selectedItemIndex) {
                        startTime = lastPlaybackPosition;
                    }
                    MediaQueueItem item = new MediaQueueItem.Builder(mediaInfoList.get(i)).setAutoplay(isAutoPlay)
                            .setPreloadTime(PRELOAD_TIME_S).setStartTime(startTime).setCustomData(mediaInfoList.get(i).getCustomData()).build();
                    mediaQueueItems[i] = item;
                    builtMediaQueueItemList.add(item);
                } else if(i < selectedItemIndex) {
                    queueStartIndex--;
                }
            }
            // The compacted list replaces the array, so no null slot reaches queueLoad or
            // queueAppendItem.
            mediaQueueItems = builtMediaQueueItemList.toArray(new MediaQueueItem[0]);


            QueueDataProvider provider = QueueDataProvider.getInstance(context);

            switch (action) {
                case ACTION_PLAY_NOW:
                case ACTION_PLAY_LIST_NOW:
                    // queueLoad replaces the receiver queue, starts at queueStartIndex and uses
                    // the repeat mode kept by QueueDataProvider.
                    remoteMediaClient
                            .queueLoad(mediaQueueItems, queueStartIndex, provider.getRepeatMode(), null)
                            .setResultCallback(resultCallback);
                    break;
                case ACTION_ADD_TO_QUEUE:
                    DebugLog.log("CastUtils(Dana0622)addToQueue ACTION_ADD_TO_QUEUE");
                    // When the stored playlist is empty, the items are loaded as a fresh queue;
                    // otherwise each one is appended in order.
                    if(provider.getPlaylistCountFromDB() == 0) {
                        remoteMediaClient
                                .queueLoad(mediaQueueItems, queueStartIndex, provider.getRepeatMode(), null)
                                .setResultCallback(resultCallback);
                    } else {
                        for(int i = 0; i < mediaQueueItems.length; i++) {
                            // Only the last append reports to resultCallback; earlier appends get
                            // no callback. With zero items nothing is appended, and the callback
                            // is never called.
                            if(i == (mediaQueueItems.length - 1)) {
                                DebugLog.log("CastUtils(Dana0622)addToQueue ACTION_ADD_TO_QUEUE resultCallback");
                                remoteMediaClient.queueAppendItem(mediaQueueItems[i], null)
                                        .setResultCallback(resultCallback);
                            } else {
                                remoteMediaClient.queueAppendItem(mediaQueueItems[i], null);
                            }
                        }
                    }
                    break;
            }

        } catch (Exception ex) {
            return false;
        }

        return true;
    }

    /**
     * Unlike addToQueue, this applies lastPlaybackPosition to every item. Null entries are skipped
     * the same way, so the returned array holds no null slot.
     */
    public static MediaQueueItem[] convertMediaQueueItems(ArrayList<MediaInfo> mediaInfoList, boolean isAutoplay, long lastPlaybackPosition) {
        // Also refills builtMediaQueueItemList, dropping whatever addToQueue left there.
        builtMediaQueueItemList.clear();
        MediaQueueItem[] mediaQueueItems = new MediaQueueItem[mediaInfoList.size()];
        for(int i = 0; i < mediaInfoList.size(); i++) {
            if(mediaInfoList.get(i) != null) {
                MediaQueueItem item = new MediaQueueItem.Builder(mediaInfoList.get(i)).setAutoplay(isAutoplay)
                        .setPreloadTime(PRELOAD_TIME_S).setStartTime(lastPlaybackPosition).setCustomData(mediaInfoList.get(i).getCustomData()).build();
                mediaQueueItems[i] = item;
                builtMediaQueueItemList.add(item);
            }
        }

        return builtMediaQueueItemList.toArray(new MediaQueueItem[0]);
    }

    /**
     * Returns the live static list, not a copy.
     */
    public static ArrayList<MediaQueueItem> getBuiltMediaQueueItemList() {
        return builtMediaQueueItemList;
    }

    /**
     * Synchronized so that two first callers in the process cannot generate and store different
     * IDs. On first use the ID is read from the private preference file, and a random UUID is
     * created only when none is stored; commit writes it before the method returns.
     */
    synchronized public static String getUniqueID(final Context context) {
        if(UNIQUE_ID == null) {
            SharedPreferences settings = context.getSharedPreferences(PREF_UNIQUE_ID, Context.MODE_PRIVATE);
            UNIQUE_ID = settings.getString(PREF_UNIQUE_ID, null);
            if (UNIQUE_ID == null) {
                UNIQUE_ID = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = settings.edit();
                editor.putString(PREF_UNIQUE_ID, UNIQUE_ID);
                editor.commit();
            }
        }
        return UNIQUE_ID;
    }

    /**
     * Copies each existing item with its item ID cleared and puts queueItem at the end, so two
     * items in give an array of length 3. A null or empty list gives an array holding just the new
     * item.
     */
    private static MediaQueueItem[] rebuildQueueAndAppend(
            List<MediaQueueItem> queueItemList, MediaQueueItem queueItem) {
        if (queueItemList == null || queueItemList.isEmpty()) {
            return new MediaQueueItem[]{queueItem};
        }
        MediaQueueItem[] queueItems = new MediaQueueItem[queueItemList.size() + 1];
        for (int i = 0; i < queueItemList.size(); i++) {
            queueItems[i] = rebuildQueueItem(queueItemList.get(i));
        }

        queueItems[queueItemList.size()] = queueItem;
        return queueItems;
    }

    private static MediaQueueItem rebuildQueueItem(MediaQueueItem mediaQueueItem) {
        return new MediaQueueItem.Builder(mediaQueueItem).clearItemId().build();
    }

    /**
     * Maps type and subtype words onto MediaTrack constants, ignoring case; unknown words leave
     * TYPE_UNKNOWN and SUBTYPE_NONE. The content type is set to text/vtt whatever the track type.
     * For example, ("TEXT", "Subtitle") gives TYPE_TEXT with SUBTYPE_SUBTITLES.
     */
    private static MediaTrack buildTrack(long id, String type, String subType, String contentId,
                                         String name, String language) {
        int trackType = MediaTrack.TYPE_UNKNOWN;
        int trackSubType = MediaTrack.SUBTYPE_NONE;
        if ("text".equalsIgnoreCase(type)) {
            trackType = MediaTrack.TYPE_TEXT;
        } else if ("video".equalsIgnoreCase(type)) {
            trackType = MediaTrack.TYPE_VIDEO;
        } else if ("audio".equalsIgnoreCase(type)) {
            trackType = MediaTrack.TYPE_AUDIO;
        }
        if (subType != null) {
            if ("captions".equalsIgnoreCase(subType)) {
                trackSubType = MediaTrack.SUBTYPE_CAPTIONS;
            } else if ("subtitle".equalsIgnoreCase(subType)) {
                trackSubType = MediaTrack.SUBTYPE_SUBTITLES;
            }
        }

        MediaTrack.Builder mediaTrackBuilder = new MediaTrack.Builder(id, trackType);
        mediaTrackBuilder.setName(name);
        mediaTrackBuilder.setSubtype(trackSubType);
        mediaTrackBuilder.setContentId(contentId);
        mediaTrackBuilder.setContentType("text/vtt");
        mediaTrackBuilder.setLanguage(language);
        return mediaTrackBuilder.build();
    }

    /**
     * True only when the stored Android device ID matches ours and either all three stored server
     * fields are empty, which the log calls a local file, or the usernames match along with the
     * cuid or the mac0. All comparisons ignore case. A missing customData key makes getString
     * throw; the catch logs it, and the result is false.
     */
    public static boolean isSameNas(String mySelfCuid, String mySelfMac0, String mySelfUsername, String mySelfAndroidDeviceId, MediaQueueItem queueItem) {
        if(queueItem != null && queueItem.getCustomData() != null) {
            try {
                String oldCuid = queueItem.getCustomData().getString(CUSTOM_MEDIA_KEY_CUID);
                String oldMac0 = queueItem.getCustomData().getString(CUSTOM_MEDIA_KEY_MAC0);
                String oldUsername = queueItem.getCustomData().getString(CUSTOM_MEDIA_KEY_USERNAME);
                String oldAndroidDeviceId = queueItem.getCustomData().getString(CUSTOM_MEDIA_KEY_ANDROID_DEVICE_ID);

                if(mySelfAndroidDeviceId.equalsIgnoreCase(oldAndroidDeviceId)) {
                    if(oldCuid.isEmpty() && oldMac0.isEmpty() && oldUsername.isEmpty()) {
                        DebugLog.log("isSameNas(): local file case");
                        return true;
                    } else if(mySelfUsername.equalsIgnoreCase(oldUsername)
                            && (mySelfCuid.equalsIgnoreCase(oldCuid) || mySelfMac0.equalsIgnoreCase(oldMac0))) {
                        DebugLog.log("isSameNas(): nas file case");
                        return true;
                    }
                }
            } catch (Exception ex) {
                DebugLog.log(ex);
            }
        }
        return false;
    }
}
