// Stand-in for the Kakao SDK v1 (com.kakao.auth.KakaoSDK), which no registry serves: nothing to set up here.
package com.kakao.auth;

public class KakaoSDK {
    public static void init(KakaoAdapter adapter) {
    }
}
