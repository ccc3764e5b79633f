/*
 * Holds the result of a playlist query: status, message, playlist hash, the list of PlayItem
 * entries and the current item.
 */
package com.zendavel.qdk.qtshttp.qairplay;

import java.util.ArrayList;

public class PlayListStatus {
        private int mStatus = 0;
        private String mMessage = "";
        private String mPlMd5 = "";
        /**
         * Starts as an empty list, so getMediaItems returns a non-null list unless setMediaItems
         * was given null.
         */
        private ArrayList<PlayItem> mPlayItemList = new ArrayList<>();
        private String mCurrentItem = "";

        public int getStatus() {
            return mStatus;
        }

        public void setStatus(int mStatus) {
            this.mStatus = mStatus;
        }

        public String getMessage() {
            return mMessage;
        }

        public void setMessage(String mMessage) {
            this.mMessage = mMessage;
        }

        public String getPlMd5() {
            return mPlMd5;
        }

        public void setPlMd5(String mPlMd5) {
            this.mPlMd5 = mPlMd5;
        }

        /**
         * Returns the stored list itself, so a caller that adds or removes entries changes this
         * status's contents.
         */
        public ArrayList<PlayItem> getMediaItems() {
            return mPlayItemList;
        }

        /**
         * Stores the given reference as it is, so later changes the caller makes to that list show
         * up here.
         */
        public void setMediaItems(ArrayList<PlayItem> mPlayItemList) {
            this.mPlayItemList = mPlayItemList;
        }

        public String getCurrentItem() {
            return mCurrentItem;
        }

        public void setCurrentItem(String mCurrentItem) {
            this.mCurrentItem = mCurrentItem;
        }
}
