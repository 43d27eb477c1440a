/*
 * Marker interface for per-request data handed to OkCallback and ErrorNotifier.
 */
package app.ocr;

public interface RequestState {
}
