/*
 * Groups the callback interfaces a folder view uses to report clicks, long clicks, info taps,
 * selection changes, drag-and-drop moves and reached positions. It also uses them to ask its host
 * for thumbnails, fast-scroll popup text and custom view holders.
 */
package com.lanmetro.base.ui.widget.folderview;

import android.view.View;
import android.widget.ImageView;

import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_BaseViewHolder;

public interface QBU_FolderViewListener {
        
        public interface OnItemClickListener {
                /**
                 * Unlike the other item callbacks, this one returns an int to the view that calls
                 * it.
                 */
                int onItemClick(   int adapterPosition, Object data);
        }
        public interface OnItemLongClickListener {
                void    onItemLongClick(int adapterPosition, Object data);
        }
        
        public interface OnItemInfoClickListener {
                void    OnItemInfoClick(int adapterPosition, View view, Object data);
        }

        public interface OnItemSelectListener {
                void    onItemSelect(   int position, boolean selectable, Object data);
        }

        public interface OnImageLoadingListener {     // thumbnail
                void    onImageLoadingRequest(int adapterPosition, ImageView thumbNail, Object data);
        }

        public interface OnFastScrollPopupTextListener {
                String  OnPopupText( int adapterPosition, Object data);

        }

        public interface OnCustomLayoutListener {
          /**
           * Creation and binding are matched by the same int type value.
           */
          QBU_BaseViewHolder OnCreateCustomViewHolder(int type, View parent);
          void    OnBindCustomViewHolder(int type, QBU_BaseViewHolder holder);
        }

        public interface OnDataEndReachedListener {
                void OnDataEndReached(int position);
        }

        public interface OnDataSpecialPosReachedListener {
            void OnDataSpecialPosReached(int position);
        }

        public interface OnDragDropListener {
            /**
             * The destination index comes first and the source index second.
             */
            void OnDragDropSwapIdx(int toIdx, int fromIdx);
            void OnDragDropFinish();
        }

}
