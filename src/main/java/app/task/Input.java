package app.task;

/**
 * The argument handed to a Function; implementations carry whatever the function reads.
 */
public interface Input {
}
