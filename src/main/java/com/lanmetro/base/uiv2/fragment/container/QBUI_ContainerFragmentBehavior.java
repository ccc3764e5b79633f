/*
 * Declares the key and accessors for a container's show-up-at-root flag.
 */
package com.lanmetro.base.uiv2.fragment.container;

public interface QBUI_ContainerFragmentBehavior {
    String KEY_SHOW_UP_AT_ROOT = "ShowUpAtRoot";

    default boolean showUpAtRoot() {
        return false;
    }

    void setShowHomeAtRoot(boolean showUpAtRoot);
}
