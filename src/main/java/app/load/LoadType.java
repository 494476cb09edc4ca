package app.load;

/**
 * REFRESH replaces the list with the first page; LOAD_MORE appends the next one.
 */
public enum LoadType {
    REFRESH,
    LOAD_MORE
}
