package app.task;

/**
 * Receives the outcome of a task run by CallableRunnable or FunctionRunnable.
 */
public interface Callback<T> {
    void onSuccess(T result);

    void onError(Exception e);

    void onCancel();
}
