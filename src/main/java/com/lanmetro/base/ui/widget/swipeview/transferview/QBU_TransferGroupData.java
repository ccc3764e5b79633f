/*
 * Holds one public mutable string, tittle, set by the constructor.
 */
package com.lanmetro.base.ui.widget.swipeview.transferview;

public class QBU_TransferGroupData {
    public String tittle;

    public QBU_TransferGroupData(String tittle) {
        this.tittle = tittle;
    }
}
