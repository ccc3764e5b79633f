// Stand-in for FABsMenu's TitleFAB (jahirfiquitiva.libs.fabsmenu, a library that no registry
// serves): one button of the menu.
package jahirfiquitiva.libs.fabsmenu;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class TitleFAB extends FloatingActionButton {
    public TitleFAB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
