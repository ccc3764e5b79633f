package com.lanmetro.base.ui.widget.fastscroll;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sets up a QBU_FastScroller on a RecyclerView: the popup text source (mode 0 shows none), the
 * listener, and the look (style 0 light, 1 dark).
 */
public class QBU_FSBuilder {
    private final RecyclerView mView;
    private QBU_FSPopupTextProvider mPopupTextProvider;
    private QBU_FastScroller.FastScrollListener mListener;
    private int mStyle = 0;

    public QBU_FSBuilder(RecyclerView view) {
        mView = view;
    }

    public QBU_FSBuilder setPopupTextProvider(int mode, QBU_FSPopupTextProvider provider) {
        mPopupTextProvider = mode == 0 ? null : provider;
        return this;
    }

    public QBU_FSBuilder setFastScrollListener(QBU_FastScroller.FastScrollListener listener) {
        mListener = listener;
        return this;
    }

    public QBU_FSBuilder setUIStyle(int style) {
        mStyle = style;
        return this;
    }

    public QBU_FastScroller build() {
        return new QBU_FastScroller(mView, mPopupTextProvider, mListener, mStyle);
    }
}
