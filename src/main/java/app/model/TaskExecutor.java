package app.model;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's background executor: one shared instance, reached through INSTANCE, Holder.INSTANCE,
 * Holder.instance and ExecutorHolder.INSTANCE. Callers do disk I/O and bitmap work in the
 * Runnable and post results back through Handlers.
 */
public class TaskExecutor {
    public static final TaskExecutor INSTANCE = new TaskExecutor();

    /** Where the work runs; a test may set a synchronous Executor (Runnable::run). */
    public static Executor executor = Executors.newCachedThreadPool();

    public static class Holder {
        public static final TaskExecutor INSTANCE = TaskExecutor.INSTANCE;
        public static final TaskExecutor instance = TaskExecutor.INSTANCE;
    }

    public static class ExecutorHolder {
        public static final TaskExecutor INSTANCE = TaskExecutor.INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void execute2(Runnable runnable) {
        executor.execute(runnable);
    }
}
