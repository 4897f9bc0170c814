// Stand-in for Google Sign-In's sign-in screen (play-services-auth cannot sign in here): it signs in
// the one local account (standin.LocalAccount) without asking, and returns it as its result; the ID
// token is an unsigned JWT naming the account, for the server client id the app asked for.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import standin.LocalAccount;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        String clientId = request.getStringExtra(GoogleSignInApi.EXTRA_SERVER_CLIENT_ID);
        Intent result = new Intent().putExtra(GoogleSignInApi.EXTRA_ID, LocalAccount.id());
        if (clientId != null) result.putExtra(GoogleSignInApi.EXTRA_ID_TOKEN, LocalAccount.idToken("https://accounts.google.com", clientId));
        setResult(RESULT_OK, result);
        finish();
    }
}
