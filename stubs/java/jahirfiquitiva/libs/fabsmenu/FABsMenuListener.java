// Stand-in for FABsMenu's listener (jahirfiquitiva.libs.fabsmenu, a library that no registry
// serves): a subclass overrides the events it wants.
package jahirfiquitiva.libs.fabsmenu;

public abstract class FABsMenuListener {
    public void onMenuClicked(FABsMenu fabsMenu) {
    }

    public void onMenuExpanded(FABsMenu fabsMenu) {
    }

    public void onMenuCollapsed(FABsMenu fabsMenu) {
    }
}
