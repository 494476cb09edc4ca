package app.model;

/**
 * Server result codes: the server sends these names in result, read back with valueOf.
 */
public enum ErrorCode {
    SUCCESS,
    NOT_REGISTERED,
    ALREADY_REGISTERED,
    INVALID_TOKEN,
    INVALID_PARAMETER,
    NOT_FOUND;

    public boolean isSuccess() {
        return this == SUCCESS;
    }

    public boolean isNotRegistered() {
        return this == NOT_REGISTERED;
    }
}
