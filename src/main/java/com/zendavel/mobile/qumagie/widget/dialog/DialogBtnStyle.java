package com.zendavel.mobile.qumagie.widget.dialog;

/**
 * Define the specific Dialog Fragment button style.
 * Use as availably.
 */
public interface DialogBtnStyle {
    /**
     * Positive and Negative look like single bits, so All (3) is their combination.
     */
    int None = 0;
    /** Only show cancel*/
    int Negative = 2;
    /** Only show the ok */
    int Positive = 1;
    /** Show the ok and cancel */
    int All = 3;

    /**
     * Call to set the specific button style.
     * @param style Specific button style, should be None, All, Positive, or Negative
     */
    void setStyle(int style);
}
