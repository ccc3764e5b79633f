// Stand-in for VLC for Android's "tools" module (org.videolan.tools), which no registry serves:
// the view helper that the photo grid adapter imports.
package org.videolan.tools

import android.view.View

/** Shows the view when visible, else hides it (GONE). */
fun View.setVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
