/*
 * Runs a Function on a stored Input when the runnable is executed and reports the outcome to a
 * Callback. The result goes to onSuccess, a CancellationException goes to onCancel, and any other
 * Exception goes to onError.
 */
package app.task;

import java.util.concurrent.CancellationException;

// ============================================================
//  Runnable — executes a Function
// ============================================================

public final class FunctionRunnable implements Runnable {
    public final Callback   callback;
    public final Function   function;
    public final Input      input;
    public final OwnerRef   ownerRef = null;

    public FunctionRunnable(Callback callback, Function function, Input input) {
        this.callback = callback;
        this.function  = function;
        this.input     = input;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // onSuccess is called inside the try, so an exception it throws is caught here too, and
        // the callback can then get onError or onCancel after onSuccess.
        try {
            Object result = function.apply(input);
            callback.onSuccess(result);
        } catch (CancellationException e) {
            callback.onCancel();
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
