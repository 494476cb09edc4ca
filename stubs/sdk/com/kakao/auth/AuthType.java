// Stand-in for the Kakao SDK v1 (com.kakao.auth.AuthType): how the session is opened.
package com.kakao.auth;

public enum AuthType {
    KAKAO_LOGIN_ALL
}
