// Stand-in for Google Sign-In's GoogleSignInApi (play-services-auth cannot sign in here): the sign-in
// intent opens the stand-in sign-in screen (internal.SignInHubActivity), which signs in the local
// account; its result intent is read back by getSignInResultFromIntent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    public static final String EXTRA_ID = "googleSignInAccount.id";
    public static final String EXTRA_ID_TOKEN = "googleSignInAccount.idToken";

    public Intent getSignInIntent(GoogleApiClient client) {
        GoogleSignInOptions options = (GoogleSignInOptions) client.getOptions(Auth.GOOGLE_SIGN_IN_API);
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .setClass(client.getContext(), SignInHubActivity.class);
        if (options != null) {
            intent.putExtra(EXTRA_SERVER_CLIENT_ID, options.serverClientId);
        }
        return intent;
    }

    /**
     * Does nothing here and returns an empty PendingResult, unlike the real API, which signs the
     * account out.
     */
    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>();
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return new GoogleSignInResult(null, new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "Sign-in was not completed"));
        }
        // Only the ID token is kept, while a real account also carries the id, email and display
        // name.
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID_TOKEN));
        return new GoogleSignInResult(account, Status.RESULT_SUCCESS);
    }
}
