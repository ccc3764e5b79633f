// Stand-in for FABsMenu's FABsMenuLayout (jahirfiquitiva.libs.fabsmenu, a library that no registry
// serves): the frame that holds the menu.
package jahirfiquitiva.libs.fabsmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FABsMenuLayout extends FrameLayout {
    public FABsMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
