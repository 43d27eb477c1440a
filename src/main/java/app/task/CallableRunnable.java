package app.task;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

/**
 * Runnable that calls a Callable and passes results to a Callback.
 *
 * 设计原则：
 *  - CancellationException 转为 onCancel() 而非 onError()，其余 Exception 转为 onError()。
 */
public final class CallableRunnable implements Runnable {

    public final Callback callback;
    public final Callable callable;
    public final OwnerRef ownerRef = null;

    public CallableRunnable(Callback callback, Callable callable) {
        this.callback = callback;
        this.callable = callable;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // onSuccess runs inside the try, so an exception it throws is reported a second time
        // through onError or onCancel.
        try {
            Object result = callable.call();
            callback.onSuccess(result);

        } catch (CancellationException e) {
            callback.onCancel();

        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
