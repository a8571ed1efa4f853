package app.boost;

/**
 * Data holder for a menu item: an icon with its title.
 */
public final class MenuItem {

    public final int iconResId;
    public final String title;

    /**
     * Callers pass a drawable resource id as iconResId; both fields are fixed after construction.
     */
    public MenuItem(int iconResId, String title) {
        this.iconResId = iconResId;
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }
}
