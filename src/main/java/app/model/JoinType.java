package app.model;

/**
 * SNS used to sign in; getValue() is sent as join_type and the server returns it unchanged.
 */
public enum JoinType {
    facebook,
    kakao,
    naver;

    public String getValue() {
        return toString();
    }
}
