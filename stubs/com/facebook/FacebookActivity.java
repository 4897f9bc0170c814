// Stand-in for the Facebook SDK's login screen (the login is not rebuilt here): it logs in the one
// local account (standin.LocalAccount) without asking and returns an access token for it, shaped as a
// JWT naming the account, so that the Firebase Auth stand-in can read it.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import standin.LocalAccount;

public class FacebookActivity extends Activity {
    public static final String EXTRA_TOKEN = "com.facebook.token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOKEN, LocalAccount.idToken("https://www.facebook.com", getPackageName())));
        finish();
    }
}
