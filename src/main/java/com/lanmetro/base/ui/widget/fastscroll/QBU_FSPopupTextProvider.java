package com.lanmetro.base.ui.widget.fastscroll;

/**
 * Gives the text the fast scroller shows beside its thumb for the item at a position.
 */
public interface QBU_FSPopupTextProvider {
    String getPopupText(int position);
}
