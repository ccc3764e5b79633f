/*
 * Lets a parent be told when a child fragment of type T creates or destroys its view.
 */
package com.zendavel.mobile.qumagie.fragment.timelineview;

import androidx.fragment.app.Fragment;

public interface ChildFragmentCallback<T extends Fragment> {
    void onChildViewCreated(T frag);
    void onChildViewDestroy(T frag);
}
