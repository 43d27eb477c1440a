package app.gallery;

import d.n.a.e_2;

/**
 * Image load callback; both outcomes are ignored.
 */
public class PhotoLoadCallback implements e_2 {
    /**
     * The fragment argument is not kept.
     */
    public PhotoLoadCallback(PhotoFragment photoFragment) {}

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }
}
