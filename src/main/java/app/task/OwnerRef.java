package app.task;

import java.lang.ref.WeakReference;

/**
 * A weak reference to the object that owns a running task.
 */
public final class OwnerRef<T> extends WeakReference<T> {
    public OwnerRef(T owner) {
        super(owner);
    }
}
