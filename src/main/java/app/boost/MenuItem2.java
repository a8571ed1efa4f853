package app.boost;

/**
 * Data holder for a menu item: an icon with its title.
 */
public final class MenuItem2 {

    public final int iconResId;
    public final String title;

    /**
     * Callers pass a drawable resource id as code; both fields are fixed after construction.
     */
    public MenuItem2(int code, String title) {
        this.iconResId = code;
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }
}
