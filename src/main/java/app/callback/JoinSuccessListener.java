package app.callback;

import app.model.JoinType;

/**
 * 회원 가입 성공 시점에 콜백 받기 위한 리스너
 */
public interface JoinSuccessListener {
    /**
     * Receives the join type and the SNS account's id, name, nickname and profile image.
     */
    void onSuccess(JoinType joinType, String userId, String userName, String nickName, String profileImage);

    /**
     * Sign-in cancelled or failed.
     */
    void onFailure(JoinType joinType);
}
