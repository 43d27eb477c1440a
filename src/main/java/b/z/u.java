package b.z;

/**
 * The app's own static helpers that the code calls through this short name: image, file, text and
 * language utilities, each written for the callers that use it.
 */
public final class u {
}
