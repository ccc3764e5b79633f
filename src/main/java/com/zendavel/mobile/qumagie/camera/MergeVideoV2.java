/*
 * Merges a list of MP4 files into one output through mp4parser, as a Runnable for plain threads or
 * executors. run validates the list and checks that every source file exists. It deletes any
 * previous destination, parses the sources, collects audio and video tracks separately,
 * concatenates each group with AppendTrack in list order, builds the container and writes it.
 * Results go only through the callback's onMergeEnd with a RESULT_ code, and onMergeStart fires
 * only after validation succeeds. run polls mIsCancel between stages and logs the output path both
 * before and after writing.
 */
package com.zendavel.mobile.qumagie.camera;

import com.googlecode.mp4parser.BasicContainer;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MergeVideoV2 implements Runnable {
    private boolean mIsCancel = false;
    /**
     * Filled from a copy of the caller's list. A null argument leaves it null, and run then
     * reports RESULT_NO_LIST_ITEM.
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

    public MergeVideoV2(ArrayList<String> mergeSourceList, String mergeDestPath, int groupId, IMergeVideoResultCallback callback) {
        if (mergeSourceList != null) {
            mList = new ArrayList<>();
            mList.addAll(mergeSourceList);
        }
        mDestPath = mergeDestPath;
        mGroupId = groupId;
        mCallback = callback;
    }

    public MergeVideoV2(ArrayList<String> mergeSourceList, String mergeDestPath, int groupId, String serverUniqueId, IMergeVideoResultCallback callback) {
        this(mergeSourceList, mergeDestPath, groupId, callback);
        mServerUniqueId = serverUniqueId;
    }

    @Override
    public void run() {
        // Both a null list and an empty list are rejected here, and the callback can receive null
        // as the list.
        if (mList == null || mList.size() < 1) {
            if (mCallback != null) {
                mCallback.onMergeEnd(mList, RESULT_NO_LIST_ITEM, mDestPath, mGroupId, mServerUniqueId);
            }
            return;
        }
        // Every source must exist before any work starts. A single missing file aborts the merge
        // and leaves any old output as it was.
        for (String listItem : mList) {
            File file = new File(listItem);
            if (!file.exists()) {
                if (mCallback != null) {
                    mCallback.onMergeEnd(mList, RESULT_LIST_ITEM_FILE_NOT_FOUND, mDestPath, mGroupId, mServerUniqueId);
                }
                return;
            }
        }

        File destPathFile = new File(mDestPath);
        // The old output is removed because the later RandomAccessFile opened in "rw" mode writes
        // over it without truncating.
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
                // Only checked between parses, so a source that is already being parsed is
                // finished before the cancellation takes effect.
                if (mIsCancel) {
                    if (mCallback != null) {
                        mCallback.onMergeEnd(mList, RESULT_CANCEL_BY_INTERRUPT, mDestPath, mGroupId, mServerUniqueId);
                    }
                    return;
                }
                inMovies[i] = MovieCreator.build(mList.get(i));
            }

            List<Track> videoTracks = new LinkedList<>();
            List<Track> audioTracks = new LinkedList<>();

            //
            //find all in movies track that with video and audio
            //
            for (Movie movie : inMovies) {
                if (mIsCancel) {
                    if (mCallback != null) {
                        mCallback.onMergeEnd(mList, RESULT_CANCEL_BY_INTERRUPT, mDestPath, mGroupId, mServerUniqueId);
                    }
                    return;
                }
                for (Track track : movie.getTracks()) {
                    if (mIsCancel) {
                        if (mCallback != null) {
                            mCallback.onMergeEnd(mList, RESULT_CANCEL_BY_INTERRUPT, mDestPath, mGroupId, mServerUniqueId);
                        }
                        return;
                    }
                    // Each track is classified by its ISO handler type ("soun" for audio, "vide"
                    // for video). Tracks of other types are dropped.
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
                // The appended audio track plays the sources back to back in list order. A 10 s
                // clip followed by a 5 s clip gives 15 s.
                result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
            }
            if (videoTracks.size() > 0) {
                result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
            }

            // Building happens entirely in memory before this check, so cancelling here avoids
            // only the disk write.
            BasicContainer out = (BasicContainer) new DefaultMp4Builder().build(result);

            if (mIsCancel) {
                if (mCallback != null) {
                    mCallback.onMergeEnd(mList, RESULT_CANCEL_BY_INTERRUPT, mDestPath, mGroupId, mServerUniqueId);
                }
                return;
            }
            DebugLog.log("MergeVideo, output:" + mDestPath);

            // The written flag lets the finally block delete a half-written file when
            // writeContainer throws. The exception is then reported as
            // RESULT_MERGE_ERROR_EXCEPTION by the catch below.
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
    }

    /**
     * onMergeEnd echoes the constructor's source list, destination, group id and server id, which
     * is null unless the five-argument constructor was used.
     */
    public interface IMergeVideoResultCallback {
        void onMergeStart();

        void onMergeEnd(ArrayList<String> mergeSourceList, int result, String mergingDelPath, int nGroupId, String serverUniqueId);
    }
}
