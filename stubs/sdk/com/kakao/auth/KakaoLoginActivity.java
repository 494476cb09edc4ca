// Stand-in for the Kakao SDK v1 login screen, which no registry serves. It signs in the identity named by the
// system property "signin.kakao" ("id|name|email|imageUrl", id a number) and returns it as the access token of
// its result, or ends cancelled when the property is unset.
package com.kakao.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class KakaoLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String identity = System.getProperty("signin.kakao");
        if (identity != null && !identity.isEmpty())
            setResult(RESULT_OK, new Intent().putExtra("access_token", identity));
        else
            setResult(RESULT_CANCELED);
        finish();
    }
}
