// Stand-in for Google Sign-In's entry point (play-services-auth is served but cannot sign in here):
// GOOGLE_SIGN_IN_API and GoogleSignInApi, which sign in the one local account (standin.LocalAccount).
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public final class Auth {
    private Auth() {}

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}
