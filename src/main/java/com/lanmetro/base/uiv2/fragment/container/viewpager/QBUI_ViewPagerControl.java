/*
 * Defines the controls a container offers over a paged view with tabs: page count, selecting and
 * reading the current position, toggling swipe, showing or hiding the tabs, and reading a page's
 * data.
 */
package com.lanmetro.base.uiv2.fragment.container.viewpager;

public interface QBUI_ViewPagerControl {
    int getPageItemCount();

    void setPageSelected(int position, boolean isSmooth);

    int getSelectedPagePosition();

    void enableSwipe(boolean isEnbale);

    boolean isSwipeEnable();

    void changeTabVisibility(boolean isShow);

    Object getPageData(int position);

    /**
     * No-op fallback: setters ignore their input, the count and position read 0, swipe reads as
     * disabled and page data is null.
     */
    class EmptyImp implements QBUI_ViewPagerControl{
        @Override
        public int getPageItemCount() {
            return 0;
        }

        @Override
        public void setPageSelected(int position, boolean isSmooth) {
            //DO nothing
        }

        @Override
        public int getSelectedPagePosition() {
            return 0;
        }

        @Override
        public void enableSwipe(boolean isEnbale) {
            //DO nothing
        }

        @Override
        public boolean isSwipeEnable() {
            return false;
        }

        @Override
        public void changeTabVisibility(boolean isShow) {
            //DO nothing
        }

        @Override
        public Object getPageData(int position) {
            return null;
        }
    }
}
