/*
 * Display flags for a list item: info icon shown, checkable, hiding the icon as invisible rather
 * than gone, and padding item; each is false unless a constructor sets it.
 */
package com.lanmetro.base.ui.widget.recycleview;

public class QBU_DisplayConfig {
    public boolean hasInfoIcon = false;
    public boolean canBeCheck = false;
    public boolean useInvisibleInsteadGoneOnInfoIcon = false;
    public boolean isPaddingItem = false;

    public QBU_DisplayConfig( boolean hasInfoIcon, boolean canBeCheck )
    {
        this.hasInfoIcon = hasInfoIcon;
        this.canBeCheck = canBeCheck;
    }
    public QBU_DisplayConfig( boolean isPaddingItem )
    {
        this.isPaddingItem = isPaddingItem;
    }
    public QBU_DisplayConfig()
    {
    }
}
