/*
 * Concatenates a list of MP4 files into one output file as a thread-pool job, using mp4parser.
 * call checks that the list is non-empty and that every source exists, then deletes any existing
 * destination. It parses each source, gathers all audio tracks and all video tracks, appends each
 * kind into one track in list order, builds the container and writes it to mDestPath. Each outcome
 * reaches the callback's onMergeEnd as a RESULT_ code, and onMergeStart fires only once validation
 * has passed. interrupt(true) sets a flag that is polled between steps, and call returns null on
 * every path.
 */
package com.zendavel.mobile.qumagie.camera;

import com.googlecode.mp4parser.BasicContainer;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.lanmetro.common.library.threadpool.QCL_ThreadPool;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Deprecated
public class MergeVideo extends QCL_ThreadPool.QCL_Job {
    /**
     * Volatile because interrupt can run on a different thread from the one executing call, and
     * call must see the change at its next check.
     */
    private volatile boolean mIsCancel = false;
    /**
     * The constructor copies the caller's list, so later changes to the caller's list do not
     * affect the merge. A null argument leaves this null, which call reports as
     * RESULT_NO_LIST_ITEM.
     */
    private ArrayList<String> mList = null;
    private String mDestPath = null;
    private int mGroupId = 0;
    private String mServerUniqueId = null;

    private IMergeVideoResultCallback mCallback = null;

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_NO_LIST_ITEM = 1;
    public static final int RESULT_LIST_ITEM_FILE_NOT_FOUND = 2;
    public static final int RESULT_MERGE_ERROR_EXCEPTION = 3;
    public static final int RESULT_CANCEL_BY_INTERRUPT = 4;

    public MergeVideo(ArrayList<String> mergeSourceList, String mergeDestPath, int groupId, IMergeVideoResultCallback callback) {
        if (mergeSourceList != null) {
            mList = new ArrayList<>();
            mList.addAll(mergeSourceList);
        }

        mDestPath = mergeDestPath;
        mGroupId = groupId;
        mCallback = callback;
    }

    public MergeVideo(ArrayList<String> mergeSourceList, String mergeDestPath, int groupId, String serverUniqueId, IMergeVideoResultCallback callback) {
        this(mergeSourceList, mergeDestPath, groupId, callback);
        mServerUniqueId = serverUniqueId;
    }

    @Override
    public Long call() throws Exception {
        // A null list and an empty list both end here, and the callback may receive a null list.
        if (mList == null || mList.size() < 1) {
            if (mCallback != null) {
                mCallback.onMergeEnd(mList, RESULT_NO_LIST_ITEM, mDestPath, mGroupId, mServerUniqueId);
            }
            return null;
        }

        // All sources are checked before the destination is touched. The first missing file ends
        // the job and leaves any existing output in place.
        for (String listItem : mList) {
            File file = new File(listItem);
            if (!file.exists()) {
                if (mCallback != null) {
                    mCallback.onMergeEnd(mList, RESULT_LIST_ITEM_FILE_NOT_FOUND, mDestPath, mGroupId, mServerUniqueId);
                }

                return null;
            }
        }

        File destPathFile = new File(mDestPath);
        // RandomAccessFile in "rw" mode does not truncate. Removing the old file first stops stale
        // bytes from a longer previous output from remaining after the new data.
        if (destPathFile.exists()) {
            destPathFile.delete();
        }

        if (mCallback != null) {
            mCallback.onMergeStart();
        }

        try {
            long nStartTime = System.currentTimeMillis();

            Movie[] inMovies = new Movie[mList.size()];
            //
            //get all in movies list
            //
            for (int i = 0; i < mList.size(); i++) {
                // Cancellation is checked only between parses, so a MovieCreator.build call
                // already running completes first.
                if (mIsCancel) {
                    if (mCallback != null) {
                        mCallback.onMergeEnd(mList, RESULT_CANCEL_BY_INTERRUPT, mDestPath, mGroupId, mServerUniqueId);
                    }
                    return null;
                }
                inMovies[i] = MovieCreator.build(mList.get(i));
            }

            List<Track> videoTracks = new LinkedList<Track>();
            List<Track> audioTracks = new LinkedList<Track>();

            //
            //find all in movies track that with video and audio
            //
            for (Movie movie : inMovies) {
                if (mIsCancel) {
                    if (mCallback != null) {
                        mCallback.onMergeEnd(mList, RESULT_CANCEL_BY_INTERRUPT, mDestPath, mGroupId, mServerUniqueId);
                    }
                    return null;
                }
                for (Track track : movie.getTracks()) {
                    if (mIsCancel) {
                        if (mCallback != null) {
                            mCallback.onMergeEnd(mList, RESULT_CANCEL_BY_INTERRUPT, mDestPath, mGroupId, mServerUniqueId);
                        }
                        return null;
                    }
                    // Tracks are sorted by their ISO media handler type: "soun" for audio, "vide"
                    // for video. Tracks of any other handler type are left out of the result.
                    if (track.getHandler().equals("soun")) {
                        audioTracks.add(track);
                    }
                    if (track.getHandler().equals("vide")) {
                        videoTracks.add(track);
                    }
                }
            }

            Movie result = new Movie();

            //
            //merge Audio and Video track to a track
            //
            if (audioTracks.size() > 0) {
                // AppendTrack joins the samples in list order. Sources A (10 s) and B (5 s) yield
                // one 15 s track with A's samples first.
                result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
            }
            if (videoTracks.size() > 0) {
                result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
            }

            // The entire output box tree is built before this cancel check, so a late cancellation
            // skips only the file write.
            BasicContainer out = (BasicContainer) new DefaultMp4Builder().build(result);

            if (mIsCancel) {
                if (mCallback != null) {
                    mCallback.onMergeEnd(mList, RESULT_CANCEL_BY_INTERRUPT, mDestPath, mGroupId, mServerUniqueId);
                }
                return null;
            }

            // If writeContainer throws, the finally block closes the channel and deletes the
            // partial file. The exception then reaches the outer catch and is reported as
            // RESULT_MERGE_ERROR_EXCEPTION.
            FileChannel fc = new RandomAccessFile(mDestPath, "rw").getChannel();
            boolean written = false;
            try {
                out.writeContainer(fc);
                written = true;
            } finally {
                fc.close();
                if (!written) {
                    destPathFile.delete();
                }
            }

            DebugLog.log("MergeVideo, time:" + (System.currentTimeMillis() - nStartTime) + ", output:" + mDestPath);

            if (mCallback != null) {
                mCallback.onMergeEnd(mList, RESULT_SUCCESS, mDestPath, mGroupId, mServerUniqueId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mCallback != null) {
                mCallback.onMergeEnd(mList, RESULT_MERGE_ERROR_EXCEPTION, mDestPath, mGroupId, mServerUniqueId);
            }
        }
        return null;
    }

    @Override
    public void onThreadStart(long id, int groupId, int priority) {

    }

    @Override
    public void interrupt(boolean bCancel) {
        super.interrupt(bCancel);
        mIsCancel = bCancel;
    }

    /**
     * onMergeEnd receives the result code together with the source list, destination path, group
     * id and server id that were given to the constructor. mServerUniqueId is null when the
     * four-argument constructor was used.
     */
    public interface IMergeVideoResultCallback {
        void onMergeStart();
        void onMergeEnd(ArrayList<String> mergeSourceList, int result, String mergingDelPath, int nGroupId, String serverUniqueId);
    }
}
