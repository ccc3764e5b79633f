/*
 * Declares the operations a folder-style item view offers its callers: registering custom view
 * types with span sizes, setting the column count and display mode, adding and dropping items, and
 * controlling selection, action mode, fast scrolling and refresh. Each item carries a title,
 * folder, selected and hidden flags, a span size, a drag-and-drop flag and an opaque data object.
 * Callbacks are attached through the nested listener types of QBU_FolderViewListener. No behavior
 * is defined here, so each implementation decides how these calls interact and in what order they
 * must come.
 */
package com.lanmetro.base.ui.widget.folderview;

public interface QBU_FolderViewInterface {

    /**
     * Of the two registerCustomViewType overloads, this one supplies a layout resource and a view
     * holder class for the type. The next one takes only a span size and returns an int.
     */
    void registerCustomViewType(int type, int resource_id, int spanSize, Class<?> view_holder);
    int registerCustomViewType(int span_size);
    void setColumnCount(int size);
    void setDisPlayMode(int mode);
    void    setOnFastScrollPopupTextListener(QBU_FolderViewListener.OnFastScrollPopupTextListener listener);

    void    setOnImageLoadingListener(QBU_FolderViewListener.OnImageLoadingListener listener);
    void    setOnCustomLayoutListener(QBU_FolderViewListener.OnCustomLayoutListener listener);
    void    setOnDataEndReachedListener(QBU_FolderViewListener.OnDataEndReachedListener listener);
    void    setOnDataSpecialPosReachedListener(QBU_FolderViewListener.OnDataSpecialPosReachedListener listener);
    void    setOnItemClickListener(QBU_FolderViewListener.OnItemClickListener listener);
    void    setOnItemLongClickListener(QBU_FolderViewListener.OnItemLongClickListener listener);
    void    setOnItemInfoClickListener(QBU_FolderViewListener.OnItemInfoClickListener listener);
    void    setOnItemSelectListener(QBU_FolderViewListener.OnItemSelectListener listener);
    void    setOnDragDropListener(QBU_FolderViewListener.OnDragDropListener listener);

    /**
     * The addItem overloads differ only in the count, types and order of their arguments. This one
     * and the overload taking spanSize last accept the same values with spanSize and
     * supportDragDrop swapped. A call with three booleans before data binds the third boolean to
     * hidden.
     */
    void addItem(int position, String title, boolean folder, boolean selected, boolean hidden, int spanSize, Object data, boolean supportDragDrop);
    void addItem(int position, String title, boolean folder, boolean selected, boolean hidden, int spanSize, Object data);
    void addItem(int position, String title, boolean folder, boolean selected, Object data, boolean supportDragDrop);
    void addItem(int position, String title, boolean folder, boolean selected, boolean hidden, Object data);
    void addItem(int position, String title, boolean folder, boolean selected, boolean hidden, Object data, boolean supportDragDrop);
    void addItem(int position, String title, boolean folder, boolean selected, boolean hidden, Object data, boolean supportDragDrop, int spanSize);
    void addItem(int position, String title, boolean folder, boolean selected, Object data, boolean supportDragDrop, int spanSize);
    void addItem(int position, String title, Object data);
    void addItem(int position, String title, boolean folder, Object data);
    void addItem(int position, String title, boolean folder, Object data, boolean supportDragDrop);
    void addItem(int position, String title, boolean folder, boolean selected, Object data);
    void addItem(int position, String title, boolean folder, boolean selected, Object data, int spanSize);
    void addItem(int position, String title, boolean folder, boolean selected, boolean hidden, Object data, int spanSize);
    void dropItem(int position);
    void dropItemList();

    void selectAll(boolean selectAll);
    void setActionMode(boolean actionMode);
    void notifyDataSetChanged(boolean scrollToTop);
    void notifyDataSetChanged();
    void setFastScrollMode(boolean isFastScroll, int mode);
    void setSpecifyPos(int position);
    void setScrollPopTextMode(int mode);
    void setTitleTextEllipsizeMarqueeEnable(boolean isEnable);
    /**
     * Has the same parameter and return types as the single-argument registerCustomViewType.
     */
    int setCustomViewType(int spanSize);

}
