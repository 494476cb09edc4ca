package app.callback;

/**
 * Marks a view that reports its own load errors.
 */
public interface ErrorView {
}
