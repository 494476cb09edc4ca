// Stand-in for the Kakao SDK v1 (com.kakao.usermgmt.response.MeV2Response): the signed-in user's profile.
package com.kakao.usermgmt.response;

public class MeV2Response {
    private final String[] identity;

    public MeV2Response(String[] identity) {
        this.identity = identity;
    }

    public long getId() {
        return Long.parseLong(identity[0]);
    }

    public String getNickname() {
        return identity[1];
    }

    public String getProfileImagePath() {
        return identity[3];
    }
}
