/*
 * Per-item display flags for the grid list. Every constructor leaves the flags it does not take as
 * false.
 */
package com.lanmetro.base.uiv2.widget.recyclerview.gridlist;

public class QBU_DisplayConfig {

    public boolean hasInfoIcon;
    public boolean canBeCheck;
    public boolean useInvisibleInsteadGoneOnInfoIcon;
    public boolean isPaddingItem;

    public QBU_DisplayConfig(){
        hasInfoIcon = false;
        canBeCheck = false;
        useInvisibleInsteadGoneOnInfoIcon = false;
        isPaddingItem = false;
    }

    /**
     * Used by QBU_FolderView.addItem for ordinary items.
     */
    public QBU_DisplayConfig(boolean hasInfoIcon, boolean canBeCheck){
        this.hasInfoIcon = hasInfoIcon;
        this.canBeCheck = canBeCheck;
        useInvisibleInsteadGoneOnInfoIcon = false;
        isPaddingItem = false;
    }

    /**
     * With true, it marks a padding item with no info icon and no check box.
     */
    public QBU_DisplayConfig(boolean isPaddingItem){
        hasInfoIcon = false;
        canBeCheck = false;
        useInvisibleInsteadGoneOnInfoIcon = false;
        this.isPaddingItem = isPaddingItem;
    }

}
