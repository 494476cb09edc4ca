package app.callback;

/**
 * 결과 반환 callback
 */
public interface ResultCallback<T> {
    /**
     * Receives the outcome once the operation it was passed to finishes.
     */
    void onResult(T result);
}
