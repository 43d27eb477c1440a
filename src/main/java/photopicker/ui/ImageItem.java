package photopicker.ui;

/**
 * Has no equals override, so list lookups match only the same instance.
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
}
