// Stand-in for Firebase Auth's AuthCredential (not served here): the provider's name and the token
// its sign-in handed over.
package com.google.firebase.auth;

public class AuthCredential {

    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
