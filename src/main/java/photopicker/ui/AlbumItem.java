/*
 * Groups gallery images under one bucket with a name and cover path. Equality and hashing use
 * bucket id plus name, so albums can be matched.
 */
package photopicker.ui;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumItem implements Comparable {
    public String bucketId;
    public String name;
    public String coverPath;
    public List<ImageItem> images;

    public AlbumItem() {
        images = new ArrayList<>();
    }

    @Override
    public int compareTo(Object obj) {
        // A non-album argument throws ClassCastException here, outside the try.
        AlbumItem other = (AlbumItem)obj;
        // Stays 1 when the name comparison throws, for example when this album has a null name.
        int i = 1;
        try { i = this.name.compareTo(other.name);
        } catch (Exception e) {}
        return i;
    }

    @Override 
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AlbumItem)) return false;
        // An album with an empty or null bucket id equals only itself.
        if (TextUtils.isEmpty(bucketId)) return false;
        AlbumItem album = (AlbumItem) o;  //为什么直接转换？ 因为上面判断了类型 是不是这个了
        if (TextUtils.isEmpty(album.bucketId)) return false;
        if (!TextUtils.equals(bucketId, album.bucketId)) return false;
        return TextUtils.equals(name, album.name);
    }

    @Override 
    public int hashCode() {
        // Kept in line with equals: with no bucket id only the name hash counts, and with neither
        // the result is 0.
        int hashCode = 0;
        if (TextUtils.isEmpty(bucketId)) {
            if (!TextUtils.isEmpty(name))
                hashCode = name.hashCode();
            return hashCode;
        }
        hashCode = bucketId.hashCode();
        if (!TextUtils.isEmpty(name))
            hashCode = 31 * hashCode + name.hashCode();
        return hashCode;
    }
}
