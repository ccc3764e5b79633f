// Stand-in for FABsMenu (jahirfiquitiva.libs.fabsmenu, a library that no registry serves): a
// floating action button that expands to show the TitleFABs laid out above it, and collapses to
// hide them.
package jahirfiquitiva.libs.fabsmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FABsMenu extends LinearLayout {
    private final FloatingActionButton menuButton;
    private FABsMenuListener menuListener;
    private boolean expanded;

    public FABsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        menuButton = new FloatingActionButton(context);
        menuButton.setImageResource(android.R.drawable.ic_input_add);
        menuButton.setOnClickListener(v -> {
            if (menuListener != null) {
                menuListener.onMenuClicked(this);
            }
            if (expanded) {
                collapse();
            } else {
                expand();
            }
        });
    }

    /** The menu button goes below the buttons the layout gives, which start hidden. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(menuButton);
        showButtons(false);
    }

    public void setMenuListener(FABsMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        if (!expanded) {
            expanded = true;
            showButtons(true);
            if (menuListener != null) {
                menuListener.onMenuExpanded(this);
            }
        }
    }

    public void collapse() {
        if (expanded) {
            expanded = false;
            showButtons(false);
            if (menuListener != null) {
                menuListener.onMenuCollapsed(this);
            }
        }
    }

    /**
     * The buttons show and hide at once by visibility, with no animation, unlike FABsMenu, which
     * animates them as the menu expands and collapses.
     */
    private void showButtons(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuButton) {
                child.setVisibility(show ? VISIBLE : GONE);
            }
        }
    }
}
