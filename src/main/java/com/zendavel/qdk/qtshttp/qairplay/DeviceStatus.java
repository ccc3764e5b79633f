/*
 * Holds one playback status report: an integer status, a message, the current play item id,
 * duration, position, current item and a playlist hash. Every field is a mutable value with a
 * default, and no parsing or checking happens here.
 */
package com.zendavel.qdk.qtshttp.qairplay;

public class DeviceStatus {
        /**
         * Starts at -1, whereas PlayListStatus starts its status at 0, so code that tests either
         * status must allow for the different unset values.
         */
        private int mStatus = -1;
        private String mMessage = "";
        private String mPlayitemID = "";
        /**
         * Duration and position are kept as text, so any arithmetic on them needs parsing by the
         * caller.
         */
        private String mDuration = "";
        private String mPosition = "";
        private String mCurrentItem = "";
        private String mPl_Md5 = ""; //playlist's md5

        public int getStatus() {
            return mStatus;
        }

        public void setStatus(int mStatus) {
            this.mStatus = mStatus;
        }

        /**
         * The getter is plural but the setter is singular, and both use the same field.
         */
        public String getMessages() {
            return mMessage;
        }

        public void setMessage(String mMessage) {
            this.mMessage = mMessage;
        }

        public String getPlayitemID() {
            return mPlayitemID;
        }

        public void setPlayitemID(String mPlayitemID) {
            this.mPlayitemID = mPlayitemID;
        }

        public String getDuration() {
            return mDuration;
        }

        public void setDuration(String mDuration) {
            this.mDuration = mDuration;
        }

        public String getPosition() {
            return mPosition;
        }

        public void setPosition(String mPosition) {
            this.mPosition = mPosition;
        }

        public String getCurrentItem() {
            return mCurrentItem;
        }

        public void setCurrentItem(String mCurrentItem) {
            this.mCurrentItem = mCurrentItem;
        }

        public String getPlMd5() {
            return mPl_Md5;
        }

        public void setPlMd5(String mPl_Md5) {
            this.mPl_Md5 = mPl_Md5;
        }
}
