package app.callback;

/**
 * 결과 반환 callback
 */
public interface ValueCallback<T> {
    /**
     * Receives a single value; same shape as ResultCallback under another name.
     */
    void onValue(T result);
}
