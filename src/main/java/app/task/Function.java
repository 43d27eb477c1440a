package app.task;

/**
 * The work of a FunctionRunnable: turns its Input into a result.
 */
public interface Function<T> {
    T apply(Input input) throws Exception;
}
