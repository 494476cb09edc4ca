// Stand-in for the Facebook SDK's login screen (com.facebook.FacebookActivity), which no registry serves. It signs
// in the identity named by the system property "signin.facebook" ("id|name|email|imageUrl") and returns it as
// the access token of its result, or ends cancelled when the property is unset.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String identity = System.getProperty("signin.facebook");
        if (identity != null && !identity.isEmpty())
            setResult(RESULT_OK, new Intent().putExtra("access_token", identity));
        else
            setResult(RESULT_CANCELED);
        finish();
    }
}
