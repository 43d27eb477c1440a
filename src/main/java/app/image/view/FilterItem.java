package app.image.view;

/**
 * One filter choice: a display name, the type used when building previews, and an id.
 */
public class FilterItem {
    public int id;
    /** The code stored on pages (CropBitmap/DocImage filterType); the same value as id. */
    public int code;
    public String name;
    public FilterType type;

    public enum FilterType {
        NORMAL,
        BW1,
        AUTO,
        BW2,
        PHOTO,
        COLOR1,
        COLOR2,
        GRAY
    }

    public FilterItem(String str, FilterType filterType, int i, int i2, int i3) {
        this.name = str;
        this.type = filterType;
        // This id is what FilterAdapter compares against its selected filter.
        this.id = i3;
        this.code = i3;
    }
}
