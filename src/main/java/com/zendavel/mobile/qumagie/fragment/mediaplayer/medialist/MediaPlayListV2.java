/*
 * Holds a media play list as PlayInfo items built from QCL_MediaEntry objects, with optional page
 * info for lists that are only partly loaded. Lists are made through prepareList() and the
 * Builder, whose Build forwards to a private constructor. That constructor picks a name and feeds
 * the first batch into addContent. addContent and insertContent append or prepend later pages to
 * both the playing order (contents) and the saved order (originContents). canLoadMore and
 * needLoadMore decide when to fetch a page and which page number to fetch, while shuffleContent
 * switches between shuffled and saved order. Most list access synchronizes on the contents list.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist;

import android.content.Context;

import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.component.RandomIntSequenceGenerator;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2;
import com.lanmetro.base.wrapper.softwareupdate.SingleLiveEvent;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaPlayListV2 {
    public static final String DEFAULT_NAME = "DefaultName";
    public static final String DEFAULT_NAME_NAS = "NAS_CONENT_LIST";
    public static final String DEFAULT_NAME_LOCAL_FILE = "LOCAL_LIST";
    public static final String DEFAULT_NAME_DMC_CONTENT = "DMC_LIST";
    public static final String DEFAULT_NAME_FROM_OTHER_APP = "LIST_NOT_FROM_QPHOTO";
    public static final String DEFAULT_NAME_MYPHONE_FILE = "MY_PHONE_LIST";
    private Context mContext = null;
    private int sourceType = ListSource.NONE;
    private PSPageWrapperEntry pageInfo = null;
    @Deprecated
    private int currentIndex = 0;
    private String name;
    private List<PlayInfo> contents = new ArrayList<>();
    private List<PlayInfo> originContents = new ArrayList<>();
    private RandomIntSequenceGenerator mRandom;
    private List<String> allContents = new ArrayList<>();
    private SingleLiveEvent<List<QCL_MediaEntry>> entryList;
    private boolean isUpdating = false;
    private boolean mSelected;

    /**
     * Builds the list without allContents or entryList. An empty or null name falls back to a
     * per-source default, and NONE or FROM_CHROMECAST_NOTIFICATION get DEFAULT_NAME.
     */
    private MediaPlayListV2(Context context, String listName, int source, PSPageWrapperEntry pageInfo, int index, List<QCL_MediaEntry> listContents) {
        mContext = context;
        if (listName != null && !listName.isEmpty()) {
            name = new String(listName);
        } else {
            switch (source) {
                case ListSource.NAS_PAGE:
                    name = DEFAULT_NAME_NAS;
                    break;
                case ListSource.DEVICES_LOCAL_FILE:
                    name = DEFAULT_NAME_LOCAL_FILE;
                    break;
                case ListSource.MULTI_ZONE:
                    name = DEFAULT_NAME_DMC_CONTENT;
                    break;
                case ListSource.FROM_OTHER_APP:
                    name = DEFAULT_NAME_FROM_OTHER_APP;
                    break;
                default:
                    name = DEFAULT_NAME;
                    break;
            }
        }
        // sourceType and mContext must be set before addContent, because every PlayInfo is created
        // with them.
        sourceType = source;
        this.pageInfo = pageInfo;
        currentIndex = index;
        addContent(listContents);
    }

    /**
     * Used by Builder.Build. The listAllContents list object itself becomes allContents, so it is
     * shared with the builder rather than copied.
     */
    private MediaPlayListV2(Context context, String listName, int source, PSPageWrapperEntry pageInfo, int index, List<String> listAllContents, List<QCL_MediaEntry> listContents, SingleLiveEvent<List<QCL_MediaEntry>> entryList, boolean editStack) {
        mContext = context;
        mSelected = editStack;
        if (listName != null && !listName.isEmpty()) {
            name = new String(listName);
        } else {
            switch (source) {
                case ListSource.NAS_PAGE:
                    name = DEFAULT_NAME_NAS;
                    break;
                case ListSource.DEVICES_LOCAL_FILE:
                    name = DEFAULT_NAME_LOCAL_FILE;
                    break;
                case ListSource.MULTI_ZONE:
                    name = DEFAULT_NAME_DMC_CONTENT;
                    break;
                case ListSource.FROM_OTHER_APP:
                    name = DEFAULT_NAME_FROM_OTHER_APP;
                    break;
                default:
                    name = DEFAULT_NAME;
                    break;
            }
        }
        sourceType = source;
        this.pageInfo = pageInfo;
        currentIndex = index;
        allContents = listAllContents;
        this.entryList = entryList;
        addContent(listContents);
    }

    /**
     * Sets only entryList, so name stays null, sourceType stays NONE and both lists start empty.
     */
    MediaPlayListV2(SingleLiveEvent<List<QCL_MediaEntry>> entryList) {
        this.entryList = entryList;
    }

    public int getSourceType() {
        return sourceType;
    }

    public PSPageWrapperEntry getPageInfo() {
        return pageInfo;
    }

    @Deprecated
    public int getCurrentIndex() {
        return currentIndex;
    }

    public List<String> getAllContents() {
        return allContents;
    }

    public SingleLiveEvent<List<QCL_MediaEntry>> getEntryList() {
        return entryList;
    }

    public int size() {
        return contents.size();
    }

    /**
     * With page info this is the server-side total, not the loaded count. For example, a total of
     * 500 with 100 loaded gives 500 here and 100 from size().
     */
    public int realSize() {
        if (pageInfo != null) {
            return pageInfo.getTotalItemNumber();
        } else {
            return this.size();
        }
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    /**
     * Returns 1 to load the next page or -1 to load the previous page, and 0 otherwise. Both cases
     * need partial data and no update in progress. With 100 loaded items, index 80 gives 1 (80 >
     * 75) and index 5 gives -1 (5 < 10), unless page 1 is already loaded.
     */
    public int canLoadMore(int currentIndex) {
        if (!isContainFullData() && currentIndex > (this.size()) * 0.75 && !isUpdating) {
            return 1;
        } else if (!isContainFullData() && currentIndex < (this.size()) * 0.1 && !isUpdating) {
            // Reaching this line implies pageInfo is non-null: without page info, realSize equals
            // size and the list counts as full.
            if (getPageInfo().getCurrentPages().contains(1))
                return 0;
            return -1;
        }
        return 0;
    }

    public boolean isContainFullData() {
        synchronized (contents) {
            return realSize() == this.size();
        }
    }

    /**
     * Removes only from the playing order; originContents still holds the entry and brings it back
     * on shuffleContent(false).
     */
    public void remove(int index) {
        contents.remove(index);
    }

    public String getName() {
        return name;
    }

    /**
     * Out-of-range indexes yield null instead of an exception, so callers must check the result.
     */
    public PlayInfo get(int index) {
        synchronized (contents) {
            if (index < 0 || index >= this.size()) {
                return null;
            } else {
                return contents.get(index);
            }
        }
    }

    /**
     * Appends a page. originContents always receives the batch in the given order. When play mode
     * is 2 and the sequence equals "ren", the caller's list is shuffled in place before being
     * added to contents. The two lists get separate PlayInfo objects for each entry.
     */
    public void addContent(List<QCL_MediaEntry> listContents) {
        synchronized (contents) {
            if (listContents == null || listContents.size() == 0)
                return;
            for (QCL_MediaEntry tmp : listContents) {
                originContents.add(PlayInfo.createPlayInfo(mContext, tmp, sourceType));
            }
            if (MediaPlayerManagerV2.getInstance().getPlayMode() == 2) {
                if (MediaPlayerManagerV2.getInstance().getSlideShowPlaySequence().equals("ren"))
                    Collections.shuffle(listContents);
            }
            for (QCL_MediaEntry tmp : listContents) {
                contents.add(PlayInfo.createPlayInfo(mContext, tmp, sourceType));
            }
            // Grows the random sequence by the number of new items, so random picks can reach
            // them.
            if (mRandom != null)
                mRandom.extendSize(listContents.size());
        }
    }

    /**
     * Replaces the item only in contents; List.set throws IndexOutOfBoundsException if updateIndex
     * is outside 0..size()-1.
     */
    public void updateContent(int updateIndex, QCL_MediaEntry newMediaEntry) {
        contents.set(updateIndex, PlayInfo.createPlayInfo(mContext, newMediaEntry, sourceType));
    }

    public void updateAllContent(int updateIndex, String newUid) {
        allContents.set(updateIndex, newUid);
    }

    /**
     * Prepends a page. Walking backwards with add(0) keeps the batch order: with existing [C] and
     * input [A,B], B goes first to give [B,C], then A gives [A,B,C].
     */
    public void insertContent(List<QCL_MediaEntry> listContents) {
        synchronized (contents) {
            if (listContents == null || listContents.size() == 0)
                return;
            for (int i = listContents.size() - 1; i >= 0; i--) {
                originContents.add(0, PlayInfo.createPlayInfo(mContext, listContents.get(i), sourceType));
            }
            if (MediaPlayerManagerV2.getInstance().getPlayMode() == 2) {

                if (MediaPlayerManagerV2.getInstance().getSlideShowPlaySequence().equals("ren"))
                    Collections.shuffle(listContents);
            }
            for (int i = listContents.size() - 1; i >= 0; i--) {
                contents.add(0, PlayInfo.createPlayInfo(mContext, listContents.get(i), sourceType));
            }
            if (mRandom != null)
                mRandom.extendSize(listContents.size());
        }
    }

    /**
     * Builds one "mediaType|id" string per item in play order. Returns null for an empty list or a
     * local-file list.
     */
    public String[] extractFileId() {
        if (contents != null && contents.size() > 0 && sourceType != ListSource.DEVICES_LOCAL_FILE) {
            String[] fileIds = new String[contents.size()];
            int i = 0;
            for (PlayInfo info : contents) {
                QCL_MediaEntry tmp = info.entry;
                fileIds[i] = tmp.getMediaType() + "|" + tmp.getId();
                i++;
            }
            return fileIds;
        }
        return null;
    }

    public void setUpdating(boolean updating) {
        synchronized (contents) {
            isUpdating = updating;
        }
    }

    public boolean isUpdating() {
        return isUpdating;
    }

    /**
     * Returns the page number to fetch, or 0 for none. With loaded pages {3,4} and 5 total pages,
     * -1 yields 2 and 1 yields 5. With {1} loaded, -1 yields 0 because page 0 is excluded. Values
     * other than -1 and 1 always yield 0.
     */
    public int needLoadMore(int pageIdIncreaseValue) {
        PSPageWrapperEntry pageInfo = getPageInfo();
        if (pageInfo == null || pageInfo.getCurrentPages().size() == 0) {
            return 0;
        }
        if (pageIdIncreaseValue == -1) {
            int head = Collections.min(pageInfo.getCurrentPages());
            if (!pageInfo.getCurrentPages().contains(head + pageIdIncreaseValue) && head + pageIdIncreaseValue < head && head + pageIdIncreaseValue != 0)
                return head + pageIdIncreaseValue;
        } else if (pageIdIncreaseValue == 1) {
            int tail = Collections.max(pageInfo.getCurrentPages());
            if (!pageInfo.getCurrentPages().contains(tail + pageIdIncreaseValue) && tail + pageIdIncreaseValue > tail && tail + pageIdIncreaseValue <= pageInfo.getTotalPage())
                return tail + pageIdIncreaseValue;
        }
        return 0;
    }

    public boolean hasItemMarkDelete() {
        synchronized (contents) {
            for (PlayInfo ste : contents) {
                if (ste.isMarkDelete()) {
                    return true;
                }
            }
            return false;
        }
    }

    public List<PlayInfo> getMarkDeleteItemList() {
        List<PlayInfo> markDeleteItemList = new ArrayList<>();
        synchronized (contents) {
            for (PlayInfo ste : contents) {
                if (ste.isMarkDelete()) {
                    markDeleteItemList.add(ste);
                }
            }
            return markDeleteItemList;
        }
    }

    /**
     * Only sets the delete mark on items whose uid appears in tempPlayList; marks already set are
     * never cleared. The map acts as a set, so duplicate uids count once.
     */
    public void mergeDeleteStateList(List<PlayInfo> tempPlayList) {
        if (tempPlayList != null && tempPlayList.size() > 0) {
            Map<String, Boolean> tempDeleteUidsMap = new HashMap<>();
            for (PlayInfo ste : tempPlayList) {
                tempDeleteUidsMap.put(ste.entry.getUid(), true);
            }
            for (PlayInfo ste : contents) {
                if (tempDeleteUidsMap.get(ste.entry.getUid()) != null) {
                    ste.markDelete(true);
                }
            }
        }
    }


    public List<PlayInfo> getList() {
        return contents;
    }

    /**
     * Restarts the random sequence sized to the current item count, for use after the list has
     * changed size.
     */
    public void prepareRandomNext() {
        synchronized (contents) {
            if (mRandom != null) {
                mRandom.reset();
                mRandom.extendSize(contents.size());
            }
        }
    }

    static public Builder prepareList() {
        return new Builder();
    }

    /**
     * Unset fields keep Java defaults. A sourceType of 0 equals ListSource.NAS_PAGE, so a builder
     * without withSource makes a NAS list.
     */
    public static class Builder {
        private String name;
        private int sourceType;
        private PSPageWrapperEntry pageInfo;
        private int currentIndex;
        private int realSize = 0;
        private List<String> allContents = new ArrayList<>();
        private List<QCL_MediaEntry> contents = new ArrayList<>();
        private SingleLiveEvent<List<QCL_MediaEntry>> entryList;
        private boolean mSelected = false;

        public Builder withName(String name) {
            // Copies the string; a null name throws NullPointerException, so skip this call to get
            // the source default name.
            this.name = new String(name);
            return this;
        }

        public Builder withSource(int sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Builder withPageInfo(PSPageWrapperEntry pageInfo) {
            this.pageInfo = pageInfo;
            return this;
        }

        @Deprecated
        public Builder atIndex(int index) {
            this.currentIndex = index;
            return this;
        }

        /**
         * Adds to the builder's own list, so repeated calls accumulate entries and a null argument
         * throws.
         */
        public Builder setContents(List<QCL_MediaEntry> contents) {
            this.contents.addAll(contents);
            return this;
        }

        public Builder setAllContents(List<String> allContents) {
            this.allContents.addAll(allContents);
            return this;
        }

        public Builder setEntryList(SingleLiveEvent<List<QCL_MediaEntry>> entryList) {
            this.entryList = entryList;
            return this;
        }

        public Builder setEditStack(boolean editStack) {
            mSelected = editStack;
            return this;
        }

        /**
         * Refreshes the video quality setting from the context before constructing. Calling Build
         * twice hands the same allContents list to both play lists.
         */
        public MediaPlayListV2 Build(Context context) {
            SystemConfig.updateVideoQualitySetting(context);
            return new MediaPlayListV2(context, name, sourceType, pageInfo, currentIndex, allContents, contents, entryList, mSelected);
        }
    }

    /**
     * Draws a second time when the first draw equals the current index, to avoid replaying the
     * same item. The second draw is returned as is. Returns -1 when there is no random generator.
     */
    public int getRandomNext(int currentPlayIndex){
        if(mRandom != null){
            int retVal = mRandom.nextInt();
            if(currentPlayIndex == retVal){
                retVal = mRandom.nextInt();
            }
            return retVal;
        }
        return -1;
    }

    public void resetRandom(){
        if(mRandom != null){
            mRandom.reset();
        }
    }
    /**
     * Calls are meant to alternate. true saves clones of the current order into originContents,
     * then shuffles contents. false rebuilds contents from clones of originContents and then
     * empties it, so any item in contents that is missing from originContents is dropped.
     */
    public void shuffleContent(boolean shuffle) {
        synchronized (contents) {
        if (shuffle) {
            originContents = new ArrayList<>();
            for (PlayInfo item : contents) {
                try {
                    originContents.add((PlayInfo) item.clone());
                } catch (CloneNotSupportedException e) {
                    throw new RuntimeException(e);  // Should not happen
                }
            }
            Collections.shuffle(contents);
        } else {
            contents.clear();
            for (PlayInfo item : originContents) {
                try {
                    contents.add((PlayInfo) item.clone());
                } catch (CloneNotSupportedException e) {
                    throw new RuntimeException(e);  // Should not happen
                }
            }
            originContents = new ArrayList<>();
        }
        }
    }
}
