/*
 * Folder list item that adds display options to BaseItemInfo: use of the default icon, graph
 * padding, order, a unique key set only by the four-argument constructor, and an extra-info flag.
 */
package com.lanmetro.base.ui.widget.basetype;

public class QBU_FolderItemInfo extends BaseItemInfo {
    /**
     * Nothing in this class assigns it, so isCustomUI returns false.
     */
    private boolean useCusctomUI = false;

    public boolean useDefaultIcon = true;
    public int graphPadding = 0;

    public int order = 0;
    public int uniqueKey = 0;

    public boolean showExtraInfo = false;

    public QBU_FolderItemInfo(int viewtype) {
        super(viewtype);
    }

    public QBU_FolderItemInfo(int viewtype, String title, Object attached) {
        super(viewtype, title, attached);
    }

    public QBU_FolderItemInfo(int viewtype, String title, Object attached, int key) {
        super(viewtype, title, attached);
        uniqueKey =key;
    }

    public boolean isCustomUI() {
        return useCusctomUI;
    }

    public boolean isDefaultICon() {
        return useDefaultIcon;
    }

    /**
     * Does nothing here; a subclass can override it to bind extra data.
     */
    public void extraInfoBinding(Object extraInfo){
        //do nothing
    }

}
