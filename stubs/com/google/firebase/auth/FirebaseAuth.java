// Stand-in for Firebase Auth (not served here; sign-in is a service that is not rebuilt): it signs
// in whatever credential a provider's sign-in handed over. A token shaped as a JWT (as Google's ID
// token is: header.payload.signature, payload base64url JSON) gives the user its claims "sub",
// "email", "name" and "picture"; any other token is taken as the account's id, with no profile.
// The uid is derived from the provider and that id, so one account always gets the same uid.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        if (credential.token == null || credential.token.isEmpty()) {
            source.setException(new Exception("The supplied auth credential is malformed or has expired."));
            return source.getTask();
        }
        JSONObject claims = new JSONObject();
        String[] parts = credential.token.split("\\.");
        try {
            if (parts.length == 3) claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // not a JWT: the token itself names the account
        }
        String account = claims.optString("sub", credential.token);
        String uid = UUID.nameUUIDFromBytes((credential.provider + ":" + account).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "").substring(0, 28);
        String picture = claim(claims, "picture");
        currentUser = new FirebaseUser(uid, claim(claims, "email"), claim(claims, "name"),
                picture == null ? null : Uri.parse(picture));
        source.setResult(new AuthResult(currentUser));
        return source.getTask();
    }

    /** An absent or empty claim is no value. */
    private static String claim(JSONObject claims, String name) {
        String value = claims.optString(name, "");
        return value.isEmpty() ? null : value;
    }
}
