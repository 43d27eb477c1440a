package photopicker.ui;

/**
 * One gallery image. Two items with the same path are equal, so the loader skips an image that
 * MediaStore lists twice.
 */
public class ImageItem {

    public String bucketId;
    public String path;

    public String bucketName;


    public ImageItem(long id, String path, String bucketId, String bucketName,boolean selected, long time) {
        this.path = path;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && android.text.TextUtils.equals(path, ((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
