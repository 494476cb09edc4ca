package app.callback;

/**
 * Marks a view that shows its own load progress.
 */
public interface ProgressView {
}
