/*
 * Callback interface whose single method is viewerDeleteCompleted.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie;

public interface  QuMagieFragmentCallback {
    void viewerDeleteCompleted();
}
