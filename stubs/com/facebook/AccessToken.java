// Stand-in for the Facebook SDK's AccessToken (the login is not rebuilt here): the token the
// stand-in login screen (FacebookActivity) issues for the local account.
package com.facebook;

public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() { return token; }
}
